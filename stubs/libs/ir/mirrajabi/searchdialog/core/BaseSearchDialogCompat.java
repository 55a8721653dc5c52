// Stand-in for the search dialog library's BaseSearchDialogCompat (ir.mirrajabi:search-dialog),
// which no registry here serves: a dialog whose subclass supplies the layout and adapter; typing
// in the search box filters the items by title and reports the matches to the listener.
package ir.mirrajabi.searchdialog.core;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Filter;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Locale;

public abstract class BaseSearchDialogCompat<T extends Searchable> extends AppCompatDialog {

    private final ArrayList<T> mItems;
    private final Filter mFilter;
    private RecyclerView.Adapter mAdapter;
    private FilterResultListener<T> mFilterResultListener;

    public BaseSearchDialogCompat(Context context, ArrayList<T> items, Filter filter,
                                  RecyclerView.Adapter adapter,
                                  FilterResultListener<T> filterResultListener) {
        super(context);
        mItems = items;
        mFilter = filter;
        mAdapter = adapter;
        mFilterResultListener = filterResultListener;
    }

    // The subclass is fully constructed by now, so its layout and fields can be used.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(getLayoutResId(), null);
        getView(view);

        RecyclerView recyclerView = view.findViewById(getRecyclerViewId());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);

        EditText searchBox = view.findViewById(getSearchBoxId());
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });
    }

    // A given Filter publishes its results itself; without one, the items whose title contains
    // the text (ignoring case) go to the FilterResultListener.
    private void filter(String text) {
        if (mFilter != null) {
            mFilter.filter(text);
            return;
        }
        String query = text.toLowerCase(Locale.ROOT);
        ArrayList<T> matches = new ArrayList<>();
        for (T item : mItems) {
            if (item.getTitle().toLowerCase(Locale.ROOT).contains(query)) {
                matches.add(item);
            }
        }
        if (mFilterResultListener != null) {
            mFilterResultListener.onFilter(matches);
        }
    }

    protected abstract void getView(View v);

    protected abstract int getLayoutResId();

    protected abstract int getRecyclerViewId();

    protected abstract int getSearchBoxId();

    public ArrayList<T> getItems() {
        return mItems;
    }

    public RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
    }

    public void setFilterResultListener(FilterResultListener<T> filterResultListener) {
        mFilterResultListener = filterResultListener;
    }
}
