/*
 * Builds the time card row binding for this layout variant from the same eight-slot array as
 * ListviewItemRowTimecardWorkerLogBindingImpl, with the root in slot 0 and the seven id-mapped
 * views in slots 1 to 7. The id table and slot order match that class exactly, so a change to the
 * row's views has to be repeated in all three subclasses in this document. Nothing is bound, and
 * the dirty flag only marks a rebind that has not yet run.
 */
package nz.co.pelnerel.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import nz.co.pelnerel.android.R;

/**
 * Maps the row views by id. No variables are bound.
 */
public class ListviewItemRowTimecardWorkerLogBindingLandImpl extends ListviewItemRowTimecardWorkerLogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each put assigns a slot index in the array mapBindings returns; an id missing from this
        // layout leaves its slot null.
        sViewsWithIds.put(R.id.nameItemTextView, 1);
        sViewsWithIds.put(R.id.fromTimeTextView, 2);
        sViewsWithIds.put(R.id.arrowTextView, 3);
        sViewsWithIds.put(R.id.toTimeTextView, 4);
        sViewsWithIds.put(R.id.dayHoursTextView, 5);
        sViewsWithIds.put(R.id.contentTextView, 6);
        sViewsWithIds.put(R.id.workActionButton, 7);
    }
    // views

    public ListviewItemRowTimecardWorkerLogBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is one root slot plus seven views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ListviewItemRowTimecardWorkerLogBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments must follow the base constructor's alphabetical order: slot 3 (arrow) comes
        // first and slot 7 (the button) last.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.Button) bindings[7]
            );
        // Removes the plain root tag that mapBindings used.
        this.view.setTag(null);
        // Ties this binding to the root view so that bind on that view finds it.
        setRootTag(root);
        // Marks the binding dirty and schedules executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until the first executeBindings after construction or after invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored; the method reports success for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no field is observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The rebind only resets the flag, so text set by callers stays.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
