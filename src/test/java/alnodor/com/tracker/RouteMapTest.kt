/*
 * Opens a user's screen at VALLETTA, clicks the first row of the trip list that has a front_view,
 * and expects a RouteMapActivity to be started. The trip extra in that activity's intent gives the
 * expected start and end. The in-memory map must then hold exactly one polyline running from start
 * to end, and markers titled "1" and "2" at those two points.
 */
package alnodor.com.tracker

import alnodor.com.tracker.api.api_responses.Trips
import alnodor.com.tracker.views.activities.RouteMapActivity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RouteMapTest {
    @Test
    fun aTripsRouteIsDrawnWithAStartAndAnEndMarker() {
        val user = openUser(VALLETTA)
        val list = user.findViewById<RecyclerView>(R.id.trips_listview)
        // More than one child is needed because not every child has a front_view; those without
        // one are skipped by firstNotNullOf.
        Host.await { list.childCount > 1 }
        (0 until list.childCount).firstNotNullOf { list.getChildAt(it).findViewById<View?>(R.id.front_view) }.performClick()
        val route = Host.next()
        assertTrue(route is RouteMapActivity)

        val trip = route.intent.getParcelableExtra<Trips>("trip")!!
        val start = LatLng(trip.startLat!!, trip.startLon!!)
        val end = LatLng(trip.endLat!!, trip.endLon!!)
        val map = Host.map(route)
        Host.await { map.polylines.isNotEmpty() }
        val points = map.polylines.single().points
        // More than two points shows that the line follows a route between the ends rather than a
        // single straight segment.
        assertTrue(points.size > 2)
        assertEquals(listOf(start, end), listOf(points.first(), points.last()))
        // The map keeps markers in the order they were added, so the start marker must be added
        // before the end marker.
        assertEquals(listOf("1" to start, "2" to end), map.markers.map { it.title to it.position })
    }
}
