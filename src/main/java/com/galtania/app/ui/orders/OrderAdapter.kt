/*
 * Binds OrderData rows to item_order views for a RecyclerView, writing each field as a labelled
 * string and colouring the status text by its value. Each view holder attaches its click listeners
 * once. At click time it finds the current row through adapterPosition and passes that order to
 * the callbacks the host supplies. updateOrders swaps in a new list and triggers a full rebind of
 * the visible rows.
 */
package com.galtania.app.ui.orders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.galtania.app.R

/**
 * onStatusClick also receives the tapped view, and onItemsClick receives only the order.
 */
class OrderAdapter(
    private var orderList: List<OrderData>,
    private val onStatusClick: (OrderData, View) -> Unit,
    private val onItemsClick: (OrderData) -> Unit,
) : RecyclerView.Adapter<OrderAdapter.OrderViewHolder>() {

    inner class OrderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val orderIdTextView: TextView = itemView.findViewById(R.id.textOrderId)
        val userNameTextView: TextView = itemView.findViewById(R.id.textName)
        val phoneTextView: TextView = itemView.findViewById(R.id.textPhone)
        val addressTextView: TextView = itemView.findViewById(R.id.textAddress)
        val totalAmountTextView: TextView = itemView.findViewById(R.id.textTotalAmount)
        val paymentMethodTextView: TextView = itemView.findViewById(R.id.textPaymentMethod)
        val statusTextView: TextView = itemView.findViewById(R.id.textStatus)
        val itemsButton: Button = itemView.findViewById(R.id.textShowItems)

        /**
         * The listeners are set once per holder rather than in onBindViewHolder. Reading
         * adapterPosition on each click keeps them pointing at whichever order the recycled view
         * currently shows.
         */
        init {
            statusTextView.setOnClickListener {
                val pos = adapterPosition
                // The position is NO_POSITION while the row is being removed or after the data
                // changed but before layout has run. In that case the click is dropped instead of
                // indexing the list with -1.
                if (pos != RecyclerView.NO_POSITION) {
                    onStatusClick(orderList[pos], it)
                }
            }

            itemsButton.setOnClickListener {
                val pos = adapterPosition
                if (pos != RecyclerView.NO_POSITION) {
                    onItemsClick(orderList[pos])
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_order, parent, false)
        return OrderViewHolder(view)
    }

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        val order = orderList[position]
        holder.orderIdTextView.text = "Order ID: ${order.orderId}"
        holder.userNameTextView.text = "Name: ${order.name}"
        holder.phoneTextView.text = "Phone: ${order.phone}"
        holder.addressTextView.text = "Address: ${order.deliveryAddress}"
        holder.totalAmountTextView.text = "Total: \u20b9${order.totalAmount}"
        holder.paymentMethodTextView.text = "Payment: ${order.paymentMethod}"
        holder.statusTextView.text = "Status: ${order.status}"

        val ctx = holder.itemView.context
        // The match is exact and case-sensitive, so a value such as "Out for delivery", or any
        // unknown status, falls back to black.
        val colorRes = when (order.status) {
            "Pending" -> R.color.status_pending
            "Confirmed" -> R.color.status_confirmed
            "Preparing" -> R.color.status_preparing
            "Out For Delivery" -> R.color.status_out_for_delivery
            "Cancelled" -> R.color.status_cancelled
            "Delivered" -> R.color.status_delivered
            else -> android.R.color.black
        }
        holder.statusTextView.setTextColor(ContextCompat.getColor(ctx, colorRes))
    }

    override fun getItemCount(): Int = orderList.size

    fun updateOrders(newOrders: List<OrderData>) {
        // Replaces the stored reference. When the caller passes the same list the adapter already
        // holds, as MyOrdersActivity does, this only forces the redraw. notifyDataSetChanged
        // rebinds every visible row without item animations.
        orderList = newOrders
        notifyDataSetChanged()
    }
}
