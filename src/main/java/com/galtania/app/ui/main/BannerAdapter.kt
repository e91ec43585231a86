/*
 * Shows a fixed list of drawable resource ids as images, one per item. Each holder inflates
 * item_banner, and each bind has Glide load that id into the holder's ImageView. The list is set
 * at construction and this adapter has no method to replace it.
 */
package com.galtania.app.ui.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.galtania.app.R

class BannerAdapter(private val banners: List<Int>) :

    RecyclerView.Adapter<BannerAdapter.BannerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_banner, parent, false)
        return BannerViewHolder(view)
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        // RecyclerView only passes positions below getItemCount, so this index stays within
        // banners.
        val imageResId = banners[position]
        Glide.with(holder.itemView.context)
            .load(imageResId)
            .into(holder.bannerImage)
    }

    override fun getItemCount(): Int = banners.size

    inner class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The view is looked up once per holder, and every later bind reuses this reference.
         */
        val bannerImage: ImageView = itemView.findViewById(R.id.bannerImage)
    }
}
