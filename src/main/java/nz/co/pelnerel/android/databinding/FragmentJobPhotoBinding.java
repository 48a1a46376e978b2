/*
 * Declares the binding type for the job photo layout, whose only exposed member is the binding of
 * an included photo editing layout. The inflate overloads create it from
 * R.layout.fragment_job_photo through ViewDataBinding.inflateInternal, and bind wraps a view
 * already inflated from that layout. Overloads without a component use DataBindingUtil's default
 * one.
 */
package nz.co.pelnerel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nz.co.pelnerel.android.R;

public abstract class FragmentJobPhotoBinding extends ViewDataBinding {
    /**
     * Child binding for the included edit-photo layout; that layout's views are reached through
     * it.
     */
    @NonNull
    public final LayoutEditPhotoBinding layoutEditPhoto;

    /**
     * The subclass passes the included binding already cast from its bindings array.
     */
    protected FragmentJobPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LayoutEditPhotoBinding layoutEditPhoto) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutEditPhoto = layoutEditPhoto;
    }

    @NonNull
    public static FragmentJobPhotoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentJobPhotoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentJobPhotoBinding>inflateInternal(inflater, R.layout.fragment_job_photo, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentJobPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentJobPhotoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Passes no parent and false, so the returned root is left unattached.
        return ViewDataBinding.<FragmentJobPhotoBinding>inflateInternal(inflater, R.layout.fragment_job_photo, null, false, component);
    }

    @NonNull
    public static FragmentJobPhotoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentJobPhotoBinding bind(@NonNull View view, @Nullable Object component) {
        // Delegates to the base bind with this layout's resource id and casts the result.
        return (FragmentJobPhotoBinding)bind(component, view, R.layout.fragment_job_photo);
    }
}
