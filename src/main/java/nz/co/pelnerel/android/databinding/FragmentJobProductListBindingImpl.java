/*
 * Concrete product list binding. The constructor maps five slots and hands the button, header and
 * products layout to the base class. It has no variables and binds no expressions, so its dirty
 * bits only mark that a pass is due. Each pass clears them and runs the header's pending bindings,
 * and the bits are kept in one long guarded by synchronizing on this.
 */
package nz.co.pelnerel.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import nz.co.pelnerel.android.R;

public class FragmentJobProductListBindingImpl extends FragmentJobProductListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Five slots: 0 is the root relative layout, 1 is the linear layout holding the include, 2 is
    // the header binding, and 3 and 4 are the products layout and add button, both found by id.
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    sIncludes.setIncludes(1, 
        new String[] {"layout_job_header"},
        new int[] {2},
        new int[] {nz.co.pelnerel.android.R.layout.layout_job_header});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.productsLayout, 3);
    sViewsWithIds.put(R.id.addProductButton, 4);
  }
  // views
  @NonNull
  private final RelativeLayout mboundView0;
  @NonNull
  private final LinearLayout mboundView1;

  public FragmentJobProductListBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private FragmentJobProductListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are passed in the base constructor's order, not slot order: the button from 4, the
    // header from 2 and the layout from 3.
    super(bindingComponent, root, 1
      , (Button) bindings[4]
      , (LayoutJobHeaderBinding) bindings[2]
      , (LinearLayout) bindings[3]
      );
    // The header becomes local field 0, so its changes come back through onFieldChange.
    setContainedBinding(this.jobHeader);
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This binding uses 0x2 as its full-invalidation bit, while header changes use 0x1.
        mDirtyFlags = 0x2L;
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
    // Pending work in the header counts as pending here.
    if (jobHeader.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variable is stored; the method returns true whatever id or value is passed.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The header follows the same lifecycle owner.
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
    // Header field id 0 sets bit 0x1; other ids are ignored.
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
      // Cleared without being read, as no view here depends on the bits.
      mDirtyFlags = 0;
    }
    // The header's bindings run on every pass.
    executeBindingsOn(jobHeader);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
