/*
 * Runs MainActivity and the screens around it under Robolectric against the database. It covers
 * the seeded, grouped menu with its category filter, the rotating banner, search, drawer and
 * toolbar actions, the profile screen, and logout. Several tests keep the controller from start so
 * they can destroy the screen and check that later changes no longer reach it.
 */
package com.galtania.app

import android.content.Intent
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.galtania.app.auth.LoginActivity
import com.galtania.app.data.model.FoodItem
import com.galtania.app.ui.admin.AdminDashboardActivity
import com.galtania.app.ui.cart.MyCartActivity
import com.galtania.app.ui.main.FoodDetailsActivity
import com.galtania.app.ui.main.MainActivity
import com.galtania.app.ui.main.SearchActivity
import com.galtania.app.ui.orders.MyOrdersActivity
import com.galtania.app.ui.profile.ProfileActivity
import com.google.android.material.navigation.NavigationView
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.view.View
import android.widget.Button

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @Before fun setUp() {
        fresh()
        startFirebase()
    }

    private fun main() = launch<MainActivity>()

    private fun MainActivity.list() = findViewById<RecyclerView>(R.id.foodRecyclerView)

    /**
     * Reads the category title from every row the list's adapter holds.
     */
    private fun titles(list: RecyclerView) = (0 until list.adapter!!.itemCount).map {
        list.row(it).findViewById<TextView>(R.id.categoryTitleTextView).text.toString()
    }

    @Test fun menuIsSeededGroupedAndFiltered() {
        val screen = start<MainActivity>()
        val main = screen.get()
        // The database holds as many menu nodes as MainActivity's built-in list, so launching
        // seeds it.
        assertEquals(MainActivity.getFoodItemsList().size, read("menuItems").children.count())
        assertEquals("Hello, user@galtania.com",
            main.findViewById<NavigationView>(R.id.navigationView).getHeaderView(0)
                .findViewById<TextView>(R.id.userNameTextView).text.toString())
        // Categories in the order of their first item by database key ("Aleesa" first).
        assertEquals(listOf("Galtania Special Kanji", "Galtania Special", "Rice"), titles(main.list()))
        // Row 2 is the Rice category, which holds four items.
        assertEquals(4, main.list().row(2).findViewById<RecyclerView>(R.id.categoryFoodRecyclerView).adapter!!.itemCount)

        main.findViewById<Spinner>(R.id.spinnerCategory).setSelection(1) // "All", then the built-in order
        idle()
        // Filtering leaves only Rice, though Rice was third in the grouped list.
        assertEquals(listOf("Rice"), titles(main.list()))
        val shown = main.list().adapter
        screen.destroy()
        db.child("menuItems/Soup").setValue(FoodItem("Soup", "", 0, 20.0, "Soup"))
        idle()
        // After destroy, a new Soup item leaves the very same adapter in place, so the list stops
        // rebuilding once the screen is gone.
        assertSame(shown, main.list().adapter)
    }

    @Test fun seedingKeepsEditsAndTheListHidesUnavailableItems() {
        // Stored before launch with price 99, marked unavailable, and image id 0.
        db.child("menuItems/Curd Rice").setValue(FoodItem("Curd Rice", "", 0, 99.0, "Rice", isAvailable = false))
        val main = main()
        // Seeding leaves the price of an existing node alone.
        assertEquals(99.0, read("menuItems/Curd Rice/price").getValue(Double::class.java)!!, 0.0)
        // A stored image id, stale after a new build, takes the current one.
        assertEquals(R.drawable.curd_rice, read("menuItems/Curd Rice/imageResId").getValue(Int::class.java))
        // Rice now shows 3 items instead of 4, because the unavailable Curd Rice is hidden.
        assertEquals(3, main.list().row(2).findViewById<RecyclerView>(R.id.categoryFoodRecyclerView).adapter!!.itemCount)
    }

    @Test fun bannerShowsThreeImagesAndAdvancesEveryThreeSeconds() {
        val screen = start<MainActivity>()
        val pager = screen.get().findViewById<ViewPager2>(R.id.bannerViewPager)
        assertEquals(3, pager.adapter!!.itemCount)
        assertEquals(0, pager.currentItem)
        // The first advance comes exactly 3000 ms after launch.
        idle(3000)
        assertEquals(1, pager.currentItem)
        // Each page change restarts the countdown, once its scroll has settled.
        idle(3500)
        assertEquals(2, pager.currentItem)
        idle(3500)
        // From page 2 the banner wraps back to page 0.
        assertEquals(0, pager.currentItem)
        screen.destroy()
        idle(3500)
        // Once the screen is destroyed, the banner no longer advances.
        assertEquals(0, pager.currentItem)
    }

    @Test fun searchFiltersByNameAndOpensDetails() {
        val main = main()
        shadowOf(main).clickMenuItem(R.id.action_search)
        val search = launch<SearchActivity>(main.next()!!)
        val view = search.findViewById<SearchView>(R.id.searchView)
        val list = search.findViewById<RecyclerView>(R.id.searchRecyclerView)
        val noResults = search.findViewById<TextView>(R.id.textNoResults)

        // An upper-case query still matches, so search ignores case; one category row remains.
        view.setQuery("KANJI", false)
        assertEquals(listOf("Galtania Special Kanji"), titles(list))
        assertEquals(View.GONE, noResults.visibility)
        view.setQuery("pizza", false)
        // A query that matches nothing shows the no-results text.
        assertEquals(View.VISIBLE, noResults.visibility)

        view.setQuery("aleesa", false)
        // Tapping the first item of the first matching category opens its details.
        list.row(0).findViewById<RecyclerView>(R.id.categoryFoodRecyclerView).row(0).performClick()
        val details = search.next()!!
        assertEquals(FoodDetailsActivity::class.java.name, details.target())
        assertEquals("Aleesa", details.getStringExtra("name"))
        // The details screen receives the item's name and price as extras.
        assertEquals(50.0, details.getDoubleExtra("price", 0.0), 0.0)
    }

    @Test fun drawerAndToolbarOpenTheirScreens() {
        val main = main()
        val menu = main.findViewById<NavigationView>(R.id.navigationView).menu
        // Each drawer entry is fired as a menu action, and then the target of the next started
        // intent is read.
        fun opens(id: Int) = main.run { menu.performIdentifierAction(id, 0); next().target() }
        assertEquals(MyCartActivity::class.java.name, opens(R.id.nav_cart))
        assertEquals(MyOrdersActivity::class.java.name, opens(R.id.nav_orders))
        assertEquals(ProfileActivity::class.java.name, opens(R.id.nav_profile))
        shadowOf(main).clickMenuItem(R.id.action_cart)
        assertEquals(MyCartActivity::class.java.name, main.next().target())
    }

    @Test fun profileShowsTheUserOrCloses() {
        val profile = launch<ProfileActivity>()
        assertEquals("user@galtania.com", profile.findViewById<TextView>(R.id.textProfileHeading).text.toString())
        FirebaseAuth.getInstance().signOut()
        // A profile opened after sign-out is already finishing in onCreate.
        assertTrue(launch<ProfileActivity>().isFinishing)
    }

    @Test fun logoutReturnsToLoginWithTheStackCleared() {
        val main = main()
        // Logout from the drawer and logout from the admin dashboard must both end at login with
        // the task cleared.
        main.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.nav_logout, 0)
        checkLoggedOut(main.next()!!)
        assertTrue(main.isFinishing)

        fresh(LoginActivity.ADMIN_EMAIL)
        val admin = launch<AdminDashboardActivity>()
        admin.findViewById<Button>(R.id.btnLogout).performClick()
        checkLoggedOut(admin.next()!!)
    }

    private fun checkLoggedOut(next: Intent) {
        assertEquals(LoginActivity::class.java.name, next.target())
        // The flags must be exactly NEW_TASK plus CLEAR_TASK, with nothing more.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, next.flags)
        assertNull(FirebaseAuth.getInstance().currentUser)
    }
}
