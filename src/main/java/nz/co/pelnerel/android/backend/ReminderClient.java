/*
 * Downloads the account's reminders from the REST service, stores them in the local ObjectBox
 * store, reads them back for display, and writes per-device reminder counts and severities. A sync
 * marks each downloaded reminder as clean, visible and belonging to the current account. It reuses
 * the local id of any stored reminder with the same GUID, so that reminder is updated rather than
 * duplicated. Callers learn the result through an optional handler, or through a ReminderEvent on
 * the EventBus when no handler is given.
 */
package nz.co.pelnerel.android.backend;

import android.text.TextUtils;
import android.util.Log;

import io.objectbox.query.QueryBuilder;
import io.reactivex.Observable;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Utilities.Helper.AssetHelper;
import nz.co.pelnerel.android.backend.data.RequestResultHandler;
import nz.co.pelnerel.android.backend.data.model.Device;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.UserAuth;
import nz.co.pelnerel.android.backend.data.model.OBReminder;
import nz.co.pelnerel.android.backend.data.model.OBReminder_;
import nz.co.pelnerel.android.eventBus.ReminderEvent;

import org.greenrobot.eventbus.EventBus;

public class ReminderClient extends BaseClient {

    private static final String TAG = ReminderClient.class.getSimpleName();

    public static ReminderClient getInstance() {
        return GeneralService.getInstance().getReminderClient();
    }

    public ReminderClient() {
        logName = "Reminder";
    }

    public void writeLog(String log) {
        super.writeFileLog(log);
    }

    /**
     * The handler gets false when no user is logged in or the request fails, and true when the
     * stream completes. RxJava calls either onError or onComplete, never both, so the handler is
     * called once per request.
     */
    public void syncReminderList(RequestResultHandler syncResultHandler) {

        writeLog("syncReminderList");

        final UserAuth userAuth = ApplicationController.getInstance().getUserAuth();
        if (userAuth == null) {
            writeLog("No user Auth");

            if (syncResultHandler != null) {
                syncResultHandler.onSuccess(false);
            }
            return;
        }

        String accountGuid = userAuth.getAccountGuid();
        Observable<List<OBReminder>> getReminderObservable = GeneralService.getInstance().getPelnerelRestService().getReminderListByAccount(accountGuid);

        writeLog("Request: asset/ReminderListByAccount/{" + accountGuid + "}");

        getReminderObservable.subscribeOn(Schedulers.computation())
                .subscribe(new DefaultObserver<List<OBReminder>>() {
                    @Override
                    public void onStart() {
                        Log.d(TAG, "requestReminderListByAccount API onStart");
                    }

                    @Override
                    public void onNext(List<OBReminder> reminderList) {
                        if (reminderList != null) {
                            if (reminderList.size() > 0) {
                                // Asks the device client to refresh its device list only when at
                                // least one reminder came back.
                                GeneralService.getInstance().getDeviceClient().getUserCanSeeDeviceList();

                                writeLog("Success: Request " + reminderList.size() + " records returned");

                                for (OBReminder reminder : reminderList) {
                                    // Reset fields
                                    reminder.dirty = false;
                                    reminder.delete = false;
                                    reminder.selectedAccountGuid = userAuth.getAccountGuid();
                                    reminder.userCanSee = true;

                                    // Reminders without a GUID are not stored, because they could
                                    // not be matched to a stored row on a later sync.
                                    if (!TextUtils.isEmpty(reminder.guid)) {
                                        // Matching is case-insensitive, so a GUID that differs
                                        // only in letter case still reuses the same stored row.
                                        // Copying that row's id makes put overwrite it.
                                        OBReminder existingReminder = GeneralService.getInstance().getBoxStore().boxFor(OBReminder.class).query()
                                                .equal(OBReminder_.guid, reminder.guid, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                                                .build()
                                                .findUnique();

                                        if (existingReminder != null) {
                                            reminder.id = existingReminder.id;
                                        }

                                        GeneralService.getInstance().getBoxStore().boxFor(OBReminder.class).put(reminder);
                                    }
                                }
                            } else {
                                writeLog("Success: No records returned");
                            }
                        } else {
                            writeLog("Error: No response body");
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        error.printStackTrace();
                        Log.d(TAG, "requestReminderListByAccount API onError");
                        writeLog("Error: " + error.getLocalizedMessage());

                        GeneralService.getInstance().checkTokenError(error);
                        if (syncResultHandler != null) {
                            syncResultHandler.onSuccess(false);
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "requestReminderListByAccount API onComplete");
                        // Without a handler the change is announced to listeners through the
                        // EventBus instead. No event is posted on error.
                        if (syncResultHandler != null) {
                            syncResultHandler.onSuccess(true);
                        } else {
                            EventBus.getDefault().post(new ReminderEvent());
                        }
                    }
                });
    }

    // Get full reminder list by account
    // Filter by search text
    public static List<OBReminder> getReminderList(String searchText) {
        // Returns an empty list when no user is logged in.
        UserAuth userAuth = ApplicationController.getInstance().getUserAuth();
        if (userAuth == null) return new ArrayList<>();

        String accountGuid;
        accountGuid = userAuth.getAccountGuid();

        // Named reminders sort before unnamed ones. Two unnamed reminders compare as equal.
        Comparator<OBReminder> reminderComparator = new Comparator<OBReminder>() {
            @Override
            public int compare(OBReminder t1, OBReminder t2) {
                if (t1.name != null && t2.name != null) {
                    // String.compareTo is case-sensitive, so "Zeta" sorts before "alpha" because
                    // uppercase letters have lower character codes.
                    return t1.name.compareTo(t2.name);
                } else if (t1.name != null) {
                    return -1;
                }
                return t2.name != null ? 1 : 0;
            }
        };

        // Only due reminders the user can see are returned. The account filter is a
        // case-insensitive contains match on selectedAccountGuid, not an equality check.
        List<OBReminder> reminderList = GeneralService.getInstance().getBoxStore().boxFor(OBReminder.class).query()
                .equal(OBReminder_.due, true).and()
                .equal(OBReminder_.userCanSee, true).and()
                .contains(OBReminder_.selectedAccountGuid, accountGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                .sort(reminderComparator)
                .build().find();

        List<OBReminder> filteredReminderList = new ArrayList<>();

        // The search is a case-insensitive substring match on the name, so "pump" finds "Water
        // Pump". Reminders without a name never match, and a null or empty search returns the
        // query result unchanged.
        if (reminderList.size() > 0 && searchText != null && searchText.length() > 0) {
            for (OBReminder reminder : reminderList) {
                if (reminder.name != null && reminder.name.toLowerCase().contains(searchText.toLowerCase())) {
                    filteredReminderList.add(reminder);
                }
            }
        } else {
            filteredReminderList = reminderList;
        }

        return filteredReminderList;
    }

    // Store each device's reminder count and highest reminder severity
    public static void updateDeviceReminder() {
        // A device whose reminders are all gone keeps its previous count and severity, because
        // only devices reached through an existing reminder are written.
        List<OBReminder> allReminderList = GeneralService.getInstance().getBoxStore().boxFor(OBReminder.class).query().build().find();

        if (allReminderList.size() > 0) {
            for (OBReminder reminder : allReminderList) {
                String deviceGuid = reminder.deviceGuid;
                // Runs once per reminder, so a device with three reminders is looked up and
                // written three times with the same values. The GUID match is a case-insensitive
                // contains.
                List<OBReminder> deviceReminderList = GeneralService.getInstance().getBoxStore().boxFor(OBReminder.class).query().contains(OBReminder_.deviceGuid, deviceGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE).build().find();
                Device device = GeneralService.getInstance().getDeviceClient().getDeviceByGuid(deviceGuid);
                Integer reminderCount = deviceReminderList.size();

                // Nothing is written when the device is not in the local store.
                if (device !=  null && reminderCount > 0) {
                    device.setReminderCount(reminderCount);
                    int reminderSeverity = AssetHelper.getReminderHighestSeverityWithReminderList(deviceReminderList);
                    device.setReminderSeverity(reminderSeverity);

                    GeneralService.getInstance().getBoxStore().boxFor(Device.class).put(device);
                }
            }
        }
    }
}
