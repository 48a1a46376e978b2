/*
 * A static help page that inflates its layout and sets the action bar title on each resume. The
 * host must be an AppCompatActivity with a support action bar.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import nz.co.pelnerel.android.R;

/**
 * The work-time rules the logbook checks, a help page opened from LogbookHelpFragment.
 */
public class LogbookRulesHelpFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_logbook_rules_help, container, false);
    }

    @Override
    public void onResume() {
        // Setting the title in onResume puts it back when the user returns to this page.
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.logbook_rules);
    }
}
