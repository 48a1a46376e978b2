/*
 * Binds the docket delivery screen by coordinating five nested bindings for its included layouts.
 * The include table places title, address, instruction, temperature and note at slots 2 to 6, all
 * under the content LinearLayout in slot 1, with the root ScrollView in slot 0. Invalidation,
 * pending checks, the lifecycle owner and rebinds are fanned out to every nested binding. Six
 * dirty bits track state: 0x1 to 0x10 for changes on local fields 0 to 4 and 0x20 for a full
 * invalidation.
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
 * Binds the layouts included in the content layout. The other views are found by id in the
 * fragment.
 */
public class FragmentDocketDeliveryV2BindingImpl extends FragmentDocketDeliveryV2Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The three arrays pair by position, so the address layout is slot 3 and the note layout
        // slot 6; the size 7 covers slots 0 to 6.
        sIncludes.setIncludes(1
            , new String[] {"docket_delivery_title_layout", "layout_address_delivery_editable", "docket_instruction_layout", "docket_temperature_layout", "layout_base_note"}
            , new int[] {2, 3, 4, 5, 6}
            , new int[] {R.layout.docket_delivery_title_layout, R.layout.layout_address_delivery_editable, R.layout.docket_instruction_layout, R.layout.docket_temperature_layout, R.layout.layout_base_note});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.LinearLayout contentLayout;

    public FragmentDocketDeliveryV2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentDocketDeliveryV2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 5 reserves local ids 0 to 4. The base constructor's order differs
        // from the slot order, so instruction reads slot 4, address 3, note 6 and temperature 5; a
        // wrong index would fail the cast, since the binding types differ.
        super(bindingComponent, root, 5
            , (DocketDeliveryTitleLayoutBinding) bindings[2]
            , (DocketInstructionLayoutBinding) bindings[4]
            , (LayoutAddressDeliveryEditableBinding) bindings[3]
            , (LayoutBaseNoteBinding) bindings[6]
            , (DocketTemperatureLayoutBinding) bindings[5]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        setContainedBinding(this.docketDeliveryTitleLayout);
        setContainedBinding(this.layoutAddressDeliveryEditable);
        setContainedBinding(this.instructionLayout);
        setContainedBinding(this.temperatureLayout);
        setContainedBinding(this.noteLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is bit 5, the full-invalidation flag. Assigning it directly drops any
                // per-field bits set before.
                mDirtyFlags = 0x20L;
        }
        // Each nested binding is invalidated as well, so the next pass refreshes every included
        // layout.
        docketDeliveryTitleLayout.invalidateAll();
        layoutAddressDeliveryEditable.invalidateAll();
        instructionLayout.invalidateAll();
        temperatureLayout.invalidateAll();
        noteLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checks run in include order, and the first nested binding with pending work returns true
        // without checking the rest.
        if (docketDeliveryTitleLayout.hasPendingBindings()) {
            return true;
        }
        if (layoutAddressDeliveryEditable.hasPendingBindings()) {
            return true;
        }
        if (instructionLayout.hasPendingBindings()) {
            return true;
        }
        if (temperatureLayout.hasPendingBindings()) {
            return true;
        }
        if (noteLayout.hasPendingBindings()) {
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
        // The same owner is passed to all five nested bindings, so every included layout shares
        // it.
        super.setLifecycleOwner(lifecycleOwner);
        docketDeliveryTitleLayout.setLifecycleOwner(lifecycleOwner);
        layoutAddressDeliveryEditable.setLifecycleOwner(lifecycleOwner);
        instructionLayout.setLifecycleOwner(lifecycleOwner);
        temperatureLayout.setLifecycleOwner(lifecycleOwner);
        noteLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow include order, not constructor order: 0 title, 1 address, 2
        // instruction, 3 temperature, 4 note.
        switch (localFieldId) {
            case 0 :
                return onChangeDocketDeliveryTitleLayout((DocketDeliveryTitleLayoutBinding) object, fieldId);
            case 1 :
                return onChangeLayoutAddressDeliveryEditable((LayoutAddressDeliveryEditableBinding) object, fieldId);
            case 2 :
                return onChangeInstructionLayout((DocketInstructionLayoutBinding) object, fieldId);
            case 3 :
                return onChangeTemperatureLayout((DocketTemperatureLayoutBinding) object, fieldId);
            case 4 :
                return onChangeNoteLayout((LayoutBaseNoteBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDocketDeliveryTitleLayout(DocketDeliveryTitleLayoutBinding DocketDeliveryTitleLayout, int fieldId) {
        // Field id 0 ORs in bit 0x1, so flags of 0x20 after invalidateAll become 0x21; other ids
        // return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutAddressDeliveryEditable(LayoutAddressDeliveryEditableBinding LayoutAddressDeliveryEditable, int fieldId) {
        // Same pattern with bit 0x2: after a title change, this turns 0x1 into 0x3.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInstructionLayout(DocketInstructionLayoutBinding InstructionLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTemperatureLayout(DocketTemperatureLayoutBinding TemperatureLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNoteLayout(LayoutBaseNoteBinding NoteLayout, int fieldId) {
        // Bit 0x10 is the last per-field flag; the full-invalidation bit sits just above it at
        // 0x20.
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
            // The reset happens first, so a bit set while the nested bindings run below survives
            // to the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(docketDeliveryTitleLayout);
        executeBindingsOn(layoutAddressDeliveryEditable);
        executeBindingsOn(instructionLayout);
        executeBindingsOn(temperatureLayout);
        executeBindingsOn(noteLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): docketDeliveryTitleLayout
        flag 1 (0x2L): layoutAddressDeliveryEditable
        flag 2 (0x4L): instructionLayout
        flag 3 (0x8L): temperatureLayout
        flag 4 (0x10L): noteLayout
        flag 5 (0x20L): null
    flag mapping end*/
}
