/*
 * Shows the expense detail layout without binding any data; it takes no arguments and reads
 * nothing, so every instance inflates the same layout unchanged.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import nz.co.pelnerel.android.R;

public class ExpenseViewFragment extends Fragment
{

	public ExpenseViewFragment()
	{
		// Required empty public constructor
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fragment_expense_view, container, false);
	}
}
