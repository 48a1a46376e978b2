/*
 * Binds a list of OBPlace objects to a spinner and shows each place's name in the spinner_item
 * layout. The closed spinner uses getView, which reuses or inflates a row and sets its text. The
 * open list uses getDropDownView, which collapses position 0 to zero height and gives every other
 * row the theme's preferred drop-down height. getDimensionFromAttribute finds that height.
 */
package nz.co.pelnerel.android.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.backend.data.model.OBPlace;

public class PlaceSpinnerAdapter extends ArrayAdapter<OBPlace> {
    private LayoutInflater inflater;

    public PlaceSpinnerAdapter(Context context, int resource, List<OBPlace> objects) {
        super(context, resource, objects);
        // The inflater is fetched once here so that getView does not have to look it up for every
        // row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public PlaceSpinnerAdapter(Context context, int resource) {
        super(context, resource);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null){
            view = inflater.inflate(R.layout.spinner_item, null);
        }
        TextView text = view.findViewById(R.id.spinnerTextView);
        OBPlace item = getItem(position);
        text.setText(item.getName());

        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The row comes from the superclass, which uses the constructor's resource unless a
        // drop-down resource was set. That layout must contain spinnerTextView, or the lookups
        // below fail.
        View view = super.getDropDownView(position, convertView, parent);
        // The first entry is collapsed so it never shows in the drop-down list
        int height = getDimensionFromAttribute(getContext(), R.attr.dropdownListPreferredItemHeight);
        // Both the row height and the text height are set on every call. A recycled row may still
        // carry the zero height given to position 0 and must be opened up again.
        view.getLayoutParams().height = position == 0 ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT;
        TextView text = view.findViewById(R.id.spinnerTextView);
        text.setHeight(position == 0 ? 0 : height);
        OBPlace item = getItem(position);
        text.setText(item.getName());

        return view;
    }

    /**
     * Resolves a theme attribute to whole pixels. For example, 48dp on a display with density 2.0
     * gives 96. When the theme lacks the attribute it returns 0.
     */
    public static int getDimensionFromAttribute(Context context, int attr) {
        TypedValue tv = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, tv, true)) {
            return TypedValue.complexToDimensionPixelSize(
                    tv.data, context.getResources().getDisplayMetrics());
        }

        return  0;
    }
}
