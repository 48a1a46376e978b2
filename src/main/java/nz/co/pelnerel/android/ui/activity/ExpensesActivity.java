/*
 * Shows the expense list fragment in this activity's fragment container; the layout it uses comes
 * from BaseActivity through getResourceLayout.
 */
package nz.co.pelnerel.android.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.ui.activity.baseRoot.BaseActivity;
import nz.co.pelnerel.android.ui.fragment.ExpenseListFragment;

public class ExpensesActivity extends BaseActivity {

    @Override
    public int getResourceLayout() {
        // The layout must hold the fragmentContainer view that onCreate fills.
        return R.layout.activity_expenses;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On recreation the restored fragment is kept; only a first create adds a new list.
        if (savedInstanceState != null) {
            return;
        }
        // replace rather than add, so any fragment already in the container is removed before the
        // list goes in.
        FragmentManager fragmentManager=getSupportFragmentManager();
        FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
        ExpenseListFragment expenseListFragment=new ExpenseListFragment();
        fragmentTransaction.replace(R.id.fragmentContainer,expenseListFragment);
        fragmentTransaction.commit();

    }

}
