/*
 * Binds the read-only job layout, which has no bound variables, so its whole job is to locate
 * views once. The static table gives each view id a slot. The public constructor asks mapBindings
 * to fill 36 slots from the root. The private constructor then hands those slots, cast to their
 * widget types, to the superclass fields. The only state is mDirtyFlags: invalidateAll sets it and
 * executeBindings clears it, both under the object's lock, so hasPendingBindings is true from
 * creation until the first executeBindings and again after each invalidateAll.
 */
package nz.co.pelnerel.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import nz.co.pelnerel.android.R;

public class FragmentJobReadOnlyBindingImpl extends FragmentJobReadOnlyBinding  {

    /**
     * Stays null because this layout includes no other layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids take slots 1 to 35; slot 0 is kept for the root ScrollView, which the constructor
        // reads directly.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.headerLayout, 1);
        sViewsWithIds.put(R.id.jobNameTextView, 2);
        sViewsWithIds.put(R.id.placeImageView, 3);
        sViewsWithIds.put(R.id.placeNameTextView, 4);
        sViewsWithIds.put(R.id.placeAddressTextView, 5);
        sViewsWithIds.put(R.id.placeCityTownTextView, 6);
        sViewsWithIds.put(R.id.placeContactTextView, 7);
        sViewsWithIds.put(R.id.placePhoneNumberTextView, 8);
        sViewsWithIds.put(R.id.placeEmailTextView, 9);
        sViewsWithIds.put(R.id.startDateTimeRelativeLayout, 10);
        sViewsWithIds.put(R.id.startDateTimeLabelTextView, 11);
        sViewsWithIds.put(R.id.startDateTimeTextView, 12);
        sViewsWithIds.put(R.id.finishDateTimeRelativeLayout, 13);
        sViewsWithIds.put(R.id.finishDateTimeLabelTextView, 14);
        sViewsWithIds.put(R.id.finishDateTimeTextView, 15);
        sViewsWithIds.put(R.id.durationRelativeLayout, 16);
        sViewsWithIds.put(R.id.durationLabelTextView, 17);
        sViewsWithIds.put(R.id.durationTextView, 18);
        sViewsWithIds.put(R.id.userRelativeLayout, 19);
        sViewsWithIds.put(R.id.userNameLabelTextView, 20);
        sViewsWithIds.put(R.id.userNameTextView, 21);
        sViewsWithIds.put(R.id.deviceRelativeLayout, 22);
        sViewsWithIds.put(R.id.deviceNameLabelTextView, 23);
        sViewsWithIds.put(R.id.deviceNameTextView, 24);
        sViewsWithIds.put(R.id.trailerRelativeLayout, 25);
        sViewsWithIds.put(R.id.trailerNameLabelTextView, 26);
        sViewsWithIds.put(R.id.trailerNameTextView, 27);
        sViewsWithIds.put(R.id.statusRelativeLayout, 28);
        sViewsWithIds.put(R.id.statusLabelTextView, 29);
        sViewsWithIds.put(R.id.statusTextView, 30);
        sViewsWithIds.put(R.id.priorityRelativeLayout, 31);
        sViewsWithIds.put(R.id.priorityLabelTextView, 32);
        sViewsWithIds.put(R.id.priorityTextView, 33);
        sViewsWithIds.put(R.id.notesLinearLayout, 34);
        sViewsWithIds.put(R.id.noteEditWebView, 35);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentJobReadOnlyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 36 is the 35 id slots plus slot 0. A new table entry numbered 36 or higher would not fit
        // unless this count grows with it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private FragmentJobReadOnlyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing here is observed. The arguments follow the
        // superclass parameter order, not the slot order: for example, the first argument is slot
        // 23 (deviceNameLabelTextView) and the second is slot 24.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.TextView) bindings[17]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[14]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.webkit.WebView) bindings[35]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[32]
            , (android.widget.RelativeLayout) bindings[31]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[11]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[29]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.RelativeLayout) bindings[19]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Drops the tag the root carried from the inflated layout before setRootTag attaches this
        // binding to it.
        this.mboundView0.setTag(null);
        // Links this binding to the root view so a later bind or lookup on that view returns this
        // instance.
        setRootTag(root);
        // Marks the bindings as pending so a rebind is scheduled for the new instance.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x1 is the only bit this layout uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The field starts with every bit set, so a fresh instance already reports pending
            // work; this turns false only once executeBindings has cleared the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable ids are handled here; nothing is stored, and the method returns true
        // whatever id is passed.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no field change ever schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to write to views, so running the bindings only clears the
            // pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag bit 0x1: bindings not yet executed
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
