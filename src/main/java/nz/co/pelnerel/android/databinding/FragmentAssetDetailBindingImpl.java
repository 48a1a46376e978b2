/*
 * Creates the concrete asset detail binding. mapBindings gathers the root and fifteen id-mapped
 * views into a sixteen-slot array. The constructor rearranges the slots into the base class's
 * alphabetical parameter order. A single dirty flag tracks the one pending pass. No variables or
 * expressions are bound, so that pass only clears the flag.
 */
package nz.co.pelnerel.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import nz.co.pelnerel.android.R;

/**
 * Maps the asset detail views by id. No variables are bound.
 */
public class FragmentAssetDetailBindingImpl extends FragmentAssetDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 15 follow the order the ids are registered here, with slot 0 kept for the
        // root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.nameEditText, 1);
        sViewsWithIds.put(R.id.typeLinearLayout, 2);
        sViewsWithIds.put(R.id.typeSpinner, 3);
        sViewsWithIds.put(R.id.statusLinearLayout, 4);
        sViewsWithIds.put(R.id.statusSpinner, 5);
        sViewsWithIds.put(R.id.conditionLinearLayout, 6);
        sViewsWithIds.put(R.id.conditionSpinner, 7);
        sViewsWithIds.put(R.id.modelLinearLayout, 8);
        sViewsWithIds.put(R.id.modelSpinner, 9);
        sViewsWithIds.put(R.id.macAddressLinearLayout, 10);
        sViewsWithIds.put(R.id.macAddressEditText, 11);
        sViewsWithIds.put(R.id.dateTimeLinearLayout, 12);
        sViewsWithIds.put(R.id.dateTimeEditText, 13);
        sViewsWithIds.put(R.id.tagsButton, 14);
        sViewsWithIds.put(R.id.missingButton, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentAssetDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 16 is the root plus fifteen id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentAssetDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Converts slot order to parameter order. For example, conditionLinearLayout is registered
        // as slot 6 but is the first argument, and typeSpinner is slot 3 but the last. Adding a
        // view means updating the id table, the size and this list together.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.Spinner) bindings[7]
            , (android.widget.EditText) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.EditText) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.Button) bindings[15]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.Spinner) bindings[9]
            , (android.widget.EditText) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.Spinner) bindings[5]
            , (android.widget.Button) bindings[14]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.Spinner) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the marker tag that mapBindings used to find the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with 0x1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because nothing in the layout is bound to data.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The result stays true from construction until executeBindings first runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ignores the variable and returns true for every id.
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
            // There are no view properties to update, so clearing the flags completes the pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
