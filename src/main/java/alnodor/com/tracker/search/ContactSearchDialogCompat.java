/*
 * A search dialog that shows a title, a search hint and a list of items, and narrows that list as
 * the user types. The constructor hands the items and filter to BaseSearchDialogCompat and stores
 * the title, hint and result listener. When getView runs, it reads those fields to fill the
 * layout, builds a ContactModelAdapter over the full item list, and registers a filter listener
 * that pushes each filtered result into that adapter. The setters only change fields, so they take
 * effect only if called before getView reads them; the chained return lets several be set in one
 * statement.
 */
package alnodor.com.tracker.search;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.TextView;

import alnodor.com.tracker.R;

import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.FilterResultListener;
import ir.mirrajabi.searchdialog.core.SearchResultListener;
import ir.mirrajabi.searchdialog.core.Searchable;

import java.util.ArrayList;
import java.util.List;

/**
 *
 *Search functionality dialog compactation
 *
 **/


public class ContactSearchDialogCompat<T extends Searchable> extends BaseSearchDialogCompat<T> {

    /**
     * Read once in getView to fill the title text and search box hint; changing them later through
     * the setters does not update views already shown.
     */
    private String mTitle, mSearchHint;
    /**
     * Handed to the adapter when getView builds it, so a listener set after that point is stored
     * here but never reaches the adapter.
     */
    private SearchResultListener<T> mSearchResultListener;

    public ContactSearchDialogCompat(Context context, String title, String searchHint, Filter filter,
                                     ArrayList<T> items,
                                     SearchResultListener<T> searchResultListener) {
        super(context, items, filter, null, null);
        init(title, searchHint, searchResultListener);
    }

    private void init(String title, String searchHint,
                      SearchResultListener<T> searchResultListener) {
        mTitle = title;
        mSearchHint = searchHint;
        mSearchResultListener = searchResultListener;
    }


    @Override
    protected void getView(View v) {
        setContentView(v);

        // A transparent window background leaves only the layout's own drawing visible, and
        // cancelable lets the back key close the dialog.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.setCancelable(true);

        final TextView txtTitle = v.findViewById(R.id.txt_title);
        final EditText searchBox = v.findViewById(getSearchBoxId());
        txtTitle.setText(mTitle);
        searchBox.setHint(mSearchHint);
        // A tap on the view with id dummy_background dismisses the dialog.
        v.findViewById(R.id.dummy_background).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                }
        );

        // The adapter starts with the full item list held by the base class; the raw List casts
        // bridge the generic T to the adapter's own type.
        ContactModelAdapter adapter = new ContactModelAdapter<>(getContext(), R.layout.image_adapter_item, (List) this.getItems());
        adapter.setSearchResultListener(mSearchResultListener);
        adapter.setSearchDialog(this);
        // Each filter pass replaces the adapter's items with the matches and passes the current
        // search text as the tag; the cast assumes the adapter installed below is still the one in
        // place.
        setFilterResultListener(
                new FilterResultListener<T>() {
                    @Override
                    public void onFilter(ArrayList<T> items) {
                        ((ContactModelAdapter) getAdapter()).setSearchTag(searchBox.getText().toString()).setItems((List) items);
                    }
                }
        );
        setAdapter(adapter);
    }


    public ContactSearchDialogCompat setTitle(String title) {
        mTitle = title;
        return this;
    }

    public ContactSearchDialogCompat setSearchHint(String searchHint) {
        mSearchHint = searchHint;
        return this;
    }

    public ContactSearchDialogCompat setSearchResultListener(SearchResultListener<T> searchResultListener) {
        mSearchResultListener = searchResultListener;
        return this;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.search_dialog_compat;
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.rv_items;
    }

    @Override
    protected int getSearchBoxId() {
        return R.id.txt_search;
    }
}
