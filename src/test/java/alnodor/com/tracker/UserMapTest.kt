package alnodor.com.tracker

import alnodor.com.tracker.adapters.TripAdapterItem
import alnodor.com.tracker.adapters.TripHeaderItem
import alnodor.com.tracker.maputils.UserClusterItem
import alnodor.com.tracker.views.activities.UserMapActivity
import android.app.Activity
import android.os.Looper
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.time.Duration
import java.time.Instant
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class UserMapTest {
    @Test
    fun showsTheUserAndMovesTheMarkerToEachPolledPosition() {
        val user = openUser(VALLETTA)
        assertEquals("Online", status(user))
        assertEquals("John Doe", text(user, R.id.username))
        val lastUpdate = user.intent.getParcelableExtra<UserClusterItem>("user")!!.user.deviceID!!.lastUpdate
        val seen = SimpleDateFormat(TWELVEHOURDATE).format(Date.from(Instant.parse(lastUpdate)))
        assertEquals("Last seen: $seen", text(user, R.id.last_seen))

        val map = Host.map(user)
        Host.await { map.markers.size == 1 }
        val marker = map.markers.single()
        assertEquals(LatLng(VALLETTA, 14.5146), marker.position)
        marker.position = LatLng(35.0, 14.0) // where the marker is when the next position comes
        Host.await {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Math.abs(marker.position.latitude - VALLETTA) < 1e-9
        }
    }

    @Test
    fun fortyMinutesSinceTheLastUpdateIsIdle() = assertEquals("Idle", status(openUser(SLIEMA)))

    @Test
    fun threeHoursSinceTheLastUpdateIsOffline() = assertEquals("Offline", status(openUser(MOSTA)))

    @Test
    fun tripsOfTheLastFifteenDaysAreListedUnderOneHeaderPerDay() {
        val adapter = (openUser(VALLETTA) as UserMapActivity).tripsadapter!!
        Host.await { adapter.currentItems.isNotEmpty() }
        val trips = adapter.currentItems.filterIsInstance<TripAdapterItem>()
        // device 1: two trips yesterday, one 2, 4, 7 and 12 days ago; the one 20 days ago is left out
        assertEquals(listOf(1, 1, 1, 1, 2), trips.groupBy { it.header }.values.map { it.size }.sorted())
        assertEquals(5, adapter.currentItems.filterIsInstance<TripHeaderItem>().size)
    }

    /** The status in the bottom sheet once the user's last update is shown. */
    private fun status(user: Activity): String {
        Host.await { text(user, R.id.last_seen).isNotEmpty() }
        return text(user, R.id.online_status)
    }
}
