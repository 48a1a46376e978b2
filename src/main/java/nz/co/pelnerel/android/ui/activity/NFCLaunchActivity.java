/*
 * Reads an NFC tag from the launch intent and sends the user on, then always finishes in onCreate.
 * When the NFC preference is on, resolveNfcIntent turns the tag id into a decimal tag-id string
 * and asks UsersClient for a user guid. progressNfc then does one of two things. If a logged-in
 * BaseActivity is in front, it starts TimeCardActivity over a fresh LunchPadActivity. Otherwise it
 * opens LoginPinActivity with the guid. In both paths a sticky NfcTimecardEvent carrying the guid
 * is posted. The foreground-dispatch helpers turn reader dispatch on in onResume and off in
 * onPause.
 */
package nz.co.pelnerel.android.ui.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.backend.UsersClient;
import nz.co.pelnerel.android.eventBus.NfcTimecardEvent;
import nz.co.pelnerel.android.ui.activity.baseRoot.BaseActivity;

import org.greenrobot.eventbus.EventBus;

public class NFCLaunchActivity extends Activity {
    private NfcAdapter mNfcAdapter;
    /**
     * Relaunches this same class; it is built only when an adapter exists and is enabled at
     * initNfc time.
     */
    private PendingIntent pendingIntent; // for the reader
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        PreferencesManager.Settings preferencesManager = PreferencesManager.Load(ApplicationController.getInstance());
        // With the NFC preference off, no tag is read and the activity just closes.
        if (preferencesManager.isUseNfc) {
            initNfc();
            resolveNfcIntent(getIntent());
        }
        // finish current activity
        finish();
    }

    /*
    * NFC
    * */
    @Override
    protected void onPause() {
        super.onPause();
        pauseNfc();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeNfc();
    }

    /// region Customized Method's
    private void LaunchLoginActivityOnValid() {
        Context context = getApplicationContext();
        Intent i = new Intent();
        i.setClassName(context, context.getPackageName() + ".ui.activity.LoginActivity");
        context.startActivity(i);
        finish();
    }

    /**
     * Returns true only when lastLogin and currentActivity are both set and the current activity
     * is a BaseActivity. In that case it also opens the timecard: LunchPadActivity is started
     * first with NEW_TASK|CLEAR_TASK to reset the task, and TimeCardActivity is then stacked on
     * top.
     */
    private boolean isNfcTimecard() {
        if (ApplicationController.getInstance().lastLogin != null
                && ApplicationController.getInstance().currentActivity != null) {
            if (ApplicationController.getInstance().currentActivity instanceof BaseActivity) {
                // start valid activity
                Intent homeIntent = new Intent(NFCLaunchActivity.this, LunchPadActivity.class);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(homeIntent);

                Intent intent = new Intent(NFCLaunchActivity.this, TimeCardActivity.class);
                startActivity(intent);
                return true;
            }
        }
        return false;
    }
    /// endregion

    /// region NFC
    private void initNfc(){
        // nfc foreground
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (mNfcAdapter != null && mNfcAdapter.isEnabled()) {
            // create payload pending intent
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.S)
                pendingIntent =  PendingIntent.getActivity(this, 0 ,
                        new Intent(this, getClass()),
                        PendingIntent.FLAG_IMMUTABLE);
            else
                pendingIntent =  PendingIntent.getActivity(this, 0 ,
                        new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP),
                        PendingIntent.FLAG_IMMUTABLE);
        }
    }
    private void resumeNfc(){
        IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
        try {
            ndef.addDataType("*/*");    /* Handles all MIME based dispatches.
                                           You should specify only the ones that you need. */
        }
        catch (IntentFilter.MalformedMimeTypeException e) {
            throw new RuntimeException("failure", e);
        }
        IntentFilter techDetected = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
        // Each inner array is one alternative, so tags offering NfcF or Ndef match.
        String[][] nfcTechList = new String[][]{new String[]{"NfcF"},
                new String[]{"Ndef"}};
        if (mNfcAdapter != null) {
            // A disabled adapter only triggers a toast, and only in single-feature timecard mode;
            // no dispatch is enabled.
            if (!mNfcAdapter.isEnabled()) {
                // ask the user to turn nfc on
                if (ApplicationController.getInstance().isSingleFeatureTimecard()) {
                    Toast.makeText(this, "Please turn on NFC from Setting", Toast.LENGTH_SHORT).show();
                }

            } else {
                mNfcAdapter.enableForegroundDispatch(this, pendingIntent, null, nfcTechList);
            }
        }
    }
    private void pauseNfc(){
        if (mNfcAdapter != null) {
            // Foreground dispatch must be turned off before the activity leaves the foreground.
            mNfcAdapter.disableForegroundDispatch(this);
        }
    }
    private void resolveNfcIntent(Intent intent) {
        String action = intent.getAction();
        // Intents with any other action are ignored.
        if(NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {

            Parcelable[] rawMessages = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
            NdefMessage[] messages;
            // Tags carrying NDEF messages take this branch, and no user lookup happens for them
            // here.
            if (rawMessages != null) {
                messages = new NdefMessage[rawMessages.length];
                for (int i = 0; i < rawMessages.length; i++) {
                    messages[i] = (NdefMessage) rawMessages[i];
                }
            } else {
                final byte[] ID = intent.getByteArrayExtra(NfcAdapter.EXTRA_ID);
                final StringBuilder NFC_ID_BUFF = new StringBuilder();
                // Bytes are written last-first as two upper-case hex digits each, e.g.
                // {0x01,0x02,0x03,0x04} gives "04030201".
                for (int i = ID.length - 1; i >= 0; --i) {
                    NFC_ID_BUFF.append(String.format("%02X", ID[i]));
                }
                String idStr = NFC_ID_BUFF.toString();
                // Ids longer than five bytes lose their first six hex characters; a seven-byte id
                // (14 characters) keeps its last 8.
                if (idStr.length() > 10) {
                    idStr = NFC_ID_BUFF.toString().substring(6, idStr.length());
                }
                // Parsed as unsigned hex, e.g. "04030201" becomes 67305985.
                long d = Long.parseLong(idStr, 16);
                Log.d("nfc ID", idStr + d);
                String tagId = d + "";
                // At most one zero is prepended, e.g. 67305985 (8 digits) becomes "067305985"; ids
                // already 10 or more digits long are unchanged.
                if (tagId.length() < 10) {
                    tagId = "0" + tagId;
                }
                // Both the decimal tag id and the hex string are passed to the lookup; an empty
                // result stops here.
                String userGuid = UsersClient.getUserGuidFromTagIdStr(tagId, idStr);
                if (!TextUtils.isEmpty(userGuid)) {
                    progressNfc(userGuid);
                }
            }
        }
    }
    private void progressNfc(String userGuid){
        // اگر user بوده valid نبوده login کنه

        // valid بوده submit کنه
        if (!isNfcTimecard()) {
            Intent intent = new Intent(NFCLaunchActivity.this, LoginPinActivity.class);
            intent.putExtra(LoginPinActivity.ARG_IS_NFC_USER_GUID_KEY, userGuid);
            intent.putExtra(LoginPinActivity.ARG_IS_NFC_TAG_KEY, true);
            startActivity(intent);
        }
        // Posted on both paths and sticky, so whichever screen opens next can read the guid.
        NfcTimecardEvent event = new NfcTimecardEvent(userGuid);
        EventBus.getDefault().postSticky(event);
    }
    /// endregion

}
