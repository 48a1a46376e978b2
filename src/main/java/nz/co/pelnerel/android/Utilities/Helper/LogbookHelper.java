/*
 * Styles logbook entry views and builds their note text. An entry's status selects a colour, which
 * tints a white background. The latest entry is fully opaque and older ones are dimmed to 0.8
 * alpha. getNotes appends a location to the notes when one is given.
 */
package nz.co.pelnerel.android.Utilities.Helper;

import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;

public class LogbookHelper {
    public static void changeViewBackground(View view, String status, boolean isLatest){

        // Padding is saved first and restored at the end, because setBackgroundResource can
        // replace a view's padding with the new drawable's own padding.
        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        int paddingTop = view.getPaddingTop();

        view.setBackgroundResource(R.drawable.bg_white);
        // MULTIPLY over a white background yields the status colour itself, since white times any
        // colour gives that colour.
        view.getBackground().setColorFilter(getLogBookEntryColor(status), PorterDuff.Mode.MULTIPLY);
        if (isLatest){
            view.setAlpha(1);
        }
        else{
            view.setAlpha(0.8f);
        }
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    public static void changeViewBackground(View view, int resId, boolean isLatest){

        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        int paddingTop = view.getPaddingTop();
        view.setBackgroundResource(resId);
        if (isLatest){
            view.setAlpha(1);
        }
        else{
            view.setAlpha(0.8f);
        }
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * Matching is exact and case-sensitive, and unknown types get light grey. The type must be
     * non-null because switching on a null String throws.
     */
    public static int getLogBookEntryColor(String type){
        switch (type){
            case "Resting":
                return ResourcesCompat.getColor(ApplicationController.getInstance().getResources(),R.color.holo_purple,null);
            case "Driving":
                return ResourcesCompat.getColor(ApplicationController.getInstance().getResources(),R.color.dark_green,null);
            case "Working":
                return ResourcesCompat.getColor(ApplicationController.getInstance().getResources(),R.color.logbook_working,null);
            default:
                return ResourcesCompat.getColor(ApplicationController.getInstance().getResources(),R.color.lightGray,null);
        }
    }

    /**
     * For notes "Late start" and location "Depot", the result is "Late start, Depot". With no
     * location, the notes are returned as given, which may be null or empty.
     */
    public static String getNotes(String notes,String locationStr){
        if (!TextUtils.isEmpty(locationStr)){
            if (!TextUtils.isEmpty(notes)){
                return notes + ", " + locationStr;
            }else {
                return locationStr;
            }
        }
        return notes;
    }
}
