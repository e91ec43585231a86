/*
 * Shows the signed-in user's cart from carts/<uid>/items in Firebase Realtime Database and keeps
 * it live through a value listener. Each snapshot rebuilds two lists that line up index for index:
 * the CartItem values for the adapter and their database keys. This lets a delete tap at a row
 * position be turned into the child key to remove. Deletes go only to the database, and the next
 * snapshot refreshes the list and total. The checkout button opens CheckoutActivity.
 */
package com.galtania.app.ui.cart

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.galtania.app.R
import com.galtania.app.data.model.CartItem
import com.galtania.app.ui.checkout.CheckoutActivity

class MyCartActivity : AppCompatActivity() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var totalPriceTextView: TextView
    private lateinit var placeOrderButton: Button
    private lateinit var databaseRef: DatabaseReference
    private var cartListener: ValueEventListener? = null
    private lateinit var adapter: CartAdapter
    private val cartItems = mutableListOf<CartItem>()
    private val cartItemKeys = mutableListOf<String>()
    private lateinit var toolbar: MaterialToolbar

    /**
     * This value is read once when the activity object is constructed, before onCreate runs; null
     * means there is no signed-in user.
     */
    private val currentUserId: String? = FirebaseAuth.getInstance().currentUser?.uid

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_cart)

        toolbar = findViewById(R.id.toolbarCart)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        recyclerView = findViewById(R.id.cartRecyclerView)
        totalPriceTextView = findViewById(R.id.totalAmountTextView)
        placeOrderButton = findViewById(R.id.checkoutButton)

        recyclerView.layoutManager = LinearLayoutManager(this)
        // The adapter gets the same cartItems list that the listener refills in place, so
        // notifyDataSetChanged is enough to show new data.
        adapter = CartAdapter(cartItems) { position ->
            deleteCartItemAt(position)
        }
        recyclerView.adapter = adapter

        // Without a user, the activity finishes before databaseRef and the listener are set, and
        // onDestroy then skips removal because cartListener is still null.
        if (currentUserId == null) {
            Toast.makeText(this, "User not logged in", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        databaseRef = FirebaseDatabase.getInstance()
            .getReference("carts")
            .child(currentUserId)
            .child("items")

        placeOrderButton.setOnClickListener {
            val intent = Intent(this, CheckoutActivity::class.java)
            startActivity(intent)
        }

        fetchCartItemsFromFirebase()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // The toolbar's up arrow behaves like the back button.
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun fetchCartItemsFromFirebase() {
        cartListener = databaseRef.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // mutableMapOf keeps insertion order, so values and keys come out in the same
                // order and cartItemKeys[i] is the key of cartItems[i].
                val tempMap = mutableMapOf<String, CartItem>()

                for (itemSnapshot in snapshot.children) {
                    // A child with no key, or one that cannot be mapped to CartItem, is skipped.
                    val key = itemSnapshot.key ?: continue
                    val cartItem = itemSnapshot.getValue(CartItem::class.java) ?: continue

                    // A key seen again adds its quantity to the first entry rather than creating a
                    // second row.
                    val existing = tempMap[key]
                    if (existing != null) {
                        existing.quantity += cartItem.quantity
                    } else {
                        tempMap[key] = cartItem
                    }
                }

                cartItems.clear()
                cartItems.addAll(tempMap.values)

                cartItemKeys.clear()
                cartItemKeys.addAll(tempMap.keys)

                adapter.notifyDataSetChanged()
                updateTotalPrice()
            }

            override fun onCancelled(error: DatabaseError) {
                Toast.makeText(this@MyCartActivity, "Failed to load cart: ${error.message}", Toast.LENGTH_SHORT).show()
            }
        })
    }

    override fun onDestroy() {
        cartListener?.let { databaseRef.removeEventListener(it) }
        super.onDestroy()
    }

    private fun deleteCartItemAt(position: Int) {
        // A position outside the current key list shows a message instead of throwing.
        if (position < 0 || position >= cartItemKeys.size) {
            Toast.makeText(this, "Unable to delete item", Toast.LENGTH_SHORT).show()
            return
        }

        val keyToDelete = cartItemKeys[position]
        // Only the database child is removed here, and the value listener then delivers a new
        // snapshot without it.
        databaseRef.child(keyToDelete).removeValue().addOnSuccessListener {
            Toast.makeText(this, "Item removed", Toast.LENGTH_SHORT).show()
        }.addOnFailureListener { e ->
            Toast.makeText(this, "Delete failed: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }

    private fun updateTotalPrice() {
        var total = 0.0
        for (item in cartItems) {
            // Uses the price stored on each cart entry, so 40.0 with quantity 3 adds 120.0 and
            // shows "Total: ₹120.00".
            total += item.price * item.quantity
        }
        totalPriceTextView.text = "Total: ₹${"%.2f".format(total)}"
    }
}
