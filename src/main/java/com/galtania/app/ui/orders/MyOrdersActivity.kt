/*
 * Shows the signed-in user's orders in a list, read once from the Firebase Realtime Database under
 * orders/<uid>. onCreate sets up the RecyclerView and an OrderAdapter that shares the activity's
 * orderList, then calls fetchOrders. fetchOrders refills that list from the snapshot and tells the
 * adapter to redraw. Tapping an order's items button opens OrderItemsActivity with the order's
 * user and order IDs, while tapping its status only shows a toast.
 */
package com.galtania.app.ui.orders

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.galtania.app.R

class MyOrdersActivity : AppCompatActivity() {

    private lateinit var ordersRecyclerView: RecyclerView
    private lateinit var ordersAdapter: OrderAdapter
    private lateinit var database: DatabaseReference
    private lateinit var firebaseAuth: FirebaseAuth

    /**
     * The adapter is given this list by reference. fetchOrders clears and refills this same
     * instance, so the adapter shows the new rows once it is notified.
     */
    private val orderList = mutableListOf<OrderData>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_orders)

        firebaseAuth = FirebaseAuth.getInstance()
        database = FirebaseDatabase.getInstance().getReference("orders")

        ordersRecyclerView = findViewById(R.id.ordersRecyclerView)
        ordersRecyclerView.layoutManager = LinearLayoutManager(this)

        // OrderItemsActivity receives the IDs under the extras keys "user_id" and "order_id". Both
        // values are set by fetchOrders from the auth user and the snapshot key, not read from the
        // stored order body.
        ordersAdapter = OrderAdapter(
            orderList,
            onStatusClick = { order, _ ->
                Toast.makeText(this, "Status clicked: ${order.status}", Toast.LENGTH_SHORT).show()
            },
            onItemsClick = { order ->
                val intent = Intent(this, OrderItemsActivity::class.java)
                intent.putExtra("user_id", order.userId)
                intent.putExtra("order_id", order.orderId)
                startActivity(intent)
            }
        )

        ordersRecyclerView.adapter = ordersAdapter
        // This is called last because its callback uses ordersAdapter, a lateinit field that must
        // already be assigned when the data arrives.
        fetchOrders()
    }

    private fun fetchOrders() {
        val userId = firebaseAuth.currentUser?.uid
        if (userId == null) {
            Toast.makeText(this, "User not authenticated", Toast.LENGTH_SHORT).show()
            return
        }

        // Reads orders/<uid> a single time, so later changes in the database do not refresh the
        // list while the screen is open.
        database.child(userId).addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // Clearing first means a missing node ends with an empty list, and the adapter is
                // still notified below.
                orderList.clear()
                if (snapshot.exists()) {
                    for (orderSnap in snapshot.children) {
                        val order = orderSnap.getValue(OrderData::class.java)
                        order?.let {
                            // The IDs are taken from the auth user and the child key rather than
                            // the stored body, so a child keyed "abc123" yields orderId "abc123".
                            // Children that map to null are skipped.
                            it.userId = userId
                            it.orderId = orderSnap.key ?: it.orderId
                            orderList.add(it)
                        }
                    }
                } else {
                    Toast.makeText(this@MyOrdersActivity, "No orders found", Toast.LENGTH_SHORT).show()
                }
                ordersAdapter.updateOrders(orderList)
            }

            // On failure the list keeps whatever it already held, and only a toast reports the
            // error.
            override fun onCancelled(error: DatabaseError) {
                Toast.makeText(this@MyOrdersActivity, "Error fetching orders: ${error.message}", Toast.LENGTH_SHORT).show()
            }
        })
    }
}
