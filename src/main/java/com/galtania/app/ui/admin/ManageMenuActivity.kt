/*
 * Shows the Realtime Database node menuItems as a live list and lets an admin add, edit or delete
 * entries. onCreate connects the RecyclerView to MenuItemAdapter, whose tap and long-press
 * callbacks either open AddEditMenuActivity through editLauncher or remove the entry directly. Add
 * and edit both go through the same launcher, and the returned FoodItem is written under a child
 * keyed by its name. The value listener then pushes each new snapshot back into the adapter, so
 * the list refreshes from the database rather than from local edits.
 */
package com.galtania.app.ui.admin

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.galtania.app.R
import com.galtania.app.data.model.FoodItem

class ManageMenuActivity : AppCompatActivity() {

    private lateinit var toolbar: MaterialToolbar
    private lateinit var rvMenu: RecyclerView
    private lateinit var fabAdd: FloatingActionButton

    private lateinit var adapter: MenuItemAdapter
    private lateinit var dbRef: DatabaseReference
    private var menuListener: ValueEventListener? = null

    /**
     * The handler does not check which mode was launched: an added item and an edited one are both
     * saved by setValue under the child named by the item's name, so a FoodItem whose name matches
     * an existing entry replaces it. It is registered at construction, as the Activity Result API
     * requires before the activity starts.
     */
    private val editLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { res ->
        if (res.resultCode == RESULT_OK) {
            val updated = res.data?.getParcelableExtra<FoodItem>("foodItem")
            updated?.let {
                dbRef.child(it.name).setValue(it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manage_menu)

        toolbar = findViewById(R.id.topAppBar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        rvMenu = findViewById(R.id.rvMenuItems)
        rvMenu.layoutManager = LinearLayoutManager(this)

        // The adapter starts empty; its rows come only from the database listener registered
        // below.
        adapter = MenuItemAdapter(
            items = emptyList(),
            onEdit = { food ->
                val i = Intent(this, AddEditMenuActivity::class.java)
                i.putExtra("mode", "edit")
                i.putExtra("foodItem", food)
                editLauncher.launch(i)
            },
            onDelete = { food ->
                dbRef.child(food.name).removeValue()
            }
        )
        rvMenu.adapter = adapter

        fabAdd = findViewById(R.id.fabAdd)
        fabAdd.setOnClickListener {
            editLauncher.launch(Intent(this, AddEditMenuActivity::class.java).putExtra("mode", "add"))
        }

        dbRef = FirebaseDatabase.getInstance().getReference("menuItems")
        // Fires once with the current data and again on every change, until onDestroy removes it;
        // the whole list is rebuilt each time.
        menuListener = dbRef.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // Children whose getValue yields null are dropped by mapNotNull, so they simply do
                // not appear in the list.
                val list = snapshot.children.mapNotNull { it.getValue(FoodItem::class.java) }
                adapter.updateList(list)
            }
            override fun onCancelled(error: DatabaseError) {}
        })
    }

    override fun onDestroy() {
        // Detaching stops database updates from reaching the adapter of a destroyed activity;
        // menuListener stays null only if onCreate never reached the registration.
        menuListener?.let { dbRef.removeEventListener(it) }
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the toolbar up arrow enabled in onCreate, and finishing returns to
        // the previous screen.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
