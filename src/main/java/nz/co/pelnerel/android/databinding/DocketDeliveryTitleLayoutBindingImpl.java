/*
 * Concrete binding for the delivery docket title. mapBindings fills five slots with the root, the
 * included customer row binding and three text views, and the constructor passes them to the
 * parent. The customer binding is registered as a contained child, so invalidation, pending
 * checks, the lifecycle owner and binding passes are forwarded to it. A change signal from the
 * child sets its own dirty bit.
 */
package nz.co.pelnerel.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import nz.co.pelnerel.android.R;

/**
 * Maps the title text views by id and binds the customer row included in the root.
 */
public class DocketDeliveryTitleLayoutBindingImpl extends DocketDeliveryTitleLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five slots in total; the include is declared under the root at index 0 and stored in
        // slot 1 as a docket_customer_layout binding.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0
            , new String[] {"docket_customer_layout"}
            , new int[] {1}
            , new int[] {R.layout.docket_customer_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        // These ids take slots 2 to 4, because slot 0 is the root and slot 1 the include.
        sViewsWithIds.put(R.id.numberTextView, 2);
        sViewsWithIds.put(R.id.referenceTextView, 3);
        sViewsWithIds.put(R.id.vehicleTextView, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DocketDeliveryTitleLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DocketDeliveryTitleLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the included customer binding, which is observed as local field 0.
        super(bindingComponent, root, 1
            , (DocketCustomerLayoutBinding) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the included binding to this one as its container.
        setContainedBinding(this.docketCustomerLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x2 is this binding's own bit; the included row is invalidated separately
                // on the next line.
                mDirtyFlags = 0x2L;
        }
        docketCustomerLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if either this binding or the included customer row still has work.
        if (docketCustomerLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner, so the included row uses the same lifecycle.
        docketCustomerLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDocketCustomerLayout((DocketCustomerLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDocketCustomerLayout(DocketCustomerLayoutBinding DocketCustomerLayout, int fieldId) {
        // Only field id 0 marks the row dirty, setting bit 0x1; any other id is ignored and
        // returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Clears the flags first, then runs the included row's pending bindings.
        executeBindingsOn(docketCustomerLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): docketCustomerLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
