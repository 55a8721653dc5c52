/*
 * Drives the user map screen opened for a user at VALLETTA, SLIEMA or MOSTA. It checks the bottom
 * sheet's name, last-seen text and status, and that the single marker follows each polled
 * position. It also checks the trip list, which has one header per day, and that polling runs as
 * one loop however often the screen pauses and resumes, and stops once the screen is destroyed.
 * The last test binds trip rows directly against a bare FlexibleAdapter, without any screen.
 */
package alnodor.com.tracker

import alnodor.com.tracker.adapters.TripAdapterItem
import alnodor.com.tracker.adapters.TripHeaderItem
import alnodor.com.tracker.api.api_responses.Trips
import alnodor.com.tracker.maputils.UserClusterItem
import alnodor.com.tracker.viewmodels.UserViewModel
import alnodor.com.tracker.views.activities.UserMapActivity
import android.app.Activity
import android.os.Looper
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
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
        // The expected text is the device's ISO-8601 lastUpdate, parsed to an instant and
        // formatted with TWELVEHOURDATE in the default time zone, as the screen shows it.
        val seen = SimpleDateFormat(TWELVEHOURDATE).format(Date.from(Instant.parse(lastUpdate)))
        assertEquals("Last seen: $seen", text(user, R.id.last_seen))

        val map = Host.map(user)
        Host.await { map.markers.size == 1 }
        val marker = map.markers.single()
        assertEquals(LatLng(VALLETTA, 14.5146), marker.position)
        // Moving the marker away means that only a new poll can bring it back, so the wait below
        // proves that polling happened.
        marker.position = LatLng(35.0, 14.0) // where the marker is when the next position comes
        Host.await {
            // Each pass moves the main looper's clock on by one second, which runs delayed posts
            // such as the next poll that fall due in that time.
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
        // Five headers match the five groups above: the two trips from yesterday share one header.
        assertEquals(5, adapter.currentItems.filterIsInstance<TripHeaderItem>().size)
    }

    @Test
    fun thePositionIsPolledOnceWhateverTheResumesAndStopsWithTheScreen() {
        val screen = userScreen(VALLETTA)
        val user = screen.get()
        val adapter = user.tripsadapter!!
        Host.await { adapter.currentItems.isNotEmpty() && Host.map(user).markers.size == 1 }
        // Two pause and resume cycles must not start extra poll loops; with more than one loop,
        // more than one toast would follow the failure below.
        screen.pause().resume().pause().resume()
        // 256 is out of range for an IPv4 octet, so the address cannot be reached.
        prefs().edit().putString("ping_address", "256.0.0.1").commit() // the next poll fails
        // Clears toasts shown earlier, so that the count below covers only the failed poll.
        ShadowToast.reset()
        Host.await { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); ShadowToast.shownToastCount() > 0 }
        assertEquals(1, ShadowToast.shownToastCount())
        assertEquals("Internet connection error", ShadowToast.getTextOfLatestToast())

        val answers = ViewModelProviders.of(user, user.viewModelFactory).get(UserViewModel::class.java).users_positions_id_response
        // After destroy, the observer below may get the value already held once; any later call
        // means that polling went on.
        screen.pause().stop().destroy()
        var count = 0
        answers.observeForever { count++ }
        // This runs eight seconds of main looper time, enough for several polls if the loop were
        // still going.
        repeat(8) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        assertFalse(Host.until(2) { count > 1 })
    }

    @Test
    fun aTripRowWithoutAnEndAddressShowsNoneOfTheRowBefore() {
        val adapter = FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>(null)
        // The row is inflated against a RecyclerView that has a layout manager, so it gets a
        // RecyclerView's layout params, as in a real list.
        val list = RecyclerView(app).also { it.layoutManager = LinearLayoutManager(app); it.adapter = adapter }
        val view = LayoutInflater.from(app).inflate(R.layout.recycler_trip_item, list, false)
        val formatter = SimpleDateFormat(TRIP_TIME_FORMATTER)
        val first = TripAdapterItem(trip("Republic Street, Valletta"), formatter)
        val row = first.createViewHolder(view, adapter)
        first.bindViewHolder(adapter, row, 0, null)
        // The same holder is bound again, as when a row is recycled; a null end address must clear
        // the text left by the first trip.
        TripAdapterItem(trip(null), formatter).bindViewHolder(adapter, row, 0, null)
        assertEquals("", row.address.text.toString())
    }

    /**
     * Only the device id, the end address and the two dates are set; everything else is null.
     */
    private fun trip(endAddress: String?) =
        Trips(null, 1, null, null, null, null, null, endAddress, null, null, null, Date(), null, null, null, null, null, null, Date())

    /** The status in the bottom sheet once the user's last update is shown. */
    private fun status(user: Activity): String {
        Host.await { text(user, R.id.last_seen).isNotEmpty() }
        return text(user, R.id.online_status)
    }
}
