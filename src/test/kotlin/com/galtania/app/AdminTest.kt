/*
 * Drives the admin screens under Robolectric against the database, with each test starting from
 * fresh(LoginActivity.ADMIN_EMAIL). It covers the dashboard buttons, the live menu list with add,
 * edit and long-press delete, and form checks in AddEditMenuActivity. It also covers the
 * open-orders list with its address filter and status popup, and the reports screen of delivered
 * orders.
 */
package com.galtania.app

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import com.galtania.app.auth.LoginActivity
import com.galtania.app.data.model.FoodItem
import com.galtania.app.ui.admin.*
import com.galtania.app.ui.orders.OrderData
import com.galtania.app.ui.orders.OrderItemsActivity
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu

@RunWith(RobolectricTestRunner::class)
class AdminTest {
    @Before fun setUp() = fresh(LoginActivity.ADMIN_EMAIL)

    private fun food(name: String, price: Double = 50.0) =
        FoodItem(name, "desc", R.drawable.curd_rice, price, "Rice", isAvailable = false)

    /**
     * The node key is the item name, so storing a second item with the same name replaces the
     * first.
     */
    private fun putFood(item: FoodItem) { db.child("menuItems").child(item.name).setValue(item); idle() }

    private fun putOrder(u: String, o: String, address: String, status: String = "Pending") {
        db.child("orders").child(u).child(o).setValue(OrderData(name = "N", deliveryAddress = address, status = status))
        idle()
    }

    private fun Activity.list(id: Int) = findViewById<RecyclerView>(id)
    private fun Activity.count(id: Int) = list(id).adapter!!.itemCount
    private fun Activity.text(id: Int) = findViewById<EditText>(id)

    @Test fun dashboardOpensEachScreen() {
        val dash = launch<AdminDashboardActivity>()
        // Each click is checked against the next started intent before the following button is
        // pressed.
        mapOf(R.id.btnManageMenu to ManageMenuActivity::class.java, R.id.btnManageOrders to ManageOrdersActivity::class.java,
            R.id.btnViewReports to ViewReportsActivity::class.java).forEach { (id, cls) ->
            dash.findViewById<Button>(id).performClick()
            assertEquals(cls.name, dash.next().target())
        }
    }

    @Test fun manageMenuListsLiveAddsAndDeletes() {
        putFood(food("Curd Rice"))
        val menu = launch<ManageMenuActivity>()
        assertEquals(1, menu.count(R.id.rvMenuItems))
        // This item is written after launch, so a count of 2 shows that the list follows the
        // database live.
        putFood(food("Lemon Rice"))
        assertEquals(2, menu.count(R.id.rvMenuItems))
        menu.findViewById<View>(R.id.fabAdd).performClick()
        val add = menu.next()!!
        assertEquals(AddEditMenuActivity::class.java.name, add.target())
        assertEquals("add", add.getStringExtra("mode"))
        // Row 0 is Curd Rice, the node the assertion expects to be gone; a long press deletes it
        // from the database and the row disappears.
        menu.list(R.id.rvMenuItems).row(0).performLongClick()
        idle()
        assertFalse(read("menuItems/Curd Rice").exists())
        assertEquals(1, menu.count(R.id.rvMenuItems))
    }

    @Test fun editingAnItemSavesItBack() {
        putFood(food("Curd Rice"))
        val menu = launch<ManageMenuActivity>()
        menu.list(R.id.rvMenuItems).row(0).performClick()
        val started = menu.next()!!
        assertEquals("edit", started.getStringExtra("mode"))
        // The edit screen is launched with a copy of the intent the menu started, so it receives
        // the same mode and foodItem extras.
        val edit = launch<AddEditMenuActivity>(Intent(started))
        assertEquals("Curd Rice", edit.text(R.id.etName).text.toString())
        assertEquals("50.0", edit.text(R.id.etPrice).text.toString())
        edit.text(R.id.etPrice).setText("65")
        edit.findViewById<Button>(R.id.btnSave).performClick()
        assertTrue(edit.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)
        val data = shadowOf(edit).resultIntent
        // The returned item equals food with price 65, so the description, image, category and
        // unavailable flag survive the edit unchanged.
        assertEquals(food("Curd Rice", 65.0), data.getParcelableExtra<FoodItem>("foodItem"))
        // Passing the result back to the menu is what writes the node; the edit screen itself
        // stores nothing.
        shadowOf(menu).receiveResult(started, Activity.RESULT_OK, data)
        idle()
        assertEquals(food("Curd Rice", 65.0), read("menuItems/Curd Rice").getValue(FoodItem::class.java))
    }

    @Test fun addEditRefusesEmptyNameAndBadPrice() {
        val add = launch<AddEditMenuActivity>(Intent().putExtra("mode", "add"))
        val save = add.findViewById<Button>(R.id.btnSave)
        add.text(R.id.etPrice).setText("10")
        // With an empty name and a valid price, only the name check fails, and the screen stays
        // open.
        save.performClick()
        assertNotNull(add.text(R.id.etName).error)
        assertFalse(add.isFinishing)
        add.text(R.id.etName).setText("Tea")
        add.text(R.id.etPrice).setText("abc")
        save.performClick()
        assertNotNull(add.text(R.id.etPrice).error)
        assertFalse(add.isFinishing)
    }

    @Test fun manageOrdersListsOpenOrdersAndFiltersByAddress() {
        putOrder("u1", "o1", "Home")
        putOrder("u2", "o2", "Office")
        putOrder("u2", "o3", "Home", "Delivered")
        val orders = launch<ManageOrdersActivity>()
        // Of three orders, two rows show, because the Delivered order is left out.
        assertEquals(2, orders.count(R.id.recyclerOrders))
        val spinner = orders.findViewById<Spinner>(R.id.spinnerFilterAddress)
        // The filter lists "All" and then each address once, although Home belongs to two orders.
        assertEquals(listOf("All", "Home", "Office"), (0 until spinner.count).map { spinner.getItemAtPosition(it) })
        // Position 2 is Office, which keeps only the order at that address.
        spinner.setSelection(2)
        idle()
        assertEquals(1, orders.count(R.id.recyclerOrders))
    }

    @Test fun statusPopupWritesTheChosenStatus() {
        putOrder("u1", "o1", "Home")
        val orders = launch<ManageOrdersActivity>()
        orders.list(R.id.recyclerOrders).row(0).findViewById<View>(R.id.textStatus).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        val menu = popup.menu
        assertEquals(listOf("Pending", "Confirmed", "Preparing", "Out For Delivery", "Delivered", "Cancelled"),
            (0 until menu.size()).map { menu.getItem(it).title.toString() })
        // Item 4 is Delivered; choosing it writes the status, and the order leaves the open list,
        // so the count drops to 0.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(menu.getItem(4))
        idle()
        assertEquals("Delivered", read("orders/u1/o1/status").getValue(String::class.java))
        assertEquals(0, orders.count(R.id.recyclerOrders))
    }

    @Test fun itemsButtonOpensOrderItemsAndBackFinishes() {
        putOrder("u1", "o1", "Home")
        val orders = launch<ManageOrdersActivity>()
        orders.list(R.id.recyclerOrders).row(0).findViewById<View>(R.id.textShowItems).performClick()
        val items = orders.next()!!
        assertEquals(OrderItemsActivity::class.java.name, items.target())
        assertEquals("u1" to "o1", items.getStringExtra("user_id") to items.getStringExtra("order_id"))
        orders.findViewById<View>(R.id.btnBack).performClick()
        assertTrue(orders.isFinishing)
    }

    @Test fun reportsListDeliveredOrdersOrSayNone() {
        // The controller is kept so the screen can be destroyed later; with no orders yet, the
        // empty-state text is visible.
        val screen = start<ViewReportsActivity>()
        val reports = screen.get()
        assertEquals(View.VISIBLE, reports.findViewById<View>(R.id.textNoReports).visibility)
        putOrder("u1", "o1", "Home", "Delivered")
        putOrder("u2", "o2", "Office", "Delivered")
        putOrder("u2", "o3", "Office")
        // Orders written after the screen opened appear without a reload: the two delivered orders
        // count and the pending one does not.
        assertEquals(2, reports.count(R.id.rvReports))
        assertEquals(View.GONE, reports.findViewById<View>(R.id.textNoReports).visibility)
        screen.destroy()
        putOrder("u3", "o4", "Home", "Delivered")
        // After destroy, the new delivered order is not picked up, so the test expects the screen
        // to stop following the database once it is destroyed.
        assertEquals(2, reports.count(R.id.rvReports))
    }
}
