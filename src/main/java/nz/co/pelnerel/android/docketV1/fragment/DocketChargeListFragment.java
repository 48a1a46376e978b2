/*
 * Lists one docket's charges using the charge helpers inherited from DocketBaseItemChargeFragment.
 * newInstance hands over the docket and its group as a sticky DocketEvent. onCreateView builds the
 * charge view, and loadDocket fills it once a docket is present. Each time the fragment pauses,
 * the charges are checked, the docket is stored as dirty and it is posted again so subscribers see
 * the edits.
 */
package nz.co.pelnerel.android.docketV1.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Docket;
import nz.co.pelnerel.android.backend.data.model.DocketGroup;
import nz.co.pelnerel.android.docketV1.evenBus.DocketEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment creates a view for showing and editing the docket charges
 */
public class DocketChargeListFragment extends DocketBaseItemChargeFragment {


    public static final String TAG = "DocketChargeListFragment";

    public static DocketChargeListFragment newInstance(Docket docket, @NonNull DocketGroup docketGroup) {
        DocketChargeListFragment fragment = new DocketChargeListFragment();
        EventBus.getDefault().postSticky(new DocketEvent(docket, docketGroup));
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, R.layout.fragment_docket_charge_list,
                container, savedInstanceState);


        getDocketAndGroupFromBundle();
        initChargeView(rootView, true);
        return rootView;
    }


    @Override
    public void loadDocket() {
        // The base loading runs first, even when no docket is present.
        super.loadDocket();
        if (mDocket == null) {
            return;
        }
        initChargeListLayout(mDocket, true);
    }

    @Override
    public void onResume() {
        super.onResume();

        AppCompatActivity activity = (AppCompatActivity) getActivity();
        ActionBar actionBar = activity.getSupportActionBar();
        actionBar.setTitle(R.string.docket_charges);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs after super.onPause, in a fixed order each time: validation, then the dirty-docket
        // write, then the sticky repost. The new DocketEvent carries only the docket, not its
        // group.
        super.validateDocketCharges(mDocket,"");

        //Update dirty docket
        GeneralService.getInstance().getDocketsClient().updateDirtyDocket(mDocket, mDocketJsonStr,null,null,null);

        //Notify subscribers of the updated docket
        EventBus.getDefault().postSticky(new DocketEvent(mDocket));
    }


}
