// Stand-in for the Google Places SDK's AutocompleteSupportFragment: a search field with the
// matching places of the stand-in's list below it; picking one hands it, with the asked-for fields,
// to the PlaceSelectionListener.
package com.google.android.libraries.places.widget;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.PlaceList;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AutocompleteSupportFragment extends Fragment {

    private List<Place.Field> placeFields;
    private List<String> countries = new ArrayList<>();
    private PlaceSelectionListener listener;
    private CharSequence hint = "Search";
    private CharSequence text;
    private EditText searchField;
    private ListView resultList;
    private final List<Place> results = new ArrayList<>();
    private ArrayAdapter<String> resultAdapter;
    private boolean settingText;

    public static AutocompleteSupportFragment newInstance() {
        return new AutocompleteSupportFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the search field and an inline result list in code, while the Places SDK's
        // fragment opens its own autocomplete screen when tapped.
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        searchField = new EditText(inflater.getContext());
        searchField.setSingleLine(true);
        searchField.setHint(hint);
        searchField.setText(text);
        layout.addView(searchField, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        resultAdapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        resultList = new ListView(inflater.getContext());
        resultList.setAdapter(resultAdapter);
        resultList.setVisibility(View.GONE);
        resultList.setOnItemClickListener((parent, view, position, id) -> select(results.get(position)));
        layout.addView(resultList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!settingText) {
                    showResults(s.toString());
                }
            }
        });
        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        searchField = null;
        resultList = null;
    }

    /**
     * Matches come from PlaceList.search on every edit of the field, with no network request,
     * unlike the Places SDK's fragment, which sends the query to the Places service.
     */
    private void showResults(String typed) {
        results.clear();
        results.addAll(PlaceList.search(typed, countries));
        resultAdapter.clear();
        for (Place place : results) {
            resultAdapter.add(place.getName() + ", " + place.getAddress());
        }
        resultList.setVisibility(results.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void select(Place place) {
        setText(place.getName());
        results.clear();
        resultAdapter.clear();
        resultList.setVisibility(View.GONE);
        if (listener == null) {
            return;
        }
        if (placeFields == null || placeFields.isEmpty()) {
            listener.onError(new Status(CommonStatusCodes.DEVELOPER_ERROR, "Place Fields must be set."));
            return;
        }
        listener.onPlaceSelected(place.withFields(placeFields));
    }

    public void setPlaceFields(List<Place.Field> placeFields) {
        this.placeFields = new ArrayList<>(placeFields);
    }

    public void setCountries(String... countries) {
        this.countries = new ArrayList<>(Arrays.asList(countries));
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
        if (searchField != null) {
            searchField.setHint(hint);
        }
    }

    public void setText(CharSequence text) {
        this.text = text;
        if (searchField != null) {
            settingText = true;
            searchField.setText(text);
            settingText = false;
        }
    }
}
