/*
 * Lists expenses and opens the add and view screens. The floating button and each item click
 * replace the parent's fragmentContainer with ExpenseAddEditFragment or ExpenseViewFragment and
 * add the step to the back stack as "expense", so Back returns here. onResume restores the
 * "Expenses" title when this screen comes back.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.SimpleDividerItemDecoration;
import nz.co.pelnerel.android.backend.data.model.Expense;
import nz.co.pelnerel.android.ui.adapter.ExpenseListAdapter;

public class ExpenseListFragment extends Fragment implements ExpenseListAdapter.OnExpenseItemClickListener
{

	public ExpenseListFragment()
	{
		// Required empty public constructor
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_expense_list, container, false);

		FloatingActionButton fab = view.findViewById(R.id.fab);
		fab.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				FragmentManager fragmentManager = getParentFragmentManager();
				FragmentTransaction backstackFragmentTransaction = fragmentManager.beginTransaction();
				// Replaces this fragment in the parent's container rather than adding over it; the
				// back-stack entry lets Back bring the list back.
				backstackFragmentTransaction.replace(R.id.fragmentContainer, new ExpenseAddEditFragment());
				backstackFragmentTransaction.addToBackStack("expense");
				backstackFragmentTransaction.commit();
			}
		});

		RecyclerView expenseList = view.findViewById(R.id.expenseList);
		expenseList.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
		// The adapter starts with an empty list, with this fragment as its item click listener.
		ExpenseListAdapter expenseListAdapter = new ExpenseListAdapter(new ArrayList<>(), this);
		expenseList.setAdapter(expenseListAdapter);

		return view;
	}

	/**
	 * The clicked expense is not passed on; ExpenseViewFragment is created with no arguments.
	 */
	@Override
	public void onClick(Expense aExpense)
	{
		FragmentManager fragmentManager = getParentFragmentManager();
		FragmentTransaction backstackFragmentTransaction = fragmentManager.beginTransaction();
		backstackFragmentTransaction.replace(R.id.fragmentContainer, new ExpenseViewFragment());
		backstackFragmentTransaction.addToBackStack("expense");
		backstackFragmentTransaction.commit();
	}

	/**
	 * The title is set here rather than in onCreateView, so it is restored on return from
	 * ExpenseAddEditFragment, which sets it to "New Expenses".
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Expenses");
	}
}
