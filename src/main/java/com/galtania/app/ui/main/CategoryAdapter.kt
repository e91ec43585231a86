/*
 * Renders each FoodCategory as a titled row that holds its own RecyclerView, a grid of FoodAdapter
 * cards. The onItemClick callback given here is passed unchanged to every nested FoodAdapter, so a
 * tap on a food card reaches the caller with that card's FoodItem. The inner adapter is created
 * once per holder and later refreshed with new data when the holder is rebound.
 */
package com.galtania.app.ui.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galtania.app.R
import com.galtania.app.data.model.FoodCategory
import com.galtania.app.data.model.FoodItem

class CategoryAdapter(
    private val categories: List<FoodCategory>,
    private val onItemClick: (FoodItem) -> Unit
) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

    /**
     * Holds the title and the nested grid so binds do not search the view tree again.
     */
    inner class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val categoryTitle: TextView = view.findViewById(R.id.categoryTitleTextView)
        val foodRecyclerView: RecyclerView = view.findViewById(R.id.categoryFoodRecyclerView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_category, parent, false)
        return CategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = categories[position]
        holder.categoryTitle.text = category.categoryName

        // A recycled holder keeps the inner adapter from the category it showed before. Only a
        // fresh holder gets a layout manager and adapter, and later binds swap in this category's
        // items through updateData instead of building a new adapter.
        if (holder.foodRecyclerView.adapter == null) {
            holder.foodRecyclerView.layoutManager =
                GridLayoutManager(holder.foodRecyclerView.context, 2, RecyclerView.VERTICAL, false)
            holder.foodRecyclerView.adapter = FoodAdapter(category.foodItems, onItemClick)
            holder.foodRecyclerView.isNestedScrollingEnabled = false
        } else {
            (holder.foodRecyclerView.adapter as? FoodAdapter)?.updateData(category.foodItems)
        }
    }

    override fun getItemCount(): Int = categories.size
}
