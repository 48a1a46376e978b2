package nz.co.pelnerel.android.Utilities;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * An AutoCompleteTextView that tells when its soft keyboard opens or closes: it opens when the
 * field takes focus, and closes when the field loses focus, the back key hides the keyboard, or
 * the Done action is pressed.
 */
public class KeyboardAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    private KeyboardListener mKeyboardListener;

    public interface KeyboardListener {
        void onStateChanged(KeyboardAutoCompleteTextView view, boolean isOpen);
    }

    public KeyboardAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnKeyboardListener(KeyboardListener keyboardListener) {
        mKeyboardListener = keyboardListener;
    }

    private void notifyKeyboard(boolean isOpen) {
        if (mKeyboardListener != null) {
            mKeyboardListener.onStateChanged(this, isOpen);
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        notifyKeyboard(focused);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            notifyKeyboard(false);
        }
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    public void onEditorAction(int actionCode) {
        super.onEditorAction(actionCode);
        if (actionCode == EditorInfo.IME_ACTION_DONE) {
            notifyKeyboard(false);
        }
    }
}
