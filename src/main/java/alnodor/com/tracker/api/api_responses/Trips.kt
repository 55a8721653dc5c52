/*
 * Holds one trip's summary for a device, both as a Room row and as a Parcelable that can be passed
 * between Android components. The secondary constructor rebuilds an instance by reading values in
 * exactly the order writeToParcel writes them, and CREATOR sends every parcel read through that
 * constructor. Nullable numbers travel as a presence flag plus a value, while strings and dates
 * are written directly.
 */
package alnodor.com.tracker.api.api_responses

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import java.util.Date

/**
 * A row is identified by the pair of device and start time, which is why startTime is non-null
 * while endTime may be null.
 */
@Entity(primaryKeys = ["deviceId", "startTime"])
data class Trips (
    val averageSpeed: Double?,
    val deviceId: Int,
    val deviceName: String?,
    val distance: Double?,
    val driverName: String?,
    val driverUniqueId: String?,
    val duration: Int?,
    val endAddress: String?,
    val endLat: Double?,
    val endLon: Double?,
    val endPositionId: Int?,
    var endTime: Date?,
    val maxSpeed: Double?,
    val spentFuel: Double?,
    val startAddress: String?,
    val startLat: Double?,
    val startLon: Double?,
    val startPositionId: Int?,
    var startTime: Date
) : Parcelable {
    // Nullable numbers are stored as a presence flag (1/0) followed by the value when present
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readDouble() else null,
        parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readDouble() else null,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readDouble() else null,
        if (parcel.readInt() != 0) parcel.readDouble() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readSerializable() as Date?,
        if (parcel.readInt() != 0) parcel.readDouble() else null,
        if (parcel.readInt() != 0) parcel.readDouble() else null,
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readDouble() else null,
        if (parcel.readInt() != 0) parcel.readDouble() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readSerializable() as Date) {
    }

    /**
     * The write order must mirror the constructor's read order field for field, or every later
     * read will be misaligned. For example, a null averageSpeed writes only a 0 flag, so the very
     * next int the constructor reads is deviceId.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (averageSpeed != null) {
            parcel.writeInt(1)
            parcel.writeDouble(averageSpeed)
        } else {
            parcel.writeInt(0)
        }
        // deviceId is non-null, so it is written without a presence flag.
        parcel.writeInt(deviceId)
        // writeString accepts null directly, so string fields need no flag.
        parcel.writeString(deviceName)
        if (distance != null) {
            parcel.writeInt(1)
            parcel.writeDouble(distance)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(driverName)
        parcel.writeString(driverUniqueId)
        if (duration != null) {
            parcel.writeInt(1)
            parcel.writeInt(duration)
        } else {
            parcel.writeInt(0)
        }
        // endAddress falls between duration and endLat here, matching its slot in the constructor.
        parcel.writeString(endAddress)
        if (endLat != null) {
            parcel.writeInt(1)
            parcel.writeDouble(endLat)
        } else {
            parcel.writeInt(0)
        }
        if (endLon != null) {
            parcel.writeInt(1)
            parcel.writeDouble(endLon)
        } else {
            parcel.writeInt(0)
        }
        if (endPositionId != null) {
            parcel.writeInt(1)
            parcel.writeInt(endPositionId)
        } else {
            parcel.writeInt(0)
        }
        // writeSerializable records a null endTime itself, and the constructor casts the result
        // back to Date?.
        parcel.writeSerializable(endTime)
        if (maxSpeed != null) {
            parcel.writeInt(1)
            parcel.writeDouble(maxSpeed)
        } else {
            parcel.writeInt(0)
        }
        if (spentFuel != null) {
            parcel.writeInt(1)
            parcel.writeDouble(spentFuel)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(startAddress)
        if (startLat != null) {
            parcel.writeInt(1)
            parcel.writeDouble(startLat)
        } else {
            parcel.writeInt(0)
        }
        if (startLon != null) {
            parcel.writeInt(1)
            parcel.writeDouble(startLon)
        } else {
            parcel.writeInt(0)
        }
        if (startPositionId != null) {
            parcel.writeInt(1)
            parcel.writeInt(startPositionId)
        } else {
            parcel.writeInt(0)
        }
        // startTime is read last, and the constructor casts it to a non-null Date to match the
        // primary key column.
        parcel.writeSerializable(startTime)
    }

    /**
     * A return of 0 means the parcel holds no file descriptors or other special objects.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android locates this companion by the name CREATOR when it recreates Trips from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<Trips> {
        override fun createFromParcel(parcel: Parcel): Trips {
            return Trips(parcel)
        }

        /**
         * The array starts out filled with nulls, and its slots are set afterwards.
         */
        override fun newArray(size: Int): Array<Trips?> {
            return arrayOfNulls(size)
        }
    }
}
