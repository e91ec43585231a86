/*
 * Collects a customer's name, phone and delivery address, checks them on confirm, reads the
 * signed-in user's cart once from Firebase Realtime Database, totals it and starts a UPI payment
 * app for that amount with startActivityForResult. Before the payment app starts, the form values,
 * cart items and total are copied into the saved fields and totalAmount. Those fields are written
 * to the instance-state bundle and read back in onCreate, so onActivityResult can still build the
 * order if the activity was recreated in between. When the UPI reply reports success, placeOrder
 * writes an OrderData under orders/uid, deletes carts/uid and opens OrderPlacedActivity.
 */
package com.galtania.app.ui.checkout

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.Toast
import com.google.android.material.appbar.MaterialToolbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.galtania.app.R
import com.galtania.app.data.model.CartItem
import com.galtania.app.ui.orders.OrderData
import androidx.appcompat.app.AppCompatActivity
import java.util.Locale
import java.util.UUID

class CheckoutActivity : AppCompatActivity() {

    private lateinit var toolbar: MaterialToolbar
    private lateinit var nameEditText: EditText
    private lateinit var phoneEditText: EditText
    private lateinit var addressSpinner: Spinner
    private lateinit var customAddressEditText: EditText
    private lateinit var confirmOrderButton: Button
    private lateinit var paymentRadioGroup: RadioGroup

    /**
     * The spinner listener sets this to the chosen preset, or to empty for the placeholder and
     * "Custom Address"; the confirm handler later replaces it with the typed custom address.
     */
    private var selectedAddress: String = ""
    private var totalAmount: Double = 0.0

    /**
     * Snapshot of the form taken just before payment; placeOrder reads these fields instead of the
     * views.
     */
    private var savedName: String = ""
    private var savedPhone: String = ""
    private var savedAddress: String = ""
    private var savedCartItems: List<CartItem> = emptyList()

    /**
     * Package the UPI intent is pinned to, so no other app is offered to handle the link.
     */
    private val GOOGLE_PAY_PACKAGE = "com.google.android.apps.nbu.paisa.user"
    /**
     * onActivityResult matches this code to recognise the payment reply.
     */
    private val UPI_PAYMENT_REQUEST_CODE = 2025

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_checkout)

        // The payment app may outlive this screen; the order it pays for comes back with the state.
        savedInstanceState?.let {
            // Absent keys give empty strings and an empty list, and getDouble falls back to 0.0.
            savedName = it.getString("savedName").orEmpty()
            savedPhone = it.getString("savedPhone").orEmpty()
            savedAddress = it.getString("savedAddress").orEmpty()
            savedCartItems = it.getParcelableArrayList<CartItem>("savedCartItems").orEmpty()
            totalAmount = it.getDouble("totalAmount")
        }

        toolbar = findViewById(R.id.toolbarCheckout)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        nameEditText = findViewById(R.id.nameEditText)
        phoneEditText = findViewById(R.id.phoneEditText)
        addressSpinner = findViewById(R.id.addressSpinner)
        customAddressEditText = findViewById(R.id.customAddressEditText)
        confirmOrderButton = findViewById(R.id.confirmOrderButton)
        paymentRadioGroup = findViewById(R.id.paymentRadioGroup)

        val adapter = ArrayAdapter.createFromResource(
            this,
            R.array.address_options,
            android.R.layout.simple_spinner_item
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        addressSpinner.adapter = adapter

        addressSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, pos: Int, id: Long) {
                val sel = parent.getItemAtPosition(pos).toString()
                // Options are recognised by their displayed text, so these labels must equal the
                // entries in R.array.address_options for the placeholder and custom branches to
                // apply.
                if (sel == "Custom Address") {
                    customAddressEditText.visibility = View.VISIBLE
                    selectedAddress = ""
                } else {
                    customAddressEditText.visibility = View.GONE
                    selectedAddress = if (sel == "Select Address") "" else sel
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }

        confirmOrderButton.setOnClickListener {
            val name = nameEditText.text.toString().trim()
            val phone = phoneEditText.text.toString().trim()

            // Checks run in order and stop at the first failure: placeholder address, empty custom
            // address, any empty field, then the payment choice.
            if (addressSpinner.selectedItem == "Select Address") {
                Toast.makeText(this, "Please select an address", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (addressSpinner.selectedItem == "Custom Address") {
                val custom = customAddressEditText.text.toString().trim()
                if (custom.isEmpty()) {
                    customAddressEditText.error = "Enter your custom address"
                    return@setOnClickListener
                }
                // The listener left selectedAddress empty for the custom option, so the typed text
                // is copied in here.
                selectedAddress = custom
            }

            if (name.isEmpty() || phone.isEmpty() || selectedAddress.isEmpty()) {
                Toast.makeText(this, "All fields are required", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // With no button checked the label is empty, and any label other than "Pay with UPI"
            // stops the flow.
            val selectedId = paymentRadioGroup.checkedRadioButtonId
            val selected = if (selectedId != View.NO_ID)
                findViewById<RadioButton>(selectedId).text.toString()
            else ""
            if (selected != "Pay with UPI") {
                Toast.makeText(this, "Please select UPI payment", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // The cart is read fresh from the database, and this callback runs asynchronously
            // after the click handler has already returned.
            fetchCartFromFirebase { items ->
                if (items.isEmpty()) {
                    Toast.makeText(this, "Your cart is empty", Toast.LENGTH_SHORT).show()
                    return@fetchCartFromFirebase
                }
                // Example: items at 120.0 × 2 and 45.5 × 1 give 285.5.
                totalAmount = items.sumOf { it.price * it.quantity }

                // Stored before the payment app opens so that onSaveInstanceState can persist them
                // across recreation.
                savedName = name
                savedPhone = phone
                savedAddress = selectedAddress
                savedCartItems = items

                launchGooglePay(totalAmount)
            }
        }
    }

    /**
     * These keys must match the ones read back in onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("savedName", savedName)
        outState.putString("savedPhone", savedPhone)
        outState.putString("savedAddress", savedAddress)
        outState.putParcelableArrayList("savedCartItems", ArrayList(savedCartItems))
        outState.putDouble("totalAmount", totalAmount)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Passes the current user's cart items to onComplete. With no signed-in user or a cancelled
     * read, it shows a toast and passes an empty list, which the caller treats as an empty cart.
     */
    private fun fetchCartFromFirebase(onComplete: (List<CartItem>) -> Unit) {
        val uid = FirebaseAuth.getInstance().currentUser?.uid
        if (uid == null) {
            Toast.makeText(this, "Please log in", Toast.LENGTH_SHORT).show()
            onComplete(emptyList())
            return
        }
        FirebaseDatabase.getInstance()
            .getReference("carts").child(uid).child("items")
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    val list = mutableListOf<CartItem>()
                    // Children that cannot be mapped to CartItem come back null from getValue and
                    // are skipped instead of failing the read.
                    for (child in snapshot.children) {
                        child.getValue(CartItem::class.java)?.let { list.add(it) }
                    }
                    onComplete(list)
                }

                override fun onCancelled(error: DatabaseError) {
                    Toast.makeText(this@CheckoutActivity, "Error loading cart: ${error.message}", Toast.LENGTH_LONG).show()
                    onComplete(emptyList())
                }
            })
    }

    private fun launchGooglePay(amount: Double) {
        // Locale.US keeps a dot as the decimal separator with two places whatever the device
        // locale, so 285.5 becomes "285.50".
        val amt = String.format(Locale.US, "%.2f", amount)
        val uri = Uri.parse("upi://pay").buildUpon()
            .appendQueryParameter("pa", "payee@example")
            .appendQueryParameter("pn", "Galtania")
            .appendQueryParameter("tr", UUID.randomUUID().toString())
            .appendQueryParameter("tn", "Galtania Food Order")
            .appendQueryParameter("am", amt)
            .appendQueryParameter("cu", "INR")
            .build()

        val intent = Intent(Intent.ACTION_VIEW).apply { data = uri; setPackage(GOOGLE_PAY_PACKAGE) }
        // resolveActivity is null when nothing in that package handles the link; then nothing is
        // launched and no order can be placed.
        if (intent.resolveActivity(packageManager) != null) {
            startActivityForResult(intent, UPI_PAYMENT_REQUEST_CODE)
        } else {
            Toast.makeText(this, "Google Pay not installed", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == UPI_PAYMENT_REQUEST_CODE) {
            // The reply is an &-separated key=value string, and the first pair whose key matches
            // "status=" case-insensitively decides the outcome. For example,
            // "txnId=1&Status=SUCCESS" yields "SUCCESS", which counts as success. A missing
            // intent, extra or status pair yields empty and counts as failure.
            val resp = data?.getStringExtra("response").orEmpty()
            val status = resp.split("&")
                .firstOrNull { it.startsWith("status=", ignoreCase = true) }
                ?.substringAfter("=")
                .orEmpty()
            if (status.equals("success", ignoreCase = true)) {
                placeOrder()
            } else {
                Toast.makeText(this, "Payment failed or cancelled", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Builds the order from the saved fields, not the form, so it still works after recreation; it
     * returns silently if there is no user or no push key.
     */
    private fun placeOrder() {
        val user = FirebaseAuth.getInstance().currentUser ?: return
        val uid = user.uid
        val ordersRef = FirebaseDatabase.getInstance().getReference("orders").child(uid)
        // push() generates a new unique child key locally, and that key becomes the orderId.
        val newOrderRef = ordersRef.push()
        val orderId = newOrderRef.key ?: return

        // Image resource passed in by the caller
        val resId = intent.getIntExtra("imageResId", 0)
        val order = OrderData(
            orderId        = orderId,
            userId         = uid,
            name           = savedName,
            deliveryAddress = savedAddress,
            phone          = savedPhone,
            items          = savedCartItems,
            totalAmount    = totalAmount,
            imageResId     = resId,
            paymentMethod  = "UPI"
        )

        // Cart removal starts only after the order write succeeds. The complete listener fires
        // whether or not removal succeeds, so the success screen follows either way.
        newOrderRef.setValue(order)
            .addOnSuccessListener {
                FirebaseDatabase.getInstance()
                    .getReference("carts").child(uid).removeValue()
                    .addOnCompleteListener {
                        Toast.makeText(this, "Order placed", Toast.LENGTH_SHORT).show()
                        startActivity(Intent(this, OrderPlacedActivity::class.java))
                        finish()
                    }
            }
            .addOnFailureListener { e ->
                Toast.makeText(this, "Order failed: ${e.message}", Toast.LENGTH_LONG).show()
            }
    }
}
