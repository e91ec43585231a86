/*
 * Binds FoodItem values into item_food cards that show an image, name, description and rupee
 * price, and reports the tapped item through onItemClick. The list is a var so updateData can
 * replace it when CategoryAdapter rebinds a holder to another category. notifyDataSetChanged then
 * redraws every card.
 */
package com.galtania.app.ui.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galtania.app.R
import com.galtania.app.data.model.FoodItem

class FoodAdapter(
    private var foodItems: List<FoodItem>,
    private val onItemClick: (FoodItem) -> Unit
) : RecyclerView.Adapter<FoodAdapter.FoodViewHolder>() {

    inner class FoodViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val foodImage: ImageView = view.findViewById(R.id.foodImageView)
        val foodName: TextView = view.findViewById(R.id.foodNameTextView)
        val foodPrice: TextView = view.findViewById(R.id.foodPriceTextView)
        val foodDescription: TextView = view.findViewById(R.id.foodDescTextView)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FoodViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_food, parent, false)
        return FoodViewHolder(view)
    }

    override fun onBindViewHolder(holder: FoodViewHolder, position: Int) {
        val item = foodItems[position]
        // Both 0 and -1 mean no image. Android never hands out 0 as a resource id, and -1 is the
        // default FoodDetailsActivity uses when the extra is missing.
        if (item.imageResId != 0 && item.imageResId != -1) {
            holder.foodImage.setImageResource(item.imageResId)
        } else {
            holder.foodImage.setImageResource(R.drawable.ic_launcher_background) // fallback placeholder
        }
        holder.foodName.text = item.name
        holder.foodDescription.text = item.description
        // The price gets two decimals after the rupee sign, so 120.5 shows as ₹120.50.
        // String.format without a locale uses the device default, so the decimal separator can
        // differ.
        holder.foodPrice.text = "\u20b9${String.format("%.2f", item.price)}"
        // The listener is set again on each bind, so a recycled card reports the item bound to it
        // now, not the one it showed earlier.
        holder.itemView.setOnClickListener {
            onItemClick(item)
        }
    }

    override fun getItemCount(): Int = foodItems.size

    fun updateData(newItems: List<FoodItem>) {
        foodItems = newItems
        // No range is given, so every visible card is rebound.
        notifyDataSetChanged()
    }
}
