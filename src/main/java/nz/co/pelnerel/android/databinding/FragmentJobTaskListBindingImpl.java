/*
 * Binds the job task list layout. mapBindings fills five slots: the root FrameLayout, the inner
 * LinearLayout, the add button, the included header binding and the RecyclerView. The constructor
 * registers the header as a contained binding, and invalidation, pending checks, the lifecycle
 * owner and execution are all passed down to it. The only view work here is setting the add
 * button's clickability from a feature check, which runs only on a pass that follows
 * invalidateAll. setJob stores the job without touching the dirty flags, so assigning a job
 * schedules no rebind from this binding.
 */
package nz.co.pelnerel.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.TIFeatureUtility;

public class FragmentJobTaskListBindingImpl extends FragmentJobTaskListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 5 matches the slot count. The LinearLayout in slot 1 includes
        // layout_job_header, whose binding lands in slot 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"layout_job_header"},
            new int[] {3},
            new int[] {R.layout.layout_job_header});
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the RecyclerView is looked up by id. Slots 0 to 3 come from the root, the include
        // table and the button that carries a binding expression.
        sViewsWithIds.put(R.id.listRecyclerView, 4);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public FragmentJobTaskListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentJobTaskListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field 0 for jobHeader, which onFieldChange routes to
        // onChangeJobHeader.
        super(bindingComponent, root, 1
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[2]
            , (nz.co.pelnerel.android.databinding.LayoutJobHeaderBinding) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        this.addTaskButton.setTag(null);
        // Makes this binding the header's container, so header changes come back through
        // onFieldChange as local field 0.
        setContainedBinding(this.jobHeader);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the first-run bit 0x4, and the button check in executeBindings tests
                // only that bit.
                mDirtyFlags = 0x4L;
        }
        // The header is invalidated as well, so a full refresh also redraws its views.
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
        // A pending header alone is enough to report pending work.
        if (jobHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id 4: job
        if (4 == variableId) {
            setJob((nz.co.pelnerel.android.backend.realmModels.RMJob) variable);
        }
        else {
            // Any other id returns false, so the caller knows this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setJob(@Nullable nz.co.pelnerel.android.backend.realmModels.RMJob Job) {
        // No dirty bit is set and no rebind is requested, so the header and the button are not
        // refreshed by this call.
        this.mJob = Job;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the header so both bindings follow one lifecycle.
        jobHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the header; any other id falls through to false.
            case 0 :
                return onChangeJobHeader((nz.co.pelnerel.android.databinding.LayoutJobHeaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeJobHeader(nz.co.pelnerel.android.databinding.LayoutJobHeaderBinding JobHeader, int fieldId) {
        // field id 0: any property changed
        if (fieldId == 0) {
            synchronized(this) {
                    // The OR keeps other pending bits, and returning true tells the caller that a
                    // rebind is needed.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means changes that arrive during this pass set
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Runs only when 0x4 is set, that is after invalidateAll, so the clickability is read
            // again only on a full refresh.
            this.addTaskButton.setClickable(TIFeatureUtility.canEditForFeature(215));
        }
        // Runs the header's pending bindings right after this binding's, so both update on the
        // same pass.
        executeBindingsOn(jobHeader);
    }
    // dirty flag bits: 0x1 jobHeader, 0x2 job, 0x4 bindings not yet executed
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
