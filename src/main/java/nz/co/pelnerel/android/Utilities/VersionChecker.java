/*
 * Runs as an AsyncTask: doInBackground fetches the app's store listing and picks out the first
 * version string, then onPostExecute, on the main thread, compares it with this build's version
 * name through isNewer and asks GeneralService for the prompt only when the listing is ahead.
 */
package nz.co.pelnerel.android.Utilities;

import android.os.AsyncTask;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nz.co.pelnerel.android.BuildConfig;
import nz.co.pelnerel.android.backend.GeneralService;

/**
 * Reads the version the store page of the app offers and, when it is newer than this build,
 * shows the update prompt. When the page cannot be reached or holds no version, nothing happens.
 */
public class VersionChecker extends AsyncTask<Void, Void, String> {

    private static final String STORE_URL = "https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID + "&hl=en";
    /**
     * Matches three opening brackets and a quote, then a dotted number of at least two parts, then
     * the closing quote and two brackets; group 1 is the number, so "3.2.123" is captured but a
     * lone "3" is not.
     */
    private static final Pattern VERSION_PATTERN = Pattern.compile("\\[\\[\\[\"(\\d+(?:\\.\\d+)+)\"\\]\\]");

    @Override
    protected String doInBackground(Void... voids) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(STORE_URL).openConnection();
            // Ten seconds each to connect and to read, so a slow network ends in the catch below
            // and shows no prompt.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream inputStream = connection.getInputStream(); Scanner scanner = new Scanner(inputStream, "UTF-8")) {
                // The \A delimiter makes the whole stream one token; an empty response gives the
                // empty string, which finds no match.
                String page = scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
                Matcher matcher = VERSION_PATTERN.matcher(page);
                return matcher.find() ? matcher.group(1) : null;
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String latestVersion) {
        if (latestVersion != null && isNewer(latestVersion, BuildConfig.VERSION_NAME)) {
            GeneralService.getInstance().showForceUpdateDialog(latestVersion);
        }
    }

    /**
     * Compares dotted versions number by number: "3.2.123" is newer than "3.2.122", "3.10" than
     * "3.9".
     */
    static boolean isNewer(String version, String currentVersion) {
        String[] parts = version.split("\\.");
        String[] currentParts = currentVersion.split("\\.");
        for (int i = 0; i < Math.max(parts.length, currentParts.length); i++) {
            // A missing part counts as 0, so "3.2" against "3.2.0" is equal and gives false.
            int part = i < parts.length ? Integer.parseInt(parts[i]) : 0;
            int currentPart = i < currentParts.length ? Integer.parseInt(currentParts[i]) : 0;
            if (part != currentPart) {
                return part > currentPart;
            }
        }
        return false;
    }
}
