/*
 * Holds one position report (coordinates, times, speed, course and validity flags) and lets it
 * travel between Android components as a Parcelable. writeToParcel writes the fields in
 * declaration order, and CREATOR.createFromParcel reads them back in that same order, so the two
 * must always change together. Each nullable field (attributes, latitude, longitude) is preceded
 * by an int flag: 1 when a value follows and 0 when it does not.
 */
package alnodor.com.tracker.api.api_responses

import android.os.Parcel
import android.os.Parcelable

data class PositionsResponse (
        val accuracy: Double,
        val altitude: Double,
        val attributes: Attributes?,
        val course: Double,
        val deviceId: Int,
        val deviceTime: String,
        val fixTime: String,
        val id: Int,
        var latitude: Double?,
        var longitude: Double?,
        val outdated: Boolean,
        val protocol: String,
        val serverTime: String,
        val speed: Double,
        val valid: Boolean
) : Parcelable {
    /**
     * The no-argument constructor sets numbers to zero, strings to empty, flags to false and
     * attributes to null; latitude and longitude start at 0.0 rather than null.
     */
    constructor() : this(
            0.0,
            0.0,
            null,
            0.0,
            0,
            "",
            "",
            0,
            0.0,
            0.0,
            false,
            "",
            "",
            0.0,
            false
    )

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PositionsResponse> {
            override fun createFromParcel(source: Parcel): PositionsResponse {
                // Each read advances the parcel cursor, so this order must match writeToParcel
                // exactly. For example, a 0 flag before latitude yields null, and the next int
                // read becomes longitude's flag.
                return PositionsResponse(
                        source.readDouble(),
                        source.readDouble(),
                        if (source.readInt() == 0) null else Attributes.CREATOR.createFromParcel(
                                source
                        ),
                        source.readDouble(),
                        source.readInt(),
                        source.readString(),
                        source.readString(),
                        source.readInt(),
                        if (source.readInt() == 0) null else source.readDouble(),
                        if (source.readInt() == 0) null else source.readDouble(),
                        source.readInt() != 0,
                        source.readString(),
                        source.readString(),
                        source.readDouble(),
                        source.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<PositionsResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeDouble(accuracy) //0
        writeDouble(altitude) //1

        // The leading flag tells the reader whether to call the nested creator; without it, an
        // absent object could not be told apart from the data that follows.
        if (attributes != null) {  //2
            writeInt(1)
            attributes?.writeToParcel(dest, 0)
        } else {
            writeInt(0)
        }

        writeDouble(course) //3
        writeInt(deviceId) //4
        writeString(deviceTime) //5
        writeString(fixTime) //6
        writeInt(id) //7

        if (latitude != null) {
            writeInt(1)
            latitude!!.let { writeDouble(it) } //8
        } else {
            writeInt(0)
        }

        if (longitude != null) {
            writeInt(1)
            longitude!!.let { writeDouble(it) } //9
        } else {
            writeInt(0)
        }

        // Booleans are stored as 1 or 0 and restored as true for any nonzero int.
        writeInt(if (outdated) 1 else 0) //10
        writeString(protocol) //11
        writeString(serverTime) //12
        writeDouble(speed) //13
        writeInt(if (valid) 1 else 0) //14
        Unit
    }
}
