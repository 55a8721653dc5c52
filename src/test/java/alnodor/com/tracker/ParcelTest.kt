/*
 * Checks that a user map item and a trip survive the trip through a Bundle and a Parcel that
 * screens use to pass them as extras. Each test builds its value from fixed arguments, and
 * roundTrip writes it into a Bundle, flattens that to a Parcel and reads it back. The result must
 * equal the original, so every field's write and read have to match in order and type.
 */
package alnodor.com.tracker

import alnodor.com.tracker.api.api_responses.Attributes
import alnodor.com.tracker.api.api_responses.DevicesIDResponse
import alnodor.com.tracker.api.api_responses.PositionsResponse
import alnodor.com.tracker.api.api_responses.SettingsSecurityrolesid
import alnodor.com.tracker.api.api_responses.Trips
import alnodor.com.tracker.maputils.UserClusterItem
import alnodor.com.tracker.persistence.Gps
import alnodor.com.tracker.persistence.User
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

/** The extras that carry a user and a trip from one screen to the next, through a Parcel. */
@RunWith(RobolectricTestRunner::class)
class ParcelTest {
    @Test
    fun aUserOnTheMapCrossesScreensWhole() {
        // Nulls are placed among the attributes on purpose, so that null fields are also written
        // and read back in the right slots.
        val attributes = Attributes("smooth", 3, 12.5, null, 1, 0.8, true, 200, null, 68, 69, false, 1.1, 12.7, 0, -70, 9, 12345.6, null)
        val device = DevicesIDResponse(attributes, "van", false, 1, 1, "2019-10-01T10:00:00Z", "FMB920", "Van 1", "+356", 7, "online", "356307042441001")
        // The latitude is VALLETTA, the same as the cluster item's LatLng below, so the user's
        // stored position and the marker position agree.
        val position = PositionsResponse(5.0, 12.0, attributes, 90.0, 1, "d", "f", 7, VALLETTA, 14.5146, false, "teltonika", "s", 3.5, true)
        val role = SettingsSecurityrolesid("r", "2019-03-04", 1, 1, 3, "Administrator", 1, false)
        val user = User(101, "u", "2019-03-04", 1, null, "jdoe", null, 1, "John", "Doe", null, "a2", null, "Valletta", null, null,
            null, null, null, "+356", "79000001", "jdoe@example.com", null, true, null, null, "admin", "active", null, null, null,
            device, position, Gps("356307042441001", "1", "FMB920", true), role)
        val back = roundTrip(UserClusterItem(LatLng(VALLETTA, 14.5146), "Snippet", null, user))
        // Comparing two lists checks all four fields in one assertion, and the failure message
        // shows every field side by side; the null title must come back null.
        assertEquals(listOf(LatLng(VALLETTA, 14.5146), "Snippet", null, user), listOf(back.latLng, back.snip, back.title_, back.user))
    }

    @Test
    fun aTripCrossesScreensWhole() {
        // The end date is 1_500_000 ms, or 25 minutes, after the start date, the same number
        // passed as the seventh argument.
        val trip = Trips(14.2, 1, "Van 1", 2875.5, null, null, 1_500_000, "Tower Road, Sliema", 35.9122, 14.5042, 42,
            Date(1_570_001_500_000), 30.1, 0.0, "Republic Street, Valletta", VALLETTA, 14.5146, 39, Date(1_570_000_000_000))
        assertEquals(trip, roundTrip(trip))
    }

    private fun <T : Parcelable> roundTrip(value: T): T {
        val parcel = Parcel.obtain()
        // The value goes inside a Bundle, so it is written the way an intent extra is written and
        // not only through its own writeToParcel.
        Bundle().apply { putParcelable("extra", value) }.writeToParcel(parcel, 0)
        // Reading starts from the parcel's current position, which is at the end of the written
        // data until it is rewound here.
        parcel.setDataPosition(0)
        // The value's class loader is handed to the Bundle so that it can find that class's
        // CREATOR when it unparcels the extra.
        val bundle = parcel.readBundle(value.javaClass.classLoader)!!
        parcel.recycle()
        // The getParcelable overload that takes only a key is deprecated on newer Android levels
        // in favour of the one that also takes a class.
        @Suppress("DEPRECATION")
        return bundle.getParcelable<T>("extra")!!
    }
}
