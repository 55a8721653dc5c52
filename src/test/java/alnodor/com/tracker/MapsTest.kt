/*
 * Drives the map of everyone through its controls. Markers come only from users with a placed
 * device, and a toast names any user whose data could not be fetched. Refresh replaces all the
 * markers, and the nav icon opens the user info screen. A marker click or a search pick opens that
 * user's screen. A pick without a marker leaves the camera where it was. The search helper waits
 * for the list to fill before typing, then waits for exactly one row.
 */
package alnodor.com.tracker

import alnodor.com.tracker.maputils.UserClusterItem
import alnodor.com.tracker.views.activities.LoggedUserInfoActivity
import alnodor.com.tracker.views.activities.UserMapActivity
import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MapsTest {
    @Test
    fun mapShowsEveryoneWithAPosition() {
        val maps = openMap()
        val map = Host.map(maps)
        // One user's data fails to load; that user gets a toast and no marker.
        assertEquals(setOf(VALLETTA, SLIEMA, MOSTA), map.markers.map { it.position.latitude }.toSet())
        assertTrue(ShadowToast.showedToast("Could not retrieve data from users: kborg"))

        val drawn = map.markers
        maps.findViewById<Button>(R.id.refresh_icon).performClick()
        // None of the old marker objects remain, so every marker was redrawn.
        Host.await { map.markers.size == 3 && map.markers.none { it in drawn } }

        maps.findViewById<Button>(R.id.nav_icon).performClick()
        assertTrue(Host.next() is LoggedUserInfoActivity)

        // The marker's user travels to the next screen in the "user" extra.
        map.clickMarker(map.markers.single { it.position.latitude == VALLETTA })
        val user = Host.next()
        assertTrue(user is UserMapActivity)
        assertEquals("jdoe", user.intent.getParcelableExtra<UserClusterItem>("user")!!.user.username)
    }

    @Test
    fun usersWhoseDeviceIsNotPlacedAreLeftOffTheMap() {
        // fleet's users have devices 5 (placed), "van", "04" (device 4, which has no position) and 6 (unknown)
        login("fleet", "wgrech", "fleet1")
        Host.next()
        // The first screen after login is setup; the second is the map.
        val maps = Host.next()
        val map = Host.map(maps)
        Host.await { map.markers.isNotEmpty() }
        // Only device 5 has a position, so only one marker is drawn.
        assertEquals(listOf(BIRKIRKARA), map.markers.map { it.position.latitude })

        val camera = map.cameraPosition
        // The chosen user has no marker, so the camera stays where it was.
        search(maps, "Debono").performClick()
        assertEquals(camera, map.cameraPosition)
    }

    @Test
    fun searchNarrowsTheListAndOpensThePickedUser() {
        val maps = openMap()
        // Upper-case text still finds the one matching user, because the search ignores case.
        val row = search(maps, "SMI")
        assertEquals("Maria Smith", row.findViewById<TextView>(R.id.title).text.toString())

        row.performClick()
        val camera = Host.map(maps).cameraPosition
        assertEquals(SLIEMA, camera.target.latitude, 0.0)
        // A pick also zooms the camera to 15 on that user's position.
        assertEquals(15f, camera.zoom)
        // The dialog closes once a user is picked.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals("msmith", Host.next().intent.getParcelableExtra<UserClusterItem>("user")!!.user.username)
    }

    /** Opens the search, once it lists the users, and types [text]: the one row left. */
    private fun search(maps: Activity, text: String): View {
        maps.findViewById<Button>(R.id.search_icon).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val list = dialog.findViewById<RecyclerView>(R.id.rv_items)
        // Typing before the list fills would filter a partial list.
        Host.await { (list.adapter?.itemCount ?: 0) > 1 }
        dialog.findViewById<EditText>(R.id.txt_search).setText(text)
        // The text must narrow the list to exactly one row, or this times out.
        Host.await { list.childCount == 1 }
        return list.getChildAt(0)
    }
}
