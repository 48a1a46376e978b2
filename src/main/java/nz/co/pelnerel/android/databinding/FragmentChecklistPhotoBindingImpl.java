/*
 * Binds the checklist photo layout by managing one nested edit-photo binding. The include table
 * puts that binding in slot 2 under the content LinearLayout in slot 1, with the root LinearLayout
 * in slot 0. Invalidation, pending checks, the lifecycle owner and rebinds are all forwarded to
 * the nested binding. Two dirty bits track state: 0x1 for a change reported on local field 0 and
 * 0x2 for a full invalidation. executeBindings clears both and then runs the nested binding's
 * pending work.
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
 * Binds the edit-photo layout included in the content layout.
 */
public class FragmentChecklistPhotoBindingImpl extends FragmentChecklistPhotoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // Slot 1 is the parent that holds the include, and the nested binding gets slot 2; the
        // size 3 covers slots 0 to 2.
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

    public FragmentChecklistPhotoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentChecklistPhotoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves local id 0 for the nested binding, which is the id
        // onFieldChange switches on.
        super(bindingComponent, root, 1
            , (LayoutEditPhotoBinding) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        // Registers the nested binding as contained in this one, so the two are refreshed
        // together.
        setContainedBinding(this.layoutEditPhoto);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidating the nested binding too means one full rebind refreshes both levels.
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
        // Pending work inside the nested binding counts as pending here even when this binding's
        // own flags are zero.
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
                return onChangeLayoutEditPhoto((LayoutEditPhotoBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutEditPhoto(LayoutEditPhotoBinding LayoutEditPhoto, int fieldId) {
        // Only field id 0 sets bit 0x1, and the OR keeps any bit already set, so 0x2 becomes 0x3.
        // Other ids return false and change nothing.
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
        // Flags are reset before the nested binding runs, so any bit set while it runs is kept for
        // the next pass.
        executeBindingsOn(layoutEditPhoto);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutEditPhoto
        flag 1 (0x2L): null
    flag mapping end*/
}
