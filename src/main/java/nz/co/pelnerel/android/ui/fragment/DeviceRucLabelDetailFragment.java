/*
 * Shows a single RUC licence for a vehicle: the licence fields are written into text views and a
 * PDF417 barcode is drawn into an image view. newInstance stores the OBRuc and the registration
 * number in the fragment arguments, and onCreate reads them back into fields. onCreateView then
 * fills the text views and renders the barcode from those fields. The barcode text is built from
 * the purchased date, the registration, the licence number, the distances, the serial, the weight,
 * the type code and a random two-digit suffix. Parsing or encoding failures are caught and
 * printed, leaving the affected views with their layout defaults.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.pdf417.PDF417Writer;
import com.google.zxing.pdf417.encoder.Dimensions;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.Helper.RucHelper;
import nz.co.pelnerel.android.backend.data.model.OBRuc;

/**
 * This label shows the detail that's used as a ruc label.
 */
public class DeviceRucLabelDetailFragment extends Fragment {
    /**
     * Log tag used when onCreate logs the licence guid.
     */
    private static final String TAG = "DeviceRucLabelDetailFragment";
    public static final String ARG_REGISTRATION_NUMBER = "arg_registration_number";
    // the fragment initialization parameters
    private static final String ARG_RUC_DETAIL = "arg_ruc_detail";
    /**
     * Set in onCreate from the arguments and read by initViewDetails and rucBarcodeGenerator.
     */
    private OBRuc mRuc;
    /**
     * Used both as the displayed registration (upper-cased) and inside the barcode text as passed.
     */
    private String mRegistrationNumber;
    // Required empty public constructor
    public DeviceRucLabelDetailFragment() {
    }

    /**
     * Puts the licence into the arguments as a Serializable and the registration as a string, so
     * both are restored by onCreate when the fragment is recreated.
     */
    public static DeviceRucLabelDetailFragment newInstance(OBRuc rucDetail, String registrationNumber) {
        DeviceRucLabelDetailFragment fragment = new DeviceRucLabelDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_RUC_DETAIL, rucDetail);
        args.putString(ARG_REGISTRATION_NUMBER, registrationNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null.
        if (getArguments() != null) {
            mRuc = (OBRuc) getArguments().getSerializable(ARG_RUC_DETAIL);
            mRegistrationNumber = getArguments().getString(ARG_REGISTRATION_NUMBER);
            Log.d(TAG, mRuc.getGuid());
        }
    }
    // Draws the PDF417 barcode of the licence into the image view
    private void rucBarcodeImageGenerator(View view) {
        // Everything from reading the view size to setting the bitmap is in one try block, so any
        // failure leaves the image view unchanged.
        try {
            // init writer
            Map<EncodeHintType, Object> encodeHint = new HashMap<EncodeHintType, Object>();
            // PDF417_DIMENSIONS limits the symbol to 2–3 data columns and 18–20 rows. Compact mode
            // is turned off.
            encodeHint.put(EncodeHintType.MARGIN, 1);
            encodeHint.put(EncodeHintType.PDF417_DIMENSIONS, new Dimensions(2,3,18,20));
            encodeHint.put(EncodeHintType.PDF417_COMPACT, false);

            ImageView imageView = (ImageView)view.findViewById(R.id.rucImageView);
            // The requested size is the image view's current width and height at the moment this
            // runs.
            int w = imageView.getWidth();
            int h = imageView.getHeight();
            PDF417Writer writer = new PDF417Writer();
            String codes = rucBarcodeGenerator();

            // The returned matrix can differ from the requested w and h, so the bitmap below is
            // sized from the matrix itself.
            BitMatrix bitMatrix = writer.encode(codes, BarcodeFormat.PDF_417, w , h, encodeHint);

            // generate image
            int bmpHeight = bitMatrix.getHeight();
            int bmpWidth = bitMatrix.getWidth();
        /*
         * Bitmap Object
         * Use Bitmap class to convert Matrix to Bitmap
         * */
            Bitmap barcodeBitMap = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.RGB_565);

            // Copies each cell of the matrix into one pixel: set cells become black and unset
            // cells white.
            for(int i=0; i<bmpWidth; i++)
            {
                for(int j=0; j<bmpHeight; j++)
                {
                    barcodeBitMap.setPixel(i, j, bitMatrix.get(i, j) ? Color.BLACK : Color.WHITE);
                }
            }
            imageView.setImageBitmap(barcodeBitMap);
        }
        // An exception occurred while encoding and the barcode cannot be created.
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    // Builds the text encoded in the licence barcode
    private String rucBarcodeGenerator () {
        // Any exception here, such as a parse failure or a formatted date shorter than six
        // characters, falls through to return an empty string.
        try {
            // parts of the purchased date
            String purchasedDate = mRuc.getPurchased();
            // The purchased date is parsed with the server format and reformatted with the barcode
            // format. Both formats come from DateTimeUtility.
            Date date = DateTimeUtility.getServerDataFormat().parse(purchasedDate);
            String purchasedDateStr = DateTimeUtility.getRucBarcodeDateFormat().format(date);
            // Characters 2 to 5 and everything from index 6 are taken from the formatted date. For
            // a ten-character result these are positions 2–5 and 6–9.
            String contcatenatedMMYY = purchasedDateStr.substring(2,6);
            String validTo = purchasedDateStr.substring(6);
            // weight of the RUC licence, three digits
            String weight = String.format(Locale.getDefault(), "%03d", mRuc.getWeight());
            // RUC licence type
            String rucLicenceType = RucHelper.getRUCLicenceTypeIdWithTypeCode(mRuc.getType());
            // start and end distance
            String rucDescription = String.format(Locale.getDefault(), "%d",mRuc.getStartDistance()) + String.format(Locale.getDefault(), "%d", mRuc.getEndDistance());
            // licence number
            String idNo = mRuc.getNumber();
            // serial number
            String serialNo = mRuc.getSerial();
            // random number from 1 to 100 to make the code unique
            Random rand = new Random();
            // nextInt(100) gives 0–99, so n is 1–100. The %02d format turns 7 into "07", but 100
            // stays three characters.
            int n = rand.nextInt(100) + 1;
            String n2Str = String.format(Locale.getDefault(), "%02d", n);
            // Field order in the barcode is: valid-to, registration, a space, licence number,
            // start and end distance with no separator (1000 and 2000 give "10002000"), serial, a
            // space, weight as three digits (12 gives "012"), type id, the four date characters
            // and the random suffix.
            return validTo + mRegistrationNumber + " " + idNo + rucDescription + serialNo + " " + weight + rucLicenceType
                    + contcatenatedMMYY + n2Str;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
       return "";
    }

    /**
     * All fields are set inside one try block, so a failure stops at that field and the later
     * views keep their layout text.
     */
    void initViewDetails(View view) {
        try {
            // Expiry of the licence
            TextView expiresTitleTextView = (TextView) view.findViewById(R.id.expiresTitle);
            String expiresDate = RucHelper.getExpiresDateFromPurchasedDate(mRuc.getPurchased());
            String expiresTitle = String.format(Locale.getDefault(), "ELECTRONIC RUC LICENCE - EXPIRES %s DISTANCE LICENCE", expiresDate);
            expiresTitleTextView.setText(expiresTitle);
            // Registration number of device
            TextView regNoTextView = (TextView) view.findViewById(R.id.registrationValue);
            // The registration is upper-cased for display only; the barcode uses it unchanged.
            regNoTextView.setText(mRegistrationNumber.toUpperCase());
            // Minimum distance of the licence
            TextView minDistTextView = (TextView) view.findViewById(R.id.minDistValue);
            minDistTextView.setText(String.format(Locale.getDefault(), "%d", mRuc.getStartDistance()));
            // Maximum distance of the licence
            TextView maxDistTextView = (TextView) view.findViewById(R.id.maxDistValue);
            maxDistTextView.setText(String.format(Locale.getDefault(), "%d", mRuc.getEndDistance()));
            // Type of RUC licence
            TextView rucTypeTextView = (TextView) view.findViewById(R.id.rucTypeValue);
            rucTypeTextView.setText(RucHelper.getRUCLicenceTypeIdWithTypeCode(mRuc.getType()));
            // Licence number
            TextView licenceTextView = (TextView) view.findViewById(R.id.licenceValue);
            licenceTextView.setText(mRuc.getNumber());
            // Serial title
            TextView labelSerialTextView = (TextView)view.findViewById(R.id.serialTitleTextView);
            labelSerialTextView.setText(RucHelper.getSerialTitleWithSerial(mRuc.getSerial()));
            // Serial number
            TextView serialTextView = (TextView)view.findViewById(R.id.serialValue);
            serialTextView.setText(mRuc.getSerial());
            // Weight of the RUC licence
            TextView weightTextView = (TextView)view.findViewById(R.id.weightValue);
            // show L if weight is 3, otherwise the weight as two digits
            String w = String.format(Locale.getDefault(), "%02d", mRuc.getWeight());
            // A weight of exactly 3 is shown as "L"; any other weight is padded to two digits, for
            // example 7 becomes "07".
            weightTextView.setText(mRuc.getWeight() == 3 ? "L" : w);
            // The date the licence was purchased
            String purchasedDate = mRuc.getPurchased();
            // Uses the same server-format parse as the barcode but formats the date with the
            // display format instead.
            Date date = DateTimeUtility.getServerDataFormat().parse(purchasedDate);
            String purchasedDateStr = DateTimeUtility.getRucDisplayDateFormat().format(date);
            TextView purchaseTextView = (TextView)view.findViewById(R.id.purchasedDateValue);
            purchaseTextView.setText(purchasedDateStr);

        }
        catch (Exception e) {
            e.printStackTrace();

        }

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_ruc_detail, container, false);
        // Reads the current action bar title and appends " Licence", so a title "ABC123" becomes
        // "ABC123 Licence".
        String title = ((AppCompatActivity) getActivity()).getSupportActionBar().getTitle().toString();
        String mainTitle = title + " Licence";
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(mainTitle);
        // init views with details
        initViewDetails(view);
        // init qr or barcode
        rucBarcodeImageGenerator(view);

        return view;
    }

    /**
     * Interaction listener for this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
