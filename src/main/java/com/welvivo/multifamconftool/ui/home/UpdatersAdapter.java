/*
 * Shows one row per updater with its name and a lock image chosen by whether the updater is
 * pending. Rows come from the base class's initializeView, which reuses convertView when given
 * one. The list passed to the constructor is kept by reference.
 */
package com.welvivo.multifamconftool.ui.home;

import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.welvivo.multifamconftool.R;
import com.welvivo.multifamconftool.model.AccentraUpdater;
import com.welvivo.multifamconftool.util.DeviceUtil;

import java.util.List;

/**
 * Adapter for displaying a list of updaters
 */
/*package*/ class UpdatersAdapter extends AbstractResourceListAdapter<AccentraUpdater> {

    final List<AccentraUpdater> updaters;

    UpdatersAdapter(List<AccentraUpdater> updaterList) {
        updaters = updaterList;
    }

    @Override
    protected List<AccentraUpdater> getResourceList() {
        return updaters;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps the tag made when it was first inflated, so text, visibility and
        // image are set again on every call.
        final View returnView = initializeView(parent.getContext(), convertView);
        ResourceListElementTag tag = (ResourceListElementTag) returnView.getTag();

        tag.mainTextView.setText(updaters.get(position).getName());
        // INVISIBLE hides the abbreviation but keeps its space in the row.
        tag.abbreviationTextView.setVisibility(View.INVISIBLE);

        boolean pending = updaters.get(position).isPending();

        // Pending updaters get lock_grey and all others lock_yellow, scaled to a 50 dp square and
        // fitted inside it.
        int width = DeviceUtil.dpToPx(parent.getContext(), 50);
        Picasso.with(parent.getContext())
                .load(pending ? R.drawable.lock_grey : R.drawable.lock_yellow)
                .resize(width, width)
                .centerInside()
                .into(tag.mainImageView);

        return returnView;
    }
}
