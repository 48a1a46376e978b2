/*
 * Replaces the name-or-address substring match with a case-insensitive prefix match on a place's
 * name or code, and keeps the rest of the inherited filtering. For example, input "we" matches the
 * name "Wellington Park" or the code "WEL1", but not "New West".
 */
package nz.co.pelnerel.android.ui.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import nz.co.pelnerel.android.backend.data.model.OBPlace;

public class NameAndCodeAddressAutoCompleteAdapter extends NameAddressAutoCompleteAdapter {
    public NameAndCodeAddressAutoCompleteAdapter(Context context, int resource, List<OBPlace> suggestions) {
        super(context, resource, suggestions);
    }

    @Override
    protected ArrayList<OBPlace> autocomplete(String input) {
        ArrayList<OBPlace> suggestions = new ArrayList<>();
        for (int i=0; i<mFullList.size(); i++) {
            OBPlace p = mFullList.get(i);
            // With empty input, startsWith is true for every place that has a non-null name or
            // code.
            if ((p.getName() != null && p.getName().toLowerCase().startsWith(input.toLowerCase()))
                    || (p.getCode() != null && p.getCode().toLowerCase().startsWith(input.toLowerCase()))) {
                suggestions.add(p);
            }
        }
        return suggestions;
    }
}
