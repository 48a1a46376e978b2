/*
 * Builds the docket pickup binding and makes it the parent of its five included sub-bindings. The
 * constructor maps the tree into an eleven-slot array, takes the includes from slots 2 to 6 and
 * the toolbar views from slots 7 to 10, and registers each include as contained. After that,
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each fan out to the
 * five children in the same order: title, address, note, instruction, footer.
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
 * Binds the layouts included in the content layout and maps the toolbar views by id.
 */
public class FragmentDocketPickupV2BindingImpl extends FragmentDocketPickupV2Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are eleven slots in all: the root at 0, the content layout at 1, its five includes
        // at 2 to 6 and the toolbar views at 7 to 10.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // The first argument, 1, names the content layout slot as the parent of these includes.
        // The three arrays are matched by position, so the title layout lands in slot 2 and the
        // footer layout in slot 6.
        sIncludes.setIncludes(1
            , new String[] {"docket_pickup_title_layout", "layout_address_pickup_editable", "layout_base_note", "docket_instruction_layout", "docket_pickup_footer_layout"}
            , new int[] {2, 3, 4, 5, 6}
            , new int[] {R.layout.docket_pickup_title_layout, R.layout.layout_address_pickup_editable, R.layout.layout_base_note, R.layout.docket_instruction_layout, R.layout.docket_pickup_footer_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.multiDocketPickupToolbar, 7);
        sViewsWithIds.put(R.id.preButton, 8);
        sViewsWithIds.put(R.id.numberOfDocketTextView, 9);
        sViewsWithIds.put(R.id.nextButton, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout contentLayout;

    public FragmentDocketPickupV2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentDocketPickupV2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 5 as the local field count, one observable slot per included binding, matching
        // the local field ids 0 to 4 handled in onFieldChange.
        super(bindingComponent, root, 5
            , (DocketPickupFooterLayoutBinding) bindings[6]
            , (DocketPickupTitleLayoutBinding) bindings[2]
            , (DocketInstructionLayoutBinding) bindings[5]
            , (LayoutAddressPickupEditableBinding) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.Button) bindings[10]
            , (LayoutBaseNoteBinding) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.Button) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        // Marks each include as contained, so a child's rebind requests are routed through this
        // binding rather than scheduled on their own.
        setContainedBinding(this.docketPickupTitleLayout);
        setContainedBinding(this.layoutAddressPickupEditable);
        setContainedBinding(this.noteLayout);
        setContainedBinding(this.instructionLayout);
        setContainedBinding(this.docketPickupFooterLayoutSignature);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 5, the bit mapped to no include. The children then invalidate
                // themselves, so bits 0 to 4 here stay clear.
                mDirtyFlags = 0x20L;
        }
        docketPickupTitleLayout.invalidateAll();
        layoutAddressPickupEditable.invalidateAll();
        noteLayout.invalidateAll();
        instructionLayout.invalidateAll();
        docketPickupFooterLayoutSignature.invalidateAll();
        // Requests the rebind only after all five children are invalidated, so the scheduled pass
        // sees every child dirty.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Children are checked only when this binding's own flags are zero, and the first child
        // with pending work ends the search.
        if (docketPickupTitleLayout.hasPendingBindings()) {
            return true;
        }
        if (layoutAddressPickupEditable.hasPendingBindings()) {
            return true;
        }
        if (noteLayout.hasPendingBindings()) {
            return true;
        }
        if (instructionLayout.hasPendingBindings()) {
            return true;
        }
        if (docketPickupFooterLayoutSignature.hasPendingBindings()) {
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
        // Hands the same owner to each included binding, so every child observes with the
        // lifecycle set on the parent.
        super.setLifecycleOwner(lifecycleOwner);
        docketPickupTitleLayout.setLifecycleOwner(lifecycleOwner);
        layoutAddressPickupEditable.setLifecycleOwner(lifecycleOwner);
        noteLayout.setLifecycleOwner(lifecycleOwner);
        instructionLayout.setLifecycleOwner(lifecycleOwner);
        docketPickupFooterLayoutSignature.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches each local field id from 0 to 4 to the handler for one include. Any other id
        // returns false and leaves the flags unchanged.
        switch (localFieldId) {
            case 0 :
                return onChangeDocketPickupTitleLayout((DocketPickupTitleLayoutBinding) object, fieldId);
            case 1 :
                return onChangeLayoutAddressPickupEditable((LayoutAddressPickupEditableBinding) object, fieldId);
            case 2 :
                return onChangeNoteLayout((LayoutBaseNoteBinding) object, fieldId);
            case 3 :
                return onChangeInstructionLayout((DocketInstructionLayoutBinding) object, fieldId);
            case 4 :
                return onChangeDocketPickupFooterLayoutSignature((DocketPickupFooterLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDocketPickupTitleLayout(DocketPickupTitleLayoutBinding DocketPickupTitleLayout, int fieldId) {
        // Only field id 0 marks the title include dirty, by setting bit 0x1. For example, a change
        // with field id 3 returns false and sets no bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutAddressPickupEditable(LayoutAddressPickupEditableBinding LayoutAddressPickupEditable, int fieldId) {
        // Field id 0 sets bit 0x2. The returned true tells the library that a rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNoteLayout(LayoutBaseNoteBinding NoteLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInstructionLayout(DocketInstructionLayoutBinding InstructionLayout, int fieldId) {
        // Field id 0 sets bit 0x8. Bits are ORed in, so dirty bits already set stay set.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDocketPickupFooterLayoutSignature(DocketPickupFooterLayoutBinding DocketPickupFooterLayoutSignature, int fieldId) {
        // Field id 0 sets bit 0x10, the highest of the five include bits. Bit 0x20 is set only by
        // invalidateAll.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears every bit without reading which ones were set, so each rebind hands control
            // to all five includes in turn, whichever bit caused it.
            mDirtyFlags = 0;
        }
        executeBindingsOn(docketPickupTitleLayout);
        executeBindingsOn(layoutAddressPickupEditable);
        executeBindingsOn(noteLayout);
        executeBindingsOn(instructionLayout);
        executeBindingsOn(docketPickupFooterLayoutSignature);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): docketPickupTitleLayout
        flag 1 (0x2L): layoutAddressPickupEditable
        flag 2 (0x4L): noteLayout
        flag 3 (0x8L): instructionLayout
        flag 4 (0x10L): docketPickupFooterLayoutSignature
        flag 5 (0x20L): null
    flag mapping end*/
}
