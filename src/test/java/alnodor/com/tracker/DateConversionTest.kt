/*
 * Each test runs with the device zone set to UTC+5:30 and restores the previous zone afterwards.
 * The tests cover converting UTC text and Dates to local time, and reading the server's times
 * through the app's Gson.
 */
package alnodor.com.tracker

import alnodor.com.tracker.api.api_responses.Trips
import alnodor.com.tracker.module.NetworkModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.time.Instant
import java.util.TimeZone

/** The servers' UTC times read, and converted by Staticmethods.kt, on a device in UTC+5:30. */
@RunWith(RobolectricTestRunner::class)
class DateConversionTest {
    /**
     * Read when the test instance is created, before deviceZone changes it.
     */
    private val zone = TimeZone.getDefault()

    /**
     * Asia/Kolkata is UTC+5:30 with no daylight saving, so every offset below is exactly 5h30.
     */
    @Before
    fun deviceZone() = TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    /**
     * 10:00 UTC plus 5:30 gives 15:30. The output keeps the same pattern, including the trailing
     * Z.
     */
    @Test
    fun utcTextIsWrittenInTheDevicesZone() =
        assertEquals("2019-10-01T15:30:00Z", convertUtcToLocalTime("2019-10-01T10:00:00Z", TRACCAR_FORMATTER))

    /**
     * Text that cannot be parsed is returned unchanged rather than causing an exception.
     */
    @Test
    fun textThatIsNoDateIsLeftAsItIs() = assertEquals("yesterday", convertUtcToLocalTime("yesterday", TRACCAR_FORMATTER))

    @Test
    fun theServersTimesAreReadAsUtc() {
        // Uses the app's own Gson, so its date handling is what gets tested.
        val trip = NetworkModule(app).provideGson().fromJson("""{"deviceId":1,"startTime":"2019-10-01T10:00:00Z"}""", Trips::class.java)
        // Even though the device is five and a half hours ahead, the parsed instant is still 10:00
        // UTC.
        assertEquals(Instant.parse("2019-10-01T10:00:00Z"), trip.startTime.toInstant())
    }

    @Test
    fun aUtcDateIsShiftedByTheDevicesOffset() {
        val utc = SimpleDateFormat(TRACCAR_FORMATTER).apply { timeZone = TimeZone.getTimeZone("UTC") }
        // The Date itself moves forward by the offset, which shows as 15:30 when formatted in UTC.
        val shifted = convertUtcToLocalTimeDate(utc.parse("2019-10-01T10:00:00Z"), TRACCAR_FORMATTER)
        assertEquals("2019-10-01T15:30:00Z", utc.format(shifted))
    }
}
