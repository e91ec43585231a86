/*
 * Shows one food item read from Intent extras, lets the user choose a quantity and adds it to a
 * per-user cart in Firebase Realtime Database under carts, then the user id, then items. Adding
 * reads the stored entry once, adds the new quantity to it and writes it back. The button then
 * turns into a link to MyCartActivity, and after five seconds a main-thread Handler restores its
 * label and add action. Without a signed-in user, the button is disabled and no database reference
 * is set up.
 */
package com.galtania.app.ui.main

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.appbar.MaterialToolbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.galtania.app.R
import com.galtania.app.data.model.CartItem
import com.galtania.app.data.model.FoodItem
import com.galtania.app.ui.cart.MyCartActivity

class FoodDetailsActivity : AppCompatActivity() {

    private lateinit var foodImageView: ImageView
    private lateinit var foodNameTextView: TextView
    private lateinit var foodDescriptionTextView: TextView
    private lateinit var foodPriceTextView: TextView
    private lateinit var btnMinus: ImageButton
    private lateinit var btnPlus: ImageButton
    private lateinit var quantityTextView: TextView
    internal lateinit var addToCartButton: Button

    private lateinit var databaseRef: DatabaseReference
    private lateinit var toolbar: MaterialToolbar

    /**
     * This is read once when the activity is constructed, so a sign-in that happens later while
     * the screen is open is not seen.
     */
    private val currentUserId = FirebaseAuth.getInstance().currentUser?.uid
    /**
     * Starts at 1, and the minus button never lowers it below 1.
     */
    private var quantity = 1
    private var unitPrice = 0.0
    /**
     * Runs on the main looper, so the delayed reset changes views on the UI thread. onDestroy
     * clears its queue.
     */
    internal val handler = Handler(Looper.getMainLooper())
    /**
     * Holds the button's label from the layout so the delayed reset can put it back.
     */
    internal var originalButtonText = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_food_details)

        toolbar = findViewById(R.id.toolbarDetail)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        foodImageView = findViewById(R.id.foodImageView)
        foodNameTextView = findViewById(R.id.foodNameTextView)
        foodDescriptionTextView = findViewById(R.id.foodDescriptionTextView)
        foodPriceTextView = findViewById(R.id.foodPriceTextView)
        btnMinus = findViewById(R.id.btnMinus)
        btnPlus = findViewById(R.id.btnPlus)
        quantityTextView = findViewById(R.id.quantityTextView)
        addToCartButton = findViewById(R.id.addToCartButton)

        // This must be captured before any add changes the button text.
        originalButtonText = addToCartButton.text.toString()

        val foodName = intent.getStringExtra("name") ?: ""
        val foodDescription = intent.getStringExtra("description") ?: ""
        // -1 marks a missing image, and in that case the layout's own image is left in place.
        val foodImageResId = intent.getIntExtra("imageResId", -1)
        val foodPrice = intent.getDoubleExtra("price", 0.0)
        val category = intent.getStringExtra("category") ?: ""

        foodNameTextView.text = foodName
        foodDescriptionTextView.text = foodDescription
        if (foodImageResId != -1) foodImageView.setImageResource(foodImageResId)
        unitPrice = foodPrice
        updatePriceDisplay()

        // Returning here skips assigning databaseRef and attaching every click listener. The
        // disabled button keeps addToCartAndToggle, which needs databaseRef, from being reached.
        if (currentUserId == null) {
            Toast.makeText(this, "Please login to add items to cart", Toast.LENGTH_SHORT).show()
            addToCartButton.isEnabled = false
            return
        }

        databaseRef = FirebaseDatabase.getInstance()
            .reference
            .child("carts")
            .child(currentUserId)
            .child("items")

        // One instance built from the extras is reused for every add from this screen.
        val foodItem = FoodItem(foodName, foodDescription, foodImageResId, foodPrice, category)

        quantityTextView.text = quantity.toString()

        btnMinus.setOnClickListener {
            if (quantity > 1) {
                quantity--
                quantityTextView.text = quantity.toString()
                updatePriceDisplay()
            }
        }

        btnPlus.setOnClickListener {
            quantity++
            quantityTextView.text = quantity.toString()
            updatePriceDisplay()
        }

        addToCartButton.setOnClickListener {
            // The quantity is read when the button is clicked, not when the listener is attached.
            addToCartAndToggle(foodItem, quantity)
        }
    }

    private fun updatePriceDisplay() {
        // For example, a unitPrice of 45.0 with a quantity of 3 shows ₹135.00.
        foodPriceTextView.text = "\u20b9${String.format("%.2f", unitPrice * quantity)}"
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // The toolbar's up arrow acts like the back button.
            onBackPressed()
            true
        } else super.onOptionsItemSelected(item)
    }

    internal fun addToCartAndToggle(foodItem: FoodItem, quantityToAdd: Int) {
        // The cart key is the item name with each run of whitespace turned into one underscore,
        // for example "Veg Fried Rice" becomes "Veg_Fried_Rice". Items whose names map to the same
        // key share one cart entry.
        val cartItemId = foodItem.name.replace("\\s+".toRegex(), "_")
        val itemRef = databaseRef.child(cartItemId)

        itemRef.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                val existingItem = snapshot.getValue(CartItem::class.java)
                // A missing entry counts as 0. For example, if 2 are stored and 3 are added, the
                // entry is written with 5.
                val newQuantity = (existingItem?.quantity ?: 0) + quantityToAdd

                val updatedItem = CartItem(
                    foodItem = foodItem,
                    name = foodItem.name,
                    quantity = newQuantity,
                    priceOfOneItem = foodItem.price,
                    imageResId = foodItem.imageResId
                )

                // The write is started but not awaited, so the toast below shows before the
                // write's result is known.
                itemRef.setValue(updatedItem)
                Toast.makeText(this@FoodDetailsActivity, "Added $quantityToAdd \u00d7 ${foodItem.name}", Toast.LENGTH_SHORT).show()

                addToCartButton.text = "Go to Cart"
                // Replacing the listener means a second tap opens the cart instead of adding
                // again.
                addToCartButton.setOnClickListener {
                    startActivity(Intent(this@FoodDetailsActivity, MyCartActivity::class.java))
                }

                // After 5000 ms the add action comes back, and it reads the quantity field at that
                // later click.
                handler.postDelayed({
                    addToCartButton.text = originalButtonText
                    addToCartButton.setOnClickListener {
                        addToCartAndToggle(foodItem, quantity)
                    }
                }, 5000)
            }

            override fun onCancelled(error: DatabaseError) {
                // Only a failed read reaches this point, and the button keeps its add label and
                // action.
                Toast.makeText(this@FoodDetailsActivity, "Error: ${error.message}", Toast.LENGTH_SHORT).show()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // This drops a pending reset so it does not touch the views of a destroyed activity.
        handler.removeCallbacksAndMessages(null) // Clean up on destroy
    }
}
