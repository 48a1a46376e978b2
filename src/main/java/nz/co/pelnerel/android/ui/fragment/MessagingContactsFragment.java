/*
 * Lists the app's users so that recipients can be picked for a new message, then hands the picked
 * users to the compose screen. The adapter is built once in onCreate from the users client and
 * reattached to each newly inflated view, so whatever it holds outlives view recreation, for
 * example when the user returns from the compose screen. The Next menu item opens
 * MessagingSendFragment with the adapter's selected list and adds that screen to the back stack.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.SimpleDividerItemDecoration;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.ui.adapter.ContactRecyclerViewAdapter;

public class MessagingContactsFragment extends Fragment {

    private ContactRecyclerViewAdapter mContactRecyclerViewAdapter;

    private int mColumnCount = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so the Next item from messages_contact_menu is shown.
        setHasOptionsMenu(true);
        mContactRecyclerViewAdapter = new ContactRecyclerViewAdapter(GeneralService.getInstance().getUsersClient().getUsers());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_list, container, false);

        // Set the adapter
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;
            // With mColumnCount at 1, a single-column linear list is used. A larger value would
            // lay the contacts out in a grid with that many columns.
            if (mColumnCount <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, mColumnCount));
            }
            recyclerView.setAdapter(mContactRecyclerViewAdapter);
            // Runs on each onCreateView, but each call has a freshly inflated RecyclerView, so
            // dividers do not stack.
            recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public MessagingContactsFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.messages_contact_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_next) {
             // With nothing selected the tap does nothing. In both cases the event still goes on
             // to the superclass.
             if(mContactRecyclerViewAdapter.getSelectedList().size() > 0) {
                FragmentManager fragmentManager = getParentFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                fragmentTransaction.replace(R.id.fragmentContainer, MessagingSendFragment.newInstance(mContactRecyclerViewAdapter.getSelectedList(), null));
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        }
        return super.onOptionsItemSelected(item);
    }

}
