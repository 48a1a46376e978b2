package nz.co.pelnerel.android.Utilities.honorato;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A row of buttons of which one holds the value; the listener hears of each change.
 */
public abstract class ToggleButton extends LinearLayout {

    protected OnValueChangedListener listener;

    public interface OnValueChangedListener {
        void onValueChanged(int value);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        this.listener = listener;
    }

    public abstract void setValue(int value);
}
