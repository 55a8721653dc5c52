/*
 * Holds a group of optional readings and lets Android copy them across component boundaries
 * through a Parcel. writeToParcel writes the fields in declaration order, and the CREATOR
 * companion reads them back in that same order to rebuild an equal object. Every nullable number
 * or Boolean is preceded by an int presence flag. The String goes through writeString/readString,
 * which carry null themselves. The parcel holds no field names, so adding, removing, reordering or
 * retyping a property needs the same change in the constructor, in writeToParcel and in
 * createFromParcel.
 */
package alnodor.com.tracker.api.api_responses

import android.os.Parcel
import android.os.Parcelable

/**
 * createFromParcel passes its values to this constructor by position, so the parameter order here
 * is part of the parcel format.
 */
data class Attributes(
        val DrivingBehaviour: String?,
        val DrivingBehaviourValue: Int?,
        val battery: Double?,
        val distance: Double?,
        val event: Int?,
        val hdop: Double?,

        val ignition: Boolean?,
        val io200: Int?,
        val io24: Int?,
        val io68: Int?,
        val io69: Int?,
        val motion: Boolean?,
        val pdop: Double?,
        val power: Double?,
        val priority: Int?,
        val rssi: Int?,
        val sat: Int?,
        val totalDistance: Double?,
        val workMode: Int?



) : Parcelable{

    /**
     * Returns 0 because no field is a file descriptor, which is the only thing the Parcelable
     * contract uses this bitmask to report.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * flags is ignored because every value is written the same way whatever the context, and
     * nothing is written for a null field except its flag.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(DrivingBehaviour)
        // The presence flag comes before the value so the reader knows whether to read one. For
        // example, 42 is written as ints 1 then 42, and null is written only as a single 0.
        parcel.writeInt(if (DrivingBehaviourValue != null) 1 else 0)
        if (DrivingBehaviourValue != null) {
            parcel.writeInt(DrivingBehaviourValue)
        }
        parcel.writeInt(if (battery != null) 1 else 0)
        if (battery != null) {
            parcel.writeDouble(battery)
        }
        parcel.writeInt(if (distance != null) 1 else 0)
        if (distance != null) {
            parcel.writeDouble(distance)
        }
        parcel.writeInt(if (event != null) 1 else 0)
        if (event != null) {
            parcel.writeInt(event)
        }
        parcel.writeInt(if (hdop != null) 1 else 0)
        if (hdop != null) {
            parcel.writeDouble(hdop)
        }
        // Booleans are stored as ints, so there are two ints when a value is present. For example,
        // ignition=false is written as 1 then 0, and null is written only as 0.
        parcel.writeInt(if (ignition != null) 1 else 0)
        if (ignition != null) {
            parcel.writeInt(if (ignition) 1 else 0)
        }
        parcel.writeInt(if (io200 != null) 1 else 0)
        if (io200 != null) {
            parcel.writeInt(io200)
        }
        parcel.writeInt(if (io24 != null) 1 else 0)
        if (io24 != null) {
            parcel.writeInt(io24)
        }
        parcel.writeInt(if (io68 != null) 1 else 0)
        if (io68 != null) {
            parcel.writeInt(io68)
        }
        parcel.writeInt(if (io69 != null) 1 else 0)
        if (io69 != null) {
            parcel.writeInt(io69)
        }
        parcel.writeInt(if (motion != null) 1 else 0)
        if (motion != null) {
            parcel.writeInt(if (motion) 1 else 0)
        }
        parcel.writeInt(if (pdop != null) 1 else 0)
        if (pdop != null) {
            parcel.writeDouble(pdop)
        }
        parcel.writeInt(if (power != null) 1 else 0)
        if (power != null) {
            parcel.writeDouble(power)
        }
        parcel.writeInt(if (priority != null) 1 else 0)
        if (priority != null) {
            parcel.writeInt(priority)
        }
        parcel.writeInt(if (rssi != null) 1 else 0)
        if (rssi != null) {
            parcel.writeInt(rssi)
        }
        parcel.writeInt(if (sat != null) 1 else 0)
        if (sat != null) {
            parcel.writeInt(sat)
        }
        parcel.writeInt(if (totalDistance != null) 1 else 0)
        if (totalDistance != null) {
            parcel.writeDouble(totalDistance)
        }
        parcel.writeInt(if (workMode != null) 1 else 0)
        if (workMode != null) {
            parcel.writeInt(workMode)
        }
    }

    /**
     * The companion must be named CREATOR, because the Parcelable framework finds it by that name
     * to unparcel this type.
     */
    companion object CREATOR : Parcelable.Creator<Attributes> {

        override fun createFromParcel(parcel: Parcel): Attributes {
            return Attributes(
                    parcel.readString(),
                    if (parcel.readInt() != 0) {
                        parcel.readInt()
                    } else {
                        null
                    },
                    if (parcel.readInt() != 0) {
                        parcel.readDouble()
                    } else {
                        null
                    },
                    if (parcel.readInt() != 0) {
                        parcel.readDouble()
                    } else {
                        null
                    },
                    if (parcel.readInt() != 0) {
                        parcel.readInt()
                    } else {
                        null
                    },
                    if (parcel.readInt() != 0) {
                        parcel.readDouble()
                    } else {
                        null
                    },
                    if (parcel.readInt() != 0) {
                        // Rebuilds the Boolean from the stored int: 1 gives true and 0 gives
                        // false. The outer flag decides whether the result is null.
                        parcel.readInt() != 0
                    } else {
                        null
                    },
                    if (parcel.readInt() != 0) {
                        parcel.readInt()
                    } else {
                        null
                    },
                    if (parcel.readInt() != 0) {
                        parcel.readInt()
                    } else {
                        null
                    },
                    if (parcel.readInt() != 0) {
                        parcel.readInt()
                    } else {
                        null
                    },
                    if (parcel.readInt() != 0) {
                        parcel.readInt()
                    } else {
                        null
                    },
                    if (parcel.readInt() != 0) {
                        parcel.readInt() != 0
                    } else {
                        null
                    },
                    if (parcel.readInt() != 0) {
                        parcel.readDouble()
                    } else {
                        null
                    },
                    if (parcel.readInt() != 0) {
                        parcel.readDouble()
                    } else {
                        null
                    },
                    if (parcel.readInt() != 0) {
                        parcel.readInt()
                    } else {
                        null
                    },
                    if (parcel.readInt() != 0) {
                        parcel.readInt()
                    } else {
                        null
                    },
                    if (parcel.readInt() != 0) {
                        parcel.readInt()
                    } else {
                        null
                    },
                    if (parcel.readInt() != 0) {
                        parcel.readDouble()
                    } else {
                        null
                    },
                    if (parcel.readInt() != 0) {
                        parcel.readInt()
                    } else {
                        null
                    }

            )
        }



        /**
         * Supplies an array of the requested size, filled with nulls, for the framework to fill
         * when it unparcels an array of Attributes.
         */
        override fun newArray(i: Int): Array<Attributes?> {
            return arrayOfNulls(i)
        }
    }
}
