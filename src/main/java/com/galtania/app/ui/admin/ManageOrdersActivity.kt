/*
 * Lists every order under the Realtime Database node orders that is not yet marked Delivered, lets
 * an admin filter them by delivery address, and changes an order's status. The listener reads
 * orders stored as orders/<userId>/<orderId>, stamps each OrderData with those two keys and keeps
 * it in masterOrders. Each snapshot also rebuilds the address spinner and resets the view to All,
 * while filterByAddress copies the matching subset into displayOrders, which OrderAdapter shows.
 * Status changes are written straight to the order's status child, and the same listener then
 * refreshes the list, dropping an order once it becomes Delivered.
 */
package com.galtania.app.ui.admin

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.PopupMenu
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.galtania.app.databinding.ActivityManageOrdersBinding
import com.galtania.app.ui.orders.OrderAdapter
import com.galtania.app.ui.orders.OrderData
import com.galtania.app.ui.orders.OrderItemsActivity

class ManageOrdersActivity : AppCompatActivity() {

    private lateinit var binding: ActivityManageOrdersBinding
    private lateinit var orderAdapter: OrderAdapter
    private lateinit var databaseRef: DatabaseReference
    private var ordersListener: ValueEventListener? = null

    /**
     * Holds every non-Delivered order from the latest snapshot and is the only source that
     * filtering reads from.
     */
    private val masterOrders = mutableListOf<OrderData>()
    /**
     * The filtered subset handed to the adapter, both at construction and on every filter.
     */
    private val displayOrders = mutableListOf<OrderData>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityManageOrdersBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        setupRecyclerView()
        setupFilterSpinner()
        // The adapter must exist before fetching, because onDataChange ends in filterByAddress,
        // which calls orderAdapter.
        fetchOrdersFromFirebase()
    }

    private fun setupRecyclerView() {
        orderAdapter = OrderAdapter(
            orderList = displayOrders,
            onStatusClick = { order, anchorView ->
                showStatusPopup(order, anchorView)
            },
            onItemsClick = { order ->
                val intent = Intent(this, OrderItemsActivity::class.java).apply {
                    // Both keys are passed so the next screen can locate the order at the same
                    // orders/<userId>/<orderId> path it was read from.
                    putExtra("user_id", order.userId)
                    putExtra("order_id", order.orderId)
                }
                startActivity(intent)
            }
        )
        binding.recyclerOrders.apply {
            layoutManager = LinearLayoutManager(this@ManageOrdersActivity)
            adapter = orderAdapter
        }
    }

    private fun setupFilterSpinner() {
        // Each selection refilters masterOrders; the spinner gets its entries only in
        // onDataChange, so nothing is selectable until orders load.
        binding.spinnerFilterAddress.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // The item is one of the address strings from the spinner adapter, either
                    // "All" or an address; a null parent produces the string "null".
                    val selectedAddress = parent?.getItemAtPosition(position).toString()
                    filterByAddress(selectedAddress)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
    }

    private fun fetchOrdersFromFirebase() {
        databaseRef = FirebaseDatabase.getInstance().getReference("orders")
        ordersListener = databaseRef.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // The master list is rebuilt from scratch on every snapshot, so removed and newly
                // delivered orders drop out.
                masterOrders.clear()

                // When the orders node is absent, only the empty-state message changes, and the
                // method returns before the spinner and filter are rebuilt.
                if (!snapshot.exists()) {
                    showNoOrdersMessage(true)
                    return
                }

                for (userSnap in snapshot.children) {
                    // Top-level keys are user ids; a missing key falls back to an empty string.
                    val userId = userSnap.key ?: ""

                    for (orderSnap in userSnap.children) {
                        val order = orderSnap.getValue(OrderData::class.java)
                        if (order != null) {
                            order.userId = userId
                            order.orderId = orderSnap.key ?: ""
                            // The comparison ignores case, so "delivered" is hidden too, while
                            // Cancelled and every other status stay listed.
                            if (!order.status.equals("Delivered", ignoreCase = true)) {
                                masterOrders.add(order)
                            }
                        }
                    }
                }

                // Setup Address Spinner
                val uniqueAddresses = masterOrders.map { it.deliveryAddress }.distinct().toMutableList()
                // Example: orders to A, B and A give ["All", "A", "B"], because distinct keeps
                // first-seen order and "All" is always inserted first. Addresses are matched
                // exactly here but without regard to case in filterByAddress.
                uniqueAddresses.add(0, "All")

                binding.spinnerFilterAddress.adapter = ArrayAdapter(
                    this@ManageOrdersActivity,
                    android.R.layout.simple_spinner_dropdown_item,
                    uniqueAddresses
                )

                // Any address chosen earlier is discarded: the view returns to All after every
                // database change, including status updates made on this screen.
                filterByAddress("All")
            }

            override fun onCancelled(error: DatabaseError) {
                Toast.makeText(
                    this@ManageOrdersActivity,
                    "Failed to load orders: ${error.message}",
                    Toast.LENGTH_SHORT
                ).show()
            }
        })
    }

    override fun onDestroy() {
        // Without this the listener would keep updating the views of a destroyed activity.
        ordersListener?.let { databaseRef.removeEventListener(it) }
        super.onDestroy()
    }

    private fun filterByAddress(address: String) {
        displayOrders.clear()

        // This sentinel must match the "All" entry inserted at index 0 in onDataChange.
        if (address == "All") {
            displayOrders.addAll(masterOrders)
        } else {
            displayOrders.addAll(
                masterOrders.filter { it.deliveryAddress.equals(address, ignoreCase = true) }
            )
        }

        // The empty state follows the filtered list, so an address with no matching orders hides
        // the RecyclerView.
        showNoOrdersMessage(displayOrders.isEmpty())
        orderAdapter.updateOrders(displayOrders)
    }

    private fun showStatusPopup(order: OrderData, anchor: View) {
        val popup = PopupMenu(this, anchor)
        // Menu titles double as stored status values: the tapped title is written verbatim,
        // including "Delivered", which onDataChange compares against to hide the order.
        val statusOptions = listOf("Pending", "Confirmed", "Preparing", "Out For Delivery", "Delivered", "Cancelled")
        statusOptions.forEach { popup.menu.add(it) }

        popup.setOnMenuItemClickListener { item ->
            updateOrderStatusInFirebase(order.userId, order.orderId, item.title.toString())
            true
        }
        popup.show()
    }

    private fun updateOrderStatusInFirebase(userId: String, orderId: String, newStatus: String) {
        // Only the status child is written, which leaves the rest of the order untouched; the
        // listener on orders then fires and rebuilds the list.
        val statusRef = FirebaseDatabase.getInstance().getReference("orders")
            .child(userId).child(orderId).child("status")

        statusRef.setValue(newStatus)
            .addOnSuccessListener {
                Toast.makeText(this, "Order status updated", Toast.LENGTH_SHORT).show()
            }
            .addOnFailureListener {
                Toast.makeText(this, "Failed to update status", Toast.LENGTH_SHORT).show()
            }
    }

    private fun showNoOrdersMessage(show: Boolean) {
        // The message and the list are always shown in opposite states.
        binding.textNoOrders.visibility = if (show) View.VISIBLE else View.GONE
        binding.recyclerOrders.visibility = if (show) View.GONE else View.VISIBLE
    }
}
