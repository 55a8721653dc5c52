/*
 * Binds any Searchable list into rows of the search dialog. setItems swaps the list and redraws
 * every row, and setSearchTag sets the text to highlight. Each bind bolds the first
 * case-insensitive match of the tag in the title. A User item also gets its profile picture loaded
 * through Picasso. Clicking a row passes the item, its position and the dialog set through
 * setSearchDialog to the listener.
 */
package alnodor.com.tracker.search;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import alnodor.com.tracker.R;
import alnodor.com.tracker.persistence.User;

import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.SearchResultListener;
import ir.mirrajabi.searchdialog.core.Searchable;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Rows of the search dialog: each item's title, with the typed text in bold, and a user's picture.
 */
public class ContactModelAdapter<T extends Searchable> extends RecyclerView.Adapter<ContactModelAdapter.ViewHolder> {

    /**
     * The layout in mLayoutRes must contain views with ids title and image, because ViewHolder
     * looks both of them up.
     */
    private final Context mContext;
    private final int mLayoutRes;
    private List<T> mItems;
    private SearchResultListener<T> mSearchResultListener;
    private BaseSearchDialogCompat mSearchDialog;
    /**
     * When this is null or empty, titles are shown with no bold part.
     */
    private String mSearchTag;

    public ContactModelAdapter(Context context, int layoutRes, List<T> items) {
        mContext = context;
        mLayoutRes = layoutRes;
        mItems = items;
    }

    public void setSearchResultListener(SearchResultListener<T> searchResultListener) {
        mSearchResultListener = searchResultListener;
    }

    public void setSearchDialog(BaseSearchDialogCompat searchDialog) {
        mSearchDialog = searchDialog;
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public ContactModelAdapter<T> setSearchTag(String searchTag) {
        mSearchTag = searchTag;
        return this;
    }

    public void setItems(List<T> items) {
        mItems = items;
        notifyDataSetChanged();
    }

    /**
     * Inflates without attaching to parent; RecyclerView attaches the row itself.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(mLayoutRes, parent, false));
    }

    /**
     * Builds a fresh span on every bind, so a recycled row never keeps the bold part from its
     * previous title.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final T item = mItems.get(position);
        SpannableString title = new SpannableString(item.getTitle());
        if (!TextUtils.isEmpty(mSearchTag)) {
            // Pattern.quote makes characters such as "." or "(" in the tag match literally. For
            // example, the tag "SMI" in "Maria Smith" matches "Smi" from 6 to 9.
            Matcher matcher = Pattern.compile(Pattern.quote(mSearchTag), Pattern.CASE_INSENSITIVE).matcher(title);
            // find() runs once, so only the first match is bolded.
            if (matcher.find()) {
                title.setSpan(new StyleSpan(Typeface.BOLD), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        holder.title.setText(title);
        // load(null) clears a picture left from an earlier row and shows the placeholder.
        String picture = item instanceof User ? ((User) item).getProfilepicture() : null;
        // An empty picture string is treated the same as no picture.
        Picasso.with(mContext).load(TextUtils.isEmpty(picture) ? null : picture).placeholder(R.drawable.ic_person).into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time. The listener must be set before any row
                // is clicked.
                mSearchResultListener.onSelected(mSearchDialog, item, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Looks up both child views once per inflated row, so binding does no findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final ImageView image;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            image = view.findViewById(R.id.image);
        }
    }
}
