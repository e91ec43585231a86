/*
 * Keeps an in-memory cart shared across the process and matches items by food name, so repeated
 * adds raise a quantity instead of adding a row.
 */
package com.galtania.app.ui.cart

import com.galtania.app.data.model.CartItem
import com.galtania.app.data.model.FoodItem

object CartManager {
    private val items = mutableListOf<CartItem>()

    fun getCartItems(): List<CartItem> = items

    fun addToCart(foodItem: FoodItem) {
        val existing = items.find { it.foodItem.name == foodItem.name }
        if (existing != null) {
            // Two adds of the same name give one entry with quantity 2, and at price 50.0
            // getTotalPrice returns 100.0.
            existing.quantity += 1
        } else {
            items.add(CartItem(foodItem, quantity = 1, price = foodItem.price))
        }
    }

    fun removeFromCart(foodItem: FoodItem) {
        // Removes every entry with that name at once, whatever its quantity.
        items.removeAll { it.foodItem.name == foodItem.name }
    }

    fun getAllCartItems(): List<CartItem> = items

    fun getTotalPrice(): Double {
        var total = 0.0
        for (item in items) {
            total += item.foodItem.price * item.quantity
        }
        return total
    }

    fun clearCart() {
        items.clear()
    }
}
