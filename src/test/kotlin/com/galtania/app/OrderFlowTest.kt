/*
 * Walks the customer's path under Robolectric: item details and the add-to-cart button, the live
 * cart and its total, and checkout validation and a paid UPI checkout. It then covers the
 * order-placed screen, the order history with its items, and tap-to-add in the menu fragment. Cart
 * lines are stored in the database under carts/<uid>/items, while the menu fragment's taps go to
 * CartManager.
 */
package com.galtania.app

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.galtania.app.data.model.CartItem
import com.galtania.app.data.model.FoodItem
import com.galtania.app.ui.cart.CartManager
import com.galtania.app.ui.cart.MyCartActivity
import com.galtania.app.ui.checkout.CheckoutActivity
import com.galtania.app.ui.checkout.OrderPlacedActivity
import com.galtania.app.ui.main.FoodDetailsActivity
import com.galtania.app.ui.orders.MyOrdersActivity
import com.galtania.app.ui.orders.OrderData
import com.galtania.app.ui.orders.OrderItemsActivity
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OrderFlowTest {
    @Before fun setUp() = fresh()

    /**
     * A 50.0 Rice item shared by most tests.
     */
    private val curdRice = FoodItem("Curd Rice", "Cool", R.drawable.curd_rice, 50.0, "Rice")

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.click(id: Int) { findViewById<View>(id).performClick(); idle() }

    private fun putCartItem(quantity: Int) =
        db.child("carts/$uid/items/Curd_Rice").setValue(CartItem(curdRice, "Curd Rice", quantity, 50.0))

    private fun details() = launch<FoodDetailsActivity>(Intent().putExtra("name", "Curd Rice")
        .putExtra("description", "Cool").putExtra("imageResId", R.drawable.curd_rice).putExtra("price", 50.0))

    @Test fun detailsAddToCartThenCartShowsTheTotal() {
        val d = details()
        d.click(R.id.btnMinus)
        // Pressing minus at quantity 1 leaves it at 1.
        assertEquals("1", d.text(R.id.quantityTextView))
        d.click(R.id.btnPlus)
        // Plus makes the quantity 2, and the shown price becomes 2 × 50 = 100.00.
        assertEquals("\u20b9100.00", d.text(R.id.foodPriceTextView))
        d.click(R.id.addToCartButton)
        // Adding writes the chosen quantity, 2, under the cart node, and the button turns into a
        // link to the cart.
        assertEquals(2, read("carts/$uid/items/Curd_Rice/quantity").getValue(Int::class.java))
        assertEquals("Go to Cart", d.text(R.id.addToCartButton))
        d.click(R.id.addToCartButton)
        assertEquals(MyCartActivity::class.java.name, d.next().target())
        // After 5000 ms the button has gone back to adding.
        idle(5000)
        assertEquals("Add to Cart", d.text(R.id.addToCartButton))
        d.click(R.id.addToCartButton)
        // A second add of 2 lands on the stored 2 and gives 4, so adds accumulate in the database.
        assertEquals(4, read("carts/$uid/items/Curd_Rice/quantity").getValue(Int::class.java))

        // The cart screen totals 4 × 50 = 200.00.
        assertEquals("Total: \u20b9200.00", launch<MyCartActivity>().text(R.id.totalAmountTextView))
    }

    @Test fun detailsRefuseAddingWhenSignedOut() {
        FirebaseAuth.getInstance().signOut()
        // When signed out, the add button is disabled and a toast explains why.
        assertFalse(details().findViewById<Button>(R.id.addToCartButton).isEnabled)
        assertEquals("Please login to add items to cart", toast())
    }

    @Test fun cartListsLiveDeletesAndChecksOut() {
        putCartItem(2)
        // This line's own price is 30.0, while its FoodItem still costs 50.0.
        db.child("carts/$uid/items/Aleesa").setValue(CartItem(curdRice.copy(name = "Aleesa"), "Aleesa", 1, 30.0))
        val screen = start<MyCartActivity>()
        val cart = screen.get()
        val list = cart.findViewById<RecyclerView>(R.id.cartRecyclerView)
        assertEquals(2, list.adapter!!.itemCount)
        // 2 × 50 + 1 × 30 = 130, so the cart totals each line's stored price, not its FoodItem's
        // price.
        assertEquals("Total: \u20b9130.00", cart.text(R.id.totalAmountTextView))
        // Row 0 is the other line, whose key sorts before Curd_Rice; deleting it removes its node,
        // and the total falls to 100.00.
        list.row(0).findViewById<ImageButton>(R.id.btnDelete).performClick()
        idle()
        assertEquals(listOf("Curd_Rice"), read("carts/$uid/items").children.map { it.key })
        assertEquals("Total: \u20b9100.00", cart.text(R.id.totalAmountTextView))
        cart.click(R.id.checkoutButton)
        assertEquals(CheckoutActivity::class.java.name, cart.next().target())
        screen.destroy()
        putCartItem(3)
        idle()
        // After destroy, raising the quantity to 3 would give 150.00, but the total stays at
        // 100.00, so the screen no longer listens.
        assertEquals("Total: \u20b9100.00", cart.text(R.id.totalAmountTextView))
    }

    @Test fun checkoutRefusesIncompleteOrders() {
        val c = launch<CheckoutActivity>()
        fun confirm(): String? { c.click(R.id.confirmOrderButton); return toast() }
        // The checks run in a fixed order, and each toast names the first one that fails: address,
        // custom address, name and phone, payment method, cart, and then a UPI app.
        assertEquals("Please select an address", confirm())
        // Position 3 asks for a custom address, which is empty, so its field gets an error instead
        // of a toast.
        c.findViewById<Spinner>(R.id.addressSpinner).setSelection(3)
        idle()
        confirm()
        assertEquals("Enter your custom address", c.findViewById<EditText>(R.id.customAddressEditText).error)
        c.findViewById<Spinner>(R.id.addressSpinner).setSelection(1)
        idle()
        assertEquals("All fields are required", confirm())
        c.findViewById<EditText>(R.id.nameEditText).setText("Asha")
        c.findViewById<EditText>(R.id.phoneEditText).setText("9999999999")
        (c.findViewById<RadioGroup>(R.id.paymentRadioGroup).getChildAt(1) as RadioButton).isChecked = true
        assertEquals("Please select UPI payment", confirm())
        c.findViewById<RadioButton>(R.id.radioUPI).isChecked = true
        assertEquals("Your cart is empty", confirm())
        putCartItem(2)
        // With a cart present but no app registered for upi: links, only the last check fails.
        assertEquals("Google Pay not installed", confirm())
    }

    @Test fun paidCheckoutPlacesTheOrder() {
        putCartItem(2)
        val screen = start<CheckoutActivity>()
        var c = screen.get()
        val upiApp = ComponentName("com.google.android.apps.nbu.paisa.user", "Pay")
        shadowOf(c.packageManager).addActivityIfNotPresent(upiApp)
        shadowOf(c.packageManager).addIntentFilterForActivity(upiApp, IntentFilter(Intent.ACTION_VIEW)
            .apply { addDataScheme("upi"); addCategory(Intent.CATEGORY_DEFAULT) })
        c.findViewById<Spinner>(R.id.addressSpinner).setSelection(1)
        idle()
        c.findViewById<EditText>(R.id.nameEditText).setText("Asha")
        c.findViewById<EditText>(R.id.phoneEditText).setText("9999999999")
        c.findViewById<RadioButton>(R.id.radioUPI).isChecked = true
        c.click(R.id.confirmOrderButton)
        val pay = shadowOf(c).nextStartedActivityForResult.intent
        // The am parameter of the payment link carries the total, 2 × 50 = 100.00.
        assertEquals("100.00", pay.data!!.getQueryParameter("am"))

        // A response carrying Status=FAILURE is reported as a failed or cancelled payment.
        shadowOf(c).receiveResult(pay, Activity.RESULT_OK, Intent().putExtra("response", "Status=FAILURE"))
        idle()
        assertEquals("Payment failed or cancelled", toast())
        // The screen is recreated while the payment app is open.
        c = screen.recreate().get()
        // The success result is delivered to the recreated instance, which still places the order.
        shadowOf(c).receiveResult(pay, Activity.RESULT_OK, Intent().putExtra("response", "txnId=1&Status=SUCCESS"))
        idle()
        val order = read("orders/$uid").children.single().getValue(OrderData::class.java)!!
        assertEquals(listOf("Asha", "Home", "9999999999", "UPI", "Pending"),
            listOf(order.name, order.deliveryAddress, order.phone, order.paymentMethod, order.status))
        assertEquals(100.0, order.totalAmount, 0.0)
        assertEquals(2, order.items.single().quantity)
        // A placed order removes the user's cart node and opens the order-placed screen.
        assertFalse(read("carts/$uid").exists())
        assertEquals(OrderPlacedActivity::class.java.name, c.next().target())
    }

    @Test fun orderPlacedPlaysThenOpensTheCart() {
        val placed = launch<OrderPlacedActivity>()
        val anim = placed.findViewById<LottieAnimationView>(R.id.lottieSuccess)
        // The animation loads off the main thread, so the test polls up to 500 times, 20 ms apart,
        // for its composition.
        for (i in 0 until 500) if (anim.composition == null) { Thread.sleep(20); idle() }
        assertNotNull(anim.composition)
        // After 3000 ms the screen opens the cart with CLEAR_TOP and SINGLE_TOP, and then
        // finishes.
        idle(3000)
        val next = placed.next()!!
        assertEquals(MyCartActivity::class.java.name, next.target())
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP, next.flags)
        assertTrue(placed.isFinishing)
    }

    @Test fun myOrdersListTheUsersOrdersAndTheirItems() {
        db.child("orders/$uid/o1").setValue(OrderData(name = "Asha", deliveryAddress = "Home", phone = "99",
            items = listOf(CartItem(curdRice, "Curd Rice", 2, 50.0)), totalAmount = 100.0,
            paymentMethod = "UPI", status = "Confirmed"))
        val orders = launch<MyOrdersActivity>()
        val row = orders.findViewById<RecyclerView>(R.id.ordersRecyclerView).row(0)
        fun rowText(id: Int) = row.findViewById<TextView>(id).text.toString()
        // The total prints as 100.0, plain Double text, unlike the two-decimal amounts shown
        // elsewhere.
        assertEquals(listOf("Order ID: o1", "Name: Asha", "Address: Home", "Total: \u20b9100.0", "Status: Confirmed"),
            listOf(R.id.textOrderId, R.id.textName, R.id.textAddress, R.id.textTotalAmount, R.id.textStatus).map(::rowText))
        // A Confirmed order's status text takes the status_confirmed color.
        assertEquals(orders.getColor(R.color.status_confirmed), row.findViewById<TextView>(R.id.textStatus).currentTextColor)
        row.findViewById<Button>(R.id.textShowItems).performClick()
        val items = orders.next()!!
        assertEquals(OrderItemsActivity::class.java.name, items.target())
        assertEquals(uid to "o1", items.getStringExtra("user_id") to items.getStringExtra("order_id"))

        val layout = launch<OrderItemsActivity>(items).findViewById<LinearLayout>(R.id.itemsLayout)
        // The items screen prints the line's price, 50.00, next to its quantity of 2.
        assertEquals("Curd Rice \u00d7 2  \u20b950.00", (layout.getChildAt(0) as TextView).text.toString())
        assertEquals(1, layout.childCount)
    }

    @Test fun menuFragmentAddsTappedItemsToTheCart() {
        // The menu fragment adds to CartManager rather than the database, so CartManager is
        // cleared before counting.
        CartManager.clearCart()
        db.child("menuItems/Curd Rice").setValue(curdRice)
        val grid = hostMenuFragment().requireView() as RecyclerView
        assertEquals(1, grid.adapter!!.itemCount)
        grid.row(0).performClick()
        grid.row(0).performClick()
        // Two taps on the same item produce one line with quantity 2.
        assertEquals("Curd Rice added to cart", toast())
        assertEquals(2, CartManager.getCartItems().single().quantity)
    }
}
