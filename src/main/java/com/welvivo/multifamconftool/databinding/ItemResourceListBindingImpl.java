/*
 * Fills one resource-list row from an AbstractResourceListItem: abbreviation, name, icon, an
 * optional alert message and an optional outline background. setItem or invalidateAll set bits in
 * mDirtyFlags and request a rebind, and executeBindings later takes and clears those bits under
 * the object's lock. It reads the item once, sets branch bits for zero and non-zero resource ids,
 * and fetches a string or drawable only for a non-zero id. It then pushes all values to the views
 * in one batch. No observable fields are tracked, so only setItem or invalidateAll cause a
 * refresh.
 */
package com.welvivo.multifamconftool.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.welvivo.multifamconftool.R;
import com.welvivo.multifamconftool.ui.home.AbstractResourceListItem;

public class ItemResourceListBindingImpl extends ItemResourceListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of the image-layout frame and the arrow to slots 6 and 7 of the bindings
        // array. The remaining slots are filled from the views' binding tags by mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.resource_image_layout, 6);
        sViewsWithIds.put(R.id.imageview_arrow, 7);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public ItemResourceListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots are requested because the constructor below reads indices 0 through 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemResourceListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot layout: 0 is the RelativeLayout root, 1 the outline, 2 the image, 3 the
        // abbreviation, 4 the name, 5 the alert text, 6 the image frame and 7 the arrow. The 0
        // passed to the superclass is the count of observed local fields.
        super(bindingComponent, root, 0
            , (TextView) bindings[5]
            , (ImageView) bindings[7]
            , (TextView) bindings[3]
            , (FrameLayout) bindings[6]
            , (ImageView) bindings[2]
            , (AppCompatTextView) bindings[4]
            , (View) bindings[1]
            );
        // Clears the tags that located the views in slots 0 to 5. The frame and arrow were found
        // by id and keep their tags.
        this.alertMessage.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.resourceAbbr.setTag(null);
        this.resourceImageView.setTag(null);
        this.resourceName.setTag(null);
        this.resourceViewOutline.setTag(null);
        // Registers this binding on the root so the library can find the binding again from the
        // view.
        setRootTag(root);
        // Replaces the initial all-ones dirty mask with 0x2 and schedules a first pass, so the
        // views are filled even if setItem is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR, so any earlier bits are dropped. The single 0x2 bit
                // is enough because executeBindings refreshes everything whenever bit 0x1 or 0x2
                // is set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from a setItem or invalidateAll call until executeBindings swaps the flags to
            // zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is handled, by routing it to setItem. Any other id returns false, and
        // the value is ignored.
        if (1 == variableId) {
            setItem((AbstractResourceListItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable AbstractResourceListItem Item) {
        // The item is stored before the dirty bit is set, so the pass triggered below sees the new
        // value.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of the bindable item property before the rebind is requested.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because there are no observed local fields, so field-change callbacks
        // never mark anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and reset under the lock, so a setItem arriving during this
            // pass sets fresh bits and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String itemAbbreviation = null;
        AbstractResourceListItem item = mItem;
        Integer itemIconHighlightDrawable = null;
        Integer alertMessageResourceId = null;
        Integer itemIconDrawable = null;
        String itemName = null;
        int safeUnboxAlertMessage1 = 0;
        boolean itemAlertMessageInt0 = false;
        boolean itemIconHighlightDrawableInt0 = false;
        int safeUnboxItemIconHighlightDrawable1 = 0;
        String alertMessageGetRootGetContextGetStringAlertMessage = null;
        String alertMessageText = null;
        Drawable itemIconHighlightDrawableIntItemIconHighlightDrawableGetRootGetContextGetDrawableItemIconHighlightDrawable = null;
        Drawable outlineBackground = null;

        // True after any setItem or invalidateAll. With a null item, every read stays null, and
        // the unboxed ids below become 0.
        if ((dirtyFlags & 0x3L) != 0) {

                if (item != null) {
                    // read item.abbreviation
                    itemAbbreviation = item.getAbbreviation();
                    // read item.iconDrawable
                    itemIconDrawable = item.getIconDrawable();
                    // read item.iconHighlightDrawable
                    itemIconHighlightDrawable = item.getIconHighlightDrawable();
                    // read item.name
                    itemName = item.getName();
                    // read item.alertMessage
                    alertMessageResourceId = item.getAlertMessage();
                }

                // read ViewDataBinding.safeUnbox(item.iconHighlightDrawable)
                safeUnboxItemIconHighlightDrawable1 = ViewDataBinding.safeUnbox(itemIconHighlightDrawable);
                // read ViewDataBinding.safeUnbox(item.alertMessage)
                safeUnboxAlertMessage1 = ViewDataBinding.safeUnbox(alertMessageResourceId);
                // read ViewDataBinding.safeUnbox(item.iconHighlightDrawable) != 0
                itemIconHighlightDrawableInt0 = (safeUnboxItemIconHighlightDrawable1) != (0);
                // read ViewDataBinding.safeUnbox(item.alertMessage) != 0
                itemAlertMessageInt0 = (safeUnboxAlertMessage1) != (0);

                // Records which branch applies. For example, an item with highlight id non-zero
                // and alert id null gets 0x20 and 0x4, so the drawable is fetched and the alert
                // text becomes null.
                if(itemIconHighlightDrawableInt0) {
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x10L;
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemAlertMessageInt0){
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }
        }

        // The string is loaded only for a non-zero id. Calling getString with 0 would throw
        // Resources.NotFoundException.
        if ((dirtyFlags & 0x8L) != 0) {
                // read getRoot().getContext().getString(item.alertMessage)
                alertMessageGetRootGetContextGetStringAlertMessage = getRoot().getContext().getString(safeUnboxAlertMessage1);
        }
        // The drawable is likewise fetched only for a non-zero id. This uses Context.getDrawable,
        // available from API level 21.
        if ((dirtyFlags & 0x20L) != 0) {
                // read getRoot().getContext().getDrawable(item.iconHighlightDrawable)
                itemIconHighlightDrawableIntItemIconHighlightDrawableGetRootGetContextGetDrawableItemIconHighlightDrawable = getRoot().getContext().getDrawable(safeUnboxItemIconHighlightDrawable1);
        }
        if ((dirtyFlags & 0x3L) != 0) {
                // A zero id yields null here, so the setters below clear text and background left
                // from a previous item instead of keeping them.
                outlineBackground = itemIconHighlightDrawableInt0 ? itemIconHighlightDrawableIntItemIconHighlightDrawableGetRootGetContextGetDrawableItemIconHighlightDrawable : null;
                alertMessageText = itemAlertMessageInt0 ? alertMessageGetRootGetContextGetStringAlertMessage : null;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.alertMessage, alertMessageText);
            TextViewBindingAdapter.setText(this.resourceAbbr, itemAbbreviation);
            // A null icon value unboxes to 0. The int is then wrapped as a ColorDrawable by
            // convertColorToDrawable, so it is used as a color value.
            ImageViewBindingAdapter.setImageDrawable(this.resourceImageView, Converters.convertColorToDrawable(ViewDataBinding.safeUnbox(itemIconDrawable)));
            TextViewBindingAdapter.setText(this.resourceName, itemName);
            ViewBindingAdapter.setBackground(this.resourceViewOutline, outlineBackground);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
        flag 2 (0x4L): item.alertMessage == 0
        flag 3 (0x8L): item.alertMessage != 0
        flag 4 (0x10L): item.iconHighlightDrawable == 0
        flag 5 (0x20L): item.iconHighlightDrawable != 0
    flag mapping end*/
}
