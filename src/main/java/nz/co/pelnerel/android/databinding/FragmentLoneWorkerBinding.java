/*
 * Declares the binding for the lone worker fragment layout, exposing six views by id and two
 * bindable variables: the fragment that handles clicks and the observable period. The static
 * inflate and bind helpers resolve to the fragment_lone_worker layout. Each returns an instance
 * whose concrete subclass implements setFragment and setPeriod, so callers set both variables
 * after inflating.
 */
package nz.co.pelnerel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.ui.fragment.LoneWorkerFragment;

public abstract class FragmentLoneWorkerBinding extends ViewDataBinding {

  public final EditText descriptionEditText;

  public final TextView jobDescTextView;

  public final TextView periodTextView;

  public final Button startButton;

  public final TextView stopWatchTextView;

  public final SeekBar timeSeekBar;

  /**
   * Only the getter reads this directly; writes go through the abstract setFragment so the
   * subclass can set its dirty flag and request a rebind.
   */
  @Bindable
  protected LoneWorkerFragment mFragment;

  /**
   * Set through setPeriod, which in the subclass also registers this observable so that later
   * changes to its value refresh the seek bar.
   */
  @Bindable
  protected ObservableInt mPeriod;

  protected FragmentLoneWorkerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText descriptionEditText, TextView jobDescTextView, TextView periodTextView,
      Button startButton, TextView stopWatchTextView, SeekBar timeSeekBar) {
    // The local field count tells the base class how many observable slots the subclass will
    // track.
    super(_bindingComponent, _root, _localFieldCount);
    this.descriptionEditText = descriptionEditText;
    this.jobDescTextView = jobDescTextView;
    this.periodTextView = periodTextView;
    this.startButton = startButton;
    this.stopWatchTextView = stopWatchTextView;
    this.timeSeekBar = timeSeekBar;
  }

  public abstract void setFragment(@Nullable LoneWorkerFragment fragment);

  @Nullable
  public LoneWorkerFragment getFragment() {
    return mFragment;
  }

  public abstract void setPeriod(@Nullable ObservableInt period);

  @Nullable
  public ObservableInt getPeriod() {
    return mPeriod;
  }

  @NonNull
  public static FragmentLoneWorkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default DataBindingComponent from DataBindingUtil and delegates to the
    // four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_lone_worker, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentLoneWorkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_lone_worker and returns its binding; when attachToRoot is
    // true the new tree is also added to root.
    return ViewDataBinding.<FragmentLoneWorkerBinding>inflateInternal(inflater, R.layout.fragment_lone_worker, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoneWorkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_lone_worker, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentLoneWorkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root view is not attached and the caller must add it to
    // a container.
    return ViewDataBinding.<FragmentLoneWorkerBinding>inflateInternal(inflater, R.layout.fragment_lone_worker, null, false, component);
  }

  public static FragmentLoneWorkerBinding bind(@NonNull View view) {
    // Binds a view tree that is already inflated instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentLoneWorkerBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the fragment_lone_worker binding for a view tree that is already
    // inflated.
    return (FragmentLoneWorkerBinding)bind(component, view, R.layout.fragment_lone_worker);
  }
}
