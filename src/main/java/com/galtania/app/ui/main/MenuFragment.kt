/*
 * Shows the menu as a two-column grid and lets the user add items to the cart. onCreateView
 * inflates the layout, sets up the grid and then asks FoodRepository for the items. Success
 * installs a FoodAdapter whose tap handler passes the item to CartManager and confirms with a
 * toast; failure only shows an error toast.
 */
package com.galtania.app.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.galtania.app.data.repository.FoodRepository
import com.galtania.app.databinding.FragmentMenuBinding
import com.galtania.app.ui.cart.CartManager

class MenuFragment : Fragment() {
    /**
     * Set in onCreateView and read by setupRecyclerView and the repository callbacks, so each of
     * those must run after the inflate on the next-but-one line.
     */
    private lateinit var binding: FragmentMenuBinding
    private val foodRepository = FoodRepository()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = FragmentMenuBinding.inflate(inflater, container, false)
        setupRecyclerView()
        fetchMenuItems()
        return binding.root
    }

    private fun setupRecyclerView() {
        binding.foodRecyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip
        // re-measuring.
        binding.foodRecyclerView.setHasFixedSize(true)
    }

    private fun fetchMenuItems() {
        // The grid has no adapter until onSuccess runs, so it stays empty until then.
        foodRepository.fetchMenuItems(
            onSuccess = { foodItems ->
                binding.foodRecyclerView.adapter = FoodAdapter(foodItems) { foodItem ->
                    CartManager.addToCart(foodItem)
                    Toast.makeText(
                        requireContext(),
                        "${foodItem.name} added to cart",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            },
            onFailure = {
                // The fragment may have left its host before the answer came.
                Toast.makeText(
                    context ?: return@fetchMenuItems,
                    "Failed to load menu",
                    Toast.LENGTH_SHORT
                ).show()
            }
        )
    }
}
