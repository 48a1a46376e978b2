/*
 * Colours and dims logbook entry views by entry type and selection. Each changeViewBackground
 * overload saves the view's padding, swaps its background, sets alpha to 1.0 when selected or 0.8
 * otherwise, then restores the padding. getNotes joins two note strings.
 */
package nz.co.pelnerel.android.Utilites.Helper;

import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;

public class LogbookHelper {

    public static void changeViewBackground(View view, String type, boolean isSelected ) {
        // Padding is read before setBackgroundResource because a new background can replace it;
        // the saved values go back to setPadding in left, top, right, bottom order.
        int pL = view.getPaddingBottom();
        int pB = view.getPaddingLeft();
        int pR = view.getPaddingRight();
        int pT = view.getPaddingTop();
        // A white base multiplied by the type colour ends up as that colour.
        view.setBackgroundResource(R.drawable.bg_white);
        view.getBackground().setColorFilter(
                getLogBookEntryColor(type), PorterDuff.Mode.MULTIPLY
        );
        if (isSelected) {
            view.setAlpha((float) 1.0);
        }else{
            view.setAlpha((float) 0.8);
        }
        view.setPadding(pB,pT,pR,pL);
    }

    /**
     * "Working", "Driving" and "Resting" each get their own colour; any other type gets light
     * gray.
     */
    public static int getLogBookEntryColor(String type){
        switch (type) {
            case "Working":
                return ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.logbook_working, null);
            case "Driving":
                return ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.dark_green, null);
            case "Resting":
                return ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.holo_purple, null);
            default:
                return ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.lightGray, null);
        }
    }

    public static void changeViewBackground(View view, int background, boolean isSelected) {
        int pL = view.getPaddingBottom();
        int pB = view.getPaddingLeft();
        int pR = view.getPaddingRight();
        int pT = view.getPaddingTop();
        view.setBackgroundResource(background);

        if (isSelected) {
            view.setAlpha((float) 1.0);
        }else{
            view.setAlpha((float) 0.8);
        }
        view.setPadding(pB,pT,pR,pL);
    }

    public static String getNotes(String resultNote,String note) {
        // Adds ", " only when both strings are non-empty: ("A","B") gives "A, B", (null,"B") gives
        // "B", and an empty note returns resultNote unchanged.
        String notes = resultNote;
        if (!TextUtils.isEmpty(note)) {
            if (!TextUtils.isEmpty(notes))
                notes += ", ";
            else
                notes = "";
            notes += note;
        }
        return notes;
    }
}
