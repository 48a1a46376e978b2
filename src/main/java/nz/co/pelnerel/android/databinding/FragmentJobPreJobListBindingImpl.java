/*
 * Concrete pre-job list binding. The constructor maps four slots (root frame, inner linear layout,
 * header binding and list) and passes the header and list to the base class. Dirty state is one
 * long guarded by synchronizing on this; invalidateAll and header changes set bits, and
 * executeBindings clears them. It binds no expressions of its own, so each pass only runs the
 * header's pending bindings.
 */
package nz.co.pelnerel.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.backend.realmModels.RMJob;

public class FragmentJobPreJobListBindingImpl extends FragmentJobPreJobListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Four slots: 0 is the root frame, 1 is the linear layout holding the include, 2 is the header
    // binding, and 3 is the list found by id.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(1, 
        new String[] {"layout_job_header"},
        new int[] {2},
        new int[] {nz.co.pelnerel.android.R.layout.layout_job_header});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.list, 3);
  }
  // views
  @NonNull
  private final FrameLayout mboundView0;
  @NonNull
  private final LinearLayout mboundView1;

  public FragmentJobPreJobListBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private FragmentJobPreJobListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
      , (LayoutJobHeaderBinding) bindings[2]
      , (RecyclerView) bindings[3]
      );
    // Makes the header local field 0, the one onFieldChange handles.
    setContainedBinding(this.jobHeader);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // Called after all fields are set, so the first pass sees a complete binding.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x4 marks a full invalidation. Assigning replaces any header bit, which changes
        // nothing here since executeBindings tests no bits.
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
    // A header with pending work keeps this binding pending too.
    if (jobHeader.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Id 4 sets the job; any other id returns false.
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
    // Stores the job without setting a dirty bit or requesting a rebind.
    this.mJob = Job;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Keeps the header on the same lifecycle owner.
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
  private boolean onChangeJobHeader(LayoutJobHeaderBinding JobHeader, int fieldId) {
    // Only field id 0 from the header marks bit 0x1 and asks for a rebind.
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
      // Flags are cleared without being read, since no view here depends on them.
      mDirtyFlags = 0;
    }
    // The header's own binding pass runs on every pass of this binding.
    executeBindingsOn(jobHeader);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
