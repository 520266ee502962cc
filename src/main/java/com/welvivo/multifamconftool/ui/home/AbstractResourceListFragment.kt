/*
 * Base fragment for a searchable resource list. It inflates the layout, routes row clicks to
 * resourceItemClicked and registers itself as the search listener. Each change of search text is
 * stored in mQueryText, and then the subclass's getFilteredAdapter result replaces the list's
 * adapter.
 */
package com.welvivo.multifamconftool.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListAdapter
import android.widget.SearchView

import com.welvivo.multifamconftool.databinding.FragmentResourceListBinding
import com.welvivo.multifamconftool.ui.base.EventBusFragment

abstract class AbstractResourceListFragment : EventBusFragment(), SearchView.OnQueryTextListener {
    private var _binding: FragmentResourceListBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    protected val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentResourceListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the view hierarchy; reading binding after this throws
        // until onCreateView runs again.
        _binding = null
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            // Only the position is passed on; subclasses map it back to their own list.
            resourceListView.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ -> resourceItemClicked(position) }
            resourceSearchView.setOnQueryTextListener(this@AbstractResourceListFragment)
        }
    }

    protected abstract fun resourceItemClicked(position: Int)

    protected fun refreshListView(adapter: ListAdapter) {
        binding.resourceListView.adapter = adapter
    }

    /**
     * Null until the first text change; it is set before getFilteredAdapter is called, so
     * subclasses read the current text from it.
     */
    protected var mQueryText: String? = null
    override fun onQueryTextSubmit(query: String): Boolean {
        // Returning false leaves submission to the SearchView's default handling, since filtering
        // already happens on each text change.
        return false
    }

    override fun onQueryTextChange(newText: String): Boolean {
        mQueryText = newText
        refreshListView(getFilteredAdapter())
        return false
    }

    protected abstract fun getFilteredAdapter(): ListAdapter
}
