/*
 * Shows the photos attached to one checklist result item and opens the drawing screen to add or
 * edit a photo. The item arrives as a serialized argument and is re-posted as a sticky
 * ChecklistResultItemEvent in onCreate. It reaches mChecklistResultItem only when onStart
 * registers this fragment and the bus delivers that sticky event to onEvent, which then builds the
 * adapter. onResume rebuilds the list again from that field, so it depends on onStart having run
 * first. Before launching the drawing activity, showDrawPhoto posts the current item and the
 * chosen photo as sticky events rather than putting them in the intent.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.SimpleDividerItemDecoration;
import nz.co.pelnerel.android.backend.data.model.OBChecklistResultItem;
import nz.co.pelnerel.android.backend.data.model.OBChecklistResultItemMultiplePhoto;
import nz.co.pelnerel.android.databinding.FragmentChecklistItemPhotoListBinding;
import nz.co.pelnerel.android.eventBus.BaseEvent;
import nz.co.pelnerel.android.eventBus.ChecklistResultItemEvent;
import nz.co.pelnerel.android.eventBus.ChecklistResultItemMultiplePhotoEvent;
import nz.co.pelnerel.android.ui.activity.DrawOnPictureActivity;
import nz.co.pelnerel.android.ui.adapter.ChecklistItemPhotoListAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A fragment showing the photos of a checklist result item.
 */
public class CheckListItemPhotoListFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the item and onCreate reads it back.
     */
    private static final String ARG_CHECKLIST_PARAM = "arg_checklist_item_param";
    private static String TAG = CheckListItemPhotoListFragment.class.getSimpleName();

    /**
     * Request code sent with the drawing activity launch so that its result can be told apart from
     * others.
     */
    private static final int REQUEST_DRAW_PHOTO = 13;

    private OBChecklistResultItem mChecklistResultItem;
    private FragmentChecklistItemPhotoListBinding mBinding;
    private ChecklistItemPhotoListAdapter mChecklistItemPhotoListAdapter;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public CheckListItemPhotoListFragment() {
    }

    /**
     * Stores the item as a Serializable argument so that it survives recreation of the fragment by
     * the fragment manager.
     */
    @SuppressWarnings("unused")
    public static CheckListItemPhotoListFragment newInstance(OBChecklistResultItem transitChecklistResultItem) {
        CheckListItemPhotoListFragment fragment = new CheckListItemPhotoListFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_CHECKLIST_PARAM, transitChecklistResultItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        Bundle extras = getArguments();
        if (extras != null) {
            // Posted as a sticky event rather than assigned directly, so the item reaches
            // mChecklistResultItem through onEvent once onStart registers, the same path that
            // later updates take.
            OBChecklistResultItem transitChecklistResultItem = (OBChecklistResultItem) getArguments().getSerializable(ARG_CHECKLIST_PARAM);
            EventBus.getDefault().postSticky(new ChecklistResultItemEvent(transitChecklistResultItem, true));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_checklist_item_photo_list, container, false);

        mBinding.list.setLayoutManager(new LinearLayoutManager(getContext()));

        SimpleDividerItemDecoration dividerItemDecoration = new SimpleDividerItemDecoration(getActivity());
        mBinding.list.addItemDecoration(dividerItemDecoration);

        // The add button always opens the drawing screen with a fresh, empty photo marked as new.
        mBinding.addPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDrawPhoto(new OBChecklistResultItemMultiplePhoto(), true);
            }
        });

        return mBinding.getRoot();
    }

    /**
     * Shares data with the drawing activity through sticky events instead of intent extras: first
     * the parent item when it is known, then the photo with its isNew flag (true from the add
     * button, false from a row tap). Both are posted before startActivityForResult, so the bus
     * already holds them when the activity starts.
     */
    private void showDrawPhoto(OBChecklistResultItemMultiplePhoto transitChecklistResultItemMultiplePhoto, boolean isNew) {
        Intent drawIntent = new Intent(getActivity(), DrawOnPictureActivity.class);

        if (mChecklistResultItem != null)
            EventBus.getDefault().postSticky(new ChecklistResultItemEvent(mChecklistResultItem, true));

        EventBus.getDefault().postSticky(new ChecklistResultItemMultiplePhotoEvent(transitChecklistResultItemMultiplePhoto, isNew));
        startActivityForResult(drawIntent, REQUEST_DRAW_PHOTO);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering delivers the latest sticky ChecklistResultItemEvent at once on the main
        // thread, which sets mChecklistResultItem before onResume reads it. The view already
        // exists at this point, so mBinding is set when onEvent loads the list.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering stops updates while stopped, but the sticky events stay on the bus and are
        // redelivered when onStart registers again.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.photos_cap);

        // Runs after onStart on every resume, so the item from the sticky event is already set.
        // This call builds the adapter a second time, after the one onEvent built.
        loadChecklistResultItemPhotos();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        // Any menu item, including the home arrow, pops this fragment off the back stack and is
        // reported as handled.
        getParentFragmentManager().popBackStack();
        return true;
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Builds a new adapter only when the item has at least one photo. With an empty or null list,
     * the adapter from the last call is set again, or null on the first call. Tapping a row opens
     * that photo for editing with isNew false.
     */
    public void loadChecklistResultItemPhotos() {
        List<OBChecklistResultItemMultiplePhoto> transitChecklistResultItemMultiplePhotoList = mChecklistResultItem.photos;
        if ((transitChecklistResultItemMultiplePhotoList != null) && (transitChecklistResultItemMultiplePhotoList.size() > 0)) {

            mChecklistItemPhotoListAdapter = new ChecklistItemPhotoListAdapter(
                    transitChecklistResultItemMultiplePhotoList,
                    new ChecklistItemPhotoListAdapter.OnPhotoClickListener() {
                        @Override
                        public void onPhotoClick(View internalView, OBChecklistResultItemMultiplePhoto transitChecklistResultItemMultiplePhoto) {
                            showDrawPhoto(transitChecklistResultItemMultiplePhoto, false);
                        }
                    }
            );
            mChecklistItemPhotoListAdapter.notifyDataSetChanged();
        }

        mBinding.list.setAdapter(mChecklistItemPhotoListAdapter);

        // No more photos can be added once the limit is reached
        if (transitChecklistResultItemMultiplePhotoList != null && transitChecklistResultItemMultiplePhotoList.size() >= 5) {
            mBinding.addPhotoButton.setVisibility(View.GONE);
        }
    }

    /**
     * Swaps the given photo fragment into R.id.fragmentContainer of the parent manager and records
     * the swap on the back stack, so Back returns to this list.
     */
    public void goToPhotoFragment(ChecklistResultItemPhotoPhotoMediaFragment checklistResultItemPhotoPhotoMediaFragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        transaction.replace(R.id.fragmentContainer, checklistResultItemPhotoPhotoMediaFragment,
                ChecklistResultItemPhotoPhotoMediaFragment.TAG);
        transaction.commit();
    }

    //************************************************************************************ EventBus
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent genericEvent) {
        // The sticky subscription receives the last ChecklistResultItemEvent posted before
        // registration as well as later ones, and each one reloads the list. Other BaseEvent
        // subtypes are ignored.
        if (genericEvent != null) {
            if (genericEvent instanceof ChecklistResultItemEvent) {
                ChecklistResultItemEvent dataEvent = (ChecklistResultItemEvent) genericEvent;
                mChecklistResultItem = dataEvent.getTransitChecklistResultItem();
                loadChecklistResultItemPhotos();
            }
        }
    }
}
