/*
 * Stores trips through the DAO built by the app's own AppModule and reads them back. getUserTrips
 * takes a date and a device id and answers as LiveData, so it is observed and awaited.
 * getLastRowUpdated answers directly and, like the insert, runs on a separate thread. Room rejects
 * database access on the main thread unless allowed, which is why background is used.
 */
package alnodor.com.tracker

import alnodor.com.tracker.api.api_responses.Trips
import alnodor.com.tracker.module.AppModule
import alnodor.com.tracker.persistence.UsersDao
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date
import java.util.concurrent.Callable
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class UsersDaoTest {
    private val t = 1_570_000_000_000L // stored trips of devices 41 and 42, around this time

    @Test
    fun tripsAreReadBackForTheDeviceAfterTheDate() {
        // The first trip lies wholly before t and the third belongs to device 42, so only the
        // second trip, which starts at t + 1, should come back.
        val dao = store(trip(41, t - 60_000, t - 1), trip(41, t + 1, t + 60_000), trip(42, t + 1, t + 60_000))
        val trips = dao.getUserTrips(Date(t), 41)
        trips.observeForever {}
        Host.await { trips.value != null }
        assertEquals(listOf(41 to Date(t + 1)), trips.value!!.map { it.deviceId to it.startTime })
    }

    @Test
    fun lastRowUpdatedIsTheEndOfTheDevicesLatestTrip() {
        val dao = store(trip(41, t, t + 60_000), trip(41, t + 120_000, t + 180_000), trip(42, t + 240_000, t + 300_000))
        // Device 41's trips end at t + 60_000 and t + 180_000, so the later one is expected;
        // device 42's later end, t + 300_000, must not count.
        assertEquals(Date(t + 180_000), background { dao.getLastRowUpdated(41) })
        // Device 43 has no trips, so the answer is null.
        assertNull(background { dao.getLastRowUpdated(43) })
    }

    /** The app's database with [trips] stored, as the trip refresh stores them off the main thread. */
    private fun store(vararg trips: Trips): UsersDao {
        val dao = AppModule(app).run { provideUserDao(provideDatabase(app)) }
        background { dao.insertTrips(trips.toList()) }
        return dao
    }

    /**
     * Runs block on a new single thread and waits for its result; an exception thrown in block
     * comes out of get wrapped in an ExecutionException.
     */
    private fun <T> background(block: () -> T): T = Executors.newSingleThreadExecutor().submit(Callable(block)).get()

    /**
     * Only the device id and the start and end dates are set.
     */
    private fun trip(device: Int, start: Long, end: Long) =
        Trips(null, device, null, null, null, null, null, null, null, null, null, Date(end), null, null, null, null, null, null, Date(start))
}
