/*
 * Holds one device record as a mutable data class and makes it Parcelable, so it can be written
 * into a Parcel and rebuilt from one. writeToParcel and CREATOR.createFromParcel must handle the
 * same fields in the same order.
 */
package alnodor.com.tracker.api.api_responses

import android.os.Parcel
import android.os.Parcelable

data class DevicesIDResponse(
        var attributes: Attributes?,
        var category: String,
        var disabled: Boolean,
        var groupId: Int = 0,
        var id: Int,
        var lastUpdate: String = "",
        var model: String,
        var name: String,
        var phone: String = "",
        var positionId: Int = -1,
        var status: String = "",
        var uniqueId: String
): Parcelable {
    /**
     * The no-argument constructor leaves attributes null and sets every other field to empty or
     * zero, so positionId is 0 here rather than the primary default of -1.
     */
    constructor() : this(null,
            "", false, 0, 0, "", "", "", "", 0, "", "")

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading int flags whether attributes follow
        val attributes = this.attributes
        if (attributes != null) {
            parcel.writeInt(1)
            // Attributes writes its own fields at this point, and Attributes.CREATOR reads them
            // back at the same position.
            attributes.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(category)
        // The Boolean is stored as 1 or 0, and reading treats any nonzero int as true.
        parcel.writeInt(if (disabled) 1 else 0)
        parcel.writeInt(groupId)
        parcel.writeInt(id)
        parcel.writeString(lastUpdate)
        parcel.writeString(model)
        parcel.writeString(name)
        parcel.writeString(phone)
        parcel.writeInt(positionId)
        parcel.writeString(status)
        parcel.writeString(uniqueId)
    }

    /**
     * Returning 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DevicesIDResponse> {
        override fun createFromParcel(parcel: Parcel): DevicesIDResponse {
            // The arguments are evaluated left to right, so each read follows the write order, and
            // the first int decides whether Attributes are read at all.
            return DevicesIDResponse(
                    if (parcel.readInt() != 0) Attributes.CREATOR.createFromParcel(parcel) else null,
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<DevicesIDResponse?> {
            return arrayOfNulls(size)
        }
    }

}
