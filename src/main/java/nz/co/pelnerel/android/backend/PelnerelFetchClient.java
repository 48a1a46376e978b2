/*
 * Keeps server data fresh with a self-rescheduling timer. On each tick it queues the feature
 * groups whose refresh interval has passed, then drains that queue one feature at a time.
 * startFetchShortPeriod posts a delayed run on a new background HandlerThread. That run first
 * schedules the next tick, then, if a user is logged in and no job, task, docket, checklist or
 * form screen is showing, fills the queue and calls fetchNext. fetchNext takes the head of the
 * queue, stamps that group's last-sync date and calls the matching cleanSync method with a handler
 * whose success calls fetchNext again, so requests run one after another until the queue is empty.
 */
package nz.co.pelnerel.android.backend;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Constants;
import nz.co.pelnerel.android.Enum.TIFeatureEnum;
import nz.co.pelnerel.android.Enum.TITimecardTypeEnum;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.Utilities.TIFeatureUtility;
import nz.co.pelnerel.android.backend.data.RequestResultHandler;
import nz.co.pelnerel.android.docketV1.activity.DocketActivity;
import nz.co.pelnerel.android.services.LocationService;
import nz.co.pelnerel.android.ui.activity.CheckListActivity;
import nz.co.pelnerel.android.ui.activity.DocketActivityV2;
import nz.co.pelnerel.android.ui.activity.FormActivity;
import nz.co.pelnerel.android.ui.activity.JobActivity;
import nz.co.pelnerel.android.ui.activity.JobTaskActivity;

import static nz.co.pelnerel.android.Enum.TIFeatureEnum.*;

/**
 * Every caller shares the one eagerly created instance, so the queue and the last-sync dates are
 * global to the process.
 */
public class PelnerelFetchClient {

    private static String TAG = PelnerelFetchClient.class.getSimpleName();

    private static final PelnerelFetchClient ourInstance = new PelnerelFetchClient();

    public static PelnerelFetchClient getInstance() {
        return ourInstance;
    }

    /**
     * Work queue, consumed from the head by fetchNext and appended to by addSyncStackBasedOnDates.
     * A feature already waiting in the queue is not appended again.
     */
    private List<TIFeatureEnum> syncSequence = new ArrayList<>();

    /**
     * Time each interval group last had a member dispatched by fetchNext; null means never, which
     * makes the group due on the next check.
     */
    private Date lastSyncDate10s = null;
    private Date lastSyncDate30s = null;
    private Date lastSyncDate1m = null;
    private Date lastSyncDate2m = null;
    private Date lastSyncDate5m = null;

    /**
     * Features per refresh interval: addSyncStackBasedOnDates queues a whole list once its
     * interval has passed, and fetchNext stamps the date of the first list, in 10s-to-5m order,
     * that contains the dispatched feature.
     */
    private final List<TIFeatureEnum> syncSequence10s = Collections.unmodifiableList(Arrays.asList(
            DEVICE));

    private final List<TIFeatureEnum> syncSequence30s = Collections.unmodifiableList(Arrays.asList(
            INTERNAL_NOTIFICATION));

    private final List<TIFeatureEnum> syncSequence1m = Collections.unmodifiableList(Arrays.asList(
            TIME_CARD,
            LOGBOOK));

    private final List<TIFeatureEnum> syncSequence2m = Collections.unmodifiableList(Arrays.asList(
            JOB,
            DOCKET,
            REMINDER,
            FORM,
            POINTS));

    private final List<TIFeatureEnum> syncSequence5m = Collections.unmodifiableList(Arrays.asList(
            HAZARD,
            INCIDENT,
            SOS,
            MEETING,
            USER,
            ASSET,
            POOL_BOOKING,
            KAN_BAN,
            PLACE,
            TRACK,
            SURVEY,
            PRODUCT,
            FUEL));

    private int timerMultiplier = 1;

    /**
     * Uses a strict greater-than, so a 1 m group stamped exactly 60000 ms ago is not yet due but
     * is due at 60001 ms; a null date is always due. Groups are appended in the order 10 s, 30 s,
     * 1 m, 2 m, 5 m, so the first tick queues DEVICE, INTERNAL_NOTIFICATION, TIME_CARD, LOGBOOK,
     * JOB and so on through FUEL. It shares the instance lock with pollSyncSequence, so filling
     * and taking never interleave.
     */
    private synchronized void addSyncStackBasedOnDates() {
        Date date = new Date();

        if (lastSyncDate10s == null || date.getTime() - lastSyncDate10s.getTime() > 10000L) {
            addMissing(syncSequence10s);
        }

        if (lastSyncDate30s == null || date.getTime() - lastSyncDate30s.getTime() > 30000L) {
            addMissing(syncSequence30s);
        }

        if (lastSyncDate1m == null || date.getTime() - lastSyncDate1m.getTime() > 60000L) {
            addMissing(syncSequence1m);
        }

        if (lastSyncDate2m == null || date.getTime() - lastSyncDate2m.getTime() > 120000L) {
            addMissing(syncSequence2m);
        }

        if (lastSyncDate5m == null || date.getTime() - lastSyncDate5m.getTime() > 300000L) {
            addMissing(syncSequence5m);
        }
    }

    /**
     * Appends in list order and skips any feature still waiting, so the queue never holds one
     * feature twice however slowly it drains. It is called only from the synchronized
     * addSyncStackBasedOnDates, which supplies the lock.
     */
    private void addMissing(List<TIFeatureEnum> features) {
        for (TIFeatureEnum feature : features) {
            if (!syncSequence.contains(feature)) {
                syncSequence.add(feature);
            }
        }
    }

    /**
     * Returns null for an empty queue instead of throwing; fetchNext treats that as the end of the
     * chain.
     */
    private synchronized TIFeatureEnum pollSyncSequence() {
        return syncSequence.isEmpty() ? null : syncSequence.remove(0);
    }

    /**
     * refresh pelnerel data from server based on sync sequence
     */
    public void fetchNext() {
        // On the main thread the whole method reruns on a new plain Thread, so dispatch below
        // never starts from the main thread; an exception in that run is printed and ends the
        // chain.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        fetchNext();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } else {
            // An empty queue ends the chain until the next timer tick refills it.
            // The item is removed before dispatch so the recursive fetchNext from the handler
            // takes the next item.
            final TIFeatureEnum feature = pollSyncSequence();
            if (feature != null) {

                // Only onSuccess is overridden, so this handler advances the chain only on
                // success; the permission-gated cleanSync methods call onSuccess(false)
                // themselves, so a disabled feature still moves the chain on.
                RequestResultHandler handler = new RequestResultHandler() {
                    @Override
                    public void onSuccess(Object result) {
                        fetchNext();
                    }
                };

                // Stamps the group before its request starts, so intervals run from dispatch time.
                // A multi-feature group ends up with the dispatch time of its last member drained.
                // GENERAL, CHECKLIST, TASK and RUC are in no list and stamp nothing.
                if (syncSequence10s.contains(feature)) {
                    lastSyncDate10s = new Date();
                } else if (syncSequence30s.contains(feature)) {
                    lastSyncDate30s = new Date();
                } else if (syncSequence1m.contains(feature)) {
                    lastSyncDate1m = new Date();
                } else if (syncSequence2m.contains(feature)) {
                    lastSyncDate2m = new Date();
                } else if (syncSequence5m.contains(feature)) {
                    lastSyncDate5m = new Date();
                }

                // Each branch must lead to a call that invokes the handler, or the chain pauses
                // with the rest of the queue left for fetchNext on a later tick.
                switch (feature) {
                    case GENERAL:
                        PelnerelDataClient.cleanRequestGeneralData(handler);
                        break;
                    case PLACE:
                        GeneralService.getInstance().getPlacesClient().syncPlaceWithServer(handler);
                        break;
                    case DEVICE:
                        GeneralService.getInstance().getDeviceClient().syncDeviceList(handler);
                        break;
                    case USER:
                        cleanSyncUser(handler);
                        break;
                    case PRODUCT:
                        cleanSyncProduct(handler);
                        break;
                    case ASSET:
                        cleanSyncAsset(handler);
                        break;
                    case CHECKLIST:
                    case FORM:
                        cleanSyncForm(handler);
                        break;
                    case REMINDER:
                        cleanSyncReminder(handler);
                        break;
                    case JOB:
                    case TASK:
                        cleanSyncJob(handler);
                        break;
                    case DOCKET:
                        cleanSyncDocket(handler);
                        break;
                    case LOGBOOK:
                        cleanSyncLogbook(handler);
                        break;
                    case TIME_CARD:
                        cleanSyncTimecard(handler);
                        break;
                    case TRACK:
                        cleanSyncTrack(handler);
                        break;
                    case POOL_BOOKING:
                        cleanSyncPoolBooking(handler);
                        break;
                    case HAZARD:
                        cleanSyncHazard(handler);
                        break;
                    case INCIDENT:
                        cleanSyncIncident(handler);
                        break;
                    case MEETING:
                        cleanSyncMeeting(handler);
                        break;
                    case SOS:
                        cleanSyncSos(handler);
                        break;
                    case KAN_BAN:
                        cleanSyncKanbanList(handler);
                        break;
                    case SURVEY:
                        cleanSyncSurvey(handler);
                        break;
                    case RUC:
                        cleanSyncRUCList(handler);
                        break;
                    case INTERNAL_NOTIFICATION:
                        cleanSyncInternalNotication(handler);
                        break;
                    case POINTS:
                        cleanSyncPoints(handler);
                        break;
                    // A feature with no branch is skipped by moving straight on to the next queued
                    // item, recursively on this same thread.
                    default:
                        fetchNext();
                }
            }
        }
    }

    /**
     * refresh pelnerel data from server in a short period
     */
    public void startFetchShortPeriod(final Context context) {
        // Works out the delay in seconds. A stored foreground value of 10 becomes 180, and a
        // background value of 60 becomes 300. The background value is used while no activity is
        // visible, and power saving doubles the result. Example: app hidden, background 60, power
        // saving on gives 300, then 600 seconds.
        boolean powerSave = PreferencesManager.Load(context).isPowerSaving;
        boolean isVisible = ApplicationController.getInstance().isActivityVisible();
        int interval = PreferencesManager.RefreshForegroundInterval();
        if (interval == 10)
            interval = 180;
        int bgInterval = PreferencesManager.RefreshBackgroundInterval();
        if (bgInterval == 60)
            bgInterval = 300;
        if (!isVisible)
            interval = bgInterval;
        if (powerSave)
            interval = interval * 2;
        // Each call starts its own background thread that exists only to wait out the delay; the
        // runnable quits it once it has run.
        final HandlerThread handlerThread = new HandlerThread("backgroundFetchShortPeriod-thread", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        int finalInterval = interval;
        // postDelayed takes milliseconds, so the interval in seconds is scaled by
        // Constants.Second.
        new Handler(handlerThread.getLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "startFetchShortPeriod!");
                // Runs before quitSafely, and refreshPelnerelDataShortPeriod schedules the next
                // tick on a new thread, so quitting this one does not end the cycle.
                refreshPelnerelDataShortPeriod(context);
                handlerThread.quitSafely();
            }
        }, finalInterval * Constants.Second);
    }

    /**
     * Logged in means a non-empty stored user guid and a non-null auth object; if either lookup
     * throws, the exception is printed and the method returns true.
     */
    private static boolean isUserLoggedIn() {
        try {
            if (TextUtils.isEmpty(PreferencesManager.UserGuid())) {
                return false;
            } else if (ApplicationController.getInstance().getUserAuth() == null) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * True while the current activity is a job, job task, docket (either version), checklist or
     * form screen; the tick then skips fetching but the timer keeps going.
     */
    private static boolean isStopFetch() {
        if (ApplicationController.getInstance().currentActivity instanceof JobActivity)
            return true;
        if (ApplicationController.getInstance().currentActivity instanceof JobTaskActivity)
            return true;
        if (ApplicationController.getInstance().currentActivity instanceof DocketActivity
                || ApplicationController.getInstance().currentActivity instanceof DocketActivityV2)
            return true;
        if (ApplicationController.getInstance().currentActivity instanceof CheckListActivity)
            return true;
        if (ApplicationController.getInstance().currentActivity instanceof FormActivity)
            return true;
        return false;
    }

    private void refreshPelnerelDataShortPeriod(Context context) {
        // Schedules the next tick first, so the cycle keeps going even when this tick skips
        // fetching because no one is logged in or a blocking screen is open. Each call to
        // startFetchShortPeriod begins a cycle of its own.
        startFetchShortPeriod(context);
        if (isUserLoggedIn() && !isStopFetch()) {
            // Fills the queue, then starts draining it; features still queued from an earlier tick
            // are not added a second time.
            getInstance().addSyncStackBasedOnDates();
            fetchNext();
        }
    }

    /**
     * Not gated by a permission check, as with the product, reminder, RUC, points and internal
     * notification methods below.
     */
    public void cleanSyncUser(RequestResultHandler handler) {
        GeneralService.getInstance().getUsersClient().syncUserList(handler);
    }

    public void cleanSyncAsset(RequestResultHandler handler) {
        // Gated by view permission; without it the handler gets onSuccess(false) at once, so
        // fetchNext moves on without a request. The other gated methods below follow the same
        // pattern.
        if (TIFeatureUtility.canViewForFeature(ASSET.getId())) {
            GeneralService.getInstance().getAssetClient().syncWithServer(handler);
        } else {
            handler.onSuccess(false);
        }
    }

    public void cleanSyncForm(RequestResultHandler handler) {
        // The default path uses the general checklist sync, not the by-account request.
        cleanSyncForm(false, handler);
    }

    /**
     * checklistByAccount is a boxed Boolean that is unboxed in the if below, so it must not be
     * null. Either the CHECKLIST or the FORM permission is enough to sync.
     */
    public void cleanSyncForm(Boolean checklistByAccount, RequestResultHandler handler) {
        if (TIFeatureUtility.canViewForFeature(CHECKLIST.getId()) || (TIFeatureUtility.canViewForFeature(FORM.getId()))) {

            if (checklistByAccount) {
                ChecklistClient.getInstance().requestSyncingChecklistListByAccount(handler);
            } else {
                ChecklistClient.getInstance().syncWithServer(handler);
            }
        } else {
            handler.onSuccess(false);
        }
    }

    public void cleanSyncJob(RequestResultHandler handler) {
        // Permission for any of JOB, TASK or DOCKET is enough; fetchNext sends both JOB and TASK
        // here.
        if (TIFeatureUtility.canViewForFeature(JOB.getId()) || TIFeatureUtility.canViewForFeature(TASK.getId()) ||
                (TIFeatureUtility.canViewForFeature(DOCKET.getId())))
            GeneralService.getInstance().getJobClient().syncJobWithServer(handler);
        else {
            handler.onSuccess(false);
        }
    }

    public void cleanSyncDocket(RequestResultHandler handler) {
        if (TIFeatureUtility.canViewForFeature(DOCKET.getId())) {
            GeneralService.getInstance().getDocketsClient().syncDocketsWithServer(handler);
        } else {
            handler.onSuccess(false);
        }
    }

    public void cleanSyncLogbook(RequestResultHandler handler) {
        if (TIFeatureUtility.canViewForFeature(LOGBOOK.getId())) {
            GeneralService.getInstance().getLogbookClient().syncWithServer(handler);
        } else {
            handler.onSuccess(false);
        }
    }

    public void cleanSyncTimecard(RequestResultHandler handler) {
        if (TIFeatureUtility.canViewForFeature(TIME_CARD.getId())) {
            // Syncs user-type timecards for the user guid stored at the time of the call.
            String userGuid = PreferencesManager.UserGuid();
            GeneralService.getInstance().getTimeCardClient().syncTimecardWithServer(
                    TITimecardTypeEnum.TIMECARD_TYPE_USER, userGuid, handler);
        } else {
            handler.onSuccess(false);
        }
    }

    public void cleanSyncTrack(RequestResultHandler handler) {
        if (TIFeatureUtility.canViewForFeature(TRACK.getId())) {
            // Track permission gates a device-client request for the account's track list.
            GeneralService.getInstance().getDeviceClient().requestTracksListByAccount(handler);
        } else {
            handler.onSuccess(false);
        }
    }

    public void cleanSyncPoolBooking(RequestResultHandler handler) {
        if (TIFeatureUtility.canViewForFeature(POOL_BOOKING.getId())) {
            GeneralService.getInstance().getPoolBookingClient().syncWithServer(handler);
        } else {
            handler.onSuccess(false);
        }
    }

    public void cleanSyncHazard(RequestResultHandler handler) {
        if (TIFeatureUtility.canViewForFeature(HAZARD.getId())) {
            GeneralService.getInstance().getHazardClient().syncHazardWithServer(handler);
        } else {
            handler.onSuccess(false);
        }
    }

    public void cleanSyncIncident(RequestResultHandler handler) {
        if (TIFeatureUtility.canViewForFeature(INCIDENT.getId())) {
            GeneralService.getInstance().getIncidentClient().syncWithServer(handler);
        } else {
            handler.onSuccess(false);
        }
    }

    public void cleanSyncMeeting(RequestResultHandler handler) {
        if (TIFeatureUtility.canViewForFeature(MEETING.getId())) {
            GeneralService.getInstance().getMeetingClient().syncMeetingWithServer(handler);
        } else {
            handler.onSuccess(false);
        }
    }

    public void cleanSyncSos(RequestResultHandler handler) {
        if (TIFeatureUtility.canViewForFeature(SOS.getId())) {
            GeneralService.getInstance().getSosClient().syncSosWithServer(handler);
        } else {
            handler.onSuccess(false);
        }
    }

    public void cleanSyncKanbanList(RequestResultHandler handler) {
        if (TIFeatureUtility.canViewForFeature(KAN_BAN.getId())) {
            KanbanClient.getInstance().syncWithServer(handler);
        } else {
            handler.onSuccess(false);
        }
    }

    public void cleanSyncSurvey(RequestResultHandler handler) {
        if (TIFeatureUtility.canViewForFeature(SURVEY.getId())) {
            GeneralService.getInstance().getSurveyClient().syncWithServer(handler);
        } else {
            handler.onSuccess(false);
        }
    }

    public void cleanSyncProduct(RequestResultHandler handler) {
        GeneralService.getInstance().getProductClient().syncProductList(handler);
    }

    public void cleanSyncReminder(RequestResultHandler handler) {
        GeneralService.getInstance().getReminderClient().syncReminderList(handler);
    }

    public void cleanSyncRUCList(RequestResultHandler handler) {
        RucClient.getInstance().syncRUCList(handler);
    }

    public void cleanSyncPoints(RequestResultHandler handler) {
        // Sends BLE tags before the points sync; only sSyncPoints gets the handler, so the chain
        // continues from the points sync.
        LocationService.sSendBleTags();
        LocationService.sSyncPoints(handler);
    }

    public void cleanSyncInternalNotication(RequestResultHandler handler) {
        GeneralService.getInstance().getInternalNotificationClient().syncMessageWithServer(handler);
    }

}
