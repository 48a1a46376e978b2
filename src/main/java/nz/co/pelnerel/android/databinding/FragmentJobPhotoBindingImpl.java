/*
 * Wires the job photo layout, which holds no data of its own and only hosts an included photo
 * editing binding. Slot 0 is the root layout, slot 1 the content layout that contains the include,
 * and slot 2 the included binding. Invalidation, pending checks, the lifecycle owner and binding
 * passes are all forwarded to that child. The local flags record only a full invalidation (0x2) or
 * a change in the child (0x1).
 */
package nz.co.pelnerel.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import nz.co.pelnerel.android.R;

public class FragmentJobPhotoBindingImpl extends FragmentJobPhotoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three slots: the include inside slot 1 puts its binding at slot 2, and sViewsWithIds
        // stays null because no view is looked up by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(1
            , new String[] {"layout_edit_photo"}
            , new int[] {2}
            , new int[] {R.layout.layout_edit_photo});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout contentLayout;

    public FragmentJobPhotoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentJobPhotoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (LayoutEditPhotoBinding) bindings[2]
            );
        // Registers the edit-photo binding as a child of this one.
        setContainedBinding(this.layoutEditPhoto);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the full-invalidation bit 0x2 and invalidates the child as well, so both
                // rebind on the next pass.
                mDirtyFlags = 0x2L;
        }
        layoutEditPhoto.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A child with pending work keeps this binding reported as pending.
        if (layoutEditPhoto.hasPendingBindings()) {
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
        layoutEditPhoto.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePhotoEdit((LayoutEditPhotoBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangePhotoEdit(LayoutEditPhotoBinding PhotoEdit, int fieldId) {
        switch (fieldId) {
            // Field id 0 from the child raises flag 0x1 and returns true to report the change as
            // relevant; other ids return false.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only the local flags are cleared, because the only work in a pass is running the child's
        // bindings.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutEditPhoto);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutEditPhoto
        flag 1 (0x2L): null
    flag mapping end*/
}
