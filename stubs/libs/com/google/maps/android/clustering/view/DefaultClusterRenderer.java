// Stand-in for android-maps-utils' DefaultClusterRenderer, which is built on the real map's
// internals that Robolectric lacks: draws each item as a marker on the map, shaped by
// onBeforeClusterItemRendered, and remembers which marker shows which item. It draws no cluster
// bubbles (its algorithm groups nothing), so the minimum cluster size is only kept.
package com.google.maps.android.clustering.view;

import android.content.Context;
import android.graphics.Color;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class DefaultClusterRenderer<T extends ClusterItem> {

    private final GoogleMap map;
    private final Map<Marker, T> itemsByMarker = new HashMap<>();
    private int minClusterSize = 4;

    public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        this.map = map;
    }

    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
        markerOptions.title(item.getTitle());
    }

    // The colour of a cluster bubble: from blue for small clusters to red for 100 items or more.
    protected int getColor(int clusterSize) {
        float share = Math.min(clusterSize, 100) / 100f;
        return Color.rgb((int) (255 * share), 0, (int) (255 * (1 - share)));
    }

    public int getMinClusterSize() {
        return minClusterSize;
    }

    public void setMinClusterSize(int minClusterSize) {
        this.minClusterSize = minClusterSize;
    }

    // Replaces the markers drawn before with one marker per item.
    public void render(Collection<T> items) {
        removeMarkers();
        for (T item : items) {
            MarkerOptions options = new MarkerOptions().position(item.getPosition());
            onBeforeClusterItemRendered(item, options);
            itemsByMarker.put(map.addMarker(options), item);
        }
    }

    public void removeMarkers() {
        for (Marker marker : itemsByMarker.keySet()) {
            marker.remove();
        }
        itemsByMarker.clear();
    }

    // Null for a marker that this renderer did not draw.
    public T getClusterItem(Marker marker) {
        return itemsByMarker.get(marker);
    }
}
