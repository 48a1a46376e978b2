/*
 * Runs a two-step sign-up as a plain AppCompatActivity, so it has no tab bar. RegisterFragment
 * starts the flow, and showRegisterMoreInfoFragment swaps in the second step with a back stack
 * entry, so Back returns to the first step. Up closes the activity only from the first step.
 */
package nz.co.pelnerel.android.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.backend.data.model.OBUser;
import nz.co.pelnerel.android.ui.fragment.RegisterFragment;
import nz.co.pelnerel.android.ui.fragment.RegisterMoreInfoFragment;

/**
 * Registers a new account in two steps: the user's details, then the company's.
 */
public class RegisterActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        getSupportActionBar().setTitle(R.string.title_activity_register);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // On recreation the FragmentManager restores whichever step was showing, so the first step
        // is added only once.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragmentContainer, RegisterFragment.newInstance(), RegisterFragment.TAG)
                    .commit();
        }
    }

    /**
     * Passes the user, account name and password into the second step's fragment. The back stack
     * entry keeps the first step restorable.
     */
    public void showRegisterMoreInfoFragment(OBUser user, String accountName, String password) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentContainer, RegisterMoreInfoFragment.newInstance(user, accountName, password), RegisterMoreInfoFragment.TAG)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // On the second step the fragment pops itself back to the first.
        if (item.getItemId() == android.R.id.home && getSupportFragmentManager().getBackStackEntryCount() == 0) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
