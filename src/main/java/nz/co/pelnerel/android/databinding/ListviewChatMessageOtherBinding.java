/*
 * Gives typed access to the four text views of a chat message row and offers two ways to get it:
 * inflate the layout fresh, or wrap a view that is already inflated. Each overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the same layout id. When no
 * component is passed, the overloads use DataBindingUtil.getDefaultComponent(). The fields are
 * final and set once by the constructor, so a subclass must find the views before it calls super.
 */
package nz.co.pelnerel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nz.co.pelnerel.android.R;

/**
 * Binding for listview_chat_message_other, a chat message from another user with the sender's
 * initial and name.
 */
public abstract class ListviewChatMessageOtherBinding extends ViewDataBinding {
  /**
   * Declared as a TextView, so it shows text rather than a drawable.
   */
  @NonNull
  public final TextView imageMessageProfile;

  @NonNull
  public final TextView textMessageBody;

  @NonNull
  public final TextView textMessageName;

  @NonNull
  public final TextView textMessageTime;

  /**
   * _localFieldCount is the number of observable fields the binding watches; the subclass in this
   * document passes 0.
   */
  protected ListviewChatMessageOtherBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView imageMessageProfile, TextView textMessageBody,
      TextView textMessageName, TextView textMessageTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageMessageProfile = imageMessageProfile;
    this.textMessageBody = textMessageBody;
    this.textMessageName = textMessageName;
    this.textMessageTime = textMessageTime;
  }

  @NonNull
  public static ListviewChatMessageOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the inflated row is not added
    // to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListviewChatMessageOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListviewChatMessageOtherBinding>inflateInternal(inflater, R.layout.listview_chat_message_other, root, attachToRoot, component);
  }

  @NonNull
  public static ListviewChatMessageOtherBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller adds the returned root view
    // wherever it is needed.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListviewChatMessageOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListviewChatMessageOtherBinding>inflateInternal(inflater, R.layout.listview_chat_message_other, null, false, component);
  }

  public static ListviewChatMessageOtherBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListviewChatMessageOtherBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must already be the inflated root of this layout; the cast relies on bind returning
    // the binding registered for this layout id.
    return (ListviewChatMessageOtherBinding)bind(component, view, R.layout.listview_chat_message_other);
  }
}
