/*
 * Holds one user record as a Room entity, which carries profile, contact, diary and role fields
 * plus nested device, position, gps and security-role objects. It can be flattened into an Android
 * Parcel and rebuilt from one, and it supplies a display title for a search dialog. writeToParcel
 * and the Parcel constructor form one wire format: each value must be written and read at the same
 * position, and in the same order.
 */
package alnodor.com.tracker.persistence

import android.os.Parcel
import android.os.Parcelable

import androidx.room.Entity
import androidx.room.PrimaryKey

import alnodor.com.tracker.api.api_responses.DevicesIDResponse
import alnodor.com.tracker.api.api_responses.PositionsResponse
import alnodor.com.tracker.api.api_responses.SettingsSecurityrolesid

import ir.mirrajabi.searchdialog.core.Searchable

/**
 * id is the Room primary key, so two User rows with the same id are the same row to Room.
 */
@Entity
data class User(@PrimaryKey var id:Int,
                var uuid:String?,
                var createdondatetime:String?,
                var createdbytype: Int?,
                var createdbyid: Int?,
                var username:String?,
                var securityquestion:String?,
                var settings_clientbranchesid: Int?,
                var name:String?,
                var surname:String?,
                var addressline1:String?,
                var addressline2:String?,
                var addressline3:String?,
                var town:String?,
                var county:String?,
                var idcardnumber:String?,
                var gasregistrationnumber:String?,
                var telephonecountrycode:String?,
                var telephone:String?,
                var mobilecountrycode:String?,
                var mobile:String?,
                var email:String?,
                var profilepicture:String?,
                var appearondiary: Boolean?,
                var suspended:String?,
                var nationalinsurance:String?,
                var usertype:String?,
                var status:String?,
                var colourondiary:String?,
                var datejoined:String?,
                var signature:String?,
                var deviceID: DevicesIDResponse?,
                var position: PositionsResponse?,
                val gps:Gps,
                var settings_securityrolesid: SettingsSecurityrolesid? = null
):Parcelable, Searchable {
    // Reads fields in exactly the order writeToParcel wrote them. Each nullable Int, the Boolean
    // and each nullable nested object is preceded by a flag int. A flag of 0 means null and
    // nothing more follows for that field. Any other flag means the value comes next. For example,
    // createdbytype = 5 is read as 1 then 5, while null is a single 0, and the next read is
    // already createdbyid's flag. appearondiary is read as a flag, then 1 for true or 0 for false.
    // gps is unwrapped with !!, so a Parcel holding a null there throws.
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) parcel.readInt() else null,
            if (parcel.readInt() != 0) parcel.readInt() else null,
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) parcel.readInt() else null,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) DevicesIDResponse.CREATOR.createFromParcel(parcel) else null,
            if (parcel.readInt() != 0) PositionsResponse.CREATOR.createFromParcel(parcel) else null,
            parcel.readParcelable<Gps>(Gps::class.java.classLoader)!!,
            if (parcel.readInt() != 0) SettingsSecurityrolesid.CREATOR.createFromParcel(parcel) else null) {
    }

    // Any added, removed or reordered field must be changed here and in the Parcel constructor at
    // the same position. Otherwise every later read lands on the wrong bytes.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(uuid)
        parcel.writeString(createdondatetime)

        // Presence flag pattern: write 1 and then the value, or only 0 for null, because writeInt
        // cannot carry null.
        if (createdbytype != null) {
            parcel.writeInt(1)
            parcel.writeInt(createdbytype!!)
        }
        else
            parcel.writeInt(0)

        if (createdbyid != null) {
            parcel.writeInt(1)
            parcel.writeInt(createdbyid!!)
        }
        else
            parcel.writeInt(0)

        parcel.writeString(username)
        parcel.writeString(securityquestion)

        if (settings_clientbranchesid != null) {
            parcel.writeInt(1)
            parcel.writeInt(settings_clientbranchesid!!)
        }
        else
            parcel.writeInt(0)

        parcel.writeString(name)
        parcel.writeString(surname)
        parcel.writeString(addressline1)
        parcel.writeString(addressline2)
        parcel.writeString(addressline3)
        parcel.writeString(town)
        parcel.writeString(county)
        parcel.writeString(idcardnumber)
        parcel.writeString(gasregistrationnumber)
        parcel.writeString(telephonecountrycode)
        parcel.writeString(telephone)
        parcel.writeString(mobilecountrycode)
        parcel.writeString(mobile)
        parcel.writeString(email)
        parcel.writeString(profilepicture)
        // The Boolean travels as two ints. True becomes 1,1, false becomes 1,0, and null becomes a
        // single 0.
        if (appearondiary != null) {
            parcel.writeInt(1)
            parcel.writeInt(if(appearondiary!!) 1 else 0)
        }
        else
            parcel.writeInt(0)

        parcel.writeString(suspended)
        parcel.writeString(nationalinsurance)
        parcel.writeString(usertype)
        parcel.writeString(status)
        parcel.writeString(colourondiary)
        parcel.writeString(datejoined)
        parcel.writeString(signature)

        // Nested objects are written inline through their own writeToParcel with no class name.
        // The constructor must therefore use this exact type's CREATOR, and a subclass instance
        // would be rebuilt as the base type.
        if (deviceID != null) {
            parcel.writeInt(1)
            deviceID?.writeToParcel(parcel, 0)
        }
        else
            parcel.writeInt(0)

        if (position != null) {
            parcel.writeInt(1)
            position?.writeToParcel(parcel, 0)
        }
        else
            parcel.writeInt(0)

        // gps is non-null, so no presence flag is written, and the constructor reads it directly.
        // Parcelize's CREATOR is not visible from Kotlin, so gps goes with its class name.
        parcel.writeParcelable(gps, 0)

        // Last field in the stream, so it must also be the last value the constructor reads.
        if (settings_securityrolesid != null) {
            parcel.writeInt(1)
            settings_securityrolesid?.writeToParcel(parcel, 0)
        }
        else
            parcel.writeInt(0)
    }

    // 0 declares that the flattened form carries no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Naming the companion CREATOR gives User the static CREATOR field the Android Parcel
    // machinery looks up when it unparcels a User.
    companion object CREATOR : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            return User(parcel)
        }

        /**
         * Returns an array of the requested size filled with nulls, which the framework then
         * populates.
         */
        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }

    // Title shown and matched by the search dialog. Kotlin string concatenation turns a null into
    // the text "null", so name "Ann" with a null surname gives "Ann null".
    override fun getTitle(): String {
        return name + " " + surname
    }

}
