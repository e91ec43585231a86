/*
 * Lets the user search available food items by name and opens a chosen item in
 * FoodDetailsActivity. Items come from MainActivity.getFoodItemsList() on first use. Each text
 * change or submit stores the text in currentQuery and calls performSearch, which filters, groups
 * by category and installs a new CategoryAdapter. onCreate binds every view before setupSearch
 * registers the listener, because performSearch uses them.
 */
package com.galtania.app.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.galtania.app.R
import com.galtania.app.data.model.FoodCategory

class SearchActivity : AppCompatActivity() {

    private lateinit var toolbar: MaterialToolbar
    private lateinit var searchView: SearchView
    private lateinit var recyclerView: RecyclerView
    private lateinit var noResults: TextView
    private lateinit var progressBar: ProgressBar

    /**
     * Lazy, so the list is fetched on the first performSearch call and reused by every later call.
     */
    private val allItems by lazy { MainActivity.getFoodItemsList() }
    /**
     * Starts empty; an empty query is contained in every name, so a cleared box lists all
     * available items.
     */
    private var currentQuery: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)

        toolbar = findViewById(R.id.toolbarSearch)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        searchView = findViewById(R.id.searchView)
        recyclerView = findViewById(R.id.searchRecyclerView)
        noResults = findViewById(R.id.textNoResults)
        progressBar = findViewById(R.id.progressBar)

        recyclerView.layoutManager = LinearLayoutManager(this)

        // Opens the field straight away instead of showing only the search icon.
        searchView.isIconified = false
        searchView.isSubmitButtonEnabled = true
        // Turns the keyboard's action key into a search key, which leads to onQueryTextSubmit.
        searchView.imeOptions = android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH

        // Automatically focus and show keyboard
        searchView.requestFocus()
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_IMPLICIT marks this as a request the user did not explicitly make, so the system
        // may decline it.
        imm.showSoftInput(searchView, InputMethodManager.SHOW_IMPLICIT)

        setupSearch()
    }

    private fun setupSearch() {
        searchView.queryHint = getString(R.string.search_items)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // orEmpty turns a null query into an empty string, so the filter always gets
                // non-null text.
                currentQuery = query.orEmpty()
                performSearch()
                searchView.clearFocus()
                // Returning true marks the event as handled, so SearchView skips its own default
                // handling.
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                currentQuery = newText.orEmpty()
                performSearch()
                return true
            }
        })
    }

    private fun performSearch() {
        progressBar.visibility = View.VISIBLE
        noResults.visibility = View.GONE

        // Keeps only available items whose name contains the query, ignoring case; for example,
        // "piz" matches "Pizza Margherita".
        val filteredItems = allItems.filter { item ->
            item.isAvailable && item.name.contains(currentQuery, ignoreCase = true)
        }

        // groupBy keeps categories in the order they first appear and keeps item order inside each
        // group; for example, Pizza(Main), Tea(Drinks), Pasta(Main) becomes Main:[Pizza, Pasta],
        // Drinks:[Tea].
        val listItems = filteredItems.groupBy { it.category }
            .map { (category, foodItems) -> FoodCategory(category, foodItems) }

        // A new adapter is built on every call and replaces the previous list as a whole.
        recyclerView.adapter = CategoryAdapter(listItems) { selectedItem ->
            val intent = Intent(this, FoodDetailsActivity::class.java)
            // The extras use plain string keys, so the receiving activity must read the same
            // names.
            intent.putExtra("name", selectedItem.name)
            intent.putExtra("description", selectedItem.description)
            intent.putExtra("imageResId", selectedItem.imageResId)
            intent.putExtra("price", selectedItem.price)
            intent.putExtra("category", selectedItem.category)
            startActivity(intent)
        }

        progressBar.visibility = View.GONE
        // The empty-result message depends only on whether the filter kept any item.
        noResults.visibility = if (filteredItems.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the up arrow enabled in onCreate; it is handled as a back press.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
