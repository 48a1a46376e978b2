/*
 * Concrete binding for the photo list layout. The constructor maps the tagged and id-bearing views
 * into a six-slot array, passes them to the base class and schedules a first binding pass. One
 * long of dirty bits, guarded by synchronizing on this, records pending work. invalidateAll and
 * changes in the included header set bits, and executeBindings copies and clears them before doing
 * any work. The only view it updates itself is the add button, whose clickability comes from a
 * feature check; after that, each pass also runs the header's own bindings.
 */
package nz.co.pelnerel.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.TIFeatureUtility;
import nz.co.pelnerel.android.backend.realmModels.RMJob;

public class FragmentJobPhotoListBindingImpl extends FragmentJobPhotoListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Six slots: 0 is the root frame, 1 is the linear layout holding the include, 2 is the add
    // button, 3 is the header binding, and 4 and 5 are the views found by id.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    // The header layout is included inside slot 1, and its binding is stored at slot 3.
    sIncludes.setIncludes(1, 
        new String[] {"layout_job_header"},
        new int[] {3},
        new int[] {nz.co.pelnerel.android.R.layout.layout_job_header});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.list, 4);
    sViewsWithIds.put(R.id.noJobPhotoTextView, 5);
  }
  // views
  @NonNull
  private final FrameLayout mboundView0;
  @NonNull
  private final LinearLayout mboundView1;

  public FragmentJobPhotoListBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private FragmentJobPhotoListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
      , (FloatingActionButton) bindings[2]
      , (LayoutJobHeaderBinding) bindings[3]
      , (RecyclerView) bindings[4]
      , (TextView) bindings[5]
      );
    // Tags used to locate these views during mapping are cleared once the views are captured.
    this.addPhotoButton.setTag(null);
    // Registers the header as local field 0, so its changes reach onFieldChange.
    setContainedBinding(this.jobHeader);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // Runs last, so every field is assigned before the first rebind is requested.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, so any header bit is replaced. Bit 0x4 is the one
        // executeBindings tests before updating the button.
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
    // Pending work in the header also counts, so a caller waiting for bindings waits for both.
    if (jobHeader.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Only id 4 is accepted, and it sets the job. Any other id returns false and stores nothing.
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
    // Only stores the job; no dirty bit is set and no rebind is requested here.
    this.mJob = Job;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarded so the header observes the same lifecycle as this binding.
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
    // Field id 0 from the header sets bit 0x1 and reports that a rebind is needed; other ids are
    // ignored.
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
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and zeroing under the lock lets changes that arrive during the pass mark fresh
      // bits for the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x4L) != 0) {
        // Reached only when bit 0x4 is set, either after invalidateAll or from the initial
        // all-ones value. A header change alone (bit 0x1) skips this and only reruns the header.
        this.addPhotoButton.setClickable(TIFeatureUtility.canEditForFeature(215));
    }
    executeBindingsOn(jobHeader);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
