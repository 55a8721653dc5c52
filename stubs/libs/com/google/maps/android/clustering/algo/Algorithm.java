// Stand-in for android-maps-utils' Algorithm, which is built on the real map's internals that
// Robolectric lacks: holds the items that a cluster manager draws.
package com.google.maps.android.clustering.algo;

import com.google.maps.android.clustering.ClusterItem;

import java.util.Collection;

public interface Algorithm<T extends ClusterItem> {
    void addItem(T item);

    void addItems(Collection<T> items);

    void clearItems();

    Collection<T> getItems();
}
