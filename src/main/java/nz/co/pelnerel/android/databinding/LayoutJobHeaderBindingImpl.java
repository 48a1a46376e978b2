/*
 * Turns a job into the header's text. setJob marks the job dirty and schedules a rebind.
 * executeBindings later reads the job's name, type, formatted start date, status and priority and
 * writes them to five text views. Those five views are found through layout tags in slots 1 to 5,
 * while the customer and address views come from the id table in slots 6 to 9. Two dirty bits
 * share the flag word, one for the job and one for invalidateAll, and either bit causes all five
 * texts to be rewritten.
 */
package nz.co.pelnerel.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.backend.realmModels.RMJob;

/**
 * Binds the job's name, type, formatted start date, status and priority to the tagged text views.
 * The customer and address views are mapped by id and left to the screens.
 */
public class LayoutJobHeaderBindingImpl extends LayoutJobHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only views with no bound expression are listed here. The five job text views are located
        // by their tags and take slots 1 to 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.customerLinearLayout, 6);
        sViewsWithIds.put(R.id.customerTextView, 7);
        sViewsWithIds.put(R.id.addressLinearLayout, 8);
        sViewsWithIds.put(R.id.addressTextView, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutJobHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 10 entries: the root in slot 0 plus slots 1 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LayoutJobHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // Each tagged view has its tag cleared once mapping has read it.
        this.dateTextView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameTextView.setTag(null);
        this.priorityTextView.setTag(null);
        this.statusTextView.setTag(null);
        this.typeTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 marks invalidateAll, so a full refresh is kept distinct from a job change,
                // which sets bit 0.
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
        boolean variableSet = true;
        // Only variable id 4 is handled. Any other id returns false, which tells the caller the
        // variable was not set.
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
        synchronized(this) {
            // The lock guards the flag word, which executeBindings reads and clears under the same
            // lock.
            mDirtyFlags |= 0x1L;
        }
        // Property id 4 is the id that setVariable routes here, so listeners on the job property
        // are told of the change.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags together under the lock matters if setJob is called during
        // a pass. In that case it sets a fresh bit and gets its own later pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RMJob job = mJob;
        String nameJobName = null;
        String typeJobType = null;
        String startDateFormattedJobStartDateFormatted = null;
        String statusJobStatus = null;
        String priorityJobPriority = null;

        // The mask 0x3 covers both bits. Dirty 0x1 after setJob and 0x2 after invalidateAll both
        // pass; for example, 0x2 & 0x3 = 0x2, which is nonzero.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null job leaves all five strings null, so the views are emptied rather than
                // keeping the previous job's text.
                if (job != null) {
                    // read job.name
                    nameJobName = job.realmGet$name();
                    // read job.type
                    typeJobType = job.realmGet$type();
                    // read job.startDateFormatted
                    startDateFormattedJobStartDateFormatted = job.realmGet$startDateFormatted();
                    // read job.status
                    statusJobStatus = job.realmGet$status();
                    // read job.priority
                    priorityJobPriority = job.realmGet$priority();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateTextView, startDateFormattedJobStartDateFormatted);
            // Values are written only when a bit was set, so a pass with no dirty flags leaves the
            // views untouched.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameTextView, nameJobName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priorityTextView, priorityJobPriority);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusTextView, statusJobStatus);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.typeTextView, typeJobType);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): job
        flag 1 (0x2L): null
    flag mapping end*/
}
