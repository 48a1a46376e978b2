/*
 * Address autocomplete adapter for the docket screens that adds no behaviour of its own: the
 * constructor passes the context, row layout, place list and empty-input flag unchanged to
 * AddressAutoCompleteAdapter, which supplies filtering and rows.
 */
package nz.co.pelnerel.android.docketV1.adapter;

import android.content.Context;
import android.widget.Filterable;

import java.util.List;

import nz.co.pelnerel.android.backend.data.model.OBPlace;
import nz.co.pelnerel.android.ui.adapter.AddressAutoCompleteAdapter;

public class DocketAddressAutoCompleteAdapter extends AddressAutoCompleteAdapter implements Filterable{
    private static final String TAG = DocketAddressAutoCompleteAdapter.class.getSimpleName();

    public DocketAddressAutoCompleteAdapter(Context context, int resource, List<OBPlace> origAddressList, boolean allowEmpty) {
        super(context, resource, origAddressList, allowEmpty);
    }
}
