// Part of the Google Places stand-in (new and legacy SDK): the small list of places it knows, read
// from places.tsv beside this class, and the search of it by typed text.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public final class PlaceList {

    private static List<Place> places;
    private static List<String> countries;

    private PlaceList() {
    }

    private static synchronized void load() {
        if (places != null) {
            return;
        }
        List<Place> loaded = new ArrayList<>();
        List<String> loadedCountries = new ArrayList<>();
        try (InputStream in = PlaceList.class.getResourceAsStream("places.tsv")) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] columns = line.split("\t");
                loaded.add(new Place(columns[0], columns[1], columns[2],
                        new LatLng(Double.parseDouble(columns[3]), Double.parseDouble(columns[4]))));
                loadedCountries.add(columns[5]);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the place list", e);
        }
        places = loaded;
        countries = loadedCountries;
    }

    /**
     * The places whose name and address hold every word of the text (ignoring case), in the list's
     * order, limited to the given country codes when there are any.
     */
    public static List<Place> search(String text, Collection<String> countryCodes) {
        load();
        List<Place> found = new ArrayList<>();
        String[] words = text.toLowerCase(Locale.ROOT).trim().split("[\\s,]+");
        if (words.length == 0 || words[0].isEmpty()) {
            return found;
        }
        for (int i = 0; i < places.size(); i++) {
            Place place = places.get(i);
            if (countryCodes != null && !countryCodes.isEmpty() && !countryCodes.contains(countries.get(i))) {
                continue;
            }
            String fullText = (place.getName() + ", " + place.getAddress()).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String word : words) {
                all &= fullText.contains(word);
            }
            if (all) {
                found.add(place);
            }
        }
        return found;
    }
}
