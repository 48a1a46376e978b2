/*
 * Base screen for the delivery part of a docket: it binds the delivery name and address
 * autocompletes, the date field, the map and info buttons and the deliver button. loadDocket fills
 * the fields from mDocket, preferring the stored place's name and address. validateDocket checks
 * the address and date and writes the date back to the docket; subclasses implement saveDocket,
 * which both the deliver button and onPause call. After a successful deliver,
 * checkAllDocketCompleted updates the parent job's status, then navigation moves to the next
 * docket or goes back. Map picks arrive through updateSelectedDeliveryLocation, which sets the
 * selected place and the docket's place guid and address.
 */
package nz.co.pelnerel.android.docketV1.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Date;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Enum.TIJobStatusEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.DocketHelper;
import nz.co.pelnerel.android.Utilities.NetworkUtility;
import nz.co.pelnerel.android.Utilities.TIAddressUtility;
import nz.co.pelnerel.android.Utilities.TIDateTimePickerUtility;
import nz.co.pelnerel.android.Utilities.Utils;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.PlaceClient;
import nz.co.pelnerel.android.backend.data.model.Docket;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.UserAuth;
import nz.co.pelnerel.android.backend.data.model.OBPlace;
import nz.co.pelnerel.android.backend.data.model.PelnerelLocation;
import nz.co.pelnerel.android.backend.realmModels.RMJob;
import nz.co.pelnerel.android.docketV1.activity.DocketActivity;
import nz.co.pelnerel.android.docketV1.adapter.DocketAddressAutoCompleteAdapter;
import nz.co.pelnerel.android.docketV1.backend.DocketClient;
import nz.co.pelnerel.android.ui.activity.MapSearchPickerActivity;
import nz.co.pelnerel.android.ui.adapter.NameAddressAutoCompleteAdapter;

public abstract class DocketBaseDeliveryFragment extends DocketBasePhotoFragment {
    protected TextView mDocketNumberTextView;
    protected TextView mDocketReferenceTextView;

    protected AutoCompleteTextView mDeliveryAddressAutoCompleteTextView;
    protected AutoCompleteTextView mDeliveryNameAutoCompleteTextView;
    protected EditText mDeliveryDateEditText;

    protected ImageButton mMapImageButton;
    protected ImageButton mAddressInfoButton;
    protected Button mDeliveryButton;

    protected ProgressBar mProgressBar;

    /**
     * Read once when the fragment is constructed; it supplies optional custom text for the deliver
     * button.
     */
    protected UserAuth userAuth = ApplicationController.getInstance().getUserAuth();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, int resource, ViewGroup container,
                             Bundle savedInstanceState) {
        // The superclass inflates the given layout, so every id looked up below must exist in that
        // layout.
        View view = super.onCreateView(inflater, resource, container, savedInstanceState);
        mDeliveryAddressAutoCompleteTextView = view.findViewById(R.id.deliveryAddressAutoCompleteTextView);
        mDeliveryNameAutoCompleteTextView = view.findViewById(R.id.deliveryNameAutoCompleteTextView);
        mDeliveryDateEditText = view.findViewById(R.id.deliveryDateEditText);
        mDeliveryButton = view.findViewById(R.id.deliveryButton);
        String deliverButtonText = userAuth.getDocketDeliverButtonText();
        // A null or empty custom text leaves the layout's own button label in place.
        if (!TextUtils.isEmpty(deliverButtonText)) {
            mDeliveryButton.setText(deliverButtonText);
        }
        mMapImageButton = view.findViewById(R.id.placeMapButton);
        mProgressBar = view.findViewById(R.id.progressBar);
        mAddressInfoButton = view.findViewById(R.id.addressInfoButton);

        mDeliveryDateEditText.setOnClickListener(TIDateTimePickerUtility.sGetTimeEditTextOnClickListener(mDeliveryDateEditText, getActivity()));

        mDeliveryAddressAutoCompleteTextView.setAdapter(new DocketAddressAutoCompleteAdapter(getActivity(), R.layout.list_item, mOBPlaceList, false));
        mDeliveryAddressAutoCompleteTextView.setDropDownBackgroundDrawable(this.getContext().getDrawable(R.drawable.textview_autocomplete_bottom_border));
        mDeliveryAddressAutoCompleteTextView.setDropDownHeight(Utils.dpToPx(120, getActivity()));
        // The request code tags a pick as a delivery pick; mDocket is passed by value here, so the
        // listener holds whatever docket object is current at view creation.
        mDeliveryAddressAutoCompleteTextView.setOnItemClickListener(addressContentEditTextOnItemClickListener(mDocket, mDeliveryNameAutoCompleteTextView, mDeliveryAddressAutoCompleteTextView, PLACE_PICKER_REQUEST_DOCKET_DELIVERY));

        mDeliveryNameAutoCompleteTextView.setAdapter(new NameAddressAutoCompleteAdapter(getActivity(), R.layout.list_item, mOBPlaceList));
        mDeliveryNameAutoCompleteTextView.setDropDownBackgroundDrawable(this.getContext().getDrawable(R.drawable.textview_autocomplete_bottom_border));
        mDeliveryNameAutoCompleteTextView.setOnItemClickListener(addressNameEditTextOnItemClickListener(mDocket, mDeliveryAddressAutoCompleteTextView, PLACE_PICKER_REQUEST_DOCKET_DELIVERY));

        mMapImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a network the map picker is not opened, and a toast asks the user to
                // type the address instead.
                if (NetworkUtility.isNetworkAvailable()) {
                    Intent intent = new Intent(getActivity(), MapSearchPickerActivity.class);
                    intent.putExtra("ARG_PLACE_PICKER_REQUEST_PARAM", PLACE_PICKER_REQUEST_DOCKET_DELIVERY);
                    startActivity(intent);
                } else {
                    Toast.makeText(getContext(), R.string.enter_address_manually, Toast.LENGTH_LONG).show();
                }
            }
        });

        mAddressInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows contact details for the docket's delivery place guid, which can still be
                // null if no place was chosen.
                TIAddressUtility.showDialogWithContactDetails(
                        mDocket.deliveryPlaceGuid, null, getContext(), getActivity());
            }
        });

        mDeliveryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Captured before saving, since saveDocket may change the status; it is compared
                // with the next docket's status below.
                final String originalDocketStatus = mDocket.status;
                if (saveDocket(true)) {
                    // When editing, a successful save only returns to the previous screen.
                    if (isEdit) {
                        getParentFragmentManager().popBackStack();
                    } else {
                        checkAllDocketCompleted();
                        try {
                            // With an empty back stack inside DocketActivity there is nothing to
                            // go back to, so the button is hidden and the next docket is shown.
                            if (getParentFragmentManager().getBackStackEntryCount() == 0 && DocketActivity.class.isInstance(getActivity())) {
                                mDeliveryButton.setVisibility(View.GONE);
                                goToNextDocket();
                            } else {
                                // Advances only if a next docket exists and its status equals this
                                // docket's pre-save status. With three dockets, mPosition 0 and an
                                // original status of "Pending", a docket 1 of "Pending" advances,
                                // while a docket 1 of "Complete" goes back.
                                if (mPosition + 1 < mDocketGroup.docketList.size() && originalDocketStatus != null && originalDocketStatus.equalsIgnoreCase(mDocketGroup.docketList.get(mPosition + 1).status)) {
                                    goToNextDocket();
                                } else {
                                    getActivity().onBackPressed();
                                }
                            }
                        } catch (Exception e) {
                            // Any failure during navigation falls back to a back press, provided
                            // the fragment is still attached.
                            e.printStackTrace();
                            if (getActivity() != null) {
                                getActivity().onBackPressed();
                            }
                        }
                    }
                }
            }
        });
        if (isEdit) {
            // In edit mode the button is hidden, and changes are persisted through onPause
            // instead.
            mDeliveryButton.setVisibility(View.GONE);
        }
        mDocketReferenceTextView = view.findViewById(R.id.referenceTextView);
        mDocketNumberTextView = view.findViewById(R.id.numberTextView);
        return view;
    }

    /**
     * Combines the checks with &= so every check runs and each failing field can show its error.
     * It writes the parsed date into mDocket.deliveryDateTime even when the result is false.
     */
    public boolean validateDocket(boolean saveDocketResult) {
        boolean isDocketValid = true;

        isDocketValid &= Utils.validateEditText(mDeliveryAddressAutoCompleteTextView);
        isDocketValid &= Utils.validateEditText(mDeliveryDateEditText);

        // Address is valid?
        if (Utils.validateEditText(mDeliveryAddressAutoCompleteTextView)) {
            // The address is checked against the selected place only when the group has a non-null
            // first docket; otherwise only the non-empty check applies.
            if (!(mDocketGroup == null || mDocketGroup.docketList == null || mDocketGroup.docketList.size() <= 0 || mDocketGroup.docketList.get(0) == null)) {
                if (DocketClient.ValidateDeliveryDocketAddress(mDocket, mSelectedDeliveryPlace, mDeliveryNameAutoCompleteTextView.getText().toString(), mDeliveryAddressAutoCompleteTextView.getText().toString(), false) == false) {
                    isDocketValid = false;
                    mDeliveryAddressAutoCompleteTextView.setError("Please Enter Valid Address");
                }
            }
        }

        // This runs even when validation fails, so calling validateDocket always changes the
        // docket's date.
        mDocket.deliveryDateTime = DocketHelper.getDocketServerDate(mDeliveryDateEditText.getText().toString());

        return isDocketValid;
    }

    @Override
    public void loadDocket() {
        // With no docket, the fields keep whatever they already show.
        if (mDocket == null) {
            return;
        }

        // The stored address is rendered from HTML to plain text; it is the fallback when no place
        // is found.
        String deliveryAddress = Utils.formatHtml(mDocket.deliveryAddress).toString();
        OBPlace place;
        if (mDocket.deliveryPlaceGuid != null) {
            // A place found by guid becomes the selected place, supplies the name, reveals the
            // info button, and replaces the address when its address-only text is non-empty.
            place = PlaceClient.getPlaceByGuid(mDocket.deliveryPlaceGuid);
            if (place != null) {
                mSelectedDeliveryPlace = place;
                mDeliveryNameAutoCompleteTextView.setText(place.getName());
                mAddressInfoButton.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(place.getAddressOnly())) {
                    deliveryAddress = place.getAddressOnly();
                }
            }
        }

        mDeliveryAddressAutoCompleteTextView.setText(deliveryAddress);
        // An empty stored date shows the current time in the display format.
        if (!TextUtils.isEmpty(mDocket.deliveryDateTime)) {
            mDeliveryDateEditText.setText(DocketHelper.getDocketDisplayDate(mDocket.deliveryDateTime));
        } else {
            mDeliveryDateEditText.setText(DocketHelper.getDocketDisplayDateFormat().format(new Date()));
        }

        try {
            // Either view may be absent from the subclass layout, so both are null-checked.
            if (!TextUtils.isEmpty(mDocket.reference) && mDocketReferenceTextView != null) {
                mDocketReferenceTextView.setText(mDocket.reference);
            }
            if (!TextUtils.isEmpty(mDocket.number) && mDocketNumberTextView != null) {
                mDocketNumberTextView.setText(mDocket.number);
            }
        } catch (java.lang.Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets the job's status from the group's docket statuses, compared case-insensitively. If
     * every docket is "Complete" the job becomes completed; if any is not and the job is on hold
     * or pending, it moves to in progress; other job statuses are left alone. An empty list counts
     * as all complete. Nothing changes when the group, its list or the job for mDocket.jobGuid is
     * missing.
     */
    protected void checkAllDocketCompleted() {
        if (mDocketGroup == null || mDocketGroup.docketList == null) {
            return;
        }
        boolean completedFlag = true;
        for (Docket docket : mDocketGroup.docketList) {
            if (!"Complete".equalsIgnoreCase(docket.status)) {
                completedFlag = false;
                break;
            }
        }

        RMJob job = GeneralService.getInstance().getJobClient().getJobFromJobGuid(mDocket.jobGuid);

        if (job == null) {
            return;
        }
        if (completedFlag) {
            job.realmSet$status(TIJobStatusEnum.JOB_STATUS_COMPLETED.getName());
            GeneralService.getInstance().getJobClient().saveJob(job, true, null);
        } else if (TIJobStatusEnum.JOB_STATUS_ON_HOLD.getName().equalsIgnoreCase(job.realmGet$status()) || TIJobStatusEnum.JOB_STATUS_PENDING.getName().equalsIgnoreCase(job.realmGet$status())) {
            job.realmSet$status(TIJobStatusEnum.JOB_STATUS_IN_PROGRESS.getName());
            GeneralService.getInstance().getJobClient().saveJob(job, true, null);
        }
    }

    @Override
    public abstract boolean saveDocket(boolean validate);

    @Override
    public void onPause() {
        super.onPause();
        // Saves without validation, so partly entered data is kept when the screen is left.
        saveDocket(false);
    }

    @Override
    public void updateSelectedDeliveryLocation(PelnerelLocation selectedLocation) {
        super.updateSelectedDeliveryLocation(selectedLocation);
        // The helper fills the address field from the location and returns the place. Its guid is
        // copied to the docket only when non-empty, while the full address is written each time.
        mSelectedDeliveryPlace = updatePlaceFormSelectLocation(selectedLocation, mDeliveryAddressAutoCompleteTextView);
        if (!TextUtils.isEmpty(mSelectedDeliveryPlace.getGuid())) {
            if (mDocket != null) {
                mDocket.deliveryPlaceGuid = mSelectedDeliveryPlace.getGuid();
            }
        }
        mDocket.deliveryAddress = mSelectedDeliveryPlace.getAddressfull();
    }
}
