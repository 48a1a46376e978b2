package nz.co.pelnerel.android.Utilities.honorato;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of buttons, one per element: tapping a button makes its index the value and tells the
 * listener. With multiple choice on, each tap toggles its button instead. The pressed and the
 * normal background show which buttons are on.
 */
public class MultiStateToggleButton extends ToggleButton {

    private final List<Button> buttons = new ArrayList<>();
    private final List<Boolean> states = new ArrayList<>();
    private boolean multipleChoice = false;
    private int pressedBackgroundResource;
    private int unpressedBackgroundResource;

    public MultiStateToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setBackgroundResources(int pressedBackgroundResource, int unpressedBackgroundResource) {
        this.pressedBackgroundResource = pressedBackgroundResource;
        this.unpressedBackgroundResource = unpressedBackgroundResource;
        refresh();
    }

    public void enableMultipleChoice(boolean enable) {
        multipleChoice = enable;
    }

    /**
     * One button per element, none on.
     */
    public void setElements(CharSequence[] elements) {
        removeAllViews();
        buttons.clear();
        states.clear();
        for (int i = 0; i < elements.length; i++) {
            final int position = i;
            Button button = new Button(getContext());
            button.setText(elements[i]);
            button.setAllCaps(false);
            button.setEnabled(isEnabled());
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (multipleChoice) {
                        states.set(position, !states.get(position));
                        refresh();
                    } else {
                        setValue(position);
                    }
                    if (listener != null) {
                        listener.onValueChanged(position);
                    }
                }
            });
            buttons.add(button);
            states.add(false);
            addView(button, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        refresh();
    }

    /**
     * Turns on the button at the index and the others off; an index out of range turns all off.
     */
    @Override
    public void setValue(int value) {
        for (int i = 0; i < states.size(); i++) {
            states.set(i, i == value);
        }
        refresh();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (Button button : buttons) {
            button.setEnabled(enabled);
        }
    }

    private void refresh() {
        for (int i = 0; i < buttons.size(); i++) {
            int resource = states.get(i) ? pressedBackgroundResource : unpressedBackgroundResource;
            if (resource != 0) {
                buttons.get(i).setBackgroundResource(resource);
            }
            buttons.get(i).setSelected(states.get(i));
        }
    }
}
