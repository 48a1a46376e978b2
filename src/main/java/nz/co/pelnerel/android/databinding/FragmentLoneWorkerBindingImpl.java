/*
 * Keeps the lone worker views in step with their data through a dirty-flag bitmask that records
 * which inputs changed. executeBindings reads the fragment's timer text, its running state and the
 * period value only for the set bits, then pushes them into the views. Three observables are
 * tracked in local field slots 0 to 2, so a change to any of them sets its bit through
 * onFieldChange and leads to a rebind. The seek bar binding runs both ways: its progress listener
 * writes back into the period observable, and setPeriod or a change to that observable moves the
 * bar.
 */
package nz.co.pelnerel.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableInt;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.ui.fragment.LoneWorkerFragment;

public class FragmentLoneWorkerBindingImpl extends FragmentLoneWorkerBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Only the two static labels are placed by id; mapBindings fills slots 1 to 4 with the
        // bound views that the private constructor casts below.
        sViewsWithIds.put(R.id.jobDescTextView, 5);
        sViewsWithIds.put(R.id.periodTextView, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private OnClickListenerImpl mFragmentOnButtonClickAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener timeSeekBarandroidProgressAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the seek bar progress changes and copies the new progress into mPeriod, the
        // reverse direction of the progress binding applied in executeBindings.
        @Override
        public void onChange() {
            // Inverse of mPeriod.get()
            //         is mPeriod.set((int) callbackArg_0)
            int callbackArg_0 = timeSeekBar.getProgress();
            // localize variables for thread safety
            // mPeriod != null
            boolean mPeriodJavaLangObjectNull = false;
            // mPeriod
            androidx.databinding.ObservableInt mPeriod = FragmentLoneWorkerBindingImpl.this.mPeriod;

            mPeriodJavaLangObjectNull = (mPeriod) != (null);
            // With no period variable set, the user's progress change is not stored anywhere.
            if (mPeriodJavaLangObjectNull) {




                mPeriod.set(((int) (callbackArg_0)));
            }
        }
    };

    /**
     * Bits follow the flag mapping at the end of the class, 0x1 through 0x10; the initial -1 is
     * replaced by 0x10 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public FragmentLoneWorkerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root LinearLayout at 0 and the six child views at 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentLoneWorkerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 3 reserves the observer slots used for timerFieldView (0), isRunning
        // (1) and period (2).
        super(bindingComponent, root, 3
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.SeekBar) bindings[2]
            );
        this.descriptionEditText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.startButton.setTag(null);
        this.stopWatchTextView.setTag(null);
        this.timeSeekBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x10 alone passes every mask test in executeBindings, since each mask
                // includes it, so all views are refreshed and the seek bar listener is installed.
                mDirtyFlags = 0x10L;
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
        // Id 3 selects fragment and id 5 selects period, the same ids the setters pass to
        // notifyPropertyChanged.
        if (3 == variableId) {
            setFragment((LoneWorkerFragment) variable);
        }
        else if (5 == variableId) {
            setPeriod((ObservableInt) variable);
        }
        else {
            // Unknown ids return false so the caller can tell the variable does not belong to this
            // layout.
            variableSet = false;
        }
            return variableSet;
    }

    public void setFragment(@Nullable LoneWorkerFragment Fragment) {
        // Flag 0x8 reaches the click listener and, through masks 0x19 and 0x1a, also causes the
        // fragment's timer text and running state to be read again.
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setPeriod(@Nullable ObservableInt Period) {
        // updateRegistration moves slot 2's observer from any earlier period to this one, so only
        // the current object's changes dirty the binding.
        updateRegistration(2, Period);
        this.mPeriod = Period;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. Each handler below sets its flag
        // only for fieldId 0, a change of the observable's whole value, and returns true so a
        // rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeFragmentTimerFieldView((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeFragmentIsRunning((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangePeriod((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFragmentTimerFieldView(androidx.databinding.ObservableField<java.lang.String> Fragment_timerFieldView, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeFragmentIsRunning(androidx.databinding.ObservableBoolean Fragment_isRunning, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangePeriod(androidx.databinding.ObservableInt Period, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change arriving during a pass sets fresh
            // bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String fragmentTimerFieldViewGet = null;
        androidx.databinding.ObservableInt period = mPeriod;
        boolean fragmentIsRunningGetBoolean = false;
        int periodGetInt = 0;
        LoneWorkerFragment fragment = mFragment;
        boolean fragmentIsRunningGet = false;
        androidx.databinding.ObservableField<java.lang.String> fragmentTimerFieldView = null;
        OnClickListenerImpl fragmentOnButtonClickAndroidViewViewOnClickListener = null;
        androidx.databinding.ObservableBoolean fragmentIsRunning = null;

        // Mask 0x1b covers 0x1, 0x2, 0x8 and 0x10, so a period-only change (0x4) skips every
        // fragment read.
        if ((dirtyFlags & 0x1bL) != 0) {
            if ((dirtyFlags & 0x18L) != 0) {
                // A null fragment leaves the listener null, which later clears the start button's
                // click listener.
                if (fragment != null) {
                    // read Fragment::onButtonClick
                    fragmentOnButtonClickAndroidViewViewOnClickListener = (((mFragmentOnButtonClickAndroidViewViewOnClickListener == null) ? (mFragmentOnButtonClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mFragmentOnButtonClickAndroidViewViewOnClickListener).setValue(fragment));
                }
            }
            if ((dirtyFlags & 0x19L) != 0) {
                if (fragment != null) {
                    // read Fragment.timerFieldView
                    fragmentTimerFieldView = fragment.timerFieldView;
                }
                // Registered again on each pass because a new fragment may hold a different
                // timerFieldView; registering null drops the old observer.
                updateRegistration(0, fragmentTimerFieldView);


                if (fragmentTimerFieldView != null) {
                    // read Fragment.timerFieldView.get()
                    fragmentTimerFieldViewGet = fragmentTimerFieldView.get();
                }
            }
            // Example: isRunning true gives false, disabling the description field and the seek
            // bar while running; a missing fragment or isRunning field counts as not running and
            // enables them.
            if ((dirtyFlags & 0x1aL) != 0) {
                if (fragment != null) {
                    // read Fragment.isRunning
                    fragmentIsRunning = fragment.isRunning;
                }
                updateRegistration(1, fragmentIsRunning);


                if (fragmentIsRunning != null) {
                    // read Fragment.isRunning.get()
                    fragmentIsRunningGet = fragmentIsRunning.get();
                }


                // read !Fragment.isRunning.get()
                fragmentIsRunningGetBoolean = !fragmentIsRunningGet;
            }
        }
        if ((dirtyFlags & 0x14L) != 0) {



                // A null period leaves periodGetInt at 0, so the seek bar is set to 0.
                if (period != null) {
                    // read period.get()
                    periodGetInt = period.get();
                }
        }
        // Views are written only after all reads, each guarded by the same mask as its inputs, so
        // views whose inputs did not change are left alone.
        if ((dirtyFlags & 0x1aL) != 0) {

            this.descriptionEditText.setEnabled(fragmentIsRunningGetBoolean);
            this.timeSeekBar.setEnabled(fragmentIsRunningGetBoolean);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.startButton.setOnClickListener(fragmentOnButtonClickAndroidViewViewOnClickListener);
        }
        // Example: after setPeriod alone dirtyFlags is 0x4, and 0x4 & 0x19 is 0, so the stopwatch
        // text is left as it was.
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stopWatchTextView, fragmentTimerFieldViewGet);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.timeSeekBar, periodGetInt);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Installed only under the full-invalidate flag; the three null callbacks leave just
            // the inverse listener, which feeds progress back into mPeriod.
            androidx.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.timeSeekBar, (android.widget.SeekBar.OnSeekBarChangeListener)null, (androidx.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch)null, (androidx.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch)null, timeSeekBarandroidProgressAttrChanged);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The fragment that receives clicks, replaced on each rebind that passes a non-null
         * fragment.
         */
        private LoneWorkerFragment value;
        public OnClickListenerImpl setValue(LoneWorkerFragment value) {
            this.value = value;
            // Returns null for a null fragment, so the caller then has no listener to install.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the fragment stored by the last setValue call.
            this.value.onButtonClick(arg0); 
        }
    }
    /* flag mapping
        flag 0 (0x1L): fragment.timerFieldView
        flag 1 (0x2L): fragment.isRunning
        flag 2 (0x4L): period
        flag 3 (0x8L): fragment
        flag 4 (0x10L): null
    flag mapping end*/
}
