/*
 * Builds the receiving side of the docket-sharing dialog: onCreateDialog sets isServer to true,
 * inflates the receiver layout into a styled AlertDialog, applies the shared dialog setup and
 * passes the view and dialog to the inherited initDeviceListView before returning the dialog.
 */
package nz.co.pelnerel.android.docketV1.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.TIAlertDialogUtility;

public class DocketShareReceiverDialogFragment extends DocketShareWifiBaseDialogFragment {
    private static String TAG = "DocketShareReceiverDialogFragment";


    private ApplicationController mApplicationController;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mApplicationController = (ApplicationController) getActivity().getApplicationContext();


        // Set before initDeviceListView so the role is already in place during view setup.
        isServer = true;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustomBorder);


        View customDialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_docket_share_receiver, null);
        builder.setView(customDialogView);
        final AlertDialog alertDialogResult = builder.create();

        // The shared setup is applied to the built dialog before the view's widgets are wired.
        TIAlertDialogUtility.customSetup(alertDialogResult);
        initDeviceListView(customDialogView, alertDialogResult);


        return alertDialogResult;
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume()");
    }

    @Override
    public void onPause() {
        super.onPause();
    }


}
