/*
 * Describes one menu entry as a Parcelable data class, so screens can pass it in Intent extras and
 * database nodes can be mapped onto it.
 */
package com.galtania.app.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A menu entry. Every parameter has a default, so Firebase getValue can build it through the
 * no-argument constructor and the var setters.
 */
data class FoodItem(
    var name: String = "",
    var description: String = "",
    var imageResId: Int = 0,
    var price: Double = 0.0,
    var category: String = "",
    var isAvailable: Boolean = true
) : Parcelable {

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a null string comes back as
     * empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readString() ?: "",
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeInt(imageResId)
        parcel.writeDouble(price)
        parcel.writeString(category)
        // The flag travels as an int, 1 for true and 0 for false, because it is read back with !=
        // 0.
        parcel.writeInt(if (isAvailable) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FoodItem> {
        override fun createFromParcel(parcel: Parcel): FoodItem = FoodItem(parcel)
        override fun newArray(size: Int): Array<FoodItem?> = arrayOfNulls(size)
    }
}
