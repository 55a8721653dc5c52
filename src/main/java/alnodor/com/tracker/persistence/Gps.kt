/*
 * Parcelable device record parsed by Moshi; the JSON key isactive maps to isActive, and the other
 * keys match the property names.
 */
package alnodor.com.tracker.persistence

import android.os.Parcelable

import com.squareup.moshi.Json

import kotlinx.android.parcel.Parcelize

@Parcelize
data class Gps(
    @Json(name = "deviceIMEI") val deviceIMEI: String,
    @Json(name = "deviceId") val deviceId: String,
    @Json(name = "deviceModel") val deviceModel: String,
    @Json(name = "isactive") val isActive: Boolean
) : Parcelable
