// Stand-in for the search dialog library's SearchResultListener (ir.mirrajabi:search-dialog),
// which no registry here serves: told which item the user picked.
package ir.mirrajabi.searchdialog.core;

public interface SearchResultListener<T> {
    void onSelected(BaseSearchDialogCompat dialog, T item, int position);
}
