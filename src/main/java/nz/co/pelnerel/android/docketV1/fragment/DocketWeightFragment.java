/*
 * Lets the user enter gross and tare weights for a docket, computes net as gross minus tare while
 * typing, and flags the net field when the three values disagree. On submit it validates the
 * fields, adds the tare to a shared-preference history used for autocomplete, and moves the docket
 * to its next status. For pickup statuses it also records the position and time. It then saves the
 * docket as dirty and replaces itself with the delivery signature fragment. Like the other docket
 * fragments, it receives the docket and group through a sticky DocketEvent posted in newInstance.
 * The overridden saveDocket writes nothing, so the submit handler is the only path that saves.
 */
package nz.co.pelnerel.android.docketV1.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentTransaction;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.Helper.DocketHelper;
import nz.co.pelnerel.android.Utilities.KeyboardUtility;
import nz.co.pelnerel.android.Utilities.Utils;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Device;
import nz.co.pelnerel.android.backend.data.model.Docket;
import nz.co.pelnerel.android.backend.data.model.DocketGroup;
import nz.co.pelnerel.android.backend.data.model.PelnerelLocation;
import nz.co.pelnerel.android.docketV1.backend.DocketClient;
import nz.co.pelnerel.android.docketV1.evenBus.DocketEvent;

import org.greenrobot.eventbus.EventBus;

public class DocketWeightFragment extends DocketBaseFragment {
    public final static String TAG = DocketWeightFragment.class.getSimpleName();
    private EditText mGrossWeightEditText;
    private EditText mNetWeightEditText;
    private Button mSubmitButton;
    private AutoCompleteTextView mTareWeightEditText;
    /**
     * Null until loadTareWeightHistory runs for a docket with a device GUID; saveTareWeightHistory
     * then starts from an empty set.
     */
    private Set<String> tareWeightSet;
    private TextView mStatusTextView;
    private TextView mVehicleTextView;
    private TextView mReferenceTextView;

    public static DocketWeightFragment newInstance(Docket d, DocketGroup g) {
        final DocketWeightFragment fragment = new DocketWeightFragment();
        final DocketEvent docketEvent = new DocketEvent(d, g);
        EventBus.getDefault().postSticky(docketEvent);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, R.layout.fragment_docket_weight, container, savedInstanceState);
        getDocketAndGroupFromBundle();

        mTareWeightEditText = (AutoCompleteTextView) v.findViewById(R.id.tareWeightTextEdit);
        mGrossWeightEditText = (EditText) v.findViewById(R.id.grossWeightTextEdit);
        mNetWeightEditText = (EditText) v.findViewById(R.id.netWeightEditText);
        mSubmitButton = (Button) v.findViewById(R.id.submitButton);


        // One watcher serves both gross and tare, so editing either recomputes net. Net itself is
        // not watched, so a hand-typed net is only rechecked when gross or tare next changes.
        mGrossWeightEditText.addTextChangedListener(textWatcher);
        mTareWeightEditText.addTextChangedListener(textWatcher);

        mVehicleTextView = (TextView) v.findViewById(R.id.vehicleTextView);
        mStatusTextView = (TextView) v.findViewById(R.id.statusTextView);
        mReferenceTextView = (TextView) v.findViewById(R.id.referenceTextView);
        mGrossWeightEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Selects the "0.0" placeholder on focus so that typing replaces it instead of
                // editing it.
                if ((mGrossWeightEditText.getText().toString().equalsIgnoreCase("0.0")) && hasFocus) {

                    mGrossWeightEditText.selectAll();
                }
            }
        });
        mTareWeightEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if ((mTareWeightEditText.getText().toString().equalsIgnoreCase("0.0")) && hasFocus) {

                    mTareWeightEditText.selectAll();
                }
            }
        });

        // In edit mode the submit button is hidden, so the status change and navigation wired in
        // loadDocket cannot be triggered from this screen.
        if (isEdit) {
            mSubmitButton.setVisibility(View.GONE);
        }


        return v;
    }

    /**
     * Recomputes net only when both gross and tare are non-empty. Commas are stripped first, so
     * gross "1,250" and tare "250.5" give net "999.5". A parse failure leaves net unchanged and
     * only prints the stack trace. The agreement check below runs either way.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {

            if (!mTareWeightEditText.getText().toString().isEmpty() && !mGrossWeightEditText.getText().toString().isEmpty()) {

                try {
                    Float gross = Float.valueOf(mGrossWeightEditText.getText().toString().replaceAll(",", ""));
                    Float tare = Float.valueOf(mTareWeightEditText.getText().toString().replaceAll(",", ""));
                    Float net = gross - tare;
                    mNetWeightEditText.setText(net.toString());
                } catch (Exception e) {

                    e.printStackTrace();

                }
            }
            if (!checkWeightValues()) {
                Drawable d = ResourcesCompat.getDrawable(getResources(), R.drawable.warning, null);

                // setError with a drawable needs the drawable's bounds set, otherwise the icon has
                // no size.
                d.setBounds(new Rect(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()));
                mNetWeightEditText.setError(getString(R.string.net_weight_warning), d);
            } else {
                mNetWeightEditText.setError(null);
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

    };

    /**
     * Parses each field the same way. Blank text after trimming stays null, and text that will not
     * parse once commas are removed becomes 0. Returns true only when all three values are present
     * and gross minus tare equals net exactly as floats. For example, 1,000, 200 and 800 pass,
     * while a blank net fails. A net written by the watcher passes, because Float.toString
     * round-trips to the same float.
     */
    private boolean checkWeightValues() {
        Float gross = null;
        if (!mGrossWeightEditText.getText().toString().trim().isEmpty()) {
            // Catches input made only of commas, such as ",", which is non-blank but becomes empty
            // once commas are stripped, and is therefore treated as 0.
            if (!mGrossWeightEditText.getText().toString().replaceAll(",", "").isEmpty()) {
                try {
                    gross = Float.valueOf(mGrossWeightEditText.getText().toString().replaceAll(",", ""));
                } catch (Exception e) {
                    gross = 0f;
                }
            } else {
                gross = 0f;
            }
        }

        Float tare = null;
        if (!mTareWeightEditText.getText().toString().trim().isEmpty()) {
            if (!mTareWeightEditText.getText().toString().replaceAll(",", "").isEmpty()) {
                try {
                    tare = Float.valueOf(mTareWeightEditText.getText().toString().replaceAll(",", ""));
                } catch (Exception e) {
                    tare = 0f;
                }
            } else {
                tare = 0f;
            }
        }

        Float net = null;
        if (!mNetWeightEditText.getText().toString().trim().isEmpty()) {
            if (!mNetWeightEditText.getText().toString().replaceAll(",", "").isEmpty()) {
                try {
                    net = Float.valueOf(mNetWeightEditText.getText().toString().replaceAll(",", ""));
                } catch (Exception e) {
                    net = 0f;
                }
            } else {
                net = 0f;
            }
        }

        if (gross != null && tare != null && net != null) {
            if ((gross - tare) == net)
                return true;
        }

        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        ActionBar actionBar = activity.getSupportActionBar();
        actionBar.setTitle(R.string.enter_weights);
    }

    /**
     * Reports success without writing anything; the docket is persisted only by the submit handler
     * in loadDocket.
     */
    @Override
    public boolean saveDocket(boolean isSync) {
        return true;
    }

    /**
     * Parses the fields as doubles and copies each one into the given docket as it goes, so an
     * early false can leave earlier weights already written. An empty field or an unparseable
     * value returns false at once. The setError(null) calls clear any existing error rather than
     * showing one.
     */
    public boolean validateDocket(Docket docket) {
        boolean valid = true;
        Double gross = null;
        if (!mGrossWeightEditText.getText().toString().isEmpty()) {
            try {
                gross = Double.valueOf(mGrossWeightEditText.getText().toString().replaceAll(",", ""));
            } catch (NumberFormatException e) {
                return false;
            }
            docket.grossWeight = gross;
        } else {
            valid = false;
            mGrossWeightEditText.setError(null);
            return valid;
        }
        Double tare = null;
        if (!mTareWeightEditText.getText().toString().isEmpty()) {
            try {
                tare = Double.valueOf(mTareWeightEditText.getText().toString().replaceAll(",", ""));
            } catch (NumberFormatException e) {
                return false;
            }
            docket.tareWeight = tare;
        } else {
            valid = false;
            mTareWeightEditText.setError(null);
            return valid;
        }
        Double net = null;
        if (!mNetWeightEditText.getText().toString().isEmpty()) {
            try {
                net = Double.valueOf(mNetWeightEditText.getText().toString().replaceAll(",", ""));
            } catch (NumberFormatException e) {
                return false;
            }
            docket.netWeight = net;
        } else {
            valid = false;
            mNetWeightEditText.setError(null);
            return valid;
        }
        // Reads mDocket rather than the parameter, so it sees the values just written only when
        // the caller passes mDocket, as the submit handler does. For example, gross 100 with tare
        // 150 fails with a toast, while equal weights pass.
        if (mDocket.tareWeight != null && mDocket.grossWeight != null) {
            if (mDocket.grossWeight < mDocket.tareWeight) {
                valid = false;
                Toast.makeText(getActivity(), R.string.tare_weight_bigger_gross_weight, Toast.LENGTH_SHORT).show();
            }
        }
        return valid;
    }

    /**
     * Expects mDocket.tareWeight to be set, as validateDocket does before the submit handler calls
     * this. The value is stored in Double.toString form, such as "250.0", and a repeated tare adds
     * nothing because the history is a set. commit writes synchronously.
     */
    private void saveTareWeightHistory() {
        if (tareWeightSet == null) {
            tareWeightSet = new HashSet<>();
        } else {
            // The set returned by SharedPreferences must not be modified in place
            tareWeightSet = new HashSet<>(tareWeightSet);
        }

        tareWeightSet.add(mDocket.tareWeight.toString());
        // Must open the same preferences file and key as loadTareWeightHistory so that saved tares
        // show up as suggestions.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putStringSet("TareWeight", tareWeightSet);
        editor.commit();
    }

    /**
     * Does nothing when the docket has no device GUID. Otherwise, if the tare field is still
     * empty, it prefills it with the device's weight when that weight is positive. It then loads
     * the stored history and, when the history is non-empty, offers it as dropdown suggestions.
     */
    private void loadTareWeightHistory() {
        if (mDocket.deviceGuid != null) {
            Device d = GeneralService.getInstance().getDeviceClient().getDeviceByGuid(mDocket.deviceGuid);
            if (d != null) {
                if (mTareWeightEditText.getText().toString().isEmpty()) {
                    if (d.getWeight() != null && d.getWeight() > 0) {
                        mTareWeightEditText.setText(d.getWeight().toString());
                    }
                }
            }
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("", Context.MODE_PRIVATE);
            // The empty default lets the size check below work when no history has been saved yet.
            Set<String> s = sharedPreferences.getStringSet("TareWeight", new HashSet<String>());
            tareWeightSet = s;
            if (tareWeightSet.size() > 0) {
                // Offer previously used tare weights as suggestions
                String[] tareWeightArray = new String[tareWeightSet.size()];
                s.toArray(tareWeightArray);
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line, tareWeightArray);
                mTareWeightEditText.setAdapter(dataAdapter);
            }
        }
    }

    /**
     * The stored net is shown first, but setting tare afterwards fires the watcher, which replaces
     * net with gross minus tare when both are present.
     */
    @Override
    public void loadDocket() {
        if (mDocket == null)
            return;
        mReferenceTextView.setText(mDocket.reference);
        if (mDocket.grossWeight != null) {
            mGrossWeightEditText.setText(mDocket.grossWeight.toString());
        }
        if (mDocket.netWeight != null) {
            mNetWeightEditText.setText(mDocket.netWeight.toString());
        }
        // Set before loadTareWeightHistory, so the device weight only fills in when the docket has
        // no tare of its own.
        if (mDocket.tareWeight != null) {
            mTareWeightEditText.setText(mDocket.tareWeight.toString());
        }
        loadTareWeightHistory();
        // With no device GUID, the vehicle view keeps its layout visibility; with an unknown
        // device it is hidden.
        if (mDocket.deviceGuid != null) {
            Device d = GeneralService.getInstance().getDeviceClient().getDeviceByGuid(mDocket.deviceGuid);
            if (d != null) {
                mVehicleTextView.setText(d.toString());
                mVehicleTextView.setVisibility(View.VISIBLE);
            } else {
                mVehicleTextView.setVisibility(View.GONE);
            }
        }
        mStatusTextView.setText(mDocket.status);
        mStatusTextView.setTextColor(DocketHelper.getDocketStatusColor(mDocket.status));

        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read before validation; the docket's status only changes if validation passes,
                // and not while the net weight shows its warning (a weight that is not a number).
                String nextStatus = DocketClient.DocketNextStatus("DocketWeighting", mDocket);
                // The check short-circuits, so validateDocket runs, and writes weights into
                // mDocket, only when the three fields already agree.
                if (checkWeightValues() && validateDocket(mDocket)) {
                    saveTareWeightHistory();

                    // Default to EnRoute when no next status is configured.
                    if (nextStatus != null && !nextStatus.isEmpty()) {
                        mDocket.status = nextStatus;
                    } else {
                        mDocket.status = "EnRoute";
                    }

                    // Save the current position in the docket when the pickup is completed.
                    if (mDocket.status.equalsIgnoreCase("EnRoute") || mDocket.status.equalsIgnoreCase("PickedUp")) {
                        mDocket.pickupAltitude = Utils.roundAvoid(ApplicationController.getInstance().userAltitude, 1);
                        mDocket.pickupLatitude = Utils.roundAvoid(ApplicationController.getInstance().userLatitude, 6);
                        mDocket.pickupLongitude = Utils.roundAvoid(ApplicationController.getInstance().userLongitude, 6);
                        mDocket.actualPickupDateTime = DateTimeUtility.getServerDataFormat().format(new Date());
                    }

                    // Saved with a null docket JSON string, unlike the save made on pause in the
                    // signature view.
                    GeneralService.getInstance().getDocketsClient().updateDirtyDocket(mDocket, null,
                            mSelectedPickupPlace, mSelectedDeliveryPlace, mSelectedCarrierPlace);
                    KeyboardUtility.hideKeyboardFromFragment(mContext, getActivity().getCurrentFocus());

                    DocketDeliverySignatureFragment docketSignatureFragment = DocketDeliverySignatureFragment.newInstance(mDocket, mDocketGroup);
                    docketSignatureFragment.isEdit = false;

                    // Pop the current back-stack entry before showing the delivery signature fragment.
                    mFragmentManager.popBackStack();

                    FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
                    // The new fragment is added under this fragment's TAG, not its own.
                    fragmentTransaction.replace(R.id.fragmentContainer, docketSignatureFragment, TAG);
                    fragmentTransaction.commit();
                }
            }
        });
    }

    /**
     * Pickup, delivery and carrier selections are not editable here, so all three location
     * callbacks do nothing.
     */
    @Override
    public void updateSelectedPickupLocation(PelnerelLocation pickupLocation) {
    }

    @Override
    public void updateSelectedDeliveryLocation(PelnerelLocation deliveryLocation) {
    }

    @Override
    public void updateSelectedCarrierLocation(PelnerelLocation carrierLocation) {
    }
}
