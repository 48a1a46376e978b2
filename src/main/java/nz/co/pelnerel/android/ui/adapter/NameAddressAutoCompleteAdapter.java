/*
 * Autocompletes places by matching the typed text against each place's name or address, ignoring
 * case, with the inherited mFullList as the source. The filter clears the current suggestions on
 * the UI thread, works out matches in performFiltering, then in publishResults either swaps in the
 * new list and reports a change, or reports the data invalid when nothing matched. The chosen
 * suggestion becomes the place's name in the text field. Every adapter notification goes through
 * the activity's UI thread, found from the inherited context.
 */
package nz.co.pelnerel.android.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;

import nz.co.pelnerel.android.Utilities.Utils;
import nz.co.pelnerel.android.backend.data.model.OBPlace;

public class NameAddressAutoCompleteAdapter extends AddressAutoCompleteAdapter implements Filterable {

    private static final String TAG = "NameAddressAutoCompleteAdapter";

    public NameAddressAutoCompleteAdapter(Context context, int resource, List<OBPlace> suggestions) {
        super(context, resource, suggestions, false);
    }

    @Override
    public Filter getFilter() {
        // A new Filter is made on each call.
        return new Filter() {
            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // A result that is null or not an OBPlace is caught here, and then null is
                // returned, as it is for a place with no name.
                try {
                    OBPlace place = ((OBPlace) resultValue);
                    if (place.getName() != null) {
                        return place.getName();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // A null constraint returns empty results with count 0, so publishResults reports
                // the data invalid.
                if (constraint != null) {
                    if (mSuggestionsList != null) {
                        // clear the old filtered result first, on the UI thread, and force dataset changed
                        final List<OBPlace> oldList = mSuggestionsList;
                        Utils.getActivity(context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                oldList.clear();
                                notifyDataSetChanged();
                            }
                        });
                    }

                    // get the filtered results
                    ArrayList<OBPlace> objects = autocomplete(constraint.toString());

                    // When autocomplete returns null, values is null and the count stays 0.
                    filterResults.values = objects;
                    if (objects != null) {
                        filterResults.count = objects.size();
                    }
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Zero matches leave mSuggestionsList as it was, which the clear posted above
                // empties.
                if (results != null && results.count > 0) {
                    // refresh the list with filtered data
                    mSuggestionsList = (ArrayList<OBPlace>) results.values;
                    runOnUiThreadNotifyDataSetChanged();
                }
                else {
                    runOnUiThreadNotifyDataSetInvalidated();
                }
            }
        };
    }

    private void runOnUiThreadNotifyDataSetChanged() {
        Utils.getActivity(context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    private void runOnUiThreadNotifyDataSetInvalidated() {
        Utils.getActivity(context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyDataSetInvalidated();
            }
        });
    }

    @Override
    protected ArrayList<OBPlace> autocomplete(String input) {
        // Without a full list this returns null, not an empty list.
        if (mFullList == null) return null;
        ArrayList<OBPlace> filteredList = new ArrayList<>();
        for (int i = 0; i < mFullList.size(); i++) {
            OBPlace item = mFullList.get(i);
            if (item == null) continue;

            // A null or empty name or address becomes "" so the match below never deals with null.
            String name = TextUtils.isEmpty(item.getName()) ? "" : item.getName();
            String addr = TextUtils.isEmpty(item.getAddressOnly()) ? "" : item.getAddressOnly();

            // Empty input matches nothing, so the result is an empty list.
            if (TextUtils.isEmpty(input)) continue;
            if (!TextUtils.isEmpty(name) || !TextUtils.isEmpty(addr)) {
                // Substring match in lower case: input "st" matches the name "Main Street" or an
                // address such as "12 Stone Rd".
                if (name.toLowerCase().contains(input.toLowerCase()) || addr.toLowerCase().contains(input.toLowerCase()))
                    filteredList.add(item);
            }
        }
        return filteredList;
    }
}
