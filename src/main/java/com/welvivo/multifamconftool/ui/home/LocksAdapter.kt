/*
 * Adapter that shows AccentraLock items as rows. It reuses the base binding setup, then flags
 * locks that need a firmware update and locks that the phone does not support.
 */
package com.welvivo.multifamconftool.ui.home

import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.welvivo.multifamconftool.R
import com.welvivo.multifamconftool.model.AccentraLock

import org.koin.core.component.KoinComponent

class LocksAdapter(override val resourceList: List<AccentraLock>) : AbstractResourceListAdapterKt<AccentraLock>(), KoinComponent {

    val locks: List<AccentraLock>
        get() = resourceList

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val lock = resourceList[position]

        var binding = initializeViewBinding(parent.context, convertView, parent, lock)

        binding.resourceName.text = lock.name
        // INVISIBLE hides the abbreviation but keeps its space, so the row layout stays the same.
        binding.resourceAbbr.visibility = View.INVISIBLE
        if (lock.alertMessage != null) {
            // alertMessage is a string resource id; the visibility set below depends only on
            // requiresFirmwareUpdate, not on whether a message was set.
            binding.alertMessage.setText(lock.alertMessage!!)
        }
        binding.alertMessage.visibility = if (lock.requiresFirmwareUpdate) View.VISIBLE else View.GONE
        // The outline uses INVISIBLE rather than GONE, so it keeps its layout space.
        binding.resourceViewOutline.visibility = if (lock.requiresFirmwareUpdate) View.VISIBLE else View.INVISIBLE
        if (lock.iconDrawable != null) {
            binding.resourceImageView.setImageDrawable(ContextCompat.getDrawable(parent.context, lock.iconDrawable!!))
        }

        // The background is set on every call, so a recycled row never keeps the previous lock's
        // colour.
        binding.root.setBackgroundColor(ContextCompat.getColor(parent.context,if (lock.supportedByPhone) R.color.white else R.color.warning_light))
        return binding.root
    }
}
