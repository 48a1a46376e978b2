/*
 * Shows the logbook help menu. Tapping row 0, 1 or 2 replaces the fragmentContainer content with
 * the rules, regulation or FAQ page, and the change is added to the back stack so Back returns to
 * this menu. onResume sets the action bar title.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import nz.co.pelnerel.android.R;

public class LogbookHelpFragment extends Fragment
{
    public static final String TAG = "LogbookHelpFragment";

    private ListView mHelpListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_logbook_help, container, false);

        mHelpListView = (ListView) view.findViewById(R.id.helpListView);
        mHelpListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Positions above 2 do nothing, so the list's row order must match these indexes.
                if (position == 0)
                {
                    // The parent fragment manager is used so the replacement happens in the same
                    // container that holds this fragment.
                    FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.fragmentContainer, new LogbookRulesHelpFragment());
                    // A null back stack name is enough here, because each entry is simply popped
                    // by Back.
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
                if (position == 1)
                {
                    FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.fragmentContainer, new LogbookRegulationFragment());
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
                if (position == 2)
                {
                    FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.fragmentContainer, new LogbookFAQFragment());
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            }
        });

        return view;
    }

    @Override
    public void onResume()
    {
        // The title is set again on every resume, so it comes back when Back returns from a help
        // page that set its own title.
        super.onResume();

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.logbook_help);
    }
}
