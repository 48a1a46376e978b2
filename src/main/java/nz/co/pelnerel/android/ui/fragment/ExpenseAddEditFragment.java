/*
 * Shows the new-expense screen. It sets the action bar title and fills the job spinner with the
 * job list from the job client. When that list is empty, a placeholder job named "No Job
 * available" is added so the spinner has one item to select. Nothing else on the screen is wired
 * here.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import io.realm.RealmList;

import java.util.Date;
import java.util.List;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.realmModels.RMJob;

public class ExpenseAddEditFragment extends Fragment
{


	public ExpenseAddEditFragment()
	{
		// Required empty public constructor
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("New Expenses");

		View view = inflater.inflate(R.layout.fragment_expense_add_edit, container, false);
		Spinner jobCodeSpinner = (Spinner) view.findViewById(R.id.jobCodeSpinner);
		List<RMJob> rmJobs = GeneralService
			.getInstance()
			.getJobClient()
			.getJobListSortedWithSearch(
				"",
				"",
				true
			);

		// The placeholder takes the current time in server date format as its GUID and the stored
		// account GUID. It is only added to the list that was returned, and no save call is made
		// for it here.
		if (rmJobs.size() == 0)
		{
			RMJob rmJob = new RMJob();
			rmJob.realmSet$tasks(new RealmList<>());
			rmJob.realmSet$products(new RealmList<>());
			rmJob.realmSet$products(new RealmList<>());
			rmJob.realmSet$accountGuid(PreferencesManager.AccountGuid());
			rmJob.realmSet$guid(DateTimeUtility.getServerDataFormat().format(new Date()));
			rmJob.realmSet$name("No Job available");
			rmJobs.add(rmJob);
		}

		// ArrayAdapter shows each job by the result of its toString.
		ArrayAdapter<RMJob> adapter = new ArrayAdapter<>(
			this.getActivity(),
			android.R.layout.simple_spinner_dropdown_item,
			rmJobs
		);

		// set data and then set the selection
		jobCodeSpinner.setAdapter(adapter);
		// Passing false selects the first job without animation.
		jobCodeSpinner.setSelection(0, false);

		return view;
	}
}
