/*
 * Binds a list of FoodItem to item_food rows, forwarding a tap on a row to onEdit and a long press
 * to onDelete. updateList replaces the whole list and redraws every row, so callers pass a fresh
 * list each time.
 */
package com.galtania.app.ui.admin

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galtania.app.R
import com.galtania.app.data.model.FoodItem

class MenuItemAdapter(
    private var items: List<FoodItem>,
    private val onEdit: (FoodItem) -> Unit,
    private val onDelete: (FoodItem) -> Unit
) : RecyclerView.Adapter<MenuItemAdapter.VH>() {

    inner class VH(v: View) : RecyclerView.ViewHolder(v) {
        private val img = v.findViewById<ImageView>(R.id.foodImageView)
        private val name = v.findViewById<TextView>(R.id.foodNameTextView)
        private val desc = v.findViewById<TextView>(R.id.foodDescTextView)

        fun bind(item: FoodItem) {
            // imageResId goes to setImageResource, so it must be a drawable resource id present in
            // this app.
            img.setImageResource(item.imageResId)
            name.text = item.name
            desc.text = item.description

            // Listeners are reset on each bind because holders are recycled; capturing item ties
            // both callbacks to the row's current FoodItem.
            itemView.setOnClickListener { onEdit(item) }
            // Returning true consumes the long press, so releasing it does not also trigger the
            // tap that opens editing.
            itemView.setOnLongClickListener { onDelete(item); true }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        VH(LayoutInflater.from(parent.context).inflate(R.layout.item_food, parent, false))

    override fun onBindViewHolder(holder: VH, position: Int) = holder.bind(items[position])
    override fun getItemCount() = items.size

    fun updateList(newList: List<FoodItem>) {
        items = newList
        notifyDataSetChanged()
    }
}
