package alnodor.com.tracker

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.TimeZone

/** Staticmethods.kt's conversions from the servers' UTC times to the device's zone, here UTC+5:30. */
@RunWith(RobolectricTestRunner::class)
class DateConversionTest {
    private val zone = TimeZone.getDefault()

    @Before
    fun deviceZone() = TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    @Test
    fun utcTextIsWrittenInTheDevicesZone() =
        assertEquals("2019-10-01T15:30:00Z", convertUtcToLocalTime("2019-10-01T10:00:00Z", TRACCAR_FORMATTER))

    @Test
    fun aUtcDateIsShiftedByTheDevicesOffset() {
        val utc = SimpleDateFormat(TRACCAR_FORMATTER).apply { timeZone = TimeZone.getTimeZone("UTC") }
        val shifted = convertUtcToLocalTimeDate(utc.parse("2019-10-01T10:00:00Z"), TRACCAR_FORMATTER)
        assertEquals("2019-10-01T15:30:00Z", utc.format(shifted))
    }
}
