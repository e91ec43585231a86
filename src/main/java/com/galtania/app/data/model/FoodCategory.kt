package com.galtania.app.data.model

/**
 * A titled group of menu items, one row of CategoryAdapter.
 */
data class FoodCategory(
    val categoryName: String,
    val foodItems: List<FoodItem>
)
