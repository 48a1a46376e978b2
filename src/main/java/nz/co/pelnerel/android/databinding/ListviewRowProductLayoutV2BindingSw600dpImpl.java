/*
 * Binds one product row for the sw600dp layout: it holds an RMJobProduct, copies its code and
 * quantity into the two edit fields, and copies edits of the code field back into the product.
 * setProduct sets dirty bit 0x1 and invalidateAll sets bit 0x2, and each asks for a rebind.
 * executeBindings later takes and clears the bits under the object lock and applies only what they
 * call for. The quantity field is one-way, as no listener writes its text back to the product.
 */
package nz.co.pelnerel.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.backend.realmModels.RMJobProduct;

public class ListviewRowProductLayoutV2BindingSw600dpImpl extends ListviewRowProductLayoutV2Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 3 to 7 of the bindings array; slots 0 to 2 are not listed here and
     * hold the root and the two views whose tags the constructor clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.itemNameTextView, 3);
        sViewsWithIds.put(R.id.textEditWeight, 4);
        sViewsWithIds.put(R.id.textEditCubic, 5);
        sViewsWithIds.put(R.id.pickupSiteCodeTextView, 6);
        sViewsWithIds.put(R.id.deleteButton, 7);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener codeTextEditandroidTextAttrChanged = new InverseBindingListener() {
        // Runs each time the code field's text changes, once executeBindings has installed this
        // listener; with no product set the edit is dropped.
        @Override
        public void onChange() {
            // write the edited text back to product.code
            java.lang.String codeText = TextViewBindingAdapter.getTextString(codeTextEdit);
            RMJobProduct product = mProduct;
            if (product != null) {
                product.realmSet$code(codeText);
            }
        }
    };

    public ListviewRowProductLayoutV2BindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots, indices 0 to 7, cover the root, the two bound fields and the five ids in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ListviewRowProductLayoutV2BindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.AutoCompleteTextView) bindings[1]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.AutoCompleteTextView) bindings[6]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[4]
            );
        // Tags used to find the bound views are cleared once the views are mapped.
        this.codeTextEdit.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.quantityItemTextEdit.setTag(null);
        setRootTag(root);
        // Requests the first bind, so the fields get filled and the code watcher is installed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: a pending 0x1 is dropped, but 0x2 falls inside the 0x3
                // mask, so the product values are still rebound.
                mDirtyFlags = 0x2L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 6, the product, is accepted; any other id returns false and changes
        // nothing.
        boolean variableSet = true;
        // 6: product
        if (6 == variableId) {
            setProduct((nz.co.pelnerel.android.backend.realmModels.RMJobProduct) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProduct(@Nullable nz.co.pelnerel.android.backend.realmModels.RMJobProduct Product) {
        // The field is written outside the lock; only the dirty bit is guarded.
        this.mProduct = Product;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the bits in one locked step means a setProduct that runs during
        // binding sets a fresh bit and is bound on the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String productCode = null;
        java.lang.Double productQuantity = null;
        nz.co.pelnerel.android.backend.realmModels.RMJobProduct product = mProduct;
        java.lang.String stringValueOfProductQuantity = null;

        // Mask 0x3 matches a new product or a full invalidation.
        if ((dirtyFlags & 0x3L) != 0) {



                if (product != null) {
                    // read product.code
                    productCode = product.realmGet$code();
                    // read product.quantity
                    productQuantity = product.realmGet$quantity();
                }


                // read String.valueOf(product.quantity)
                stringValueOfProductQuantity = java.lang.String.valueOf(ViewDataBinding.safeUnbox(productQuantity));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.codeTextEdit, productCode);
        }
        // Only a full invalidation installs the watcher, so switching products keeps the one
        // already on the field.
        if ((dirtyFlags & 0x2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.codeTextEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, codeTextEditandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.quantityItemTextEdit, stringValueOfProductQuantity);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): product
        flag 1 (0x2L): null
    flag mapping end*/
}
