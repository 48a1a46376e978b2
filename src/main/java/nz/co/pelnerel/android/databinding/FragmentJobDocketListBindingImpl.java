/*
 * Wires the job docket list layout. The static tables place the root frame at slot 0, the content
 * layout at 1, the included job header binding at 2, the list at 3 and the add button at 4, and
 * the private constructor unpacks these into typed fields. The only tracked observable is the
 * header, local field 0, whose changes raise flag 0x1, while invalidateAll raises 0x4 and
 * invalidates the header too. executeBindings binds none of its own views: it clears the flags and
 * runs the header's bindings.
 */
package nz.co.pelnerel.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.backend.realmModels.RMJob;

public class FragmentJobDocketListBindingImpl extends FragmentJobDocketListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five slots: the header include sits inside slot 1 and its binding takes slot 2, while
        // list and addDocketButton are found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1
            , new String[] {"layout_job_header"}
            , new int[] {2}
            , new int[] {R.layout.layout_job_header});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.list, 3);
        sViewsWithIds.put(R.id.addDocketButton, 4);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout frameLayout;
    @NonNull
    private final android.widget.LinearLayout contentLayout;

    public FragmentJobDocketListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentJobDocketListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]
            , (LayoutJobHeaderBinding) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        this.frameLayout = (android.widget.FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        // Registers the header as a child binding of this one.
        setContainedBinding(this.jobHeader);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x4 is the full-invalidation bit, and assigning it clears the all-ones
                // start value.
                mDirtyFlags = 0x4L;
        }
        jobHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header also counts as pending for this binding.
        if (jobHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 4 is routed to setJob; any other id returns false.
        if (4 == variableId) {
            setJob((RMJob) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setJob(@Nullable RMJob Job) {
        this.mJob = Job;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included header uses the same lifecycle owner.
        jobHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeJobHeader((LayoutJobHeaderBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 raises flag 0x1 and returns true; other field ids are ignored.
     */
    private boolean onChangeJobHeader(LayoutJobHeaderBinding JobHeader, int fieldId) {
        switch (fieldId) {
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
        // Clearing the flags under the lock is all the local work, since none of this layout's own
        // views take data.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The header's bindings run on every pass, whatever flag triggered it.
        executeBindingsOn(jobHeader);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): jobHeader
        flag 1 (0x2L): job
        flag 2 (0x4L): null
    flag mapping end*/
}
