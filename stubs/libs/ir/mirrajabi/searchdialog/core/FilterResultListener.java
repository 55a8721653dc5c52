// Stand-in for the search dialog library's FilterResultListener (ir.mirrajabi:search-dialog),
// which no registry here serves: told the items that match the typed text.
package ir.mirrajabi.searchdialog.core;

import java.util.ArrayList;

public interface FilterResultListener<T> {
    void onFilter(ArrayList<T> items);
}
