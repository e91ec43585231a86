package com.galtania.app.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * One cart line. price defaults to priceOfOneItem, so a line built with the unit price alone
 * still carries it under price, which the cart and checkout totals read.
 */
data class CartItem(
    var foodItem: FoodItem = FoodItem(),
    var name: String = "",
    var quantity: Int = 1,
    var priceOfOneItem: Double = 0.0,
    var price: Double = priceOfOneItem,
    var imageResId: Int = 0
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readParcelable(FoodItem::class.java.classLoader) ?: FoodItem(),
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(foodItem, flags)
        parcel.writeString(name)
        parcel.writeInt(quantity)
        parcel.writeDouble(priceOfOneItem)
        parcel.writeDouble(price)
        parcel.writeInt(imageResId)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CartItem> {
        override fun createFromParcel(parcel: Parcel): CartItem = CartItem(parcel)
        override fun newArray(size: Int): Array<CartItem?> = arrayOfNulls(size)
    }
}
