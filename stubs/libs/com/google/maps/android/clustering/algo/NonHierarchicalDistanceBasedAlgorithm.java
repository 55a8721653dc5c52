// Stand-in for android-maps-utils' NonHierarchicalDistanceBasedAlgorithm, which is built on the
// real map's internals that Robolectric lacks: keeps the items in the order added and does no
// grouping, so every item is drawn as its own marker (the app sets a minimum cluster size of 1,
// so it never shows a cluster bubble anyway).
package com.google.maps.android.clustering.algo;

import com.google.maps.android.clustering.ClusterItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public class NonHierarchicalDistanceBasedAlgorithm<T extends ClusterItem> implements Algorithm<T> {

    private final Set<T> items = new LinkedHashSet<>();

    @Override
    public void addItem(T item) {
        items.add(item);
    }

    @Override
    public void addItems(Collection<T> items) {
        this.items.addAll(items);
    }

    @Override
    public void clearItems() {
        items.clear();
    }

    @Override
    public Collection<T> getItems() {
        return new ArrayList<>(items);
    }
}
