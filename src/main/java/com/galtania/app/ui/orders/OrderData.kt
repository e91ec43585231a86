/*
 * Order record that Firebase maps snapshot children onto and that can travel through Intents or
 * Bundles as a Parcelable. Every property has a default, which gives Firebase's getValue the
 * no-argument constructor it needs. The parcel constructor and writeToParcel must handle the
 * fields in the same order.
 */
package com.galtania.app.ui.orders

import android.os.Parcel
import android.os.Parcelable
import com.galtania.app.data.model.CartItem

data class OrderData(
    var orderId: String = "",
    var userId: String = "",
    var name: String? = null,
    var deliveryAddress: String? = null,
    var phone: String? = null,
    var items: List<CartItem> = emptyList(),
    var totalAmount: Double = 0.0,
    var status: String = "Pending",
    var timestamp: Long = 0L,
    var imageResId: Int = 0,
    var paymentMethod: String = ""
) : Parcelable {

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Null strings fall back to
     * the same defaults as the primary constructor, while name, address and phone stay nullable.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createTypedArrayList(CartItem.CREATOR) ?: emptyList(),
        parcel.readDouble(),
        parcel.readString() ?: "Pending",
        parcel.readLong(),
        parcel.readInt(),
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderId)
        parcel.writeString(userId)
        parcel.writeString(name)
        parcel.writeString(deliveryAddress)
        parcel.writeString(phone)
        parcel.writeTypedList(items)
        parcel.writeDouble(totalAmount)
        parcel.writeString(status)
        parcel.writeLong(timestamp)
        parcel.writeInt(imageResId)
        parcel.writeString(paymentMethod)
    }

    override fun describeContents(): Int = 0

    /**
     * Android finds this companion by the name CREATOR when it rebuilds instances from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<OrderData> {
        override fun createFromParcel(parcel: Parcel): OrderData = OrderData(parcel)
        override fun newArray(size: Int): Array<OrderData?> = arrayOfNulls(size)
    }
}
