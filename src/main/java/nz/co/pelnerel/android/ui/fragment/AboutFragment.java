/*
 * Inflates the about page, fills the version text from VersionUtility, and sets the action bar
 * title each time the fragment starts. The host must be an AppCompatActivity with a support action
 * bar.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.VersionUtility;

/**
 * "About" page of the settings list: the app version and the support address.
 */
public class AboutFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        TextView versionTextView = view.findViewById(R.id.aboutVersionTextView);
        versionTextView.setText(VersionUtility.sVersionDisplay());
        return view;
    }

    @Override
    public void onStart() {
        // Setting the title in onStart puts it back whenever the page becomes visible again.
        super.onStart();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.about);
    }
}
