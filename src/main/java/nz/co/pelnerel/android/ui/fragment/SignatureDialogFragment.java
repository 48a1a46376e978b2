/*
 * Builds the signing view and keeps mIsSigned in step with the pad through its OnSignedListener:
 * onSigned sets it and onClear resets it. Done checks that flag, writes the pad's bitmap with
 * saveSignature and reports the returned path before dismissing. Cancel, a saved signature and a
 * failed save all close the dialog; only a saved file with a listener set reaches OnSignatureDone.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.ErrorCatchUtility;
import nz.co.pelnerel.android.Utilities.Signaturepad.views.SignaturePad;

/**
 * Asks for a signature. Done saves it as a PNG file under the app's files folder
 * (signatures/signature_yyyyMMddHHmmss.png), hands the file path to OnSignatureDone and closes;
 * Done on an empty pad only asks to sign. Clear wipes the pad and Cancel closes without a
 * signature.
 */
public class SignatureDialogFragment extends DialogFragment {

    private SignaturePad mSignaturePad;
    /**
     * The only gate on Done; it starts false, so Done on an untouched pad only shows the
     * validation toast.
     */
    private boolean mIsSigned = false;
    private OnSignatureDone mOnSignatureDone;

    public interface OnSignatureDone {
        void onSignatureDone(String filePath);
    }

    public static SignatureDialogFragment newInstance() {
        return new SignatureDialogFragment();
    }

    /**
     * Must be set before Done is pressed, or the signature is saved but nobody hears of it.
     */
    public void setOnSignatureDone(OnSignatureDone onSignatureDone) {
        mOnSignatureDone = onSignatureDone;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signature_dialog, container, false);
        mSignaturePad = view.findViewById(R.id.signature_pad);
        mSignaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {
            }

            @Override
            public void onSigned() {
                mIsSigned = true;
            }

            @Override
            public void onClear() {
                mIsSigned = false;
            }
        });

        Button clearButton = view.findViewById(R.id.clearButton);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSignaturePad.clear();
            }
        });

        Button cancelButton = view.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Button doneButton = view.findViewById(R.id.doneButton);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns before saving, so the dialog stays open for the user to sign.
                if (!mIsSigned) {
                    Toast.makeText(getContext(), R.string.signature_validation, Toast.LENGTH_SHORT).show();
                    return;
                }
                // A null path means the write failed; the dialog then closes without calling the
                // listener.
                String filePath = saveSignature(mSignaturePad.getSignatureBitmap());
                if (filePath != null && mOnSignatureDone != null) {
                    mOnSignatureDone.onSignatureDone(filePath);
                }
                dismiss();
            }
        });
        return view;
    }

    /**
     * Writes the bitmap as a PNG and returns its absolute path, or null when the file cannot be
     * written.
     */
    private String saveSignature(Bitmap signature) {
        File directory = new File(requireContext().getFilesDir(), "signatures");
        // The result is not checked: if the folder already exists this does nothing, and if it
        // cannot be made the file write below throws and returns null.
        directory.mkdirs();
        // yyyyMMddHHmmss gives fourteen digits, so names change once a second; two saves within
        // the same second reuse one name and the second overwrites the first.
        File file = new File(directory, "signature_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date()) + ".png");
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            signature.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            return file.getAbsolutePath();
        } catch (IOException e) {
            // The error is reported and null is returned, so the caller skips the callback.
            ErrorCatchUtility.sendErrorEventMessage(e, "SignatureDialogFragment saveSignature");
            return null;
        }
    }
}
