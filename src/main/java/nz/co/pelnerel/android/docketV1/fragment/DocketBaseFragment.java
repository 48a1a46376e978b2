/*
 * Provides the shared logic of the docket screens: a subclass inflates its layout through the
 * onCreateView overload here, which binds the common views and, with location permission, stores
 * the device's last known location on the application controller. Docket data arrives as sticky
 * EventBus events received between onStart and onStop. A docket event refreshes mDocket and
 * mDocketGroup from the docket client, resolves the selected places, updates the shared header and
 * then calls the subclass's loadDocket. The next and previous buttons save the current docket and
 * move through the group's docket list, either reloading in place or swapping in another fragment.
 * Location picker events are routed by request code to the subclass's abstract update methods.
 */
package nz.co.pelnerel.android.docketV1.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.Date;
import java.util.List;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.Utilities.Utils;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.PlaceClient;
import nz.co.pelnerel.android.backend.data.model.Docket;
import nz.co.pelnerel.android.backend.data.model.DocketGroup;
import nz.co.pelnerel.android.backend.data.model.DocketPhoto;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.UserAuth;
import nz.co.pelnerel.android.backend.data.model.OBPlace;
import nz.co.pelnerel.android.backend.data.model.PelnerelLocation;
import nz.co.pelnerel.android.docketV1.activity.DocketDetailActivity;
import nz.co.pelnerel.android.docketV1.backend.DocketClient;
import nz.co.pelnerel.android.docketV1.evenBus.DocketEvent;
import nz.co.pelnerel.android.eventBus.BaseEvent;
import nz.co.pelnerel.android.eventBus.SelectedLocationEvent;
import nz.co.pelnerel.android.ui.activity.baseRoot.BaseActivity;
import nz.co.pelnerel.android.ui.fragment.TIAddressBaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class DocketBaseFragment extends TIAddressBaseFragment {

    public static final String TAG = "DocketBaseFragment";
    /**
     * Index of the shown docket in the full mDocketGroup.docketList, not among pickups only; set
     * by updateGlobalContent and the navigation methods, and -1 when the docket is not found.
     */
    protected int mPosition = 0;
    /**
     * Set on the target fragment by goToDocketFragment; when true, updateGlobalContent leaves the
     * instruction and charge layouts visible even if they would otherwise be hidden.
     */
    protected boolean isEdit = false;
    /**
     * Loaded once, when the fragment instance is constructed, from the application-wide context.
     */
    PreferencesManager.Settings settings = PreferencesManager.Load(ApplicationController.getInstance());
    //Auth
    protected UserAuth userAuth = ApplicationController.getInstance().getUserAuth();


    protected Toolbar mToolbar;

    protected TextView mCustomerTextView;
    public EditText mNoteEditText;
    public Boolean isDocketDidDelivery;

    public TextView mInstructionTextView;
    public FrameLayout mItemsLayout, mChargeLayout;
    public View mInstructionLayout;
    public String mDocketJsonStr = null;

    protected FragmentManager mFragmentManager;
    protected Button mNextButton, mPreButton;
    protected TextView mNumberOfDocketTextView;

    protected Activity mActivity;
    protected Context mContext;
    /**
     * May already hold a docket before onCreate; when it has a guid, onCreate and docket events
     * replace it with the docket client's copy.
     */
    public Docket mDocket;
    public DocketGroup mDocketGroup;
    public DocketPhoto mDocketPhoto;




    /**
     * Filled from the places client in onCreate and again each time loadPlaceFromDocket runs.
     */
    public List<OBPlace> mOBPlaceList;
    /**
     * The three selections are set by loadPlaceFromDocket from the docket's place guids and keep
     * their earlier value when a guid is empty or not found.
     */
    public OBPlace mSelectedPickupPlace;
    public OBPlace mSelectedDeliveryPlace;
    public OBPlace mSelectedCarrierPlace;

    protected TextView mTotalChargeTextView;
    protected TextView mTotalQuantityTextView;
    protected FusedLocationProviderClient mFusedLocationClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOBPlaceList = GeneralService.getInstance().getPlacesClient().getOBPlaceList();

        setHasOptionsMenu(true);
        mActivity = getActivity();
        mContext = getContext();
        // Only a docket already set on the instance with a non-empty guid is reloaded, and the
        // group lookup uses the reloaded docket, so the two must stay in this order.
        if (mDocket != null && !TextUtils.isEmpty(mDocket.guid)) {
            mDocket = GeneralService.getInstance().getDocketsClient().getDocket(mDocket);
            mDocketGroup = GeneralService.getInstance().getDocketsClient().getDocketGroupOfDocket(mDocket);
        }
    }

    /**
     * Takes the layout id rId as an extra argument, so the framework never calls it; it inflates
     * that layout without attaching it to container. Any view looked up below is null when the
     * layout lacks its id, which is why later code checks mToolbar, mInstructionLayout and
     * mChargeLayout before use.
     */
    public View onCreateView(LayoutInflater layoutInflater, int rId, ViewGroup container, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(rId, container, false);

        // Empty here; an override runs before any view is bound, so it can set mDocket or
        // mDocketGroup first.
        getDocketAndGroupFromBundle();
        mFragmentManager = getParentFragmentManager();
        mNextButton = view.findViewById(R.id.nextButton);
        mPreButton = view.findViewById(R.id.preButton);
        mNumberOfDocketTextView = view.findViewById(R.id.numberOfDocketTextView);

        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        if (mToolbar != null) {
            // Stays hidden until updateGlobalContent finds at least two pickup dockets in the
            // group.
            mToolbar.setVisibility(View.GONE);
        }
        mCustomerTextView = view.findViewById(R.id.customerContentTextView);
        mNoteEditText = view.findViewById(R.id.noteEditText);
        mInstructionTextView = view.findViewById(R.id.instructionTextView);
        mInstructionLayout = view.findViewById(R.id.instructionLayout);
        mItemsLayout = (FrameLayout) view.findViewById(R.id.docket_items_layout);
        mChargeLayout = (FrameLayout) view.findViewById(R.id.docket_charge_layout);

        // Either fine or coarse permission is enough; with neither, no permission is requested
        // here and the stored user location keeps its previous value.
        if (ActivityCompat.checkSelfPermission(mContext,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(mActivity,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(mContext);

            // The listener is registered against the activity, so Play services drops it when that
            // activity stops and it cannot fire into a stopped screen.
            mFusedLocationClient.getLastLocation()
                    .addOnSuccessListener(getActivity(), new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            // Got last known location. In some rare situations this can be null.
                            if (location != null && location.getLatitude() != 0) {
                                ApplicationController.getInstance().userLatitude =
                                        Utils.roundAvoid(location.getLatitude(), 6);
                                ApplicationController.getInstance().userLongitude =
                                        Utils.roundAvoid(location.getLongitude(), 6);
                                ApplicationController.getInstance().userAltitude =
                                        Utils.roundAvoid(location.getAltitude(), 1);
                                // Records when this callback ran, not the time the fix was taken.
                                ApplicationController.getInstance().userLocationUpdatedAt = new java.util.Date();
                            }
                        }
                    });
        }
        return view;
    }


    /**
     * Docket Data
     **/
    public abstract void loadDocket();

    /**
     * Called with false before each move to another docket and before opening the photo list; the
     * boolean result is not used by this class.
     */
    public abstract boolean saveDocket(boolean isDirty);

    public void getDocketAndGroupFromBundle() {

    }


    /**
     * Common Data
     **/
    private void updateGlobalContent() {

        // Without a docket nothing in the header can be filled, so the toolbar, instruction and
        // charge views keep their state.
        if (mDocket == null)
            return;

        if (mDocketGroup != null) {

            // Counts dockets whose status is Assigned or Pending, ignoring case. Example: statuses
            // Assigned, Complete, Pending give 2, so the toolbar shows and the title reads "k of
            // 3" because it uses the full list size.
            int pickUpSize = getPickupSize();

            if (mToolbar != null) {
                if (pickUpSize > 1) {
                    mToolbar.setVisibility(View.VISIBLE);
                    mPosition = getDocketIndex(mDocket, mDocketGroup.docketList);
                    mNumberOfDocketTextView.setText(getTitle(mPosition, mDocketGroup.docketList.size()));

                    // mPosition is -1 when the docket is not in the list, and the buttons then
                    // keep their current state. Next is only disabled here, at the last index of
                    // the full list.
                    if (mPosition >= 0) {
                        //First
                        if (mPosition == 0) {
                            setEnabledButtonState(mPreButton, false, R.drawable.arrow_left_gray, false);
                        } else {
                            setEnabledButtonState(mPreButton, true, R.drawable.arrow_left, false);
                        }
                        //Last
                        if (mPosition == mDocketGroup.docketList.size() - 1) {
                            setEnabledButtonState(mNextButton, false, R.drawable.arrow_right_gray, true);
                        }
                    }
                    // Set on each pass through this branch; setting a click listener replaces the
                    // earlier one, so clicks never run twice.
                    mNextButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            goToNextDocket();
                        }
                    });
                    mPreButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            goToPreviousDocket();
                        }
                    });

                } else {
                    mToolbar.setVisibility(View.GONE);
                }
            }
        }

        if (mInstructionLayout != null) {
            // A missing mInstructionTextView is handled like an empty instruction, so the layout
            // is hidden outside edit mode.
            if (!TextUtils.isEmpty(mDocket.instruction) && mInstructionTextView != null) {
                mInstructionTextView.setText(mDocket.instruction);
            } else {
                if (!isEdit) {
                    mInstructionLayout.setVisibility(View.GONE);
                }
            }
        }

        /**Docket Charges**/
        if (mChargeLayout != null && (mDocket.status.equalsIgnoreCase("Assigned") || mDocket.status.equalsIgnoreCase("Pending"))) {
            if (!isEdit) {
                mChargeLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Requires mDocketGroup to be non-null and every docket in its list to have a non-null status.
     */
    public int getPickupSize() {
        int pickUpSize = 0;
        for (Docket docket : mDocketGroup.docketList) {
            if (docket.status.equalsIgnoreCase("Assigned") || docket.status.equalsIgnoreCase("Pending")) {
                pickUpSize++;
            }
        }
        return pickUpSize;
    }

    /**
     * Matches first by id, then by guid ignoring case; null entries are skipped, and any
     * exception, such as from a null list, is printed and yields -1.
     */
    private int getDocketIndex(Docket docket, List<Docket> docketList) {
        if (docket == null)
            return -1;
        try {
            for (int i = 0; i < docketList.size(); i++) {
                Docket item = docketList.get(i);
                if (item == null) {
                    continue;
                }
                if (item.id == docket.id) {
                    return i;
                }
                if (item.guid != null && docket.guid != null && item.guid.equalsIgnoreCase(docket.guid)) {
                    return i;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;

    }

    /**
     * Moves one step forward in the full list after saving the current docket. Example: position 1
     * in a list of 3 becomes 2; with the same status the title shows "3 of 3" and Next is disabled
     * because 2 + 1 equals 3.
     */
    public void goToNextDocket() {
        if (mDocketGroup == null)
            return;
        saveDocket(false);
        int position = mPosition;
        if (position + 1 < mDocketGroup.docketList.size()) {
            position = position + 1;
            // Updated before the status check, so this instance's index has already moved even
            // when the fragment is replaced below.
            mPosition = position;
            // A docket with a different status needs a different screen, so only a matching status
            // is reloaded inside this fragment.
            if (mDocket.status.equalsIgnoreCase(mDocketGroup.docketList.get(position).status)) {
                mDocket = mDocketGroup.docketList.get(position);
                loadDocket();
                updateAllPickupPhotoList();
                mNumberOfDocketTextView.setText(getTitle(position, mDocketGroup.docketList.size()));
                setEnabledButtonState(mPreButton, true, R.drawable.arrow_left, false);
                if (position + 1 == mDocketGroup.docketList.size()) {
                    setEnabledButtonState(mNextButton, false, R.drawable.arrow_right_gray, true);
                }
            } else {
                // popBackStack only queues the pop, and the transaction committed after it runs
                // after that pop, so the new screen takes the place of the current back-stack
                // entry; it is added to the back stack only when the group has more than one
                // pickup docket.
                mFragmentManager.popBackStack();
                FragmentTransaction transaction = mFragmentManager.beginTransaction();
                if (getPickupSize() > 1) {
                    transaction.addToBackStack(TAG);
                }
                // DocketClient picks the fragment class for the target docket's status and
                // receives the whole group.
                transaction.replace(R.id.fragmentContainer, DocketClient.DocketFragmentScreenFromStatus(mDocketGroup, mDocketGroup.docketList.get(position)));
                transaction.commit();
            }
        }
    }

    /**
     * Mirrors goToNextDocket one step backwards, saving first and either reloading in place or
     * replacing the fragment.
     */
    public void goToPreviousDocket() {
        if (mDocketGroup == null)
            return;
        saveDocket(false);

        int position = mPosition;
        if (position > 0) {
            position = position - 1;
            mPosition = position;
            if (mDocket.status.equalsIgnoreCase(mDocketGroup.docketList.get(mPosition).status)) {
                mNumberOfDocketTextView.setText(getTitle(position, mDocketGroup.docketList.size()));
                mDocket = mDocketGroup.docketList.get(position);
                loadDocket();
                updateAllPickupPhotoList();
                // Next is always re-enabled after a backward step, since a later docket now
                // exists.
                setEnabledButtonState(mNextButton, true, R.drawable.arrow_right, true);

                if (position == 0) {
                    setEnabledButtonState(mPreButton, false, R.drawable.arrow_left_gray, false);
                }
            } else {
                mFragmentManager.popBackStack();
                FragmentTransaction transaction = mFragmentManager.beginTransaction();
                // The replace and addToBackStack calls can come in either order, because nothing
                // takes effect until commit.
                transaction.replace(R.id.fragmentContainer, DocketClient.DocketFragmentScreenFromStatus(mDocketGroup, mDocketGroup.docketList.get(mPosition)));
                if (getPickupSize() > 1) {
                    transaction.addToBackStack(TAG);
                }
                transaction.commit();
            }
        }
    }

    /**
     * Turns the zero-based index into a one-based label; position 0 with count 4 gives "1 of 4".
     */
    private String getTitle(int position, int count) {
        return (position + 1) + " of " + count;
    }

    private void updateAllPickupPhotoList() {
    }


    /**
     * The three update methods receive a location built by updateEvent from a picker event, with
     * altitude 0 and the picked place guid.
     */
    public abstract void updateSelectedPickupLocation(PelnerelLocation location);

    public abstract void updateSelectedDeliveryLocation(PelnerelLocation location);

    public abstract void updateSelectedCarrierLocation(PelnerelLocation location);


    /**
     * Enabled buttons get the blue text colour and disabled ones dark gray; isRight puts the
     * drawable at the right of the text, otherwise at the left. mContext must be set, so this
     * works only after onCreate.
     */
    public void setEnabledButtonState(Button button, boolean enabled, int resId, boolean isRight) {

        button.setEnabled(enabled);
        if (enabled) {
            button.setTextColor(ResourcesCompat.getColor(getResources(), R.color.blue, null));
        } else {
            button.setTextColor(ResourcesCompat.getColor(getResources(), R.color.dark_gray, null));
        }
        Drawable drawable = ContextCompat.getDrawable(mContext, resId);
        if (isRight) {
            button.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            button.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // With no fragmentContainer in the activity, the item takes the default handling;
        // otherwise any item acts as Back through BaseActivity, falling back to the activity's own
        // onBackPressed when the cast or call throws. The method returns false in every case.
        if (getActivity() != null) {
            if (getActivity().findViewById(R.id.fragmentContainer) == null) {
                super.onOptionsItemSelected(item);
            } else {
                try {
                    ((BaseActivity) getActivity()).onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                    getActivity().onBackPressed();
                }
            }
        }
        return false;
    }

    public void goToDocketFragment(DocketBaseFragment fragment, boolean isEdit) {
        // isEdit is set before the commit, so it is already in place when the new fragment builds
        // its views and handles events.
        fragment.isEdit = isEdit;
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // Saved under TAG, so Back returns to the current screen.
        transaction.addToBackStack(TAG);
        transaction.replace(R.id.fragmentContainer, fragment, TAG);
        transaction.commit();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from another screen restores the docket title.
        setPageTitle(R.string.dockets);
    }

    public void setPageTitle(int resId) {
        // mActivity is set in onCreate, so a call before that changes nothing; the activity must
        // be an AppCompatActivity.
        if (mActivity != null) {
            AppCompatActivity activity = ((AppCompatActivity) mActivity);
            if (activity.getSupportActionBar() != null) {
                activity.getSupportActionBar().setTitle(resId);
            }
        }
    }

    void updateReason(EditText editText, Spinner spinner, Docket docket) {
        // Needs at least two non-space characters or a spinner choice past position 0. Example:
        // text "x" with position 0 shows the error and leaves the docket unchanged.
        if (editText.getText().toString().trim().length() < 2 && spinner.getSelectedItemPosition() < 1) {
            editText.setError(getString(R.string.valid_reason));
        } else {
            String text = editText.getText().toString();
            // A choice named Other, compared ignoring case, keeps the current reasonGuid; any
            // other named choice sets it only when the client finds a guid for that name.
            if (spinner.getSelectedItemPosition() != 0 && !spinner.getSelectedItem().toString().equalsIgnoreCase("Other")) {
                String selectedReason = spinner.getSelectedItem().toString();
                String reasonGuid = GeneralService.getInstance().getDocketsClient().getReasonGuidByName(selectedReason);
                if (reasonGuid != null) {
                    docket.reasonGuid = reasonGuid;
                }
            }
            // The text is stored untrimmed with the prefix, and the spinner choice does not affect
            // it.
            if (!TextUtils.isEmpty(text)) {
                docket.reasonOther = "Failed: " + text;
            }
        }
    }

    /**
     * The docket is captured when the listener is made; a click saves the shown docket first and
     * then opens the photo list for the captured one outside edit mode.
     */
    public View.OnClickListener photoButtonOnClickListener(Docket docket) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    saveDocket(false);
                    DocketPhotoListFragment fragment = DocketPhotoListFragment.newInstance(docket);
                    goToDocketFragment(fragment, false);
                }
            }

        };
    }


    public void popBackToRoot() {
        if (mFragmentManager != null) {
            // The count is read once and each pop runs immediately, so the whole stack is emptied
            // before the activity check.
            int count = mFragmentManager.getBackStackEntryCount();
            for (int i = 0; i < count; ++i) {
                mFragmentManager.popBackStackImmediate();
            }
        }
        if (mActivity != null && mActivity instanceof DocketDetailActivity) {
            mActivity.onBackPressed();
        }

        // Starts a sync with the server after leaving, passing null to the client.
        GeneralService.getInstance().getDocketsClient().syncDocketsWithServer(null);

    }


    @Override
    public void onStart() {
        super.onStart();
        // On registering, EventBus delivers the latest sticky event of each matching type, so a
        // docket posted before this screen started still reaches onEvent.
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread, so updateEvent may touch views directly.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        updateEvent(event);
    }

    public void updateEvent(BaseEvent event) {
        if (event != null) {
            if (event instanceof DocketEvent) {
                DocketEvent docketEvent = (DocketEvent) event;
                String screenName = docketEvent.getDocketScreenName();
                // A DocketEvent naming DocketClient.TAG only asks for the current docket and group
                // to be reloaded from the client.
                if (screenName != null && screenName.equalsIgnoreCase(DocketClient.TAG)) {
                    if (mDocket != null && !TextUtils.isEmpty(mDocket.guid)) {
                        mDocket = GeneralService.getInstance().getDocketsClient().getDocket(mDocket);
                        mDocketGroup = GeneralService.getInstance().getDocketsClient().getDocketGroupOfDocket(mDocket);
                    }
                }

                if (docketEvent.getTransitDocket() != null) {
                    // A transit docket fills mDocket only when none is set, and the client's copy
                    // then replaces it either way.
                    if (mDocket == null) {
                        mDocket = docketEvent.getTransitDocket();
                    }
                    mDocket = GeneralService.getInstance().getDocketsClient().getDocket(mDocket);
                }

                if (docketEvent.getTransitDocketGroup() != null) {
                    if (mDocketGroup == null) {
                        mDocketGroup = docketEvent.getTransitDocketGroup();
                    }
                    // The group always comes from the client's lookup for mDocket; the transit
                    // group only decides whether the lookup runs.
                    mDocketGroup =
                            GeneralService.getInstance().getDocketsClient().getDocketGroupOfDocket(mDocket);
                }

                if (docketEvent.getTransitDocketPhoto() != null) {
                    mDocketPhoto = docketEvent.getTransitDocketPhoto();
                }

                // Places and the header need the updated mDocket, so they run before the
                // subclass's loadDocket. The sticky DocketEvent is not removed here, so it is
                // delivered again on the next onStart.
                loadPlaceFromDocket();
                updateGlobalContent();
                loadDocket();
                requestDocket();

            } else if (event instanceof SelectedLocationEvent) {
                SelectedLocationEvent locationEvent = (SelectedLocationEvent) event;
                Log.d(TAG, "selectLocationButtonOnClick" + locationEvent.getAddressName() + locationEvent.getLatLng() + ", " + locationEvent.getPickerRequest());
                String address = locationEvent.getAddressName();
                // getLatLng must be non-null here; altitude is set to 0 because the picker
                // supplies none.
                PelnerelLocation location = new PelnerelLocation(locationEvent.getLatLng().latitude, locationEvent.getLatLng().longitude, 0, address);
                location.setPlaceGuid(locationEvent.getPlaceGuid());

                // Picker request codes: 1048 delivery, 1047 pickup, 1046 carrier
                if (locationEvent.getPickerRequest() == PLACE_PICKER_REQUEST_DOCKET_DELIVERY) {
                    updateSelectedDeliveryLocation(location);
                } else if (locationEvent.getPickerRequest() == PLACE_PICKER_REQUEST_DOCKET_PICKUP) {
                    updateSelectedPickupLocation(location);
                } else if (locationEvent.getPickerRequest() == PLACE_PICKER_REQUEST_DOCKET_CARRIER) {
                    updateSelectedCarrierLocation(location);
                }
                // Removed after handling so the same pick is not applied again when the fragment
                // next starts.
                EventBus.getDefault().removeStickyEvent(locationEvent);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the register call in onStart, so no events arrive while the fragment is
        // stopped.
        EventBus.getDefault().unregister(this);

        // Only a Complete or Failed docket, ignoring case, sets the static
        // DocketClient.isSyncDistance flag.
        if (mDocket != null && !TextUtils.isEmpty(mDocket.status) && (mDocket.status.equalsIgnoreCase("Complete") || mDocket.status.equalsIgnoreCase("Failed"))) {
            GeneralService.getInstance().getDocketsClient();
            DocketClient.isSyncDistance = true;
        }
    }

    void loadPlaceFromDocket() {
        if (mDocket == null)
            return;

        // Refreshed on each call, so places added after onCreate are picked up.
        mOBPlaceList = GeneralService.getInstance().getPlacesClient().getOBPlaceList();

        if (!TextUtils.isEmpty(mDocket.pickupPlaceGuid)) {
            OBPlace place = PlaceClient.getPlaceByGuid(mDocket.pickupPlaceGuid);
            if (place != null) {
                mSelectedPickupPlace = place;
            }
        }

        if (!TextUtils.isEmpty(mDocket.deliveryPlaceGuid)) {
            OBPlace place = PlaceClient.getPlaceByGuid(mDocket.deliveryPlaceGuid);
            if (place != null) {
                mSelectedDeliveryPlace = place;
            }
        }

        if (!TextUtils.isEmpty(mDocket.carrierPlaceGuid)) {
            OBPlace place = PlaceClient.getPlaceByGuid(mDocket.carrierPlaceGuid);
            if (place != null) {
                mSelectedCarrierPlace = place;
            }
        }

    }


    private void requestDocket() {
    }
}
