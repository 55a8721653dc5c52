/*
 * Map cluster item that carries a user together with a position, snippet and title, and can be
 * written to a Parcel and rebuilt from one.
 */
package alnodor.com.tracker.maputils

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem
import alnodor.com.tracker.persistence.User

class UserClusterItem(
    var latLng: LatLng,
    var snip: String?,
    var title_: String?,
    var user: User
) : ClusterItem, Parcelable {

    override fun getSnippet(): String? {
        return snip
    }

    override fun getTitle(): String? {
        return title_
    }

    override fun getPosition(): LatLng {
        return latLng
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in the order position, snippet, title, user, and createFromParcel reads
     * them back in exactly that order; reordering either side shifts every field after the change.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
       latLng.writeToParcel( parcel, 0)
        parcel.writeString(snip)
        parcel.writeString(title_)
        user.writeToParcel(parcel, 0)
    }

    /**
     * Android finds the creator through a static field named CREATOR, and this named companion
     * object supplies that field.
     */
    companion object CREATOR : Parcelable.Creator<UserClusterItem> {
        override fun createFromParcel(parcel: Parcel): UserClusterItem {
            return UserClusterItem(
                LatLng.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                User.CREATOR.createFromParcel( parcel)
            )
        }

        override fun newArray(size: Int): Array<UserClusterItem?> {
            return arrayOfNulls(size)
        }
    }
}
