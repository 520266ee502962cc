package com.welvivo.multifamconftool.ui.home;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.squareup.picasso.Picasso;
import com.welvivo.multifamconftool.R;

import java.util.List;

/**
 * Contains the basic information that all resource list adapters
 * will use when initializing and building the Views for entries
 * in resources lists
 *
 * @param <T> The type of the reference objects that should be put in
 *            the ListView. Depending on the type of the adapter, the
 *            behavior and type of view items will be different.
 */
@Deprecated
public abstract class AbstractResourceListAdapter<T> implements ListAdapter {


    /**
     * @return The List of T-type objects on which the adapter
     * is operating.
     */
    protected abstract List<T> getResourceList();

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return getResourceList() == null ? 0 : getResourceList().size();
    }

    @Override
    public Object getItem(int position) {
        // Expects a non-null list and 0 <= position < getCount().
        return getResourceList().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when the list changes; hasStableIds reports false for
        // this reason.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Must stay within [0, getViewTypeCount()), which is 1 here.
        return 0;
    }

    /**
     * The most basic setup information that generates a simple Image/Text pairing
     *
     * @return - The newly formed view, or the given one if it is not null
     */
    protected View initializeView(Context context, View convertView) {

        if (convertView == null) {

            // The tag is created only on a fresh inflate, and recycled views keep it. This lets
            // subclasses always cast getTag() to ResourceListElementTag.
            convertView = View.inflate(context, R.layout.item_resource_list, null);

            ImageView icon = convertView.findViewById(R.id.resource_image_view);
            // The default image is loaded only on inflate, at a fixed 50x50 pixels. Subclasses
            // replace it for each row.
            Picasso.with(context)
                    .load(R.drawable.default_resource_image)
                    .resize(50, 50)
                    .into(icon);

            //icon frame and abbreviation
            convertView.setTag(new ResourceListElementTag(convertView));

        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return getResourceList() == null || getResourceList().isEmpty();
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }
}
