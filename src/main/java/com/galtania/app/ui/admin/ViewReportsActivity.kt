/*
 * Shows an admin list of delivered orders read live from the Firebase Realtime Database "orders"
 * node. onCreate binds the views and sets the adapter over a list the screen keeps, then attaches
 * the listener. Each snapshot is walked two levels deep, user key and then order key, and only
 * orders whose status is "Delivered" are kept. The result goes to the adapter while the
 * empty-state text and the list swap visibility, and onDestroy detaches the listener.
 */
package com.galtania.app.ui.admin

import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.galtania.app.R
import com.galtania.app.ui.orders.OrderAdapter
import com.galtania.app.ui.orders.OrderData

class ViewReportsActivity : AppCompatActivity() {

    private lateinit var rvReports: RecyclerView
    private lateinit var textNoReports: TextView

    private lateinit var databaseRef: DatabaseReference
    private var ordersListener: ValueEventListener? = null

    private val deliveredOrdersList = mutableListOf<OrderData>()
    private lateinit var orderAdapter: OrderAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_reports)

        rvReports = findViewById(R.id.rvReports)
        textNoReports = findViewById(R.id.textNoReports)

        setupRecyclerView()
        fetchDeliveredOrders()
    }

    private fun setupRecyclerView() {
        // The adapter is built over the same list the listener refills, and both callback
        // arguments are no-op lambdas, so this screen attaches no actions to them.
        orderAdapter = OrderAdapter(deliveredOrdersList, { _, _ -> }, {})
        rvReports.layoutManager = LinearLayoutManager(this)
        rvReports.adapter = orderAdapter
    }

    private fun fetchDeliveredOrders() {
        // databaseRef is assigned before the listener is registered, so whenever ordersListener is
        // non-null in onDestroy this lateinit reference is already set.
        databaseRef = FirebaseDatabase.getInstance().getReference("orders")
        // This listener fires once with the current data and again on every change under "orders".
        // Each call clears the list and rebuilds it from scratch, until onDestroy removes it.
        ordersListener = databaseRef.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                deliveredOrdersList.clear()

                // A missing "orders" node shows the empty message and returns before the adapter
                // update at the end.
                if (!snapshot.exists()) {
                    showNoReportsMessage(true)
                    return
                }

                for (userSnapshot in snapshot.children) {
                    for (orderSnapshot in userSnapshot.children) {
                        val order = orderSnapshot.getValue(OrderData::class.java)
                        // The status match ignores case, so "delivered" and "DELIVERED" both
                        // count; a child that cannot be mapped to OrderData gives null and is
                        // skipped.
                        if (order != null && order.status.equals("Delivered", ignoreCase = true)) {
                            // The ids come from the database path: the parent key becomes userId,
                            // and orderId keeps its stored value only when the key is null.
                            order.userId = userSnapshot.key ?: ""
                            order.orderId = orderSnapshot.key ?: order.orderId
                            deliveredOrdersList.add(order)
                        }
                    }
                }

                showNoReportsMessage(deliveredOrdersList.isEmpty())
                orderAdapter.updateOrders(deliveredOrdersList)
            }

            override fun onCancelled(error: DatabaseError) {
                Toast.makeText(this@ViewReportsActivity, "Failed to load reports: ${error.message}", Toast.LENGTH_SHORT).show()
            }
        })
    }

    override fun onDestroy() {
        ordersListener?.let { databaseRef.removeEventListener(it) }
        super.onDestroy()
    }

    private fun showNoReportsMessage(show: Boolean) {
        // Exactly one of the two views is visible: true shows the message and hides the list, and
        // false does the reverse.
        textNoReports.visibility = if (show) View.VISIBLE else View.GONE
        rvReports.visibility = if (show) View.GONE else View.VISIBLE
    }
}
