/*
 * Shows a continuous camera barcode scanner and turns each decoded text into actions on screen.
 * Once camera permission is held, the callback passes each decoded text to onQRCodeRead. That
 * method drops reads that come too soon after the last accepted one and reveals a
 * copy-to-clipboard button. For codes of 6–30 letters, digits, colons or hyphens, it also enables
 * two asset buttons, whose labels and targets depend on whether an asset is found for the tag. The
 * scanner is resumed and paused with the fragment lifecycle, and the screen is locked to portrait
 * while the fragment is resumed.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.camera.CameraSettings;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nz.co.pelnerel.android.Constants;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.PermissionsHelper;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Asset;
import nz.co.pelnerel.android.backend.data.model.Beacon;

public class QRAssetScanFragment extends Fragment {

    private DecoratedBarcodeView barcodeScannerView;
    private Button mCopyButton;
    private Button mNewButton;
    private Button mAttachButton;
    private TextView mQRcodeTextView;
    /**
     * Time of the last accepted read; null until the first one. onQRCodeRead compares against it
     * to drop repeat reads.
     */
    private Date lastRead;
    /**
     * Request code sent with the camera permission request; onRequestPermissionsResult only starts
     * decoding when it gets this code back.
     */
    final int PERMISSIONS_REQUEST_ACCESS_CAMERA = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_asset_qrscan, container, false);
        barcodeScannerView = (DecoratedBarcodeView) view.findViewById(R.id.barcodeScannerView);

        // Requests camera id 0 and applies it to the inner barcode view before resume() opens the
        // preview.
        CameraSettings settings = new CameraSettings();
        settings.setRequestedCameraId(0);
        barcodeScannerView.getBarcodeView().setCameraSettings(settings);
        barcodeScannerView.resume();

        // On API 23+ without camera permission, decoding waits for onRequestPermissionsResult.
        // Below API 23 it starts at once, because permissions are granted at install there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                getActivity().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, PERMISSIONS_REQUEST_ACCESS_CAMERA);
        } else {
            // Start decoding
            barcodeScannerView.decodeContinuous(callback);
        }

        mAttachButton = view.findViewById(R.id.attachAssetButton);
        mNewButton = view.findViewById(R.id.newAssetButton);
        mCopyButton = view.findViewById(R.id.copyButton);
        mQRcodeTextView = view.findViewById(R.id.qrCodeTextView);


        // All three action buttons start disabled and at half opacity; onQRCodeRead enables them
        // once a code is read.
        mCopyButton.setEnabled(false);
        mNewButton.setEnabled(false);
        mAttachButton.setEnabled(false);

        mCopyButton.setAlpha(.5f);
        mNewButton.setAlpha(.5f);
        mAttachButton.setAlpha(.5f);

        PermissionsHelper.verifyCamaraPermissions(getActivity());



        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result is checked, since CAMERA is the only permission requested. If it
        // is denied, the preview stays up but nothing is decoded.
        if (requestCode == PERMISSIONS_REQUEST_ACCESS_CAMERA && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            barcodeScannerView.decodeContinuous(callback);
        }
    }

    /**
     * Called for each decode while continuous decoding runs, so one code held in view can arrive
     * many times; onQRCodeRead filters these by time.
     */
    private BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            // Decodes without text are ignored, so the status view and buttons keep showing the
            // previous code.
            if (result.getText() == null) {
                return;
            }

            String data = result.getText();

            Log.d("BarcodeCallback", "pausing scanner, got some data " + data);
            barcodeScannerView.getStatusView().setText(data);

            onQRCodeRead(data);

        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {
        }
    };

    /**
     * Handles one scanned text. A read within Constants.Second ms of the last accepted read is
     * dropped without changing lastRead, so the window is measured from the last accepted read,
     * not from the last attempt. Later calls replace the button listeners, so each button always
     * acts on the most recent accepted text.
     */
    public void onQRCodeRead(String text) {

        if (lastRead != null){
            Date now = new Date();
            long diff = now.getTime() - lastRead.getTime();
            if (diff < Constants.Second){
                return;
            }
        }
        lastRead = new Date();
        mQRcodeTextView.setVisibility(View.VISIBLE);

        mCopyButton.setAlpha(1);
        mCopyButton.setEnabled(true);
        mCopyButton.setVisibility(View.VISIBLE);


        // A new listener is set on every accepted read so the clipboard gets this read's text, not
        // an earlier one.
        mCopyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gets a handle to the clipboard service.
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // Creates a new text clip to put on the clipboard
                ClipData clip = ClipData.newPlainText("qr", text);
                // Set the clipboard's primary clip.
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getActivity(), "Scanned code has been copy to clipboard", Toast.LENGTH_SHORT).show();
            }
        });

        // Whole-string match of 6–30 characters from letters, digits, ':' and '-'. For example
        // "AB:CD:EF:01:23:45" (17 chars) passes, "abc12" (5 chars) fails, and any space fails.
        if (text.matches("^[a-zA-Z0-9:-]{6,30}$")){

            mNewButton.setEnabled(true);
            mNewButton.setAlpha(1);
            mAttachButton.setEnabled(true);
            mAttachButton.setAlpha(1);

            mNewButton.setVisibility(View.VISIBLE);
            mAttachButton.setVisibility(View.VISIBLE);

            // Looked up once per read; the listeners below capture this result, so the buttons act
            // on the asset as it was at scan time.
            Asset asset = GeneralService.getInstance().getAssetClient().getAssetFromTag(text);

            if (asset != null){
                Toast.makeText(getActivity(), "Asset is found", Toast.LENGTH_SHORT).show();
                mNewButton.setText(R.string.view);
                mAttachButton.setText(R.string.change_asset);
            } else{
                Toast.makeText(getActivity(), "QR Code Scan is done", Toast.LENGTH_SHORT).show();
                mAttachButton.setText(R.string.attach_to_asset);
                mNewButton.setText(R.string.create_new_Asset);
            }

            // When an asset was found, opens its detail by id and guid. Otherwise opens a
            // new-asset detail with id 0 and the scanned address.
            mNewButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (asset != null){

                        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
                        transaction.replace(R.id.fragmentContainer, AssetDetailFragment.newInstance(asset.id.longValue(),asset.guid,null,null));
                        // Added to the back stack so Back returns to the scanner.
                        transaction.addToBackStack("");
                        transaction.commit();
                    } else{

                        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
                        // If no beacon has this address, a new Beacon holding the scanned text is
                        // used instead, so getMacAddress() below is never called on null.
                        Beacon beacon = GeneralService.getInstance().getBeaconClient().getBeaconByAddress(text);
                        if(beacon==null){
                        	beacon = new Beacon();
                        	beacon.setMacAddress(text);
                        }

                        transaction.replace(R.id.fragmentContainer, AssetDetailFragment.newInstance( 0L,null,beacon.getMacAddress(),null));
                        transaction.addToBackStack("");
                        transaction.commit();
                    }
                }
            });
            mAttachButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is filled with the full asset list, and the selected asset is
                    // handled in OnItemSelected.
                    SelectListDialogFragment<Asset> selectListDialogFragment = new SelectListDialogFragment<>();
                    selectListDialogFragment.setOnItemSelected(new SelectListDialogFragment.OnItemSelected<Asset>() {
                        @Override
                        public void OnItemSelected(Asset item) {
                            Beacon beacon = GeneralService.getInstance().getBeaconClient().getBeaconByAddress(text);
                            // Attaching goes ahead only when a beacon with this address exists. If
                            // it already has an asset, the tag is removed from that asset before the
                            // selected one is saved with it.
                            if(beacon!=null){
                            	if(beacon.getAssetId()!=null)
                            		GeneralService.getInstance().getAssetClient().removeBeaconFromAsset(text);
                            	// tags is overwritten with the address, and the address is also
                            	// appended to tagList, which is created if null. No duplicate
                            	// check is made.
                            	item.tags=beacon.getMacAddress();
                            	if(item.tagList == null)
                            		item.tagList = new ArrayList<String>();
                            	item.tagList.add(beacon.getMacAddress());
                                // The asset name is set only on this Beacon object; only the asset
                                // is passed to saveAsset.
                                beacon.setAssetName(item.name);
                            	GeneralService.getInstance().getAssetClient().saveAsset(item,true);
                            	Toast.makeText(getActivity(), "QR code attach to the asset", Toast.LENGTH_SHORT).show();
                            }else{
                                Toast.makeText(getActivity(), "Asset mac address is missing, please try Ble Scan", Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                    // Items are set before show so the dialog opens with the list already in
                    // place.
                    List<Asset> assets = GeneralService.getInstance().getAssetClient().getAssetList();
                    selectListDialogFragment.setItems(assets);
                    selectListDialogFragment.show(getParentFragmentManager(), SelectListDialogFragment.TAG);
                }
            });


        } else{
            // An unrecognised code hides and disables the asset buttons, but the copy button stays
            // enabled for that text.
            Toast.makeText(getActivity(), "QR Code is not recognized", Toast.LENGTH_SHORT).show();
            mNewButton.setEnabled(false);
            mAttachButton.setEnabled(false);
            mNewButton.setAlpha(.5f);
            mAttachButton.setAlpha(.5f);

            mAttachButton.setVisibility(View.GONE);
            mNewButton.setVisibility(View.GONE);
        }



    }

    @Override
    public void onResume() {
        super.onResume();
        // Portrait is kept while scanning; onPause restores full-sensor rotation.
        if (getActivity() != null)
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.title_qr_scan);
        // Paired with pause() in onPause; onCreateView also calls resume(), so the preview starts
        // when the view is created.
        barcodeScannerView.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() != null)
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        barcodeScannerView.pause();
    }
}
