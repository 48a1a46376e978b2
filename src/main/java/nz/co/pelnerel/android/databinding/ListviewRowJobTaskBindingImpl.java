/*
 * Concrete binding for the job task row: it collects the root and fifteen widgets with ids in one
 * pass over the view tree and hands them to the abstract parent in that constructor's argument
 * order. The row declares no variables or expressions, so the dirty-flag cycle only toggles a
 * single bit. invalidateAll sets it and schedules a rebind, executeBindings clears it, and this
 * class never writes to any view.
 */
package nz.co.pelnerel.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import nz.co.pelnerel.android.R;

public class ListviewRowJobTaskBindingImpl extends ListviewRowJobTaskBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers start at 1 because slot 0 holds the root; the private constructor reads
        // each slot back by index, e.g. dateTextView at 6 becomes bindings[6], the first argument
        // to the parent.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.numberTextView, 1);
        sViewsWithIds.put(R.id.subLayout, 2);
        sViewsWithIds.put(R.id.nameTextView, 3);
        sViewsWithIds.put(R.id.statusTextView, 4);
        sViewsWithIds.put(R.id.durationTextView, 5);
        sViewsWithIds.put(R.id.dateTextView, 6);
        sViewsWithIds.put(R.id.userTextView, 7);
        sViewsWithIds.put(R.id.vehicleTextView, 8);
        sViewsWithIds.put(R.id.trailerTextView, 9);
        sViewsWithIds.put(R.id.noteTextView, 10);
        sViewsWithIds.put(R.id.placeAddressLayout, 11);
        sViewsWithIds.put(R.id.dependencyTextView, 12);
        sViewsWithIds.put(R.id.dependencyNumberBackgroundImageView, 13);
        sViewsWithIds.put(R.id.dependencyTaskNumberTextView, 14);
        sViewsWithIds.put(R.id.lagTextView, 15);
    }

    public ListviewRowJobTaskBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Sixteen slots: the root plus the fifteen ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ListviewRowJobTaskBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        // mainLayout is bindings[0], the root; the tag mapBindings used to recognise it is cleared
        // before setRootTag stores this binding on the root.
        this.mainLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that executeBindings runs once on the next rebind.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, since the local field count is 0, so no change is ever
        // reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
