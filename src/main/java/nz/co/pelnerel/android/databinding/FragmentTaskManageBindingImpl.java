/*
 * Binds a task (Kanban) and its TaskManageFragment to the task-management layout in both
 * directions. executeBindings copies the task's name, notes, formatted date and device id into the
 * name, note and date fields and the vehicle spinner, and copies the fragment's next-stage text
 * onto nextStageButton. Four inverse listeners copy user edits back into whichever task is
 * current. Clicks on five views reach _internalCallbackOnClick through OnClickListener wrappers
 * that each carry a source id, and each id calls one fragment method. setFragment, setTask and
 * invalidateAll mark bits in mDirtyFlags and request a rebind; executeBindings uses those bits to
 * refresh only the affected views.
 */
package nz.co.pelnerel.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.BindingAdapters;
import nz.co.pelnerel.android.backend.data.model.Kanban;

/**
 * Implements the callback Listener interface so the click wrappers built in the constructor can
 * hand their source id back to _internalCallbackOnClick.
 */
public class FragmentTaskManageBindingImpl extends FragmentTaskManageBinding implements nz.co.pelnerel.android.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views that have layout ids but no expressions get slots 9 to 15 of the array that
        // mapBindings fills; the bound views sit in slots 0 to 8, so the array needs 16 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.vehicleTextView, 9);
        sViewsWithIds.put(R.id.typeTextView, 10);
        sViewsWithIds.put(R.id.typeSpinner, 11);
        sViewsWithIds.put(R.id.StatusTextView, 12);
        sViewsWithIds.put(R.id.statusSpinner, 13);
        sViewsWithIds.put(R.id.priorityTextView, 14);
        sViewsWithIds.put(R.id.prioritySpinner, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback6;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback5;
    private final View.OnClickListener mCallback3;
    // Inverse Binding Event Handlers
    private InverseBindingListener dateEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back to task.dateFormatted
            String text = TextViewBindingAdapter.getTextString(dateEditText);
            Kanban task = mTask;
            if (task != null) {
                task.setDateFormatted(text);
            }
        }
    };
    private InverseBindingListener nameEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back to task.name
            String text = TextViewBindingAdapter.getTextString(nameEditText);
            Kanban task = mTask;
            if (task != null) {
                task.setName(text);
            }
        }
    };
    private InverseBindingListener noteEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back to task.notes
            String text = TextViewBindingAdapter.getTextString(noteEditText);
            Kanban task = mTask;
            if (task != null) {
                task.setNotes(text);
            }
        }
    };
    /**
     * Unlike the text fields, the spinner value is read through BindingAdapters.getDefaultOption,
     * and executeBindings hands this listener to BindingAdapters.setDefaultOption rather than to a
     * text watcher.
     */
    private InverseBindingListener vehicleSpinnerdefaultOptionAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the selected option back to task.deviceGuid
            String option = BindingAdapters.getDefaultOption(vehicleSpinner);
            Kanban task = mTask;
            if (task != null) {
                task.setDeviceGuid(option);
            }
        }
    };

    public FragmentTaskManageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the slot count: bound views 0 to 8 plus the id-only views 9 to 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentTaskManageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, which is why onFieldChange has nothing to
        // react to. Each cast must match its slot number; for example, slot 12 is StatusTextView
        // and slot 3 is the vehicle spinner.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[12]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[8]
            , (android.widget.EditText) bindings[1]
            , (android.widget.Button) bindings[6]
            , (android.widget.EditText) bindings[4]
            , (android.widget.Spinner) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.Spinner) bindings[13]
            , (android.widget.Spinner) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[3]
            , (android.widget.TextView) bindings[9]
            );
        // Tags are cleared once the views have been looked up, and setRootTag then marks the root
        // as belonging to this binding.
        this.addButton.setTag(null);
        this.cancelButton.setTag(null);
        this.dateEditText.setTag(null);
        this.deleteButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameEditText.setTag(null);
        this.nextStageButton.setTag(null);
        this.noteEditText.setTag(null);
        this.vehicleSpinner.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new nz.co.pelnerel.android.generated.callback.OnClickListener(this, 5);
        mCallback4 = new nz.co.pelnerel.android.generated.callback.OnClickListener(this, 3);
        mCallback2 = new nz.co.pelnerel.android.generated.callback.OnClickListener(this, 1);
        mCallback5 = new nz.co.pelnerel.android.generated.callback.OnClickListener(this, 4);
        mCallback3 = new nz.co.pelnerel.android.generated.callback.OnClickListener(this, 2);
        // Runs after the listeners exist, so the full first pass can attach them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 instead of OR-ing it drops any pending bits, but nothing is lost:
                // 0x4 falls inside both the 0x5 and 0x6 masks in executeBindings. A full pass
                // therefore re-reads the fragment and the task and also attaches the listeners and
                // watchers.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True whenever any bit is set, including the 0x4 left by the constructor until the
            // first pass runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 and 7 are the binding ids for fragment and task, the same ids the setters pass to
        // notifyPropertyChanged. Any other id returns false, so the caller knows this layout has
        // no such variable.
        if (3 == variableId) {
            setFragment((nz.co.pelnerel.android.ui.fragment.TaskManageFragment) variable);
        }
        else if (7 == variableId) {
            setTask((nz.co.pelnerel.android.backend.data.model.Kanban) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFragment(@Nullable nz.co.pelnerel.android.ui.fragment.TaskManageFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // Bit 0x1 limits the next pass to the next-stage label. No observer is registered on
            // the fragment, so a changed getNextStage value only appears after another setFragment
            // or invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setTask(@Nullable nz.co.pelnerel.android.backend.data.model.Kanban Task) {
        this.mTask = Task;
        synchronized(this) {
            // Bit 0x2 refreshes only the four task-driven views. The binding registers no observer
            // on the Kanban object, so changes made elsewhere to the same task object appear only
            // after setTask is called again or after invalidateAll.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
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
            // The flags are copied and cleared under the lock. A setter that runs while the views
            // are being updated therefore sets fresh bits and requests another pass, instead of
            // having its change wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String taskNameLabel = null;
        java.lang.String taskDeviceGuid = null;
        nz.co.pelnerel.android.ui.fragment.TaskManageFragment fragment = mFragment;
        java.lang.String fragmentGetNextStage = null;
        java.lang.String taskNotes = null;
        java.lang.String taskDateFormatted = null;
        nz.co.pelnerel.android.backend.data.model.Kanban task = mTask;

        // Example: after setFragment alone the flags are 0x1, so this block and the final one run
        // and both task blocks are skipped.
        if ((dirtyFlags & 0x5L) != 0) {

                    // read fragment.getNextStage()
                    if (fragment != null) {
                        fragmentGetNextStage = fragment.getNextStage();
                    }
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // With a null task, the four strings stay null and the block at the 0x6 check
                // below still runs, pushing nulls into the views.
                if (task != null) {
                    // read task.name
                    taskNameLabel = task.getName();
                    // read task.notes
                    taskNotes = task.getNotes();
                    // read task.deviceGuid
                    taskDeviceGuid = task.getDeviceGuid();
                    // read task.dateFormatted
                    taskDateFormatted = task.getDateFormatted();
                }
        }
        // Only a full pass attaches click listeners and text watchers. After setTask or
        // setFragment, the listeners already attached keep working, because they read mTask or
        // mFragment at the moment they fire.
        if ((dirtyFlags & 0x4L) != 0) {

            this.addButton.setOnClickListener(mCallback3);
            this.cancelButton.setOnClickListener(mCallback5);
            this.dateEditText.setOnClickListener(mCallback2);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.dateEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, dateEditTextandroidTextAttrChanged);
            this.deleteButton.setOnClickListener(mCallback6);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nameEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nameEditTextandroidTextAttrChanged);
            this.nextStageButton.setOnClickListener(mCallback4);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.noteEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, noteEditTextandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateEditText, taskDateFormatted);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameEditText, taskNameLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.noteEditText, taskNotes);
            // The adapter receives the inverse listener together with the value so it can report
            // selection changes back to task.deviceGuid.
            BindingAdapters.setDefaultOption(this.vehicleSpinner, taskDeviceGuid, vehicleSpinnerdefaultOptionAttrChanged);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nextStageButton, fragmentGetNextStage);
        }
    }
    // callback functions
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        nz.co.pelnerel.android.ui.fragment.TaskManageFragment fragment;
        // fragment != null
        boolean fragmentNull;

        // Each case re-reads mFragment into a local so the null check and the call see the same
        // object. With no fragment set a click does nothing, and an unlisted id matches no case.
        switch(sourceId) {
            case 5: {
                fragment = mFragment;
                fragmentNull = (fragment) != (null);
                if (fragmentNull) {
                    fragment.deleteTask();
                }
                break;
            }
            case 3: {
                fragment = mFragment;
                fragmentNull = (fragment) != (null);
                if (fragmentNull) {
                    fragment.nextStage();
                }
                break;
            }
            case 1: {
                fragment = mFragment;
                fragmentNull = (fragment) != (null);
                if (fragmentNull) {
                    fragment.showDate();
                }
                break;
            }
            case 4: {
                fragment = mFragment;
                fragmentNull = (fragment) != (null);
                if (fragmentNull) {
                    fragment.dismiss();
                }
                break;
            }
            case 2: {
                fragment = mFragment;
                fragmentNull = (fragment) != (null);
                if (fragmentNull) {
                    fragment.onClick();
                }
                break;
            }
        }
    }
    // dirty flag bits: 0x1 fragment, 0x2 task, 0x4 listeners and text watchers
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
