/*
 * Provides the body and time text views of the own-message chat row as final fields. It also
 * offers static factories that either inflate listview_chat_message_myself or bind to a view
 * already inflated from it. The forms without a component argument pass the default binding
 * component on to the deprecated forms.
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
 * Binding for listview_chat_message_myself, a chat message sent by this user.
 */
public abstract class ListviewChatMessageMyselfBinding extends ViewDataBinding {
  @NonNull
  public final TextView textMessageBody;

  @NonNull
  public final TextView textMessageTime;

  /**
   * The subclass supplies both text views after finding them, and the references are kept for the
   * binding's life.
   */
  protected ListviewChatMessageMyselfBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView textMessageBody, TextView textMessageTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textMessageBody = textMessageBody;
    this.textMessageTime = textMessageTime;
  }

  @NonNull
  public static ListviewChatMessageMyselfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListviewChatMessageMyselfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing a parent with attachToRoot false lets the row's layout_ attributes be read against
    // that parent without adding the row to it.
    return ViewDataBinding.<ListviewChatMessageMyselfBinding>inflateInternal(inflater, R.layout.listview_chat_message_myself, root, attachToRoot, component);
  }

  @NonNull
  public static ListviewChatMessageMyselfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListviewChatMessageMyselfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListviewChatMessageMyselfBinding>inflateInternal(inflater, R.layout.listview_chat_message_myself, null, false, component);
  }

  public static ListviewChatMessageMyselfBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListviewChatMessageMyselfBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast, so the view must be the root of this row layout.
    return (ListviewChatMessageMyselfBinding)bind(component, view, R.layout.listview_chat_message_myself);
  }
}
