/*
 * Fetches the menu once from the database and hands the outcome to the caller's callbacks: either
 * the mapped items or the error.
 */
package com.galtania.app.data.repository

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.galtania.app.data.model.FoodItem

/**
 * Reads the menu from the "menuItems" node.
 */
class FoodRepository {
    /**
     * The reference is taken once, when the repository is built, and reused by each fetch.
     */
    private val menuRef = FirebaseDatabase.getInstance().getReference("menuItems")

    /**
     * Reads once; children that don't map to FoodItem are skipped.
     */
    fun fetchMenuItems(onSuccess: (List<FoodItem>) -> Unit, onFailure: (DatabaseError) -> Unit) {
        // A single-value listener fires once and is then removed, so later menu changes are not
        // delivered here.
        menuRef.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                onSuccess(snapshot.children.mapNotNull { it.getValue(FoodItem::class.java) })
            }

            override fun onCancelled(error: DatabaseError) {
                onFailure(error)
            }
        })
    }
}
