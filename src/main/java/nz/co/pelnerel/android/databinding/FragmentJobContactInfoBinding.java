/*
 * Declares the typed view handles and the job variable for the job contact info layout, and offers
 * static ways to get an instance. The inflate overloads inflate R.layout.fragment_job_contact_info
 * through ViewDataBinding.inflateInternal, and bind wraps a view that is already inflated.
 * Overloads without a component pass DataBindingUtil's default component. The abstract setJob
 * leaves it to the concrete subclass to decide how a new job reaches the views, while getJob
 * returns the stored value.
 */
package nz.co.pelnerel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.backend.realmModels.RMJob;

public abstract class FragmentJobContactInfoBinding extends ViewDataBinding {
    @NonNull
    public final EditText emailEditText;
    /**
     * This is the binding of an included layout, not a plain view, so it carries its own bindings
     * and pending state.
     */
    @NonNull
    public final LayoutJobHeaderBinding jobHeader;
    @NonNull
    public final EditText mobileEditText;
    @NonNull
    public final EditText nameEditText;
    @NonNull
    public final EditText phoneEditText;
    @NonNull
    public final Button saveButton;
    /**
     * Written by setJob in the subclass and null until set.
     */
    @Bindable
    protected RMJob mJob;

    /**
     * The subclass calls this with views already cast from its bindings array. The local field
     * count tells the base class how many observables to track.
     */
    protected FragmentJobContactInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
        EditText emailEditText, LayoutJobHeaderBinding jobHeader, EditText mobileEditText,
        EditText nameEditText, EditText phoneEditText, Button saveButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emailEditText = emailEditText;
        this.jobHeader = jobHeader;
        this.mobileEditText = mobileEditText;
        this.nameEditText = nameEditText;
        this.phoneEditText = phoneEditText;
        this.saveButton = saveButton;
    }

    public abstract void setJob(@Nullable RMJob Job);

    @Nullable
    public RMJob getJob() {
        return mJob;
    }

    @NonNull
    public static FragmentJobContactInfoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentJobContactInfoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentJobContactInfoBinding>inflateInternal(inflater, R.layout.fragment_job_contact_info, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentJobContactInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentJobContactInfoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Passes a null parent and false, so the returned root is not attached to any container.
        return ViewDataBinding.<FragmentJobContactInfoBinding>inflateInternal(inflater, R.layout.fragment_job_contact_info, null, false, component);
    }

    @NonNull
    public static FragmentJobContactInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentJobContactInfoBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Delegates to the base bind with this layout's resource id and casts the result to this
        // type.
        return (FragmentJobContactInfoBinding)bind(component, view, R.layout.fragment_job_contact_info);
    }
}
