/*
 * Concrete binding for the editable delivery-address layout. The constructor has mapBindings
 * collect the root FrameLayout into slot 0 and nine id-matched views into slots 1 to 9, passes
 * them to the superclass in its parameter order, and then schedules one pass. The layout has no
 * expressions or variables, so executeBindings only clears the dirty flag, and hasPendingBindings
 * only reports whether that pass has run yet.
 */
package nz.co.pelnerel.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import nz.co.pelnerel.android.R;

public class LayoutAddressDeliveryEditableBindingImpl extends LayoutAddressDeliveryEditableBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These slot numbers decide which index the constructor casts for each view; slot 0 is
        // left for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.deliveryNameAutoCompleteTextView, 1);
        sViewsWithIds.put(R.id.addressInfoButton, 2);
        sViewsWithIds.put(R.id.deliveryDateEditText, 3);
        sViewsWithIds.put(R.id.deliveryAddressTextView, 4);
        sViewsWithIds.put(R.id.deliveryAddressLayout, 5);
        sViewsWithIds.put(R.id.deliveryAddressAutoCompleteTextView, 6);
        sViewsWithIds.put(R.id.progressBar, 7);
        sViewsWithIds.put(R.id.placeMapButton, 8);
        sViewsWithIds.put(R.id.deliveryAddressCheckBox, 9);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public LayoutAddressDeliveryEditableBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is slot 0 for the root plus the nine mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LayoutAddressDeliveryEditableBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must line up with the slots above; for example, slot 6 is the address field
        // and slot 1 the name field.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.AutoCompleteTextView) bindings[6]
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.EditText) bindings[3]
            , (android.widget.AutoCompleteTextView) bindings[1]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.ProgressBar) bindings[7]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The root's tag is cleared after lookup, and setRootTag then ties the root to this
        // binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit 0x1 only means a pass is pending; that pass just resets it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until the first executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no views to update; clearing the flag makes hasPendingBindings return
            // false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
