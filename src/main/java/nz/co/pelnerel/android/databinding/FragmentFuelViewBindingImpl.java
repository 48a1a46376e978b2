/*
 * Binds the fuel view layout without any data. A static table gives each view with an id a slot in
 * an 18-entry bindings array. The private constructor casts those slots into the typed view
 * references held by the base class and keeps the root LinearLayout itself. With no layout
 * variables or observable fields, the dirty-flag cycle tracks only one full-invalidation bit:
 * invalidateAll sets it, hasPendingBindings reports it, and executeBindings clears it without
 * touching any view.
 */
package nz.co.pelnerel.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import nz.co.pelnerel.android.R;

public class FragmentFuelViewBindingImpl extends FragmentFuelViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is reserved for the root, so the ids take slots 1 to 17. For example, saveButton
        // is stored at slot 16 and reaches the base constructor as bindings[16] cast to a Button.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 1);
        sViewsWithIds.put(R.id.startTitleTextView, 2);
        sViewsWithIds.put(R.id.dateAndTimeEditText, 3);
        sViewsWithIds.put(R.id.vehicleLinearLayout, 4);
        sViewsWithIds.put(R.id.textView27, 5);
        sViewsWithIds.put(R.id.vehicleSearchEditText, 6);
        sViewsWithIds.put(R.id.userLinearLayout, 7);
        sViewsWithIds.put(R.id.textView80, 8);
        sViewsWithIds.put(R.id.userSearchEditText, 9);
        sViewsWithIds.put(R.id.fuelTypeLinearLayout, 10);
        sViewsWithIds.put(R.id.textView81, 11);
        sViewsWithIds.put(R.id.fuelTypeSpinner, 12);
        sViewsWithIds.put(R.id.numberOfResultLinearLayout, 13);
        sViewsWithIds.put(R.id.textView82, 14);
        sViewsWithIds.put(R.id.numberOfResultEditText, 15);
        sViewsWithIds.put(R.id.saveButton, 16);
        sViewsWithIds.put(R.id.pauseButton, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    /**
     * mapBindings fills an array of 18 slots (the root plus the 17 ids above), which the private
     * constructor then unpacks.
     */
    public FragmentFuelViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentFuelViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are tracked, which is why
        // onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[3]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.Spinner) bindings[12]
            , (android.widget.EditText) bindings[15]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.Button) bindings[17]
            , (android.widget.Button) bindings[16]
            , (android.widget.ScrollView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.EditText) bindings[9]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.EditText) bindings[6]
            );
        // Slot 0 holds the root LinearLayout, which has no entry in the id table.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called last so the first rebind is queued only after every view reference has been
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces the all-ones start value with the single
                // full-invalidation bit.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound from data, so a binding pass only clears the pending flag that
            // hasPendingBindings checks.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
