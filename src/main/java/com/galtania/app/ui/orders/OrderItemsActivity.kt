/*
 * Loads one order by the user_id and order_id extras, maps the snapshot onto OrderData, and
 * appends one plain TextView per cart line to itemsLayout. A database error only shows a toast,
 * and later changes to the order are not followed.
 */
package com.galtania.app.ui.orders

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.galtania.app.R

/**
 * Lists the items of orders/<user_id>/<order_id>, read once.
 */
class OrderItemsActivity : AppCompatActivity() {

    private lateinit var itemsLayout: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_items)

        itemsLayout = findViewById(R.id.itemsLayout)
        val userId = intent.getStringExtra("user_id") ?: ""
        val orderId = intent.getStringExtra("order_id") ?: ""

        FirebaseDatabase.getInstance().getReference("orders").child(userId).child(orderId)
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    // If the node is missing or does not map to OrderData, the method returns and
                    // the layout stays empty.
                    val order = snapshot.getValue(OrderData::class.java) ?: return
                    for (item in order.items) {
                        itemsLayout.addView(TextView(this@OrderItemsActivity).apply {
                            // The line shows the stored price field with two decimals beside the
                            // quantity, so a line of 2 at 50.0 reads "Curd Rice × 2  ₹50.00".
                            text = "${item.foodItem.name} \u00d7 ${item.quantity}  \u20b9${String.format("%.2f", item.price)}"
                            textSize = 16f
                            // These padding values are raw pixels, because setPadding does not
                            // convert from dp.
                            setPadding(0, 8, 0, 8)
                        })
                    }
                }

                override fun onCancelled(error: DatabaseError) {
                    Toast.makeText(this@OrderItemsActivity, "Error: ${error.message}", Toast.LENGTH_SHORT).show()
                }
            })
    }
}
