// Stand-in for the search dialog library's Searchable (ir.mirrajabi:search-dialog), which no
// registry here serves: an item that the dialog can match by its title.
package ir.mirrajabi.searchdialog.core;

public interface Searchable {
    String getTitle();
}
