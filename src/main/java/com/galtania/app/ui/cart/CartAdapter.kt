/*
 * Displays a list of CartItem objects as rows inflated from item_cart, filling in image, name,
 * quantity and price. Delete taps are reported back to the owner by row position, so the owner
 * decides how the item is removed.
 */
package com.galtania.app.ui.cart

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galtania.app.R
import com.galtania.app.data.model.CartItem

class CartAdapter(
    private val cartItems: List<CartItem>,
    private val onDeleteClick: (Int) -> Unit
) : RecyclerView.Adapter<CartAdapter.CartViewHolder>() {

    inner class CartViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.cartItemImage)
        val name: TextView = itemView.findViewById(R.id.cartItemName)
        val quantity: TextView = itemView.findViewById(R.id.cartItemQuantity)
        val price: TextView = itemView.findViewById(R.id.cartItemPrice)
        val deleteBtn: ImageButton = itemView.findViewById(R.id.btnDelete)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_cart, parent, false)
        return CartViewHolder(view)
    }

    override fun onBindViewHolder(holder: CartViewHolder, position: Int) {
        val cartItem = cartItems[position]

        // The image is a drawable resource id held on the food item, not a loaded URL.
        holder.image.setImageResource(cartItem.foodItem.imageResId)
        holder.name.text = cartItem.foodItem.name
        holder.quantity.text = "Qty: ${cartItem.quantity}"
        // Shows the entry's stored price to two decimals in the default locale, so 12.5 becomes
        // "₹12.50"; it is not multiplied by quantity.
        holder.price.text = "₹${String.format("%.2f", cartItem.price)}"

        holder.deleteBtn.setOnClickListener {
            // The position passed is the one this row was bound with.
            onDeleteClick(position)
        }
    }

    override fun getItemCount(): Int = cartItems.size
}
