/*
 * Shows a docket's reference, status, vehicle and stored signature with its consignee name, lets
 * the user clear and redraw the signature, and writes the docket back each time the fragment
 * pauses. newInstance posts a sticky DocketEvent carrying the docket and group. onCreateView then
 * calls getDocketAndGroupFromBundle before loadDocket fills the views. A flag raised when the user
 * starts drawing is passed to updateDocketSignaturePhoto on pause, together with the pad and the
 * consignee name. The docket is then saved as dirty and posted again as a sticky event.
 */
package nz.co.pelnerel.android.docketV1.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.DocketHelper;
import nz.co.pelnerel.android.Utilities.Signaturepad.views.SignaturePad;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Device;
import nz.co.pelnerel.android.backend.data.model.Docket;
import nz.co.pelnerel.android.backend.data.model.DocketGroup;
import nz.co.pelnerel.android.docketV1.evenBus.DocketEvent;

import org.greenrobot.eventbus.EventBus;

public class DocketViewSignatureFragment extends DocketBasePhotoFragment {

    public static final String TAG = DocketViewSignatureFragment.class.getSimpleName();
    private SignaturePad mSignaturePad;
    private TextView mStatusTextView;
    private TextView mVehicleTextView;
    private TextView mClearButton;

    private TextView mReferenceTextView;

    private EditText mConsigneeEditText;
    /**
     * Set once the user starts a stroke and never reset, not even by the clear button, so after
     * any drawing onPause reports the signature as changed.
     */
    private boolean isSignatureChanged = false;

    /**
     * The docket and group reach the fragment through a sticky EventBus event rather than fragment
     * arguments, so the post must happen before the view is created. A later sticky post of the
     * same event type replaces this one.
     */
    public static DocketViewSignatureFragment newInstance(Docket d, DocketGroup g) {
        final DocketViewSignatureFragment fragment = new DocketViewSignatureFragment();
        final DocketEvent docketEvent = new DocketEvent(d, g);
        EventBus.getDefault().postSticky(docketEvent);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, R.layout.fragment_docket_view_signature, container, savedInstanceState);

        // Must run before loadDocket below, which returns early when mDocket is still null.
        getDocketAndGroupFromBundle();
        mStatusTextView = (TextView) v.findViewById(R.id.statusTextView);
        mConsigneeEditText = (EditText) v.findViewById(R.id.consigneeEditText);
        mVehicleTextView = (TextView) v.findViewById(R.id.vehicleTextView);
        mClearButton = (TextView) v.findViewById(R.id.clearButton);
        mReferenceTextView = (TextView) v.findViewById(R.id.referenceTextView);
        mSignaturePad = (SignaturePad) v.findViewById(R.id.signature_pad);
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
        // Called only after every view is looked up, because loadDocket writes into them.
        loadDocket();
        mClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSignaturePad.clear();
            }
        });

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        ActionBar actionBar = activity.getSupportActionBar();
        actionBar.setTitle(R.string.view_signature);
    }

    @Override
    public void loadDocket() {
        // When the base load leaves no docket, the views keep their inflated content.
        super.loadDocket();
        if (mDocket == null)
            return;
        mReferenceTextView.setText(mDocket.reference);
        if (mStatusTextView != null) {
            mStatusTextView.setText(mDocket.status);
            mStatusTextView.setTextColor(DocketHelper.getDocketStatusColor(mDocket.status));
        }
        // Fills both the pad and the consignee field from the docket.
        DocketHelper.loadSignaturePad(mSignaturePad, mDocket, mConsigneeEditText);
        // The vehicle text is only set when the GUID resolves to a known device; otherwise it
        // keeps its layout text.
        if (mDocket.deviceGuid != null) {
            Device d = GeneralService.getInstance().getDeviceClient().getDeviceByGuid(mDocket.deviceGuid);
            if (d != null) {
                mVehicleTextView.setText(d.toString());
            }
        }
    }

    @Override
    public void onPause() {
        // Runs on every pause, not just after edits, so leaving the screen always saves the
        // docket.
        super.onPause();
        // Defaults to an empty name when the field or its text is missing.
        String consigneeName = "";
        if (mConsigneeEditText != null && mConsigneeEditText.getText() != null)
            consigneeName = mConsigneeEditText.getText().toString();
        Bitmap signatureBitmap = mSignaturePad.getSignatureBitmap();
        // The photo is only updated when the pad yields a bitmap with positive width and height.
        if (signatureBitmap != null && signatureBitmap.getWidth() > 0 && signatureBitmap.getHeight() > 0)
            updateDocketSignaturePhoto(isSignatureChanged, mSignaturePad, mDocket, consigneeName);
        // Uses the pickup, delivery and carrier places held by the base class along with the
        // docket's JSON string.
        GeneralService.getInstance().getDocketsClient().updateDirtyDocket(mDocket, mDocketJsonStr,
                mSelectedPickupPlace, mSelectedDeliveryPlace, mSelectedCarrierPlace);
        // Posted without the group, so later sticky subscribers get the updated docket.
        EventBus.getDefault().postSticky(new DocketEvent(mDocket));
    }
}
