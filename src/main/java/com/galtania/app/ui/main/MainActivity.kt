/*
 * Shows the home screen: a navigation drawer, an auto-advancing banner, and a food list that can
 * be filtered by category and is backed by the menuItems node in Firebase Realtime Database. The
 * data path starts with one single read, initOrFetch, which seeds missing items from the built-in
 * list in the companion object. fetchAndDisplay then attaches a lasting listener that fills
 * allItems. Each update rebuilds the spinner, and applyFilters turns allItems plus currentCategory
 * into grouped rows. The banner's Runnable and the menu listener are both released in onDestroy.
 */
package com.galtania.app.ui.main

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.drawable.DrawableCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.navigation.NavigationView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.messaging.FirebaseMessaging
import com.galtania.app.R
import com.galtania.app.auth.LoginActivity
import com.galtania.app.data.model.FoodCategory
import com.galtania.app.data.model.FoodItem
import com.galtania.app.ui.cart.MyCartActivity
import com.galtania.app.ui.orders.MyOrdersActivity
import com.galtania.app.ui.profile.ProfileActivity

class MainActivity : AppCompatActivity() {
    private lateinit var drawerLayout: DrawerLayout
    private lateinit var navigationView: NavigationView
    private lateinit var topAppBar: MaterialToolbar
    private lateinit var bannerViewPager: ViewPager2
    private lateinit var spinnerCategory: Spinner
    private lateinit var recyclerView: RecyclerView
    private lateinit var dbRef: DatabaseReference
    /**
     * Stays null until the first single read succeeds, so onDestroy removes it only when it was
     * attached.
     */
    private var menuListener: ValueEventListener? = null
    /**
     * Bound to the main looper, so banner page changes run on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val bannerImages = listOf(R.drawable.banner, R.drawable.curd_rice, R.drawable.green_peas)
    /**
     * Replaced as a whole on each database update; applyFilters only reads it.
     */
    private var allItems: List<FoodItem> = emptyList()
    /**
     * "All" is a special value that skips the category test in applyFilters, and it matches the
     * first spinner entry.
     */
    private var currentCategory = "All"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied before setContentView so the inflated views pick it up.
        setTheme(R.style.Theme_Galtania)
        setContentView(R.layout.activity_main)

        // Runs on every creation of this screen, and the result is only logged, so a failed
        // unsubscribe does not block the UI.
        FirebaseMessaging.getInstance().unsubscribeFromTopic("admin_orders")
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    Log.d("FCM", "Unsubscribed")
                } else {
                    Log.e("FCM", "Unsubscribe failed", task.exception)
                }
            }

        drawerLayout = findViewById(R.id.drawerLayout)
        navigationView = findViewById(R.id.navigationView)
        topAppBar = findViewById(R.id.topAppBar)
        bannerViewPager = findViewById(R.id.bannerViewPager)
        spinnerCategory = findViewById(R.id.spinnerCategory)
        recyclerView = findViewById(R.id.foodRecyclerView)

        setupAppBar()
        setupDrawer()
        setupBanner()
        setupRecycler()

        // dbRef must be set before initOrFetch, because every later read, write and listener
        // removal goes through it.
        dbRef = FirebaseDatabase.getInstance().getReference("menuItems")
        initOrFetch()
    }

    private fun setupAppBar() {
        setSupportActionBar(topAppBar)
        topAppBar.setNavigationOnClickListener { drawerLayout.openDrawer(navigationView) }
    }

    private fun setupDrawer() {
        val headerView = navigationView.getHeaderView(0)
        val nameTv = headerView.findViewById<TextView>(R.id.userNameTextView)
        val user = FirebaseAuth.getInstance().currentUser
        // Falls back from display name to email to "Guest" when the earlier value is null, e.g. a
        // user with an email but no display name sees "Hello, " followed by the email.
        nameTv.text = "Hello, " + (user?.displayName ?: user?.email ?: "Guest")
        navigationView.menu.findItem(R.id.nav_logout).apply {
            // The red span covers the title from 0 to its full length.
            SpannableString(title).also { ss ->
                ss.setSpan(ForegroundColorSpan(Color.RED), 0, ss.length, 0)
                title = ss
            }
            icon?.let { icon ->
                val red = DrawableCompat.wrap(icon)
                DrawableCompat.setTint(red, Color.RED)
                setIcon(red)
            }
        }
        navigationView.setNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.nav_cart -> startActivity(Intent(this, MyCartActivity::class.java))
                R.id.nav_profile -> startActivity(Intent(this, ProfileActivity::class.java))
                R.id.nav_orders -> startActivity(Intent(this, MyOrdersActivity::class.java))
                R.id.nav_logout -> {
                    FirebaseAuth.getInstance().signOut()
                    Intent(this, LoginActivity::class.java).apply {
                        // Clearing the task means that after sign-out, Back cannot return to this
                        // screen or any screen under it.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        startActivity(this)
                    }
                    finish()
                }
            }
            // Runs for every item, including logout. Returning true marks the item as handled.
            drawerLayout.closeDrawer(navigationView)
            true
        }
    }

    private fun setupBanner() {
        bannerViewPager.adapter = BannerAdapter(bannerImages)
        val runnable = object : Runnable {
            override fun run() {
                // Wraps at the end: with 3 images, moving from page 2 gives (2 + 1) % 3 = 0.
                bannerViewPager.currentItem =
                    (bannerViewPager.currentItem + 1) % bannerImages.size
                handler.postDelayed(this, 3000)
            }
        }
        // Any page selection, including a manual swipe, cancels the pending advance and restarts
        // the 3-second wait.
        bannerViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                handler.removeCallbacks(runnable)
                handler.postDelayed(runnable, 3000)
            }
        })
        // The first automatic advance comes 3 seconds after setup.
        handler.postDelayed(runnable, 3000)
    }

    private fun setupRecycler() {
        recyclerView.layoutManager = LinearLayoutManager(this)
    }

    private fun initOrFetch() {
        dbRef.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // Seeds only the entries missing under their name, so edits already in the
                // database are never overwritten; an existing entry only takes this build's image
                // id, which the admin can't edit and a new build may renumber. The name is the
                // key, so two seed items with the same name share one entry.
                getFoodItemsList().forEach { item ->
                    if (!snapshot.hasChild(item.name)) dbRef.child(item.name).setValue(item)
                    else dbRef.child(item.name).child("imageResId").setValue(item.imageResId)
                }
                // The lasting listener is attached only after the seeding writes are issued, and
                // only when the first read succeeds. On onCancelled, the list is never loaded.
                fetchAndDisplay()
            }
            override fun onCancelled(error: DatabaseError) {
                Toast.makeText(this@MainActivity, "DB error: ${error.message}", Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun fetchAndDisplay() {
        // This stays attached until onDestroy and fires again on every change under menuItems,
        // rebuilding the spinner and the list each time.
        menuListener = dbRef.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // Children that convert to null are dropped, so allItems holds only items that
                // deserialized.
                allItems = snapshot.children.mapNotNull { it.getValue(FoodItem::class.java) }
                setupFiltersAndDisplay()
            }
            override fun onCancelled(error: DatabaseError) {
                Toast.makeText(this@MainActivity, "Load failed: ${error.message}", Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun setupFiltersAndDisplay() {
        // Categories come from the seed list, not from the database items. They are kept in order
        // of first appearance: "All", "Rice", "Galtania Special", "Galtania Special Kanji".
        val categories = listOf("All") + getFoodItemsList().map { it.category }.distinct()
        spinnerCategory.adapter =
            ArrayAdapter(this, android.R.layout.simple_spinner_item, categories).apply {
                setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            }
        // The listener captures this call's categories list, so pos indexes the same entries the
        // adapter shows.
        spinnerCategory.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {}
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                pos: Int,
                id: Long
            ) {
                currentCategory = categories[pos]
                applyFilters()
            }
        }
        // Applied right away so the list is drawn on each update without waiting for a spinner
        // selection.
        applyFilters()
    }

    private fun applyFilters() {
        // Unavailable items are removed first, then items outside the chosen category. groupBy
        // keeps each category's first-appearance order from allItems. For example, "All" with two
        // Rice items and one Galtania Special item yields two groups. No matches yields an empty
        // list.
        val filtered = allItems
            .filter { it.isAvailable }
            .filter { currentCategory == "All" || it.category == currentCategory }
            .groupBy { it.category }
            .map { (cat, list) -> FoodCategory(cat, list) }

        // A new adapter is built on every filter change. Its click handler passes the tapped
        // item's fields as extras under fixed keys.
        recyclerView.adapter = CategoryAdapter(filtered) { item ->
            startActivity(
                Intent(this, FoodDetailsActivity::class.java).apply {
                    putExtra("name", item.name)
                    putExtra("description", item.description)
                    putExtra("imageResId", item.imageResId)
                    putExtra("price", item.price)
                    putExtra("category", item.category)
                }
            )
        }
    }

    override fun onDestroy() {
        // Stops the banner's advances and the menu listener with the screen.
        handler.removeCallbacksAndMessages(null)
        // Needs dbRef, which is always set in onCreate before menuListener can be assigned.
        menuListener?.let { dbRef.removeEventListener(it) }
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        return true
    }

    /**
     * The cart action opens the same screen as the drawer's cart entry.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            R.id.action_cart -> {
                startActivity(Intent(this, MyCartActivity::class.java))
                true
            }
            R.id.action_search -> {
                startActivity(Intent(this, SearchActivity::class.java))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    companion object {
        /**
         * Builds a new list of 22 items on each call: 4 Rice, 12 Galtania Special and 6 Galtania
         * Special Kanji. initOrFetch uses each name as its database key, and
         * setupFiltersAndDisplay uses the list for the spinner's categories.
         */
        fun getFoodItemsList(): List<FoodItem> = listOf(
            FoodItem("Curd Rice", "Delicious and cool curd rice", R.drawable.curd_rice, 50.0, "Rice"),
            FoodItem("Lemon Rice", "Rice dish flavored with lemon juice, mustard seeds, and curry leaves.", R.drawable.lemon_rice, 50.0, "Rice"),
            FoodItem("Tomato Rice", "Fragrant rice with tangy tomatoes and South Indian spices.", R.drawable.tomato_rice, 50.0, "Rice"),
            FoodItem("Puthina Rice", "Aromatic rice infused with mint (puthina) and mild spices.", R.drawable.puthina_rice, 50.0, "Rice"),
            FoodItem("Chicken Pidi", "A Kerala-style rice dish served with spicy chicken curry.", R.drawable.chickan_pidi, 60.0, "Galtania Special"),
            FoodItem("Steamed Corn","Sweet corn lightly steamed and seasoned.",R.drawable.steamed_corn,40.0,"Galtania Special"),
            FoodItem("Green Peas Masala", "Spiced green peas cooked in a flavorful onion-tomato masala.", R.drawable.green_peas, 35.0, "Galtania Special"),
            FoodItem("Banana+Nuts", "A creamy, nutritious salad combining ripe bananas and crunchy nuts.", R.drawable.banana_nuts, 35.0, "Galtania Special"),
            FoodItem("MoongGreen Sprouted", "Protein-rich green gram sprouts tossed with herbs and spices.", R.drawable.moong_green, 35.0, "Galtania Special"),
            FoodItem("Cut Fruits", "A refreshing assortment of seasonal fresh fruits.", R.drawable.cut_fruits, 35.0, "Galtania Special"),
            FoodItem("Leaf Salad", "A fresh medley of assorted leafy greens tossed with a light dressing.",R.drawable.leaf_salad,40.0,"Galtania Special"),
            FoodItem("Ragi Banana", "A soft and healthy blend of finger millet and banana.",R.drawable.ragi_banana,35.0,"Galtania Special"),
            FoodItem("Leaf Pack", "Traditional leaf-wrapped meal, steamed with spiced fillings.",R.drawable.leaf_pack,35.0,"Galtania Special"),
            FoodItem("Oats Omelet", "Savory oats-based egg omelet packed with veggies.",R.drawable.oats_omlette,40.0,"Galtania Special"),
            FoodItem("Onion Omelette", "A fluffy egg omelette packed with finely chopped onions and mild spices.",R.drawable.onion_omelet,40.0,"Galtania Special"),
            FoodItem("Baby Potato", "Crispy baby potatoes tossed in spices and pan-fried.",R.drawable.baby_potato,60.0,"Galtania Special"),
            FoodItem("Gothamb Kanji", "A hearty porridge made from cracked wheat, ideal for light and filling meals.", R.drawable.gothamb_kanji, 35.0, "Galtania Special Kanji"),
            FoodItem("Jeeraka Kanji", "Fragrant rice porridge infused with cumin seeds for digestive support.", R.drawable.jeeraka_kanji, 35.0, "Galtania Special Kanji"),
            FoodItem("Thenga Paal Kanji", "Creamy rice porridge enriched with coconut milk and mild seasoning.", R.drawable.coconut_milk_kanji, 50.0, "Galtania Special Kanji"),
            FoodItem("Rava Kanji", "Smooth semolina porridge simmered to comfort with subtle flavor.", R.drawable.rava_kanji, 35.0, "Galtania Special Kanji"),
            FoodItem("Cherupayar Kanji", "Nutritious green gram porridge, soft-cooked for easy digestion.", R.drawable.moong_green_kanji, 50.0, "Galtania Special Kanji"),
            FoodItem("Aleesa", "A traditional, slow-cooked blend of wheat, chicken, and spices for a rich, comforting meal.",R.drawable.aleesa,50.0,"Galtania Special Kanji")
        )
    }
}
