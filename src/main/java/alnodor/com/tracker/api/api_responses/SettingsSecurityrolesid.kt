/*
 * Holds one security role record as a Parcelable, writing its eight fields in declaration order
 * and reading them back in that same order through CREATOR.
 */
package alnodor.com.tracker.api.api_responses

import android.os.Parcel
import android.os.Parcelable

data class SettingsSecurityrolesid(
        var uuid: String,
        var createdondatetime: String,
        var createdbytype: Int,
        var createdbyid: Int,
        var id: Int,
        var description: String,
        var level: Int,
        var deleted: Boolean
) : Parcelable {
    /**
     * Gives empty strings, zeros and false, so fields can be filled later through the mutable
     * properties.
     */
    constructor() : this(
            "",
            "",
            0,
            0,
            0,
            "",
            0,
            false
        )

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SettingsSecurityrolesid> {
            override fun createFromParcel(source: Parcel): SettingsSecurityrolesid {
                // The parcel carries no field names, so swapping two int reads here would silently
                // mix up fields such as createdbytype and createdbyid.
                return SettingsSecurityrolesid(
                        source.readString(),
                        source.readString(),
                        source.readInt(),
                        source.readInt(),
                        source.readInt(),
                        source.readString(),
                        source.readInt(),
                        source.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<SettingsSecurityrolesid?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Qualifying with this@SettingsSecurityrolesid makes the record, not the Parcel receiver
        // of with, the source of each value.
        writeString(this@SettingsSecurityrolesid.uuid) //0
        writeString(this@SettingsSecurityrolesid.createdondatetime) //1
        writeInt(this@SettingsSecurityrolesid.createdbytype) //2
        writeInt(this@SettingsSecurityrolesid.createdbyid) //3
        writeInt(this@SettingsSecurityrolesid.id) //4
        writeString(this@SettingsSecurityrolesid.description) //5
        writeInt(this@SettingsSecurityrolesid.level) //6
        writeInt((if (this@SettingsSecurityrolesid.deleted) 1 else 0)) //7
        Unit
    }

}
