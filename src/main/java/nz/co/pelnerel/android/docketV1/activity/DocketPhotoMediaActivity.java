/*
 * Shows one docket photo in a DocketPhotoMediaFragment. onCreate reads the docket and photo ids
 * from intent extras, looks both up and calls updateDocket. updateDocket reloads the docket
 * through the docket client, finds its group and adds the fragment. While started, the activity
 * receives sticky events on the main thread: a DocketEvent runs updateDocket again, and a
 * DocketPhotoEvent replaces the stored photo. The fragment field doubles as a flag, so the
 * container is filled at most once per instance.
 */
package nz.co.pelnerel.android.docketV1.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.AnalyticHelper;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Docket;
import nz.co.pelnerel.android.backend.data.model.DocketGroup;
import nz.co.pelnerel.android.backend.data.model.DocketPhoto;
import nz.co.pelnerel.android.docketV1.evenBus.DocketEvent;
import nz.co.pelnerel.android.docketV1.evenBus.DocketPhotoEvent;
import nz.co.pelnerel.android.docketV1.fragment.DocketPhotoMediaFragment;
import nz.co.pelnerel.android.eventBus.BaseEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DocketPhotoMediaActivity extends AppCompatActivity {
    public static final String ARG_DOCKET_ID = "ARG_DOCKET_ID";
    public static final String ARG_DOCKET_PHOTO_ID = "ARG_DOCKET_PHOTO_ID";

    private static String EXTRA_SCREEN_ENUM_NAME = "EXTRA_SCREEN_ENUM_NAME";
    /**
     * Non-null once the fragment has been created; updateDocket checks it so that no second
     * fragment is added.
     */
    private DocketPhotoMediaFragment mDocketPhotoMediaFragment;
    private Docket mDocket;
    /**
     * Handed to the fragment only when the fragment is created, so a photo set later by an event
     * reaches only a fragment built after that.
     */
    private DocketPhoto mDocketPhoto;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticHelper.screenSelectEvent("Docket Photo");
        setContentView(R.layout.activity_docket_photo_media);
        // A layout containing dualView closes the activity, though setup still continues below.
        if (findViewById(R.id.dualView) != null) {
            finish();
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("");

        // An id of 0 means the extra was absent, so no lookup is done and the field stays null.
        Long docketId = getIntent().getLongExtra(ARG_DOCKET_ID, 0l);
        if (docketId != 0)
            mDocket = GeneralService.getInstance().getDocketsClient().getDocketById(docketId);
        Long docketPhotoId = getIntent().getLongExtra(ARG_DOCKET_PHOTO_ID, 0l);
        // The photo is read by id straight from the DocketPhoto box of the object store.
        if (docketPhotoId != 0)
            mDocketPhoto = GeneralService.getInstance().getBoxStore().boxFor(DocketPhoto.class).get(docketPhotoId);
        // Runs even if no docket was found; updateDocket adds the fragment only for a non-null
        // docket.
        updateDocket(mDocket);
    }

    private void updateDocket(Docket transitDocket) {
        // The docket is reloaded through the docket client rather than used as passed, and its
        // group is then found for the fragment.
        Docket docket = GeneralService.getInstance().getDocketsClient().getDocket(transitDocket);
        DocketGroup docketGroup = GeneralService.getInstance().getDocketsClient().getDocketGroupOfDocket(docket);
        mDocket = docket;
        if (mDocket != null && mDocketPhotoMediaFragment == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Assigning inside the call keeps the reference, so later events that reach this point
            // skip the replace.
            fragmentTransaction.replace(R.id.fragmentContainer, mDocketPhotoMediaFragment = DocketPhotoMediaFragment.newInstance(docket, docketGroup, mDocketPhoto));
            fragmentTransaction.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Same Up handling as the detail screen: pop one back stack entry, or finish when the
        // stack is empty.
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
        // Registration delivers any pending sticky DocketEvent or DocketPhotoEvent at once.
        EventBus.getDefault().register(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent mBaseEvent) {
        if (mBaseEvent == null) return;
        if (mBaseEvent instanceof DocketEvent) {
            DocketEvent event = (DocketEvent) mBaseEvent;
            updateDocket(event.getTransitDocket());
        } else if(mBaseEvent instanceof DocketPhotoEvent){
            DocketPhotoEvent event = (DocketPhotoEvent) mBaseEvent;
            // Only the field changes here; the fragment is not rebuilt.
            long docketPhotoId = event.getDocketPhotoId();
            mDocketPhoto = GeneralService.getInstance().getBoxStore().boxFor(DocketPhoto.class).get(docketPhotoId);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

}
