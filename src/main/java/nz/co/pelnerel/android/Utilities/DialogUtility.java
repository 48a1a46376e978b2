package nz.co.pelnerel.android.Utilities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

public class DialogUtility {

    /**
     * An indeterminate progress dialog that the back key does not cancel; not shown yet.
     */
    public static ProgressDialog createProgressDialog(Context context, String title, String message) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    /**
     * An AlertDialog asking the question over the given input view, with Submit and Cancel; not
     * shown yet. Callers replace the Submit listener in onShow to check the input first.
     */
    public static Dialog createInputDialog(Context context, String title, View inputView) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(inputView)
                .setCancelable(false)
                .setPositiveButton("Submit", null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
