/*
 * Cluster renderer that draws each single user marker as a custom bitmap built from the user and a
 * person icon, and gives every cluster bubble one fixed color.
 */
package alnodor.com.tracker.maputils

import android.content.Context
import android.graphics.Color
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import alnodor.com.tracker.R
import alnodor.com.tracker.createCustomMarker

class MarkerClusterRenderer(context: Context?, map: GoogleMap?, clusterManager: ClusterManager<UserClusterItem>?, var activity: AppCompatActivity) :
    DefaultClusterRenderer<UserClusterItem>(context, map, clusterManager) {

    var ctx: Context? = context
    /**
     * Called before a lone item's marker is added, so the icon set on markerOptions is the one
     * that appears; the drawable is looked up on every render, and !! throws if getDrawable
     * returns null.
     */
    override fun onBeforeClusterItemRendered(item: UserClusterItem, markerOptions: MarkerOptions) {
        val user = item.user
        val vectorDrawable =
            activity.getDrawable(R.drawable.ic_person)!!
        markerOptions
            .icon(
                BitmapDescriptorFactory.fromBitmap(
                    createCustomMarker(
                        user,
                        activity,
                        vectorDrawable
                    )
                )
            )
    }

    /**
     * Because clusterSize is ignored, a cluster of 2 and a cluster of 200 get the same background.
     */
    override fun getColor(clusterSize: Int): Int {
        return Color.parseColor("#d67327")
    }
}
