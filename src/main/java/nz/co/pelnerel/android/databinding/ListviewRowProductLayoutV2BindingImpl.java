/*
 * Concrete binding for a product row that shows an RMJobProduct's code, name and quantity and
 * copies edits of code and name back into it. setProduct stores the product, sets dirty bit 0x1
 * and schedules a rebind. executeBindings then reads the three values and writes them to the text
 * views, and on its first pass it also attaches text watchers whose inverse listeners call the
 * product's setters. Quantity has no inverse listener here, so typing in quantityItemTextEdit
 * leaves the product unchanged. The dirty flags are only touched inside synchronized blocks.
 */
package nz.co.pelnerel.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import nz.co.pelnerel.android.R;

public class ListviewRowProductLayoutV2BindingImpl extends ListviewRowProductLayoutV2Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the four views without expressions are listed; mapBindings finds slots 1 to 3
        // (codeTextEdit, itemNameTextView, quantityItemTextEdit) through their tags, and slot 0 is
        // the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textEditWeight, 4);
        sViewsWithIds.put(R.id.textEditCubic, 5);
        sViewsWithIds.put(R.id.pickupSiteCodeTextView, 6);
        sViewsWithIds.put(R.id.deleteButton, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener codeTextEditandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of product.code
            //         is product.realmSet$code((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(codeTextEdit);
            // product
            nz.co.pelnerel.android.backend.realmModels.RMJobProduct productRealm = mProduct;
            // product.realmSet$code((java.lang.String) callbackArg_0)
            if (productRealm != null) {
                productRealm.realmSet$code(callbackArg_0);
            }
        }
    };
    /**
     * Mirrors the code listener for itemNameTextView; it reads mProduct when called, so edits go
     * to whichever product is bound at that time.
     */
    private InverseBindingListener itemNameTextViewandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of product.name
            //         is product.realmSet$name((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(itemNameTextView);
            // product
            nz.co.pelnerel.android.backend.realmModels.RMJobProduct productRealm = mProduct;
            // product.realmSet$name((java.lang.String) callbackArg_0)
            if (productRealm != null) {
                productRealm.realmSet$name(callbackArg_0);
            }
        }
    };

    public ListviewRowProductLayoutV2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ListviewRowProductLayoutV2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.AutoCompleteTextView) bindings[1]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.AutoCompleteTextView) bindings[6]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[4]
            );
        // Clears the tags that mapBindings used to find the expression-bound views and the root.
        this.codeTextEdit.setTag(null);
        this.itemNameTextView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.quantityItemTextEdit.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2, the setup bit; because executeBindings tests 0x3 for the
                // texts, this still refreshes them and also reattaches the watchers.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 6 is the id of the product variable
        if (6 == variableId) {
            setProduct((nz.co.pelnerel.android.backend.realmModels.RMJobProduct) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setProduct(@Nullable nz.co.pelnerel.android.backend.realmModels.RMJobProduct Product) {
        this.mProduct = Product;
        synchronized(this) {
            // Bit 0x1 marks only the product as changed, so the next pass refreshes the texts
            // without reattaching the watchers.
            mDirtyFlags |= 0x1L;
        }
        // Tells property-change listeners on this binding that property 6 changed, before the
        // rebind is scheduled.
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
        synchronized(this) {
            // Copies and clears the flags under the lock, so a setProduct arriving during this
            // pass sets a fresh bit and schedules another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String productCode = null;
        java.lang.Double productQuantity = null;
        java.lang.String productName = null;
        nz.co.pelnerel.android.backend.realmModels.RMJobProduct product = mProduct;
        java.lang.String javaLangStringValueOfProductQuantity = null;
        java.lang.String productQuantityJavaLangObjectNull = null;

        // Example: right after construction the flags are 0x2 and the test passes; with no
        // product, code and name stay null, and quantity becomes String.valueOf(0.0), which is
        // "0.0".
        if ((dirtyFlags & 0x3L) != 0) {

                if (product != null) {
                    // read product.code
                    productCode = product.realmGet$code();
                    // read product.name
                    productName = product.realmGet$name();
                    // read product.quantity
                    productQuantity = product.realmGet$quantity();
                }

                // read String.valueOf(product.quantity), a missing quantity reads as 0
                javaLangStringValueOfProductQuantity = java.lang.String.valueOf(ViewDataBinding.safeUnbox(productQuantity));

                // read (String.valueOf(product.quantity))
                productQuantityJavaLangObjectNull = (javaLangStringValueOfProductQuantity);
        }
        // On the first pass the texts are set before the watchers are attached, so filling the
        // views does not call the inverse listeners.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.codeTextEdit, productCode);
            TextViewBindingAdapter.setText(this.itemNameTextView, productName);
            TextViewBindingAdapter.setText(this.quantityItemTextEdit, productQuantityJavaLangObjectNull);
        }
        // Watchers are attached only while bit 0x2 is set, that is on the first pass and after
        // invalidateAll, and never on a product change alone.
        if ((dirtyFlags & 0x2L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.codeTextEdit, null, null, null, codeTextEditandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.itemNameTextView, null, null, null, itemNameTextViewandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): product
        flag 1 (0x2L): null
    flag mapping end*/
}
