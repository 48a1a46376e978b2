/*
 * Describes the chat layout as a view binding that exposes the message RecyclerView, the EditText
 * for new text and the send Button as final fields. Each inflate overload without a component
 * argument fetches the default binding component and forwards to a deprecated variant, which
 * inflates R.layout.fragment_chat through inflateInternal. Bind wraps an existing view of that
 * layout instead. A concrete subclass locates the three views and passes them to the protected
 * constructor in list, field, button order.
 */
package nz.co.pelnerel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import nz.co.pelnerel.android.R;

/**
 * Binding for fragment_chat: the message list, the message field and the send button.
 */
public abstract class FragmentChatBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView chatList;

  @NonNull
  public final EditText messageEditText;

  @NonNull
  public final Button sendButton;

  protected FragmentChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView chatList, EditText messageEditText, Button sendButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatList = chatList;
    this.messageEditText = messageEditText;
    this.sendButton = sendButton;
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new tree is added to root; with false, root, when present, only
    // supplies the layout parameters for the new root view.
    return ViewDataBinding.<FragmentChatBinding>inflateInternal(inflater, R.layout.fragment_chat, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentChatBinding>inflateInternal(inflater, R.layout.fragment_chat, null, false, component);
  }

  public static FragmentChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChatBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to the base bind with this layout id and casts the binding it returns to this
    // type.
    return (FragmentChatBinding)bind(component, view, R.layout.fragment_chat);
  }
}
