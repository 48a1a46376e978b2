/*
 * Acts as a pass-through launch target: it logs every extra of the incoming intent and forwards
 * all extras to MessagingActivity. The forward happens only when a user is signed in, the "type"
 * extra equals "message" ignoring case, and the MESSAGE feature is viewable. It then closes itself
 * on every path.
 */
package nz.co.pelnerel.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Set;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Enum.TIFeatureEnum;
import nz.co.pelnerel.android.Utilities.TIFeatureUtility;

public class PelneRelListenerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        if (intent != null && intent.getExtras() != null) {
            Set<String> keyList = intent.getExtras().keySet();
            for (String keyName : keyList) {
                // Bundle.getString returns null for an extra that is not a string, so such extras
                // are logged as "null" instead of failing.
                String value = intent.getExtras().getString(keyName);
                Log.d("PelneRelListenerActivity", "Key: " + keyName + " Value: " + value);
            }

            if (ApplicationController.getInstance().getUserAuth() != null) {
                if (intent.getExtras().containsKey("type")) {
                    String type = intent.getExtras().getString("type");

                    if (!TextUtils.isEmpty(type)) {
                        if (type.equalsIgnoreCase("message")) {
                            if (TIFeatureUtility.canViewForFeature(TIFeatureEnum.MESSAGE.getId())) {
                                Intent messageActivity = new Intent(this, MessagingActivity.class);
                                messageActivity.putExtras(intent);
                                this.startActivity(messageActivity);
                            }
                        }
                    }
                }
            }
        }

        // Runs on every path, including a missing intent or a failed check, so this screen never
        // stays open; a messaging screen started above is not affected.
        finish();
    }
}
