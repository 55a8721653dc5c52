// Stand-in for android-maps-utils' ClusterItem, which is built on the real map's internals that
// Robolectric lacks: an item that the cluster manager puts on the map.
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

public interface ClusterItem {
    LatLng getPosition();

    String getTitle();

    String getSnippet();
}
