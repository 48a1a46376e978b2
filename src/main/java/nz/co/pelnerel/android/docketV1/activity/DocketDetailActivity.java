/*
 * Shows one docket, or a job's dockets, in a single fragment container, driven by a sticky
 * DocketDetailEvent rather than by intent extras. start launches the activity and posts the event.
 * onStart registers with EventBus, which hands the sticky event to onEvent on the main thread, and
 * onEvent passes the docket and screen name to updateDocket. updateDocket picks the fragment from
 * the screen enum; with no docket, it builds a DocketGroup from the job named by the intent's
 * job_guid extra. The event stays sticky, so it comes back at every onStart, and mIsDocketLoaded
 * and the back stack check keep the screen from being rebuilt.
 */
package nz.co.pelnerel.android.docketV1.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.AnalyticHelper;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.PlaceClient;
import nz.co.pelnerel.android.backend.data.model.Docket;
import nz.co.pelnerel.android.backend.data.model.DocketGroup;
import nz.co.pelnerel.android.backend.data.model.OBPlace;
import nz.co.pelnerel.android.backend.realmModels.RMJob;
import nz.co.pelnerel.android.docketV1.Enum.TIDocketScreenEnum;
import nz.co.pelnerel.android.docketV1.backend.DocketClient;
import nz.co.pelnerel.android.docketV1.fragment.DocketCreateFragment;
import nz.co.pelnerel.android.docketV1.fragment.DocketDeliveryAllSignatureFragment;
import nz.co.pelnerel.android.docketV1.fragment.DocketJobListFragment;
import nz.co.pelnerel.android.docketV1.fragment.DocketPhotoListFragment;
import nz.co.pelnerel.android.docketV1.fragment.DocketViewAllFragment;
import nz.co.pelnerel.android.eventBus.BaseEvent;
import nz.co.pelnerel.android.eventBus.DocketDetailEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DocketDetailActivity extends AppCompatActivity {
    /**
     * Set true once a fragment transaction has been committed and never cleared, so the screen is
     * built once per activity instance.
     */
    private boolean mIsDocketLoaded;
    private Docket mDocket;

    private static String EXTRA_SCREEN_ENUM_NAME = "EXTRA_SCREEN_ENUM_NAME";
    /**
     * Only overwritten when an event carries a non-null screen name, so a null name keeps the
     * previous screen.
     */
    private TIDocketScreenEnum mDocketScreenEnum;

    /**
     * The activity is started before the event is posted; it still receives the event because the
     * event is sticky and is delivered when the activity registers in onStart. docketScreenEnum
     * must not be null, since its name is taken with toString.
     */
    public static void start(Context context, Docket transitDocket, TIDocketScreenEnum docketScreenEnum) {
        context.startActivity(new Intent(context, DocketDetailActivity.class));
        EventBus.getDefault().postSticky(new DocketDetailEvent(transitDocket, docketScreenEnum.toString()));
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticHelper.screenSelectEvent("Docket View");
        setContentView(R.layout.activity_docket_detail);
        // When the inflated layout contains a dualView view the activity finishes itself, though
        // the action bar setup below still runs.
        if (findViewById(R.id.dualView) != null) {
            finish();
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("");
    }

    /**
     * Called on every event delivery. The screen name is parsed with valueOf, so it must exactly
     * match the name of a TIDocketScreenEnum constant or valueOf throws.
     */
    private void updateDocket(Docket transitDocket, String docketScreenName) {
        mDocket = transitDocket;
        if (docketScreenName != null) {
            mDocketScreenEnum = TIDocketScreenEnum.valueOf(docketScreenName);
        }
        if (mDocket != null) {
            // The photo request runs before the guards below, so it is repeated on each redelivery
            // of the event, not only on first load.
            if (mDocket.docketPhotoList.size() > 0) {
                GeneralService.getInstance().getDocketsClient().sRequestDocketPhotoGet(mDocket);
            }
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        // A non-empty back stack means the user has moved past the first fragment, and replacing
        // the container now would discard that navigation.
        if (fragmentManager.getBackStackEntryCount() > 0) return;
        DocketGroup docketGroup = GeneralService.getInstance().getDocketsClient().getDocketGroupOfDocket(mDocket);
        // mIsDocketLoaded is set once either branch below has built the screen, so redeliveries
        // stop here.
        if (mIsDocketLoaded) return;
        if (mDocket != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // A constant with no case here commits an empty transaction yet still marks the docket
            // as loaded.
            switch (mDocketScreenEnum) {
                case DOCKET_SCREEN_ENUM_VIEW:
                    fragmentTransaction.replace(R.id.fragmentContainer, DocketViewAllFragment.newInstance(mDocket));
                    break;
                case DOCKET_SCREEN_ENUM_PHOTO:
                    fragmentTransaction.replace(R.id.fragmentContainer, DocketPhotoListFragment.newInstance(mDocket), DocketPhotoListFragment.TAG);
                    break;
                case DOCKET_SCREEN_ENUM_SIGN_ALL:
                    fragmentTransaction.replace(R.id.fragmentContainer, DocketDeliveryAllSignatureFragment.newInstance(mDocket, docketGroup), DocketDeliveryAllSignatureFragment.TAG);
                    break;
                // DEFAULT lets DocketClient choose the fragment from the docket's status and its
                // group.
                case DOCKET_SCREEN_ENUM_DEFAULT:
                    if (mDocket != null)
                        fragmentTransaction.replace(R.id.fragmentContainer, DocketClient.DocketFragmentScreenFromStatus(docketGroup, mDocket));
                    break;
                default:
                    break;
            }
            fragmentTransaction.commit();
            mIsDocketLoaded = true;
        } else {
            // With no docket, the job comes from the intent's job_guid extra, and dg falls back to
            // the group found for the null docket if no job is found.
            String jobGuid = getIntent().getStringExtra("job_guid");
            RMJob rmJob = GeneralService.getInstance().getJobClient().getJobFromJobGuid(jobGuid);
            DocketGroup dg = docketGroup;
            if (rmJob != null) {
                dg = new DocketGroup();
                // The pickup address joins the place name and the job address with " - ", so name
                // N and address A give "N - A"; with no place guid, no place or no name it is the
                // address alone.
                if (!TextUtils.isEmpty(rmJob.realmGet$placeGuid())) {
                    GeneralService.getInstance().getPlacesClient();
                    OBPlace obPlace = PlaceClient.getPlaceByGuid(rmJob.realmGet$placeGuid());
                    if (obPlace != null && obPlace.getName() != null) {
                        dg.pickupAddress = obPlace.getName() + " - " + rmJob.realmGet$address();
                    } else {
                        dg.pickupAddress = rmJob.realmGet$address();
                    }
                } else {
                    dg.pickupAddress = rmJob.realmGet$address();
                }
                // A failure reading the start date is printed and leaves pickupDateTime unset, so
                // the rest of the group is still built.
                try {
                    dg.pickupDateTime = rmJob.realmGet$startDate();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                List<Docket> docketList = GeneralService.getInstance().getDocketsClient().getDocketByJobGuid(rmJob.realmGet$guid());
                // The group's list is replaced only when the job has dockets, and the list is
                // fetched a second time for the refill.
                if (docketList.size() > 0) {
                    dg.docketList.clear();
                    dg.docketList.addAll(GeneralService.getInstance().getDocketsClient().getDocketByJobGuid(rmJob.realmGet$guid()));
                }
            }
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // A group with dockets shows the job's docket list; otherwise, including when dg is
            // null, the create screen opens with no docket.
            if (dg != null && dg.docketList != null && dg.docketList.size() > 0) {
                fragmentTransaction.replace(R.id.fragmentContainer, DocketJobListFragment.newInstance(dg), DocketJobListFragment.TAG);
            } else {
                fragmentTransaction.replace(R.id.fragmentContainer, DocketCreateFragment.newInstance(null), DocketCreateFragment.TAG);
            }
            fragmentTransaction.commit();
            mIsDocketLoaded = true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Up pops one fragment off the back stack and finishes the activity only when the stack is
        // empty; other items go to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                // This ID represents the Home or Up button. In the case of this
                // activity, the Up button is shown.
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportFragmentManager().popBackStack();
                } else {
                    finish();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here delivers the sticky event at once, and that is what fills the screen
        // after start.
        EventBus.getDefault().register(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent mBaseEvent) {
        // Other BaseEvent subclasses are ignored.
        if (mBaseEvent == null) return;
        if (mBaseEvent instanceof DocketDetailEvent) {
            DocketDetailEvent docketEvent = (DocketDetailEvent) mBaseEvent;
            updateDocket(docketEvent.getTransitDocket(), docketEvent.getDocketScreenName());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering stops delivery while stopped; the next onStart registers again and
        // receives the sticky event again.
        EventBus.getDefault().unregister(this);
    }

}
