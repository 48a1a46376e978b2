/*
 * Scans barcodes with the device camera, looks up the docket whose number matches the scanned
 * text, and lets the user open its detail screen. onCreateView configures the scanner and starts
 * continuous decoding once camera permission is held, requesting the permission otherwise. Each
 * decode goes through callback to onQRCodeRead, which throttles repeats, queries the docket
 * client, and then either enables the Show Docket button or shows a not-found toast. onResume and
 * onPause work as a pair to lock portrait orientation and to resume and pause the camera.
 */
package nz.co.pelnerel.android.docketV1.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.camera.CameraSettings;

import java.util.Date;
import java.util.List;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Constants;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.PermissionsHelper;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Docket;
import nz.co.pelnerel.android.docketV1.Enum.TIDocketScreenEnum;
import nz.co.pelnerel.android.docketV1.activity.DocketDetailActivity;

public class DocketBarcodeScanFragment extends Fragment{

    private DecoratedBarcodeView barcodeScannerView;
    private Button mShowDocketButton;
    private Button mCancelButton;
    private TextView mBarcodeCodeTextView;
    private Date lastRead;
    private Activity mFragmentActivity;

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult to pick
     * out the camera request.
     */
    final int PERMISSIONS_REQUEST_ACCESS_CAMERA = 0;

    public DocketBarcodeScanFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_docket_barcode_scan, container, false);

        mFragmentActivity = getActivity();
        barcodeScannerView = view.findViewById(R.id.barcodeScannerView);


        CameraSettings camera_settings = new CameraSettings();
        camera_settings.setRequestedCameraId(0);
        barcodeScannerView.getBarcodeView().setCameraSettings(camera_settings);
        barcodeScannerView.resume();
        // Decoding starts at once when camera permission is already held, which is always the case
        // below Android 6 where it is granted at install. Otherwise it starts from
        // onRequestPermissionsResult after the user grants it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || getActivity().checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED){
            barcodeScannerView.decodeContinuous(callback);
        }else{
            requestPermissions(new String[]{Manifest.permission.CAMERA}, PERMISSIONS_REQUEST_ACCESS_CAMERA);
        }

        mShowDocketButton = view.findViewById(R.id.showDocketButton);
        mCancelButton = view.findViewById(R.id.cancelButton);
        mCancelButton.setEnabled(true);
        mBarcodeCodeTextView = view.findViewById(R.id.barcodeCodeTextView);
        // The Show Docket button stays disabled and dimmed until a scanned number matches a
        // docket.
        mShowDocketButton.setEnabled(false);
        mShowDocketButton.setAlpha(.5f);
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragmentActivity.onBackPressed();
            }
        });

        PermissionsHelper.verifyCamaraPermissions(mFragmentActivity);

        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSIONS_REQUEST_ACCESS_CAMERA) {
            // An empty grantResults array means the request was cancelled, so decoding starts only
            // on an explicit grant.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                barcodeScannerView.decodeContinuous(callback);
            }
        }
    }

    private BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(final BarcodeResult result) {
            // Every decoded result with text is shown in the status line and passed on. Throttling
            // happens in onQRCodeRead because decodeContinuous keeps firing while the code stays
            // in view.
            if(result.getText() != null) {
                String dkNo = result.getText();

                Log.d("BarcodeCallback", "pausing scanner, got some data " + dkNo);
                barcodeScannerView.getStatusView().setText("Docket Number: " + dkNo);
                onQRCodeRead(dkNo);

            }
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {

        }
    };

    public void onQRCodeRead(final String dkNo){
        // Ignore repeated reads within a second of the last one
        if(lastRead != null) {
            // Times are in milliseconds, and lastRead is updated only by reads that pass this
            // check, so a code held in view is processed again about once per Constants.Second.
            if((new Date()).getTime() - lastRead.getTime() < Constants.Second)
                return;
        }
        lastRead = new Date();

        mBarcodeCodeTextView.setVisibility(View.VISIBLE);
        // Lookup by docket number runs inside the scan callback itself; null means no docket
        // matched.
        final Docket docket = GeneralService.getInstance().getDocketsClient().getDocketByNumber(dkNo);
        if (docket != null) {
            mShowDocketButton.setAlpha(1f);
            mShowDocketButton.setEnabled(true);
            mShowDocketButton.setVisibility(View.VISIBLE);

            // The listener is replaced on each match, so the button opens the most recently
            // matched docket.
            mShowDocketButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Leaves the scan screen first, then opens the detail activity for the matched
                    // docket in the default screen mode.
                    mFragmentActivity.onBackPressed();
                    DocketDetailActivity.start(mFragmentActivity, docket, TIDocketScreenEnum.DOCKET_SCREEN_ENUM_DEFAULT);
                }
            });

        } else {
            mShowDocketButton.setAlpha(.5f);
            mShowDocketButton.setEnabled(false);
            mShowDocketButton.setVisibility(View.VISIBLE);
            // The toast names what the search was scoped to: the selected run when the user is
            // prompted for a run at login and a valid run guid is stored, otherwise the logged-in
            // user.
            String matchedRunGuid = "Logged in User";
            if (ApplicationController.getInstance().getUserAuth().getLoginRunPrompt() && PreferencesManager.isValidRunGuid()) {
                matchedRunGuid = "Selected Run";
            }
            Toast.makeText(getActivity(), "Docket not found with " + matchedRunGuid,
                    Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        if(getActivity() != null) {
            // Portrait is forced while scanning and released to full sensor rotation in onPause.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Show the fragment title in actionbar.
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.docket_scan);
        // Resumed here and paused in onPause, so the camera is held only while the fragment is in
        // the foreground.
        barcodeScannerView.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }
        barcodeScannerView.pause();
    }


}
