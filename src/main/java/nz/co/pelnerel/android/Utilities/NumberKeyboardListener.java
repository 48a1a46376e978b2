/*
 * Receives a keypad's digit taps and its left and right aux button clicks.
 */
package nz.co.pelnerel.android.Utilities;

public interface NumberKeyboardListener {
    void onLeftAuxButtonClicked();
    void onNumberClicked(int number);
    void onRightAuxButtonClicked();
}
