/*
 * Connects a job's contact fields to four edit texts in both directions and keeps an included job
 * header binding in step. Setting a job raises the job bit and requests a rebind, and
 * executeBindings then copies phone, contact name, mobile and email from the job into the edit
 * texts. In the other direction, text watchers installed on a full invalidation fire inverse
 * listeners that write each edit straight back into the job through its setters. setJob,
 * onChangeJobHeader, invalidateAll and executeBindings share the dirty flags under the object's
 * lock, and every pass ends by running the header's own bindings.
 */
package nz.co.pelnerel.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.TIFeatureUtility;
import nz.co.pelnerel.android.backend.realmModels.RMJob;

public class FragmentJobContactInfoBindingImpl extends FragmentJobContactInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight slots in total: slot 1, the content layout, contains the job header include, whose
        // binding lands in slot 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1
            , new String[] {"layout_job_header"}
            , new int[] {7}
            , new int[] {R.layout.layout_job_header});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.ScrollView scrollView;
    @NonNull
    private final android.widget.LinearLayout contentLayout;
    // Inverse Binding Event Handlers
    // each handler writes the edited text back into the bound job
    private InverseBindingListener emailEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String emailText = TextViewBindingAdapter.getTextString(emailEditText);
            RMJob job = mJob;
            // With no job bound, the typed text stays only in the view and never reaches a model.
            if (job != null) {
                job.realmSet$email(emailText);
            }
        }
    };
    private InverseBindingListener mobileEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String mobileText = TextViewBindingAdapter.getTextString(mobileEditText);
            RMJob job = mJob;
            if (job != null) {
                job.realmSet$mobile(mobileText);
            }
        }
    };
    /**
     * The name field writes to contactName, not to a property called name.
     */
    private InverseBindingListener nameEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String nameText = TextViewBindingAdapter.getTextString(nameEditText);
            RMJob job = mJob;
            if (job != null) {
                job.realmSet$contactName(nameText);
            }
        }
    };
    private InverseBindingListener phoneEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String phoneText = TextViewBindingAdapter.getTextString(phoneEditText);
            RMJob job = mJob;
            if (job != null) {
                job.realmSet$phone(phoneText);
            }
        }
    };

    /**
     * mapBindings fills eight slots: 0 is the scroll view, 1 the content layout, 2 to 5 the name,
     * phone, mobile and email edit texts, 6 the save button and 7 the header binding.
     */
    public FragmentJobContactInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentJobContactInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is declared, matching the single observed object: the job header, which
        // is local field 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[5]
            , (LayoutJobHeaderBinding) bindings[7]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.Button) bindings[6]
            );
        this.emailEditText.setTag(null);
        // Registers the header as a child binding of this one.
        setContainedBinding(this.jobHeader);
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.mobileEditText.setTag(null);
        this.nameEditText.setTag(null);
        this.phoneEditText.setTag(null);
        this.saveButton.setTag(null);
        setRootTag(root);
        // Sets flag 0x4, which passes both the 0x6 and the 0x4 checks in executeBindings. The
        // first pass therefore applies whatever job is bound (none yet) and also installs the
        // watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing drops the all-ones start value. The header is
                // invalidated too, so both rebind together.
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
        if (jobHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the same variable id that setJob announces through notifyPropertyChanged. Any other
        // id is rejected with false.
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
            // Only the job bit is raised, so the next pass refreshes the four texts but neither
            // reinstalls the watchers nor rechecks the save button.
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding's job property that it changed before the rebind is
        // queued.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included header uses the same lifecycle owner as this binding.
        jobHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the job header. Any other id returns false, so the change is treated as
        // irrelevant.
        switch (localFieldId) {
            case 0 :
                return onChangeJobHeader((LayoutJobHeaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeJobHeader(LayoutJobHeaderBinding JobHeader, int fieldId) {
        switch (fieldId) {
            // Field id 0 raises flag 0x1. That bit lies outside both masks in executeBindings, so
            // the pass that follows only reruns the header's bindings.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and zeroed under the lock, so changes that arrive during this pass set
        // fresh bits for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RMJob job = mJob;
        String phoneJobPhone = null;
        String contactNameJobContactName = null;
        String mobileJobMobile = null;
        String emailJobEmail = null;

        // Mask 0x6 covers a new job (0x2) or a full invalidation (0x4). With flags 0x2 it gives 2
        // and the fields are read; with 0x1 alone it gives 0 and nothing is read.
        if ((dirtyFlags & 0x6L) != 0) {



                // A null job leaves all four strings null, and those nulls are then passed to
                // setText for the edit texts.
                if (job != null) {
                    // read job.phone
                    phoneJobPhone = job.realmGet$phone();
                    // read job.contactName
                    contactNameJobContactName = job.realmGet$contactName();
                    // read job.mobile
                    mobileJobMobile = job.realmGet$mobile();
                    // read job.email
                    emailJobEmail = job.realmGet$email();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailEditText, emailJobEmail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mobileEditText, mobileJobMobile);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameEditText, contactNameJobContactName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneEditText, phoneJobPhone);
        }
        // Only a full invalidation reinstalls the watchers and re-evaluates the save button. Flags
        // of 0x2 give 0 here, so a setJob alone never reaches this block.
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, emailEditTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mobileEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mobileEditTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nameEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nameEditTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneEditTextandroidTextAttrChanged);
            // Clickability comes from the feature check, not from the job, so it is refreshed only
            // after invalidateAll.
            this.saveButton.setClickable(TIFeatureUtility.canEditForFeature(215));
        }
        // The header's bindings run on every pass, whichever flags were set.
        executeBindingsOn(jobHeader);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): jobHeader
        flag 1 (0x2L): job
        flag 2 (0x4L): null
    flag mapping end*/
}
