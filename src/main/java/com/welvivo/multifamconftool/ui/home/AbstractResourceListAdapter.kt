/*
 * Base ListAdapter for resource lists, backed by a list that each subclass supplies. Counts, item
 * lookup and ids come straight from that list's indexes, and every row uses a single view type.
 * Subclasses call initializeViewBinding from getView to reuse or inflate a row binding and attach
 * the item, then adjust the row.
 */
package com.welvivo.multifamconftool.ui.home

import android.content.Context
import android.database.DataSetObserver
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListAdapter

import androidx.databinding.DataBindingUtil

import com.squareup.picasso.Picasso
import com.welvivo.multifamconftool.R
import com.welvivo.multifamconftool.databinding.ItemResourceListBinding

abstract class AbstractResourceListAdapterKt<T : AbstractResourceListItem> : ListAdapter {
    override fun getItem(position: Int): T {
        return resourceList!![position]
    }

    protected abstract val resourceList: List<T>?
    override fun getCount(): Int {
        // A null list counts as zero rows, matching isEmpty, so the ListView simply shows nothing.
        return if (resourceList == null) 0 else resourceList!!.size
    }

    override fun getItemId(position: Int): Long {
        // The id is just the position, so ids shift when the list changes; hasStableIds returning
        // false tells the ListView not to rely on them.
        return position.toLong()
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun getViewTypeCount(): Int {
        return 1
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun isEmpty(): Boolean {
        return resourceList == null || resourceList!!.isEmpty()
    }

    override fun areAllItemsEnabled(): Boolean {
        return true
    }

    override fun isEnabled(position: Int): Boolean {
        return true
    }

    /**
     * No observers are kept, so list changes are never pushed to the view; the fragment shows new
     * data by installing a fresh adapter instead.
     */
    override fun registerDataSetObserver(observer: DataSetObserver) {}
    override fun unregisterDataSetObserver(observer: DataSetObserver) {}

    protected fun initializeViewBinding(context: Context, convertView: View?, parent: ViewGroup?, item: T): ItemResourceListBinding {
        var binding: ItemResourceListBinding? = null
        if (convertView != null) {
            // A recycled row already carries its binding, so reuse skips inflation; a view without
            // one yields null and falls through to inflating.
            binding = DataBindingUtil.getBinding(convertView)
        }
        if (binding == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_resource_list, parent, false)
            // The default image is loaded only for newly inflated rows, resized to 50 by 50
            // pixels; reused rows keep whatever image they already show.
            Picasso.with(context)
                    .load(R.drawable.default_resource_image)
                    .resize(50, 50)
                    .into(binding?.root?.findViewById<ImageView>(R.id.resource_image_view))
        }
        binding!!.item = item
        // Running pending bindings now makes the row show this item before getView returns it,
        // instead of on the next frame.
        binding.executePendingBindings()
        return binding
    }
}
