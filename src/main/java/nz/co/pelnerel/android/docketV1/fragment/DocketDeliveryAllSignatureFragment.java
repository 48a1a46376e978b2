/*
 * Shows a screen for delivering a docket group together: delivery date, address, consignee, note,
 * a signature pad and one ticked row per docket still open. loadDocket fills the fields and builds
 * the rows, and each row starts ticked in mCheckedDockets. Delivered, Fail and Signature Not
 * Required all act on that ticked set. Each runs validateDocket, which writes statuses, notes and
 * signature photos onto the ticked dockets, and then hands them to the docket client through
 * updateDirtyDocketList, which empties the set. A map pick comes back as a sticky
 * SelectedLocationEvent, and onPause saves the ticked dockets again without changing their status.
 */
package nz.co.pelnerel.android.docketV1.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.DialogUtility;
import nz.co.pelnerel.android.Utilities.Helper.DocketHelper;
import nz.co.pelnerel.android.Utilities.LocationUtility;
import nz.co.pelnerel.android.Utilities.NetworkUtility;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.Utilities.Signaturepad.views.SignaturePad;
import nz.co.pelnerel.android.Utilities.TIImageFileUtility;
import nz.co.pelnerel.android.Utilities.Utils;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Docket;
import nz.co.pelnerel.android.backend.data.model.DocketGroup;
import nz.co.pelnerel.android.backend.data.model.DocketItem;
import nz.co.pelnerel.android.backend.data.model.DocketPhoto;
import nz.co.pelnerel.android.backend.data.model.OBPlace;
import nz.co.pelnerel.android.backend.data.model.PelnerelLocation;
import nz.co.pelnerel.android.docketV1.activity.DocketActivity;
import nz.co.pelnerel.android.docketV1.adapter.DocketAddressAutoCompleteAdapter;
import nz.co.pelnerel.android.docketV1.backend.DocketClient;
import nz.co.pelnerel.android.docketV1.evenBus.DocketEvent;
import nz.co.pelnerel.android.eventBus.BaseEvent;
import nz.co.pelnerel.android.eventBus.SelectedLocationEvent;
import nz.co.pelnerel.android.ui.activity.MapSearchPickerActivity;
import nz.co.pelnerel.android.ui.adapter.NameAddressAutoCompleteAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen for delivering several dockets of one group at once; the ticked rows decide which dockets
 * each button changes.
 */
public class DocketDeliveryAllSignatureFragment extends DocketPhotoMediaFragment {

    /**
     * Holds the date in the display format set by the picker or by loadDocket, and
     * DocketHelper.getDocketServerDate parses it back when a delivery is recorded.
     */
    private EditText mDeliveryDateEditText;
    private EditText mConsigneeEditText;
    private EditText mNoteEditText;
    /**
     * Non-null only while a time picker is open; the dismiss listener resets it so the next date
     * pick can open a new one.
     */
    private TimePickerDialog mTimePickerDialog;

    private AutoCompleteTextView mDeliveryAddressAutoCompleteTextView;
    private AutoCompleteTextView mDeliveryNameAutoCompleteTextView;
    private ProgressBar mProgressBar;

    private SignaturePad mSignaturePad;
    private ImageButton mAddressInfoButton;
    protected ImageButton mMapImageButton;
    private Button mClearSignatureButton;

    private Button mDeliveredButton;
    private Button mSignatureNotRequiredButton;
    private Button mFailButton;
    private LinearLayout mDocketsView;

    /**
     * The dockets the buttons act on. addDocketToLayout and the row checkboxes fill it, and
     * updateDirtyDocketList empties it after each hand-off to the docket client.
     */
    private ArrayList<Docket> mCheckedDockets = new ArrayList<>();
    /**
     * Row views added by addDocketToLayout; loadDocket clears it together with the rows layout.
     */
    private ArrayList<View> mDocketsViewList = new ArrayList<>();
    private OBPlace selectedDeliveryAddress;
    /**
     * Set on the first stroke on the pad; validateDocket writes the signature image to a file only
     * when it is true. onClear leaves it as it is, so clearing the pad keeps it true.
     */
    private boolean isSignatureChanged = false;

    /**
     * The docket and group go to the new fragment as a sticky DocketEvent on the default EventBus,
     * not as fragment arguments. A sticky subscriber created later still receives the last posted
     * event.
     */
    public static DocketDeliveryAllSignatureFragment newInstance(Docket selectedDocket, DocketGroup docketGroup) {
        DocketDeliveryAllSignatureFragment fragment = new DocketDeliveryAllSignatureFragment();
        EventBus.getDefault().postSticky(new DocketEvent(selectedDocket, docketGroup));
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inherited onCreateView inflates the given layout and sets up the shared parts, such
        // as mToolbar, which is hidden below.
        View rootView = super.onCreateView(inflater, R.layout.fragment_docket_delivery_all_signature, container, savedInstanceState);
        // Has to run before the listeners below are built, because they take mDocket as an
        // argument.
        getDocketAndGroupFromBundle();

        mConsigneeEditText = rootView.findViewById(R.id.consigneeEditText);
        mProgressBar = rootView.findViewById(R.id.progressBar);
        mDeliveryAddressAutoCompleteTextView = rootView.findViewById(R.id.deliveryAddressAutoCompleteTextView);
        mDeliveryNameAutoCompleteTextView = rootView.findViewById(R.id.deliveryNameAutoCompleteTextView);
        // Address suggestions come from the inherited mOBPlaceList, and the drop-down is capped at
        // 120 dp converted to pixels.
        mDeliveryAddressAutoCompleteTextView.setAdapter(new DocketAddressAutoCompleteAdapter(mActivity, R.layout.list_item, mOBPlaceList, false));
        mDeliveryAddressAutoCompleteTextView.setDropDownHeight(Utils.dpToPx(120, mActivity));
        mDeliveryAddressAutoCompleteTextView.setDropDownBackgroundDrawable(getContext().getDrawable(R.drawable.textview_autocomplete_bottom_border));
        // Picking a suggestion is handled by the inherited helper, which gets both text views so
        // it can fill the name from the address.
        mDeliveryAddressAutoCompleteTextView.setOnItemClickListener(addressContentEditTextOnItemClickListener(mDocket, mDeliveryNameAutoCompleteTextView, mDeliveryAddressAutoCompleteTextView, PLACE_PICKER_REQUEST_DOCKET_DELIVERY));

        // The name field uses the same place list, so picking a name can fill the address through
        // the helper on the next line.
        mDeliveryNameAutoCompleteTextView.setAdapter(new NameAddressAutoCompleteAdapter(mActivity, R.layout.list_item, mOBPlaceList));
        mDeliveryNameAutoCompleteTextView.setDropDownBackgroundDrawable(getContext().getDrawable(R.drawable.textview_autocomplete_bottom_border));
        mDeliveryNameAutoCompleteTextView.setOnItemClickListener(addressNameEditTextOnItemClickListener(mDocket, mDeliveryAddressAutoCompleteTextView, PLACE_PICKER_REQUEST_DOCKET_DELIVERY));
        mAddressInfoButton = rootView.findViewById(R.id.addressInfoButton);

        mDeliveredButton = rootView.findViewById(R.id.deliveredButton);
        mDeliveryDateEditText = rootView.findViewById(R.id.deliveryDateEditText);
        mMapImageButton = rootView.findViewById(R.id.placeMapButton);
        mSignaturePad = rootView.findViewById(R.id.signature_pad);
        mClearSignatureButton = rootView.findViewById(R.id.clearButton);
        mSignatureNotRequiredButton = rootView.findViewById(R.id.signatureNotRequiredButton);
        mDocketsView = rootView.findViewById(R.id.docketsLayout);
        mConsigneeEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);

        mFailButton = rootView.findViewById(R.id.failButton);

        mToolbar.setVisibility(View.GONE);

        // One Calendar is shared by every pick, so each new date or time dialog starts from the
        // last chosen value and not from the current time.
        final Calendar calendar = Calendar.getInstance();
        mDeliveryDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Picking works in two steps: the date dialog sets year, month and day, then opens
                // a time dialog for hour and minute. The field text only changes once the time is
                // set.
                DatePickerDialog dialog = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.DAY_OF_MONTH, day);

                        // Stops a second time dialog from opening while one is still showing.
                        if (mTimePickerDialog == null) {

                            // The last argument false gives a 12-hour clock with AM/PM; the
                            // Calendar still stores the hour as HOUR_OF_DAY from 0 to 23.
                            mTimePickerDialog = new TimePickerDialog(mActivity, TimePickerDialog.THEME_HOLO_DARK, new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(TimePicker view, int hour, int minute) {
                                    calendar.set(Calendar.HOUR_OF_DAY, hour);
                                    calendar.set(Calendar.MINUTE, minute);

                                    // Cancelling the time dialog leaves the field as it was, even
                                    // though the Calendar already holds the new date.
                                    mDeliveryDateEditText.setText(DocketHelper.getDocketDisplayDateFormat().format(calendar.getTime()));
                                }
                            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);

                            mTimePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    mTimePickerDialog = null;
                                }
                            });

                            mTimePickerDialog.show();
                        }
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

                dialog.show();

            }
        });


        mMapImageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The picker is opened only when a network is available; otherwise a toast asks
                // for the address to be typed in.
                if (NetworkUtility.isNetworkAvailable()) {
                    Intent placeIntent = new Intent(getActivity(), MapSearchPickerActivity.class);
                    // The request code goes back in the SelectedLocationEvent, and onEvent only
                    // takes events carrying PLACE_PICKER_REQUEST_DOCKET_DELIVERY. The result
                    // arrives on the EventBus rather than through an activity result.
                    placeIntent.putExtra("ARG_PLACE_PICKER_REQUEST_PARAM", PLACE_PICKER_REQUEST_DOCKET_DELIVERY);
                    startActivity(placeIntent);
                } else {
                    Toast.makeText(getContext(), R.string.enter_address_manually, Toast.LENGTH_LONG).show();
                }
            }
        });

        // Only the start of a stroke matters here; onSigned and onClear do nothing.
        if (mSignaturePad != null) {
            mSignaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
                @Override
                public void onStartSigning() {
                    isSignatureChanged = true;
                }

                @Override
                public void onSigned() {

                }

                @Override
                public void onClear() {

                }
            });
        }

        // When the consignee field gets focus, the scroll view is moved so the bottom of its last
        // child is in view.
        final ScrollView mScrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
        mConsigneeEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                if (hasFocus) {

                    // The 200 ms delay lets the layout settle, for example after the keyboard
                    // opens, before the heights are read.
                    mScrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            View lastView = mScrollView.getChildAt(mScrollView.getChildCount() - 1);
                            int bottom = lastView.getBottom() + mScrollView.getPaddingBottom();
                            int sy = mScrollView.getScrollY();
                            int sh = mScrollView.getHeight();
                            // Example: last child bottom 1500 plus bottom padding 20 gives 1520;
                            // with scrollY 600 and height 800 the visible bottom is 1400, so delta
                            // is 120 and the view scrolls down 120 px. A negative delta scrolls
                            // up.
                            int delta = bottom - (sy + sh);
                            mScrollView.smoothScrollBy(0, delta);
                        }
                    }, 200);
                }
            }
        });

        mClearSignatureButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only clears the pad; isSignatureChanged keeps its value.
                mSignaturePad.clear();
            }
        });


        mNoteEditText = rootView.findViewById(R.id.noteEditText);

        return rootView;
    }

    /**
     * Binds the three buttons. It runs after each row is added and again at the end of loadDocket,
     * and each call replaces the listeners set before.
     */
    private void updateAllButtonsOnClickListener () {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mDeliveredButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // While the docket client is syncing changed dockets, the delivery is refused with
                // a message and nothing is written.
                if (GeneralService.getInstance().getDocketsClient().getSyncingDirtyDocket()) {
                    ApplicationController.getInstance().showErrorDialog(mActivity, "Loading, please wait.");
                    return;
                }

                // saveDocket(true) runs the full validation: date, consignee, address, at least
                // one ticked docket and a signature. On success it has already set status
                // "Complete" and saved the signature photo for each ticked docket.
                if (saveDocket(true)) {
                    for (Docket docket : mCheckedDockets) {

                        // The delivery time is the one the user picked, parsed from the display
                        // format.
                        docket.deliveryDateTime = DocketHelper.getDocketServerDate(mDeliveryDateEditText.getText().toString());
                        // Altitude is rounded to one decimal place. Latitude and longitude are
                        // stored as read from the application controller.
                        docket.deliveryAltitude = Utils.roundAvoid(ApplicationController.getInstance().userAltitude, 1);
                        docket.deliveryLatitude = ApplicationController.getInstance().userLatitude;
                        docket.deliveryLongitude = ApplicationController.getInstance().userLongitude;

                        // Wall-clock time of the button press, kept apart from the chosen delivery
                        // time above.
                        docket.actualDeliveryDateTime = DateTimeUtility.getServerDataFormat().format(new Date());
                    }

                    // Hands the ticked dockets to the client and empties the list, so the save in
                    // onPause finds nothing left to save.
                    updateDirtyDocketList();

                    popBackToRoot();
                }
            }
        });


        mFailButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The dialog offers a reason spinner and a free-text field; either one is enough
                // to record a failure.
                final View dialogView = inflater.inflate(R.layout.layout_input_options_view, null);
                final AlertDialog dialog = (AlertDialog) DialogUtility.createInputDialog(mActivity, "Why did the Delivery fail?", dialogView);

                // The positive button is bound in onShow because getButton only returns it after
                // the dialog is shown. Replacing its click listener keeps the dialog open when the
                // input is rejected.
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {

                    public void onShow(DialogInterface dialogInterface) {

                        final Spinner spinner = dialogView.findViewById(R.id.suggestionsSprinner);

                        // Spinner order: index 0 is the prompt, then the reasons of type "Delivery
                        // Failure" from the docket client, then "Other" last. Position 0 always
                        // means nothing was chosen.
                        List<String> reasons = new ArrayList<>();
                        reasons.add("Please Select a Reason");
                        reasons.addAll(GeneralService.getInstance().getDocketsClient().getReasonsByType("Delivery Failure"));
                        reasons.add("Other");
                        try {
                            spinner.setAdapter(new ArrayAdapter<String>(mContext, R.layout.spinner_item, reasons));
                            Button button = (dialog).getButton(AlertDialog.BUTTON_POSITIVE);

                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    final EditText otherReasonInputEditText = (EditText) dialogView.findViewById(R.id.inputText);

                                    // Empty typed text together with the prompt still selected is
                                    // rejected with an error on the text field, and the dialog
                                    // stays open.
                                    if (Utils.isNullOrEmptyString(otherReasonInputEditText.getText().toString())) {
                                        if (spinner.getSelectedItemPosition() == 0) {
                                            otherReasonInputEditText.setError(getString(R.string.valid_reason));
                                        } else {
                                            // Marks every ticked docket "Failed" through
                                            // validateDocket without the signature check. It
                                            // returns false when nothing is ticked or the address
                                            // is invalid.
                                            if (saveDocketFailDelivery()) {
                                                String selectedReason = "";
                                                String reasonGuid = null;

                                                // A guid is looked up only for a real reason from
                                                // the list; the prompt and "Other" leave reasonGuid
                                                // null.
                                                if (spinner.getSelectedItemPosition() != 0 && !spinner.getSelectedItem().toString().equalsIgnoreCase("Other")) {
                                                    selectedReason = spinner.getSelectedItem().toString();
                                                    reasonGuid = GeneralService.getInstance().getDocketsClient().getReasonGuidByName(selectedReason);
                                                    if (reasonGuid != null) {
                                                        // mDocket gets the guid as well, even if it is not
                                                        // among the ticked dockets.
                                                        mDocket.reasonGuid = reasonGuid;
                                                    }
                                                }

                                                // Uses only the typed text; with an empty field this
                                                // is just "Failed: ". The spinner choice is kept
                                                // through reasonGuid.
                                                String reason = "Failed: " + otherReasonInputEditText.getText().toString();

                                                for (Docket docket : mCheckedDockets) {
                                                    if (reasonGuid != null) {
                                                        docket.reasonGuid = reasonGuid;
                                                    }
                                                    if (otherReasonInputEditText.getText() != null) {
                                                        docket.reasonOther = reason;
                                                    }
                                                    // The status was already set by validateDocket; it
                                                    // is set again here for each ticked docket.
                                                    docket.status = "Failed";
                                                }

                                                updateDirtyDocketList();

                                                // Checks the ticked set, which updateDirtyDocketList
                                                // empties. In a DocketActivity with no back stack the
                                                // buttons are hidden rather than popping.
                                                if (mCheckedDockets.size() == 0) {
                                                    try {
                                                        if (getParentFragmentManager().getBackStackEntryCount() == 0
                                                                && DocketActivity.class.isInstance(mActivity)) {
                                                            mDeliveredButton.setVisibility(View.GONE);
                                                            mSignatureNotRequiredButton.setVisibility(View.GONE);
                                                            mFailButton.setVisibility(View.GONE);
                                                        } else {
                                                            popBackToRoot();
                                                        }
                                                    } catch (Exception ex) {
                                                        ex.printStackTrace();
                                                    }
                                                }
                                            }
                                            // The dialog closes once a reason was given, whether
                                            // or not the save succeeded.
                                            dialog.dismiss();
                                        }
                                    } else {
                                        // Typed text alone is enough here, whatever the spinner
                                        // shows. The steps are the same as in the branch above.
                                        if (saveDocketFailDelivery()) {
                                            String selectedReason = "";
                                            String reasonGuid = null;

                                            if (spinner.getSelectedItemPosition() != 0 && !spinner.getSelectedItem().toString().equalsIgnoreCase("Other")) {
                                                selectedReason = spinner.getSelectedItem().toString();
                                                reasonGuid = GeneralService.getInstance().getDocketsClient().getReasonGuidByName(selectedReason);
                                                if (reasonGuid != null) {
                                                    mDocket.reasonGuid = reasonGuid;
                                                }
                                            }

                                            String reason = "Failed: " + otherReasonInputEditText.getText().toString();

                                            for (Docket docket : mCheckedDockets) {
                                                if (reasonGuid != null) {
                                                    docket.reasonGuid = reasonGuid;
                                                }
                                                if (otherReasonInputEditText.getText() != null) {
                                                    docket.reasonOther = reason;
                                                }
                                                docket.status = "Failed";
                                            }

                                            updateDirtyDocketList();

                                            // After updateDirtyDocketList the list is empty, so
                                            // this runs whenever the failure was saved.
                                            if (mCheckedDockets.size() == 0) {
                                                try {
                                                    if (getParentFragmentManager().getBackStackEntryCount() == 0
                                                            && DocketActivity.class.isInstance(mActivity)) {
                                                        mDeliveredButton.setVisibility(View.GONE);
                                                        mSignatureNotRequiredButton.setVisibility(View.GONE);
                                                        mFailButton.setVisibility(View.GONE);
                                                    } else {
                                                        popBackToRoot();
                                                    }
                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                }
                                            }
                                        }
                                        // As above, the dialog closes after a reason was given,
                                        // whether or not the save succeeded.
                                        dialog.dismiss();
                                    }
                                }
                            });
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
                dialog.show();
            }
        });

        mSignatureNotRequiredButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Records a delivery without a signature. Every ticked docket gets a "NoSignature"
                // photo that holds the reason as its note.
                final View dialogView = inflater.inflate(R.layout.layout_input_options_view, null);
                final AlertDialog dialog = (AlertDialog) DialogUtility.createInputDialog(mActivity, "Why is the signature not required?", dialogView);

                dialog.setOnShowListener(new DialogInterface.OnShowListener() {

                    public void onShow(DialogInterface dialogInterface) {
                        final Spinner spinner = (Spinner) dialogView.findViewById(R.id.suggestionsSprinner);
                        // Same order as the failure spinner: the prompt at index 0, then the "No
                        // Signature Required" reasons, then "Other".
                        List<String> reasons = new ArrayList<>(GeneralService.getInstance().getDocketsClient().getReasonsByType("No Signature Required"));
                        reasons.add(0, "Please Select a Reason");
                        reasons.add("Other");

                        spinner.setAdapter(new ArrayAdapter<String>(mActivity, R.layout.spinner_item, reasons));
                        final EditText otherReasonInputEditText = (EditText) dialogView.findViewById(R.id.inputText);

                        Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                        button.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {

                                // Rejected only when the trimmed text is shorter than two
                                // characters and the prompt is still selected. Example: "ok" with
                                // the prompt passes; "a" with the prompt fails; any entry from
                                // position 1 on, "Other" included, passes even with empty text.
                                if (otherReasonInputEditText.getText().toString().trim().length() < 2 && spinner.getSelectedItemPosition() < 1) {
                                    otherReasonInputEditText.setError(getString(R.string.valid_reason));
                                } else {
                                    String otherReason = otherReasonInputEditText.getText().toString();

                                    String selectedReason = "";
                                    String reasonGuid = null;

                                    if (spinner.getSelectedItemPosition() != 0 && !spinner.getSelectedItem().toString().equalsIgnoreCase("Other")) {
                                        selectedReason = spinner.getSelectedItem().toString();

                                        reasonGuid = GeneralService.getInstance().getDocketsClient().getReasonGuidByName(selectedReason);

                                        if (reasonGuid != null) {
                                            mDocket.reasonGuid = reasonGuid;
                                        }
                                    }

                                    // Untrimmed typed text is stored on mDocket; the ticked
                                    // dockets get their own reasonOther in the loop below.
                                    if (!TextUtils.isEmpty(otherReason)) {
                                        mDocket.reasonOther = otherReason;
                                    }

                                    // Runs without the signature check and with allButtonsRequired
                                    // true. It first sets each ticked docket to "Complete" and
                                    // saves its empty signature photo; the loop below then changes
                                    // the status to "Delivered".
                                    if (validateDocket(false, true, false)) {

                                        for (Docket docket : mCheckedDockets) {

                                            // The photo has no image; notes holds the spinner
                                            // reason, which is empty when the prompt or "Other"
                                            // was chosen.
                                            DocketPhoto docketPhoto = new DocketPhoto();
                                            docketPhoto.docket.setTarget(docket);
                                            docketPhoto.docketGuid = docket.guid;
                                            docketPhoto.photoType = "NoSignature";
                                            docketPhoto.photo = null;
                                            docketPhoto.notes = selectedReason;

                                            if (reasonGuid != null) {
                                                docket.reasonGuid = reasonGuid;
                                            }

                                            // Built from the spinner choice. With the prompt or
                                            // "Other" selected, the typed text is used instead.
                                            docket.reasonOther = "Signature Not Required: " + (TextUtils.isEmpty(selectedReason) ? otherReason.trim() : selectedReason);
                                            // Set after validateDocket, so "Delivered" replaces
                                            // the "Complete" written there.
                                            docket.status = "Delivered";

                                            docket.deliveryDateTime = DocketHelper.getDocketServerDate(mDeliveryDateEditText.getText().toString());
                                            docket.deliveryAltitude = Utils.roundAvoid(ApplicationController.getInstance().userAltitude, 1);
                                            // Latitude and longitude are rounded to six decimal
                                            // places here, and altitude to one.
                                            docket.deliveryLatitude = Utils.roundAvoid(ApplicationController.getInstance().userLatitude, 6);
                                            docket.deliveryLongitude = Utils.roundAvoid(ApplicationController.getInstance().userLongitude, 6);
                                            docket.actualDeliveryDateTime = DateTimeUtility.getServerDataFormat().format(new Date());

                                            // Saves the NoSignature photo for this docket through
                                            // the docket client.
                                            GeneralService.getInstance().getDocketsClient().saveDirtyDocketPhoto(docketPhoto, docket);

                                        }
                                        updateDirtyDocketList();
                                    }
                                    // Runs whether or not validation passed. If nothing was
                                    // ticked, validation fails, the list is already empty, and
                                    // this still hides the buttons or pops back.
                                    if (mCheckedDockets.size() == 0) {
                                        try {
                                            if (getParentFragmentManager().getBackStackEntryCount() == 0
                                                    && DocketActivity.class.isInstance(mActivity)) {
                                                mDeliveredButton.setVisibility(View.GONE);
                                                mSignatureNotRequiredButton.setVisibility(View.GONE);
                                                mFailButton.setVisibility(View.GONE);
                                            } else {
                                                popBackToRoot();
                                            }
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }

                                    // The dialog closes once the input passed the reason check,
                                    // whatever the validation result was.
                                    dialog.dismiss();
                                }
                            }
                        });
                    }
                });
                dialog.show();
            }
        });


    }

    /**
     * Sets the action bar title. This needs mActivity to be an AppCompatActivity that has a
     * support action bar.
     */
    @Override
    public void onResume() {
        super.onResume();

        ((AppCompatActivity)mActivity).getSupportActionBar().setTitle(R.string.deliver_dockets);
    }

    /**
     * Failure path: no signature or consignee check, at least one ticked docket required, and
     * ticked dockets are marked "Failed".
     */
    public boolean saveDocketFailDelivery() {
        return validateDocket(false, true, true);
    }

    /**
     * Checks the inputs and writes the ticked dockets in one pass. validateAll adds the consignee
     * and signature checks and the signature image; allButtonsRequired requires a ticked docket
     * and sets statuses; isFailed chooses "Failed" over "Complete". Most failures only set result
     * to false. The empty selection returns at once, and with validateAll any failure returns
     * before anything is written.
     */
    public boolean validateDocket(boolean validateAll, boolean allButtonsRequired, boolean isFailed) {
        // The date field's validity is the starting result; later checks can only turn it false.
        boolean result = Utils.validateEditText(mDeliveryDateEditText);

        if (validateAll) {
            if (!Utils.validateEditText(mConsigneeEditText)) {
                result = false;
            }
        }

        // The address text has to pass and mDocket has to have a delivery place guid; typed text
        // with no place behind it fails.
        if (!Utils.validateEditText(mDeliveryAddressAutoCompleteTextView) || (mDocket != null && TextUtils.isEmpty(mDocket.deliveryPlaceGuid))) {
            mDeliveryAddressAutoCompleteTextView.setError("Please Enter Valid Address");
            result = false;
        } else if (mDocketGroup != null && mDocketGroup.docketList != null && mDocketGroup.docketList.size() > 0){
            // Each group docket is pointed at mDocket's delivery place.
            for (Docket docket : mDocketGroup.docketList) {
                if (mDocket != null) {
                    // The place is looked up from mDocket on each pass. When it is found, every
                    // docket in the group, ticked or not, gets that place guid.
                    OBPlace place = GeneralService.getInstance().getPlacesClient().getPlaceByGuid(mDocket.deliveryPlaceGuid);

                    if (place != null) {
                        mSelectedDeliveryPlace = place;
                        docket.deliveryPlaceGuid = place.getGuid();
                    }

                    // A group docket with no place guid after the copy fails the address check,
                    // and the loop stops at the first one.
                    if (TextUtils.isEmpty(docket.deliveryPlaceGuid)) {
                        mDeliveryAddressAutoCompleteTextView.setError("Please Enter Valid Address");
                        result = false;
                        break;
                    }
                }
            }
        }

        // With nothing ticked and allButtonsRequired true, the method returns here before the note
        // is read or any docket is touched.
        if (mCheckedDockets != null && mCheckedDockets.size() == 0 && allButtonsRequired) {
            Toast.makeText(getContext(), "Select at least one Consignment", Toast.LENGTH_SHORT).show();

            return false;
        }

        Bitmap bitmap = null;
        String photoString = "";
        String consignee = "";

        // Runs only for full validation; without it photoString and consignee stay empty.
        if (mSignaturePad != null && validateAll) {
            try {
                bitmap = mSignaturePad.getSignatureBitmap();
                if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {

                    // A signature needs at least 200 non-white pixels
                    boolean hasSignature = false;
                    int mWidth = bitmap.getWidth();
                    int mHeight = bitmap.getHeight();
                    int pixelCount = 0;

                    // Pixels are counted column by column and the count is checked after each
                    // column. Any pixel that is not exactly opaque white counts. Example: if the
                    // first 30 columns hold 210 dark pixels, the loop stops after column 30.
                    for(int x = 0; x < mWidth; x++){
                        for(int y = 0; y < mHeight; y++){
                            if (bitmap.getPixel(x, y) != Color.WHITE) {
                                pixelCount++;
                            }
                        }
                        if (pixelCount >= 200) {
                            hasSignature = true;
                            break;
                        }
                    }

                    if (!hasSignature) {
                        result = false;
                        Toast.makeText(mActivity, R.string.signature_validation, Toast.LENGTH_SHORT).show();
                    }

                    // With full validation, a date, consignee or address failure from above also
                    // returns here, so nothing is written.
                    if (!result) {
                        return false;
                    }


                    // A file is written only after a stroke on the pad. If the write fails, the
                    // error is recorded but validation goes on.
                    if (isSignatureChanged) {
                        String path = DocketBasePhotoFragment.sSaveSignaturePath(bitmap, mActivity);

                        if (TextUtils.isEmpty(path)) {
                            ApplicationController.getInstance().addPelnerelDataError("Save Signature error - write external storage");
                        }
                    }
                }
            } catch (Exception ex) {
                ApplicationController.getInstance().addPelnerelDataError("Save Signature error");
                ex.printStackTrace();
            }

            // The bitmap itself is stored in the photo record as a string; a null bitmap leaves
            // photoString empty and records an error.
            if (bitmap != null && validateAll) {
                photoString =  TIImageFileUtility.sBitMapToString(bitmap);
            } else {
                if (validateAll) {
                    ApplicationController.getInstance().addPelnerelDataError("Save Signature error");
                }
            }

            if (mConsigneeEditText != null && validateAll) {
                if (mConsigneeEditText.getText() != null) {
                    consignee = mConsigneeEditText.getText().toString();
                }
            }
        }

        // The note field is cleared when it is read, so each note goes to one save only; the save
        // in onPause can use it up before a button is pressed.
        String note = "";
        if (mNoteEditText != null) {
            if (mNoteEditText.getText() != null) {
                note = mNoteEditText.getText().toString();
                mNoteEditText.setText("");
            }
        }

        if (mCheckedDockets != null && mCheckedDockets.size() > 0) {
            for (Docket docket : mCheckedDockets) {
                // Statuses change only when allButtonsRequired is set, so the save in onPause
                // leaves them as they are.
                if (allButtonsRequired) {
                    if (isFailed) {
                        docket.status = "Failed";
                    } else {
                        docket.status = "Complete";
                    }
                }

                if (!TextUtils.isEmpty(note)) {
                    // The note is not used as typed; DocketHelper builds the stored text from
                    // mDocket and the note.
                    docket.notes = DocketHelper.getGroupDocketNote(mDocket, note);
                }

                // Update the Signature Docket Photo
                DocketPhoto docketPhoto = GeneralService.getInstance().getDocketsClient().getSignature(docket);

                // If no Docket Photo found for sign, create a new one and set to the Docket
                if (docketPhoto == null) {
                    docketPhoto = new DocketPhoto();
                    docketPhoto.docketGuid = docket.guid;
                    docketPhoto.docket.setTarget(docket);
                    docket.docketPhotoList.add(docketPhoto);
                }

                docketPhoto.photoType = "Signature";
                // The timestamp is refreshed on every save, including the one in onPause.
                docketPhoto.createdAt = DateTimeUtility.getServerDataFormat().format(new Date());

                // An empty photoString leaves the existing image in place, which is always the
                // case when validateAll is false.
                if (!TextUtils.isEmpty(photoString)) {
                    docketPhoto.photo = photoString;
                } else {
                    if (validateAll) {
                        ApplicationController.getInstance().addPelnerelDataError("Save Signature error");
                    }
                }
                // The photo is flagged dirty and saved through the docket client even when no new
                // image was set.
                docketPhoto.dirty = true;

                GeneralService.getInstance().getDocketsClient().saveDirtyDocketPhoto(docketPhoto, docket);

                // consignee is only non-empty after full validation, so only then are contactName
                // and the photo notes replaced.
                if (!TextUtils.isEmpty(consignee)) {
                    docket.contactName = consignee;
                    docketPhoto.notes = consignee;

                }
            }
        }

        return result;
    }

    /**
     * Hands the ticked dockets to the docket client, then empties the list. The callers rely on
     * the list being empty afterwards.
     */
    private void updateDirtyDocketList() {
        GeneralService.getInstance().getDocketsClient().updateDirtyDocketList(mCheckedDockets);

        mCheckedDockets.clear();
    }

    /**
     * Always runs the full validation; allButtonsRequired only decides whether a ticked docket is
     * required and whether statuses are set.
     */
    @Override
    public boolean saveDocket(boolean allButtonsRequired) {
        return validateDocket(true, allButtonsRequired, false);
     }

    /**
     * Fills the form from mDocket, then from mDocketGroup, then builds one row per docket that is
     * still open. Values from the group are set later and so win over those from the docket.
     */
    @Override
    public void loadDocket() {
        if (mDocket == null) {
            return;
        }

        // Each call adds another text watcher to the two fields.
        mDeliveryNameAutoCompleteTextView.addTextChangedListener(addressNameTextWatcher(mDeliveryAddressAutoCompleteTextView));
        mDeliveryAddressAutoCompleteTextView.addTextChangedListener(addressContentTextWatcher(mProgressBar));

        // Load Delivery address
        String address = Utils.formatHtml(mDocket.deliveryAddress).toString();


        // A known delivery place gives the name and, when it has one, replaces the HTML-formatted
        // address from the docket.
        if (mDocket.deliveryPlaceGuid != null) {
            OBPlace place = GeneralService.getInstance().getPlacesClient().getPlaceByGuid(mDocket.deliveryPlaceGuid);
            if (place != null) {
                mSelectedDeliveryPlace = place;
                mDeliveryNameAutoCompleteTextView.setText(place.getName());
                mAddressInfoButton.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(place.getAddressOnly())) {
                    address = place.getAddressOnly();
                }
            }
        }

        mDeliveryAddressAutoCompleteTextView.setText(address);

        if (mDocket.deliveryPlaceGuid == null && TextUtils.isEmpty(address)) {
            // No address known, so use the user's current position
            double deliveryLatitude = ApplicationController.getInstance().userLatitude;
            double deliveryLongitude = ApplicationController.getInstance().userLongitude;

            // The first entry of mOBPlaceList is used when it lies within 300 distance units of
            // the user, as measured by LocationUtility.calcDistance. Otherwise the address is
            // looked up from the coordinates in the background.
            if (mOBPlaceList.size() > 0 && LocationUtility.calcDistance(deliveryLatitude, deliveryLongitude, mOBPlaceList.get(0).getLatitude(), mOBPlaceList.get(0).getLongitude()) <= 300) {
                mDeliveryAddressAutoCompleteTextView.setText(mOBPlaceList.get(0).getAddressOnly());
                mDeliveryNameAutoCompleteTextView.setText(mOBPlaceList.get(0).getName());
                mAddressInfoButton.setVisibility(View.VISIBLE);
            } else {
                mProgressBar.setVisibility(View.VISIBLE);
                // The Handler is made on this thread, so the callback can update the views. A
                // reply with what == 1 carries the address under "message_address_key"; the
                // progress bar is hidden after any reply.
                LocationUtility.getAddressFromLocation(deliveryLatitude, deliveryLongitude, getContext(), new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        if (msg.what == 1) {
                            String deliverAddress = msg.getData().getString("message_address_key");

                            if (deliverAddress != null) {
                                mDeliveryAddressAutoCompleteTextView.setText(deliverAddress);
                            }
                        }
                        mProgressBar.setVisibility(View.GONE);
                        return true;
                    }
                }));
            }
        }


        // Without a group or docket list the screen is popped. The code below still runs and
        // checks mDocketGroup for null.
        if (mDocketGroup == null || mDocketGroup.docketList == null) {
            getParentFragmentManager().popBackStack();
        }


        // Old rows are removed first, because loadDocket can run again.
        mDocketsViewList.clear();
        mDocketsView.removeAllViews();

        PreferencesManager.Load(ApplicationController.getInstance());

        if (mDocketGroup != null) {
            // The group path resets the delivery date to now, replacing any earlier pick.
            mDeliveryDateEditText.setText(DocketHelper.getDocketDisplayDateFormat().format(new Date()));

            if (mDocketGroup.deliveryAddress != null) {
                mDeliveryAddressAutoCompleteTextView.setText(Utils.formatHtml(mDocketGroup.deliveryAddress));
            }

            // The group's place replaces both the name and the address set above.
            if (mDocketGroup.deliveryPlaceGuid != null) {
                OBPlace place = GeneralService.getInstance().getPlacesClient().getPlaceByGuid(mDocketGroup.deliveryPlaceGuid);
                if (place != null) {
                    mSelectedDeliveryPlace = place;
                    mDeliveryNameAutoCompleteTextView.setText(place.getName());
                    mDeliveryAddressAutoCompleteTextView.setText(place.getAddressOnly());
                }
            }

            // The ticked list is rebuilt from scratch; each row added below ticks its docket.
            mCheckedDockets.clear();
            for (Docket d : mDocketGroup.docketList) {
                // Dockets already "Complete", "Failed" or "Delivered", in any letter case, get no
                // row. d.status has to be non-null here.
                if (!d.status.equalsIgnoreCase("Complete") && !d.status.equalsIgnoreCase("Failed")
                        && !d.status.equalsIgnoreCase("Delivered")) {
                    addDocketToLayout(d);
                }
            }

        }

        // Binds the buttons once more after all rows exist.
        updateAllButtonsOnClickListener();
    }

    /**
     * Builds one row for the docket and adds the docket to mCheckedDockets as ticked. A tap on the
     * row or on its more button opens that docket's own screen.
     */
    public View addDocketToLayout(final Docket rowData) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent and then added to mDocketsView.
        View view = inflater.inflate(R.layout.list_docket_delivery_row, null);

        mDocketsView.addView(view);
        mDocketsViewList.add(view);

        final CheckBox deliverCheckBox =  (CheckBox) view.findViewById(R.id.selectCheckBox);
        final TextView referenceTextView = (TextView) view.findViewById(R.id.referenceTextView);
        final TextView noteTextView = (TextView) view.findViewById(R.id.noteTextView);
        final TextView customerNameTextView = (TextView) view.findViewById(R.id.customerNameTextView);
        final TextView productItemsTextView = (TextView) view.findViewById(R.id.productItemsTextView);

        final PreferencesManager.Settings preference = PreferencesManager.Load(ApplicationController.getInstance());

        View mainView = view.findViewById(R.id.mainView);
        mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewDocket(rowData);
            }
        });

        // The title is coloured for the docket's status; an empty title gets no span.
        Spannable spannable = new SpannableString(DocketHelper.getDocketTitle(rowData));
        if (spannable.length() > 0) {
            spannable.setSpan(new ForegroundColorSpan(DocketHelper.getDocketStatusColor(rowData.status)), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        referenceTextView.setText(spannable);

        // Show the customer name or the customer code, depending on the settings
        if (preference.showCustomerName) {
            if (rowData.customerName != null) {
                customerNameTextView.setText(rowData.customerName);
                customerNameTextView.setVisibility(View.VISIBLE);
            } else {
                customerNameTextView.setVisibility(View.GONE);
            }
        } else {
            if (rowData.customerCode != null) {
                customerNameTextView.setText(rowData.customerCode);
                customerNameTextView.setVisibility(View.VISIBLE);
            } else {
                customerNameTextView.setVisibility(View.GONE);
            }
        }

        if (rowData.instruction != null) {
            noteTextView.setText(rowData.instruction);
            noteTextView.setVisibility(View.VISIBLE);
        } else {
            noteTextView.setVisibility(View.GONE);
        }

        // One line per item, such as "2 X Bolt", showing the item name or code depending on the
        // preference. Example: two items give "2 X Bolt\n1 X Nut" once the trailing newline is
        // removed below.
        StringBuilder sb = new StringBuilder("");
        for (DocketItem docketItem : rowData.docketItemList) {
            // Show the product name or the product code, depending on the settings
            if (preference.showProductName) {
                sb.append(docketItem.quantity + " X " + docketItem.name + "\n");
            } else {
                sb.append(docketItem.quantity + " X " + docketItem.code + "\n");
            }
        }

        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length()-1);
        }

        productItemsTextView.setText(sb);

        View moreButton = view.findViewById(R.id.moreButton);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewDocket(rowData);
            }
        });

        // The box is ticked before the listener is attached, so this change does not fire it; the
        // docket is added to the list once, by hand.
        deliverCheckBox.setChecked(true);
        mCheckedDockets.add(rowData);

        deliverCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCheckedDockets.add(rowData);
                } else {
                    // ArrayList.remove takes out the first equal entry only.
                    mCheckedDockets.remove(rowData);
                }
            }
        });

        // Rebinds the buttons after each row, the same as loadDocket does at its end.
        updateAllButtonsOnClickListener();

        return view;
    }

    /**
     * Replaces this screen with the one DocketClient picks for the docket's status and adds it to
     * the back stack, so Back returns here. Any failure in the transaction is printed and ignored.
     */
    private void viewDocket(Docket docket) {
        try {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.replace(R.id.fragmentContainer, DocketClient.DocketFragmentScreenFromStatus(mDocketGroup, docket));
            transaction.addToBackStack(TAG);
            transaction.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Saves through the full validation, so the signature check and its toast run here too.
        // With allButtonsRequired false, statuses stay as they are, and nothing runs once a button
        // has emptied the list.
        if (mCheckedDockets != null && mCheckedDockets.size() > 0) {
            saveDocket(false);
        }
    }

    /**
     * As a sticky subscriber on the main thread, it also gets events posted before it registered,
     * such as the DocketEvent from newInstance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    @Override
    public void onEvent(BaseEvent event) {
        if (event != null) {
            if (event instanceof SelectedLocationEvent) {

                SelectedLocationEvent selectedEvent = (SelectedLocationEvent)event;
                Log.d(TAG, "selectLocationButtonOnClick" + selectedEvent.getAddressName() + selectedEvent.getLatLng());
                String address = selectedEvent.getAddressName();

                if (!TextUtils.isEmpty(address)) {

                    // Only picks made for the delivery address are handled here; other picker
                    // results are left alone.
                    if (selectedEvent.getPickerRequest() == PLACE_PICKER_REQUEST_DOCKET_DELIVERY) {
                        // Altitude is passed as 0; the event supplies the coordinates, the name
                        // and the place guid.
                        PelnerelLocation pelnerelLocation = new PelnerelLocation(selectedEvent.getLatLng().latitude,
                                selectedEvent.getLatLng().longitude, 0, selectedEvent.getAddressName());

                        pelnerelLocation.setPlaceGuid(selectedEvent.getPlaceGuid());

                        if (!Utils.isNullOrEmptyString(address)) {
                            mSelectedDeliveryPlace = updatePlaceFormSelectLocation(pelnerelLocation, mDeliveryAddressAutoCompleteTextView);
                            if (!TextUtils.isEmpty(pelnerelLocation.getPlaceGuid())) {
                                // mDocket takes the place guid only when the pick carries one, and
                                // validateDocket needs that guid to accept the address.
                                mDocket.deliveryPlaceGuid = pelnerelLocation.getPlaceGuid();
                            }
                        }

                        // The sticky event is removed so the same pick is not delivered again the
                        // next time this fragment registers.
                        EventBus.getDefault().removeStickyEvent(selectedEvent);
                    }
                }
            } else {
                // Every other event, including the DocketEvent, goes to the inherited updateEvent.
                updateEvent(event);
            }
        }
    }
}
