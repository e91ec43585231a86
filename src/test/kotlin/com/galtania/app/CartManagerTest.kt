/*
 * Checks that CartManager merges lines by name and computes its total live. CartManager is used
 * without an instance, so each test clears it first.
 */
package com.galtania.app

import com.galtania.app.data.model.FoodItem
import com.galtania.app.ui.cart.CartManager
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

class CartManagerTest {
    @Before fun setUp() = CartManager.clearCart()

    @Test fun sameNameRaisesTheQuantityAndRemoveDropsIt() {
        CartManager.addToCart(FoodItem("Aleesa", price = 50.0))
        CartManager.addToCart(FoodItem("Aleesa", price = 50.0))
        CartManager.addToCart(FoodItem("Rava Kanji", price = 35.0))
        assertEquals(listOf(2, 1), CartManager.getCartItems().map { it.quantity })
        // This FoodItem has price 0.0, unlike the stored one, yet removal still works, so lines
        // are matched by name.
        CartManager.removeFromCart(FoodItem("Aleesa"))
        assertEquals(listOf("Rava Kanji"), CartManager.getAllCartItems().map { it.foodItem.name })
    }

    @Test fun totalUsesTheItemsCurrentPrice() {
        val item = FoodItem("Aleesa", price = 40.0)
        repeat(3) { CartManager.addToCart(item) }
        assertEquals(120.0, CartManager.getTotalPrice(), 0.0)
        item.price = 45.0
        // Changing the original item's price moves the total from 3 × 40 = 120 to 3 × 45 = 135, so
        // the cart holds this same object.
        assertEquals(135.0, CartManager.getTotalPrice(), 0.0)
    }
}
