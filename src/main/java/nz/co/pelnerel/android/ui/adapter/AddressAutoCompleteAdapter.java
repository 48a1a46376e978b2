/*
 * Supplies address suggestions to an autocomplete field through a filter that runs off the UI
 * thread. The query is first matched against the provided place list. Only when that finds
 * nothing, the query has more than three characters and the Google option is on, are Google Places
 * predictions requested within BOUNDS_GREATER_NZ and turned into places via PlaceHelper.
 * publishResults makes the matches the new mSuggestionsList, which getCount, getItem and getView
 * read, and each row shows the place's formatted address. List notifications are posted to the
 * activity's UI thread.
 */
package nz.co.pelnerel.android.ui.adapter;

import android.content.Context;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.google.android.gms.common.data.DataBufferUtils;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBufferResponse;
import com.google.android.gms.location.places.GeoDataClient;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.ErrorCatchUtility;
import nz.co.pelnerel.android.Utilities.Helper.PlaceHelper;
import nz.co.pelnerel.android.Utilities.Utils;
import nz.co.pelnerel.android.backend.data.model.OBPlace;

public class AddressAutoCompleteAdapter extends ArrayAdapter<OBPlace> implements Filterable {

    private static final String TAG = "AddressAutoCompleteAdapter";
    protected Context context;
    protected ApplicationController ac;
    /**
     * Searched locally by autocomplete; when null, autocomplete returns null and only Google
     * lookups can supply suggestions.
     */
    protected List<OBPlace> mFullList;
    /**
     * Replaced by the filter's result list in publishResults and cleared in place when a filter
     * run finds nothing.
     */
    protected ArrayList<OBPlace> mSuggestionsList;
    private GeoDataClient mGeoDataClient;
    /**
     * Gates the Google lookup in performFiltering; when false, suggestions come only from
     * mFullList.
     */
    private boolean mIsUseGooglePlace;

    /**
     * Southwest corner first and northeast second, as LatLngBounds expects; passed with each
     * Google prediction request.
     */
    private static final LatLngBounds BOUNDS_GREATER_NZ = new LatLngBounds(new LatLng(-52.616667, -179.059153),
            new LatLng(-29.0303303, 179.3643594));

    public AddressAutoCompleteAdapter(Context context, int resource, List<OBPlace> fullList, boolean isUseGooglePlace) {
        super(context, resource);
        this.context = context;
        ac = ApplicationController.getInstance();
        this.mFullList = fullList;
        this.mSuggestionsList = new ArrayList<>();
        mGeoDataClient = Places.getGeoDataClient(context);
        mIsUseGooglePlace = isUseGooglePlace;
    }

    @Override
    public int getCount() {
        // Null-safe, so the adapter reports 0 rows before or without any suggestions.
        return mSuggestionsList == null ? 0 : mSuggestionsList.size();
    }

    @Override
    public OBPlace getItem(int position) {
        // An out-of-range position returns null rather than throwing, and getView then leaves that
        // row's text as it is.
        if (mSuggestionsList != null && position < mSuggestionsList.size() && position >= 0) {
            return mSuggestionsList.get(position);
        }
        return null;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                try {
                    OBPlace place = (OBPlace) resultValue;
                    if(place.getFormatAddress() != null) {
                        return place.getFormatAddress();
                    }
                    else {
                        return null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                OBPlace place;
                if (constraint != null) {
                    try {
                        ArrayList<OBPlace> autocompletePlaces = autocomplete(constraint.toString());

                        ArrayList<OBPlace> allAutocompletePlaces = new ArrayList<>();
                        if (autocompletePlaces != null) {
                            allAutocompletePlaces.addAll(autocompletePlaces);
                        }

                        // Example: "Que" with no local match yields no suggestions, while "Quee"
                        // is sent to Google when the option is on; any local match skips Google
                        // entirely.
                        if (allAutocompletePlaces.size() == 0 && constraint.length() > 3 && mIsUseGooglePlace) {
                            ArrayList<AutocompletePrediction> googlePlaceAutocomplete = new ArrayList<>();
                            googlePlaceAutocomplete = getGooglePlaceAutocomplete(constraint);
                            Log.d(TAG, "getGooglePlaceAutocomplete" + googlePlaceAutocomplete);
                            if (googlePlaceAutocomplete != null && googlePlaceAutocomplete.size() > 0) {
                                for (AutocompletePrediction autocompletePrediction : googlePlaceAutocomplete) {
                                    // Predictions whose full text PlaceHelper cannot turn into a
                                    // place are dropped, and each kept place records the
                                    // prediction's place id.
                                    place = PlaceHelper.getPlaceFromAddress(autocompletePrediction.getFullText(null));
                                    if (place != null) {
                                        place.setGooglePlaceId(autocompletePrediction.getPlaceId());
                                        // Google matches are added to allAutocompletePlaces.
                                        allAutocompletePlaces.add(place);
                                    }
                                }
                            }
                        }

                        // These matches become the filter results. When the count is above 0,
                        // publishResults makes this list the new mSuggestionsList.
                        filterResults.values = allAutocompletePlaces;
                        filterResults.count = allAutocompletePlaces.size();
                    } catch (Exception e) {
                        ErrorCatchUtility.sendErrorEventMessage(e, "getFilter");
                        e.printStackTrace();
                    }
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results != null && results.count > 0) {
                    // The unchecked cast holds because performFiltering stores only an
                    // ArrayList<OBPlace> in values.
                    mSuggestionsList = (ArrayList<OBPlace>) results.values;
                    runOnUiThreadNotifyDataSetChanged();
                }
                else {
                    if (mSuggestionsList != null) {
                        // Cleared in place, so an existing list object is emptied rather than
                        // replaced.
                        mSuggestionsList.clear();
                    }
                    runOnUiThreadNotifyDataSetInvalidated();
                }
            }
        };
    }

    /**
     * A place matches when its name starts with the query, or its address1 contains the whole
     * query or the text before the first line break; all comparisons ignore case. Example: query
     * "12 Main St\nTown" does not match address "12 Main St Town" as a whole, but its first line
     * "12 main st" does. Returns null when mFullList is null or an exception occurs.
     */
    protected ArrayList<OBPlace> autocomplete(String input) {
        ArrayList<OBPlace> placeList = null;
        OBPlace place;

        if (mFullList == null) {
            return null;
        }

        try {
            // Without a line break, lines[0] is the whole input, so the third check repeats the
            // second.
            String[] lines = input.split("\n");
            placeList = new ArrayList<>();

            for (int i = 0; i < mFullList.size(); i++) {
                place = mFullList.get(i);

                if (place.getName() != null && place.getName().toLowerCase().startsWith(input.toLowerCase())) {
                    placeList.add(place);
                }
                else if (place.getAddress1() != null && place.getAddress1().toLowerCase().contains(input.toLowerCase())) {
                    placeList.add(place);
                }
                else if (place.getAddress1() != null && place.getAddress1().toLowerCase().contains(lines[0].toLowerCase())) {
                    placeList.add(place);
                }
            }
            // This notification is posted while mSuggestionsList still holds the previous matches;
            // the new list arrives later in publishResults.
            runOnUiThreadNotifyDataSetChanged();
            return placeList;
        } catch (Exception e) {
            ErrorCatchUtility.sendErrorEventMessage(e, "autocomplete");
            e.printStackTrace();
        }
        return null;
    }

    private void runOnUiThreadNotifyDataSetChanged() {
        // Notifications are posted to the UI thread because this method is reached from the
        // filter's worker thread via autocomplete.
        Utils.getActivity(context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AddressAutoCompleteAdapter.this.notifyDataSetChanged();
            }
        });
    }

    private void runOnUiThreadNotifyDataSetInvalidated() {
        Utils.getActivity(context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AddressAutoCompleteAdapter.this.notifyDataSetInvalidated();
            }
        });
    }

    /**
     * Returns null on timeout, interrupt or a failed query. An ExecutionException is only printed,
     * after which getResult throws RuntimeExecutionException, which is caught below and also gives
     * null.
     */
    private ArrayList<AutocompletePrediction> getGooglePlaceAutocomplete(CharSequence constraint) {
        // Submit the query to the autocomplete API and retrieve a Task that will
        // contain the results when the query completes.
        Log.d(TAG,"Starting autocomplete query for: " + constraint);
        Task<AutocompletePredictionBufferResponse> results =
                mGeoDataClient.getAutocompletePredictions(constraint.toString(), BOUNDS_GREATER_NZ, 2, null);

        // This method should have been called off the main UI thread. Block and wait for at most
        // 60s for a result from the API.
        try {
            Tasks.await(results, 60, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
            return null;
        } catch (InterruptedException e) {
            // Restores the thread's interrupt flag before giving up, so the filter thread can
            // still see the interrupt.
            Thread.currentThread().interrupt();
            return null;
        }

        try {
            AutocompletePredictionBufferResponse autocompletePredictions = results.getResult();
            Log.d(TAG,"Query completed. Received " + autocompletePredictions.getCount()
                    + " predictions.");
            // Freeze the results immutable representation that can be stored safely.
            return DataBufferUtils.freezeAndClose(autocompletePredictions);
        } catch (RuntimeExecutionException e) {
            // If the query did not complete successfully return null
            Log.d(TAG,"Error getting autocomplete prediction API call", e);
            return null;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            // A new row is inflated only when no recycled view is supplied, and then without
            // attaching it to a parent.
            LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.spinner_item, null);
        }

        TextView textView = (TextView)convertView.findViewById(R.id.spinnerTextView);

        if(textView != null) {
            OBPlace place = getItem(position);
            if (place != null) {
                Spanned string = place.getFormatAddress();
                if(string != null) {
                    textView.setText(string);
                }
            }
        }
        return convertView;
    }
}
