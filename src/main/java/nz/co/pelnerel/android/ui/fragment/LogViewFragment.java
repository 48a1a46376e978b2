/*
 * Displays the logs held by a PelneRelLogger for one feature, and lets the user delete them or
 * send them by email. The logger and the feature label come from the constructor. onCreateView
 * reads the logs once into a TextView, and the email button writes that displayed text to a new
 * file in the app's external documents folder. That file is then attached to a send intent
 * together with device and account details. The delete menu item clears the logger's stored logs
 * and blanks the view. The cancel button hands control back to the activity's back handling.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.Utilities.PelneRelLogger.PelneRelLogger;

public class LogViewFragment extends Fragment {

    public static final String TAG = "LogViewFragment";

    /**
     * TextView to view the logs
     */
    private TextView mLogTextView;

    /**
     * Button to email the logs
     */
    private ImageButton mEmailLogButton;

    private Button mCancelButton;

    /**
     * Source of the log text and target of deletion; when it is null, no logs are loaded and
     * delete only clears the view.
     */
    public PelneRelLogger mLogger;

    private Menu localMenu;

    /**
     * Used in the action bar title, the attachment file name and the email subject.
     */
    public String mLogFeatureString;


    /**
     * An empty featureString falls back to the logger's folder name, which needs a non-null logger
     * in that case; featureString itself must not be null.
     */
    public LogViewFragment(PelneRelLogger logger, String featureString) {
        super();
        if (logger != null) mLogger = logger;
        if (featureString.isEmpty())
            mLogFeatureString = mLogger.folderName;
        else mLogFeatureString = featureString;
    }

    /**
     * The framework uses this constructor when it recreates the fragment; both fields then stay
     * null, so no log text is loaded.
     */
    public LogViewFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's menu callbacks below are not invoked.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_logview, menu);
        // The shared menu resource includes a GPS item that this screen hides.
        menu.findItem(R.id.gpsItem).setVisible(false);
        localMenu = menu;
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Deletion asks for confirmation first; only the positive button clears the logs, and the
        // negative button just closes the dialog.
        if (item.getItemId() == R.id.log_delete_item) {
            new AlertDialog.Builder(getActivity())
                .setTitle("Delete Logs")
                .setMessage("Are you sure you want to delete this log?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (mLogger != null) mLogger.clearLogs(getActivity());
                        // The view is blanked as well, so a later email, which reads the TextView,
                        // sends nothing.
                        mLogTextView.setText("");
                    }})
                .setNegativeButton(android.R.string.no, null).show();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    public void cancel()
    {
        // Leaves the screen through the activity's normal back handling.
        getActivity().onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_logview, container, false);

        mLogTextView = view.findViewById(R.id.logTextView);
        mEmailLogButton = view.findViewById(R.id.logEmailButton);
        mCancelButton = view.findViewById(R.id.logCancelButton);

        // The logs are read once, when the view is created; changes made to the logs afterwards
        // show only when the view is rebuilt.
        if (mLogger != null && mLogTextView != null) {
            //PASS THE OBJECT THAT WILL RETRIEVE THE LOG FILE CONTENTS
            final String logText = mLogger.retrieveLogs(getContext());
            mLogTextView.setText(logText);
        }
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(mLogFeatureString + " Logs");

        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });

        mEmailLogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The attachment is built from what the TextView shows, not read again from the
                // logger.
                String logText = mLogTextView.getText().toString();

                // File creation
                SimpleDateFormat dateFormat = new SimpleDateFormat("-yyyy-MM-dd-");
                Date date = Calendar.getInstance().getTime();
                String dateText = dateFormat.format(date);


                // When there is no text, the click does nothing: no file is created and no message
                // is shown.
                if (!logText.isEmpty()) {

                    // App-specific external storage is used, so no storage permission is required
                    // and FileProvider can share the file.
                    File directory = new File(ApplicationController.getInstance()
                            .getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
                            , "pelnerel/logs/");

                    File logFile = null;

                    try {

                        if (!directory.exists()) {
                            // If the folder cannot be created, the user is told and the send is
                            // abandoned.
                            if (!directory.mkdirs()) {
                                Toast.makeText(
                                        requireContext(),
                                        R.string.error_creating_directory,
                                        Toast.LENGTH_SHORT
                                ).show();
                                return;
                            }
                        }

                        // createTempFile inserts a unique part between prefix and suffix, so for
                        // feature "Trip" the name is "Log-Trip-yyyy-MM-dd-" followed by that
                        // unique part and then ".log". Sending more than once on the same day
                        // therefore produces separate files.
                        logFile = File.createTempFile("Log-" + mLogFeatureString + dateText, ".log", directory);

                        if (logFile == null) {
                            Toast.makeText(
                                    requireContext(),
                                    R.string.error_creating_log_file,
                                    Toast.LENGTH_SHORT
                            ).show();
                            return;
                        }

                        // FileWriter opened in append mode
                        try (FileWriter fr = new FileWriter(logFile, true)) {
                            fr.append(logText);
                            fr.append("\n");
                            fr.flush();
                        }

                        if (logFile != null) {

                            Intent sendEmailIntent = new Intent(Intent.ACTION_SEND);
                            sendEmailIntent.setType("message/rfc822");

                            // get platform info
                            String emailBody = "";
                            // The body carries the phone model, the OS release and the API level,
                            // followed by the account, user email, user and device identifiers
                            // from the preferences.
                            String phone_model = "Phone: " + Build.MODEL;
                            phone_model += "\nSystem Version: " + Build.VERSION.RELEASE;
                            phone_model += "\nSystem API: " + Build.VERSION.SDK_INT; //API Number

                            // get app info
                            String accountGuid = "\nAccount Guid: " + PreferencesManager.AccountGuid();
                            String userEmail = "\nUser Email: " + PreferencesManager.UserEmail();
                            String userGuid = "\nUser Guid: " + PreferencesManager.UserGuid();
                            String deviceGuid = "\nDevice Guid: " + PreferencesManager.DeviceGuid();
                            emailBody += phone_model + accountGuid + userEmail + userGuid + deviceGuid;

                            // Set email recipients, body, subject, etc.
                            sendEmailIntent.putExtra(Intent.EXTRA_TEXT, emailBody);
                            sendEmailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.support_email)});
                            sendEmailIntent.putExtra(Intent.EXTRA_SUBJECT, "Android " + mLogFeatureString + " 3.2.122(1012) Logs");

                            // The authority must match a FileProvider declared for the app, or
                            // getUriForFile throws; the content URI keeps the raw file path out of
                            // the intent.
                            Uri uri = FileProvider.getUriForFile(
                                    getContext(),
                                    getContext().getPackageName() + ".provider",
                                    logFile);

                            sendEmailIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            // Without this flag the receiving mail app could not read the attached
                            // content URI.
                            sendEmailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                            // Checking for a handler first avoids the exception startActivity
                            // throws when no app accepts message/rfc822; the user is shown a
                            // message instead.
                            if (sendEmailIntent.resolveActivity(getContext().getPackageManager()) != null) {
                                startActivity(Intent.createChooser(sendEmailIntent, "Send Email"));
                            } else {
                                Toast.makeText(getContext(), getString(R.string.no_email_app_found), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (IOException e) {
                        // Any failure to create or write the file ends the send with an error
                        // message.
                        e.printStackTrace();
                        Toast.makeText(
                                requireContext(),
                                R.string.error_writing_to_log_file,
                                Toast.LENGTH_SHORT
                        ).show();
                        return;
                    }
                }
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posting runs after the pending layout pass, so getHeight returns the laid-out size
        // rather than 0.
        mLogTextView.post(new Runnable() {
            @Override public void run() {
                int num_lines = mLogTextView.getHeight();
                int line_height = mLogTextView.getLineHeight();
                // The view's height in pixels is divided by the height of one line, e.g. 600 / 40
                // allows 15 lines. Integer division drops any partial line, so 610 / 40 also gives
                // 15.
                mLogTextView.setMaxLines(num_lines / line_height);
            }
        });
    }
}
