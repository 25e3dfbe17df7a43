/*
 * Holds a located position as nine nullable strings (coordinates, address, and country, province,
 * city and district names and codes) and implements Parcelable so it can be put into an Intent or
 * Bundle. writeToParcel writes the fields in declaration order, and the Parcel constructor reads
 * them back in the same order. CREATOR uses that constructor to rebuild instances.
 */
package com.jaldaren.kwei.ui.event

import android.os.Parcel
import android.os.Parcelable

/**
 * @describe 定位事件实体
 */
data class LocLatLngEvent(
    var lat: String?,
    var lng: String?,
    var address: String?,
    var currentCountry: String?,
    var currentCountryCode: String?,
    var currentProvince: String?,
    var currentCity: String?,
    var currentCityCode: String?,
    var currentDistrict: String?
) : Parcelable {
    /**
     * Strings are read by position, so this order must match writeToParcel exactly. Adding or
     * reordering a field means changing both places.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(lat)
        parcel.writeString(lng)
        parcel.writeString(address)
        parcel.writeString(currentCountry)
        parcel.writeString(currentCountryCode)
        parcel.writeString(currentProvince)
        parcel.writeString(currentCity)
        parcel.writeString(currentCityCode)
        parcel.writeString(currentDistrict)
    }

    /**
     * Returns 0 because only strings are written and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LocLatLngEvent> {
        override fun createFromParcel(parcel: Parcel): LocLatLngEvent {
            return LocLatLngEvent(parcel)
        }

        /**
         * Returns an all-null array of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<LocLatLngEvent?> {
            return arrayOfNulls(size)
        }
    }

}
