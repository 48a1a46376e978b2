/*
 * Builds a PIN keypad in code as four rows of equal-width buttons, with the digits in phone order
 * and 0 centred in the last row between two auxiliary buttons. Every button forwards its tap to
 * the one NumberKeyboardListener. The listener is read at tap time, so it can be set after
 * construction, and taps before that are dropped.
 */
package nz.co.pelnerel.android.Utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import nz.co.pelnerel.android.R;

/**
 * A PIN keypad: rows 1-2-3, 4-5-6, 7-8-9, and a left auxiliary button ("Forgot PIN?"), 0 and a
 * right auxiliary button (delete). Taps go to the NumberKeyboardListener.
 */
public class NumberKeyboard extends LinearLayout {

    private NumberKeyboardListener mListener;
    private final Button mLeftAuxButton;

    public NumberKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Each digit comes from row * 3 + column: row 0 gives 1, 2, 3 and row 2 gives 7, 8, 9, so
        // the three rows cover 1 to 9 in order.
        for (int row = 0; row < 3; row++) {
            LinearLayout rowLayout = addRow();
            for (int column = 1; column <= 3; column++) {
                addNumberButton(rowLayout, row * 3 + column);
            }
        }
        // The order of the adds below fixes the last row as left auxiliary, then 0, then right
        // auxiliary.
        LinearLayout lastRow = addRow();
        // Kept in a field so show and hide can reach it later; the right auxiliary button has no
        // such field and is never hidden.
        mLeftAuxButton = addButton(lastRow, context.getString(R.string.number_keyboard_left_aux));
        mLeftAuxButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onLeftAuxButtonClicked();
                }
            }
        });
        addNumberButton(lastRow, 0);
        Button rightAuxButton = addButton(lastRow, context.getString(R.string.number_keyboard_right_aux));
        rightAuxButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRightAuxButtonClicked();
                }
            }
        });
    }

    public void setListener(NumberKeyboardListener listener) {
        mListener = listener;
    }

    public void showLeftAuxButton() {
        mLeftAuxButton.setVisibility(VISIBLE);
    }

    /**
     * INVISIBLE rather than GONE keeps the button's weighted slot, so 0 and the right button do
     * not shift sideways when it is hidden.
     */
    public void hideLeftAuxButton() {
        mLeftAuxButton.setVisibility(INVISIBLE);
    }

    private LinearLayout addRow() {
        LinearLayout rowLayout = new LinearLayout(getContext());
        rowLayout.setOrientation(HORIZONTAL);
        addView(rowLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return rowLayout;
    }

    private Button addButton(LinearLayout rowLayout, String text) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setAllCaps(false);
        // A width of 0 with weight 1 splits each row's width equally among its three buttons.
        rowLayout.addView(button, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    private void addNumberButton(LinearLayout rowLayout, final int number) {
        addButton(rowLayout, String.valueOf(number)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onNumberClicked(number);
                }
            }
        });
    }
}
