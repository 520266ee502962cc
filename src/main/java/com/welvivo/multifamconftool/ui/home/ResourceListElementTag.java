/*
 * Holds the views of one resource list row so an adapter can fill them without looking them up
 * again. The constructor binds each annotated field to the view with the matching id inside the
 * given row view.
 */
package com.welvivo.multifamconftool.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvivo.multifamconftool.R;

/**
 * Views representing an icon and a description graphically for the system/updater lists
 */
class ResourceListElementTag {

    @BindView(R.id.resource_view_outline)
    View iconOutlineView;

    @BindView(R.id.resource_name)
    TextView mainTextView;

    @BindView(R.id.resource_abbr)
    TextView abbreviationTextView;

    @BindView(R.id.alert_message)
    TextView alertMessageTextView;

    @BindView(R.id.resource_image_view)
    ImageView mainImageView;

    ResourceListElementTag(View view ){
        ButterKnife.bind(this, view);
    }
}
