/*
 * Edits the fields of one menu item and hands the finished item back to the caller. onCreate fills
 * the form only in edit mode. save checks the name, then the price, merges the inputs into the
 * edited item or a new one, and finishes with RESULT_OK.
 */
package com.galtania.app.ui.admin

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.appbar.MaterialToolbar
import com.galtania.app.R
import com.galtania.app.data.model.FoodItem

/**
 * Adds a menu item ("mode" add) or edits the "foodItem" extra ("mode" edit), and returns the
 * result as the "foodItem" extra; ManageMenuActivity writes it.
 */
class AddEditMenuActivity : AppCompatActivity() {

    private lateinit var toolbar: MaterialToolbar
    private lateinit var etName: EditText
    private lateinit var etDesc: EditText
    private lateinit var etPrice: EditText
    private lateinit var etCategory: EditText
    private lateinit var btnSave: Button

    /**
     * Null in add mode or when the edit extra is missing; save then starts from a default
     * FoodItem.
     */
    private var editing: FoodItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_edit_menu)

        toolbar = findViewById(R.id.toolbarAddEdit)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        etName = findViewById(R.id.etName)
        etDesc = findViewById(R.id.etDesc)
        etPrice = findViewById(R.id.etPrice)
        etCategory = findViewById(R.id.etCategory)
        btnSave = findViewById(R.id.btnSave)

        if (intent.getStringExtra("mode") == "edit") {
            editing = intent.getParcelableExtra("foodItem")
            editing?.let {
                etName.setText(it.name)
                etDesc.setText(it.description)
                // Double.toString formats the price, so 50.0 shows as "50.0".
                etPrice.setText(it.price.toString())
                etCategory.setText(it.category)
            }
        }

        btnSave.setOnClickListener { save() }
    }

    private fun save() {
        val name = etName.text.toString().trim()
        val price = etPrice.text.toString().trim().toDoubleOrNull()
        // The name is checked first, so when both fields are bad only the name gets an error.
        if (name.isEmpty()) {
            etName.error = "Enter a name"
            return
        }
        if (price == null) {
            etPrice.error = "Enter a valid price"
            return
        }

        // An edited item keeps its image and availability.
        val item = (editing ?: FoodItem()).copy(
            name = name,
            description = etDesc.text.toString().trim(),
            price = price,
            category = etCategory.text.toString().trim()
        )
        // Nothing is written to the database here; the item goes back as a Parcelable extra for
        // the caller to store.
        setResult(RESULT_OK, Intent().putExtra("foodItem", item))
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow only closes the screen, without setting a result.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
