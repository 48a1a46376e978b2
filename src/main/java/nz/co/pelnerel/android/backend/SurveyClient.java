/*
 * Keeps locally stored surveys in step with the server in two phases. First each survey flagged
 * dirty is uploaded, then the account's full survey list is downloaded into the ObjectBox store.
 * syncWithServer sets a static busy flag and starts requestDirtySurveyList. That method's Timer
 * polls a countdown list until every upload has answered, then calls requestSurveyListByAccount.
 * Its own Timer waits for the download and then calls finishSync, which fetches any places the
 * surveys refer to but the store lacks, clears the flag, reports true and posts a SurveyListEvent.
 * The class also offers lookups, a filtered and sorted account list, and bulk removal of clean
 * records.
 */
package nz.co.pelnerel.android.backend;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.manuege.boxfit.BoxfitSerializer;

import io.objectbox.Box;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;
import io.reactivex.Observable;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Utilities.ErrorCatchUtility;
import nz.co.pelnerel.android.Utilities.LocationUtility;
import nz.co.pelnerel.android.Utilities.NetworkUtility;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.backend.data.RequestResultHandler;
import nz.co.pelnerel.android.backend.data.model.Coordinates;
import nz.co.pelnerel.android.backend.data.model.GenericResponse;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.UserAuth;
import nz.co.pelnerel.android.backend.data.model.OBPlace;
import nz.co.pelnerel.android.backend.data.model.OBUser;
import nz.co.pelnerel.android.backend.data.model.Survey;
import nz.co.pelnerel.android.backend.data.model.Survey_;
import nz.co.pelnerel.android.eventBus.SurveyListEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SurveyClient extends BaseClient {
    /**
     * Tag for Logcat debug messages; the file log goes through writeLog instead.
     */
    private static final String TAG = "SurveyClient";

    /**
     * Set when a sync starts and cleared in finishSync. While it is
     * set, further syncWithServer calls report false at once. If the chain never reaches
     * finishSync, it stays set.
     */
    private static boolean syncingSurvey = false;
    /**
     * Countdown for the upload phase: filled with one entry per dirty survey, and one entry is
     * removed as each upload response or error arrives. The polling Timer treats an empty list as
     * "all uploads answered". Access is synchronized on the list because responses arrive on
     * RxJava threads while the Timer thread reads it.
     */
    private static ArrayList<Integer> mDispatchGroupRequestDirtySurveyList   = new ArrayList<Integer>();
    /**
     * Countdown for the download phase. It holds a single entry that is removed when the list
     * request answers, fails, or is skipped because no account guid is stored.
     */
    private static ArrayList<Integer> mDispatchGroupRequestSurveyListByAccount = new ArrayList<Integer>();

    /**
     * Sort terms accepted by getSurveyListByAccount; they are matched ignoring case.
     */
    public static String ARG_SORT_SURVEY_PARAM_NAME     = "name";
    public static String ARG_SORT_SURVEY_PARAM_CODE     = "code";
    public static String ARG_SORT_SURVEY_PARAM_DISTANCE = "distance";
    public static String ARG_SORT_SURVEY_PARAM_DATETIME = "dateTime";
    public static String ARG_SORT_SURVEY_PARAM_PLACE    = "place";
    public static String ARG_SORT_SURVEY_PARAM_USER     = "user";

    /**
     * Returns the shared instance held by GeneralService rather than creating one, so the static
     * sync state applies app-wide.
     */
    public static SurveyClient getInstance() {
        return GeneralService.getInstance().getSurveyClient();
    }

    /**
     * Sets the inherited logName for this client's file log.
     */
    public SurveyClient() {
        logName = "Survey";
    }

    /**
     * Public wrapper so code outside the class can write to this client's file log through the
     * inherited writeFileLog.
     */
    public void writeLog(String string) {
        super.writeFileLog(string);
    }

    /// <summary>
    /// Upload all dirty records first
    /// </summary>
    public void syncWithServer(final RequestResultHandler<java.lang.Boolean> requestResultHandler) {
        writeLog("syncWithServer");

        //check connection
        if (NetworkUtility.isNetworkAvailable() == false) {
            // With no network the handler still gets a callback, with false, so callers need not
            // treat offline specially. The busy flag is left untouched.
            writeLog("ERROR: No internet connection or account");

            if (requestResultHandler != null)
                requestResultHandler.onSuccess(false);
            return;
        }
        // A second call made while a sync is running is rejected with false rather than queued.
        if (syncingSurvey) {
            writeLog("WARNING: Busy syncing");

            if (requestResultHandler != null)
                requestResultHandler.onSuccess(false);
            return;
        } else {
            // The flag is set before any work begins, so a call that arrives while this sync is
            // still starting sees it as busy.
            syncingSurvey = true;
            requestDirtySurveyList(requestResultHandler);
        }
    }

    /// <summary>
    /// Request dirty list survey
    /// </summary>
    public void requestDirtySurveyList(RequestResultHandler<java.lang.Boolean> requestResultHandler) {
        // Entry point of the upload phase; reached from syncWithServer, which has already set the
        // busy flag.
        writeLog("requestDirtySurveyList");

        final Box<Survey> surveyBox = GeneralService.getInstance().getBoxStore().boxFor(Survey.class);
        // Dirty surveys are those created or changed on the device and not yet accepted by the
        // server.
        final List<Survey> surveys_dirty = surveyBox.query().equal(Survey_.dirty, true).build().find();
        // Cleared and refilled so each sync starts its countdown at the current number of dirty
        // surveys, e.g. three dirty surveys give entries 0, 1, 2.
        mDispatchGroupRequestDirtySurveyList.clear();
        for (int i = 0; i < surveys_dirty.size(); i++) {
            mDispatchGroupRequestDirtySurveyList.add(i);
        }
        final int size = surveys_dirty.size();

        // Each call creates its own Timer; its thread runs the poll and, once the uploads finish,
        // the whole download phase.
        final Timer timer = new Timer();

        // The poll starts after 20 ms and repeats every 20 ms. It is scheduled before the size
        // check below, so when there are no dirty surveys it finds the list already empty on its
        // first tick and moves straight on to the download.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                boolean done;
                // The size is read under the same lock the response handlers use when they remove
                // entries.
                synchronized (mDispatchGroupRequestDirtySurveyList) {
                    done = mDispatchGroupRequestDirtySurveyList.size() == 0;
                }
                if (done) {
                    timer.cancel();

                    writeLog("Success: Sent " + size + " dirty records");

                    // Runs on the Timer thread. timer.cancel() above stops further ticks, so the
                    // download is started only once by this Timer.
                    requestSurveyListByAccount(requestResultHandler);
                }
            }
        }, 20, 20);

        // With nothing to upload the method stops here and leaves the Timer to start the download.
        if (size == 0) {
            // record needed on "no records to sync"
            writeLog("Dirty: no records");
            return;
        } else {
            // record needed on "these number of records to sync"
            writeLog("Dirty: " + size + " records");
        }

        // One serializer is shared by all posted uploads to turn Survey entities into JSON.
        final BoxfitSerializer boxfitSerializer = new BoxfitSerializer(GeneralService.getInstance().getBoxStore());

        // Uploads are spaced out on the main looper: the survey at position i is sent i × 300 ms
        // after this loop, e.g. three surveys go at 0, 300 and 600 ms.
        Handler handler = new Handler(Looper.getMainLooper());
        int i = 0;
        for (final Survey survey : surveys_dirty) {
            // The Runnable captures the entity loaded by the query above, so any change made to
            // it, such as the userGuid below, is part of the JSON sent.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A survey with no owner is given the current user's guid before upload. This
                    // changes only the in-memory copy; it is stored only if the upload succeeds
                    // and the survey is saved below.
                    if (TextUtils.isEmpty(survey.userGuid)) {
                        UserAuth userAuth = ApplicationController.getInstance().getUserAuth();
                        survey.userGuid = userAuth.getGuid();
                    }

                    final long surveyId = survey.id;
                    // The Boxfit JSON is re-parsed into a Gson JsonObject because the REST service
                    // takes a Gson type.
                    final JSONObject surveyJSON = boxfitSerializer.toJson(survey);
                    final JsonParser jsonParser = new JsonParser();
                    final JsonObject jsonObject = (JsonObject) jsonParser.parse(surveyJSON.toString());
                    final Observable<GenericResponse> observable = GeneralService.getInstance().getPelnerelRestService()
                            .surveyAdd(jsonObject);
                    writeLog("Request: survey/SurveyAdd");
                    writeLog("Param: " + jsonObject);

                    // The request runs on a new thread, so onNext and onError run off the main
                    // thread.
                    observable.subscribeOn(Schedulers.newThread())
                            .subscribe(new DefaultObserver<GenericResponse>() {
                                @Override
                                public void onStart() {
                                    Log.d(TAG, "requestDirtySurveyList API onStart");
                                }

                                @Override
                                public void onNext(final GenericResponse value) {
                                    if (value != null) {

                                        // The survey is reloaded by its local id, so the flags set
                                        // below are written to the current stored record and not
                                        // to the copy captured before the upload.
                                        Survey survey = GeneralService.getInstance().getBoxStore().boxFor(Survey.class).get(surveyId);
                                        // Success arrives as text and is compared ignoring case,
                                        // so "True" and "TRUE" also count.
                                        if (value.getSuccess().equalsIgnoreCase("true")) {
                                            if (TextUtils.isEmpty(value.getKey()) == false) {
                                                survey.guid = value.getKey();
                                            }
                                            // A survey is marked clean only once it has a server
                                            // guid, either returned now as the key or already
                                            // stored. Otherwise it stays dirty and will be
                                            // uploaded again on the next sync.
                                            if (TextUtils.isEmpty(survey.guid) == false) {
                                                survey.dirty = false;

                                                Box<Survey> surveyBox = GeneralService.getInstance().getBoxStore().boxFor(Survey.class);
                                                surveyBox.put(survey);

                                                // Each coordinate is pointed back at the survey and
                                                // stored again so that the relation is saved
                                                // together with the updated survey.
                                                for (Coordinates coordinates : survey.coordinates) {
                                                    coordinates.survey.setTarget(survey);
                                                    Box<Coordinates> coordinatesBox = GeneralService.getInstance().getBoxStore().boxFor(Coordinates.class);
                                                    coordinatesBox.put(coordinates);
                                                }
                                                writeLog("Success: Request");
                                            } else {
                                                writeLog("Error: No guid returned");
                                            }
                                        } else {
                                            String reason = value.getReason();

                                            writeLog("Error: Survey add (" + reason + ")");
                                        }
                                    } else {
                                        writeLog("Error: No response body");
                                    }
                                    // One entry is removed whatever the outcome (success, server
                                    // refusal or empty body), so the countdown reaches zero once
                                    // every upload has answered.
                                    synchronized (mDispatchGroupRequestDirtySurveyList) {
                                        if (mDispatchGroupRequestDirtySurveyList.size() > 0) {
                                            mDispatchGroupRequestDirtySurveyList.remove(0);
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();

                                    writeLog("Error: " + e.getLocalizedMessage());
                                    // Errors also count as an answer; without this removal the
                                    // poll would never see an empty list and the download phase
                                    // would not start.
                                    synchronized (mDispatchGroupRequestDirtySurveyList) {
                                        if (mDispatchGroupRequestDirtySurveyList.size() > 0) {
                                            mDispatchGroupRequestDirtySurveyList.remove(0);
                                        }
                                    }

                                    // Hands the error to GeneralService for its token check after
                                    // the countdown has been updated.
                                    GeneralService.getInstance().checkTokenError(e);
                                }

                                @Override
                                public void onComplete() {
                                    Log.d(TAG, "requestDirtySurveyList API onComplete");
                                }
                            });
                }
            }, i++ * 300L);
        }
    }

    /// <summary>
    /// Request list survey by account key
    /// </summary>
    private void requestSurveyListByAccount(RequestResultHandler<java.lang.Boolean> requestResultHandler) {
        // Runs on the upload Timer's thread. Second phase of the sync: replaces the stored clean
        // surveys with the server's list for the current account.
        writeLog("requestSurveyListByAccount");


        // Reset to exactly one entry, because this phase makes a single request.
        mDispatchGroupRequestSurveyListByAccount.clear();
        mDispatchGroupRequestSurveyListByAccount.add(0);
        final Timer timer = new Timer();

        // Same polling pattern as the upload phase: every 20 ms it checks whether the one entry is
        // gone, then cancels itself and calls finishSync.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mDispatchGroupRequestSurveyListByAccount.size() == 0) {
                    timer.cancel();
                    finishSync(requestResultHandler);
                }
            }
        }, 20, 20);

        final String accountGuid = PreferencesManager.AccountGuid();

        // With no account guid there is nothing to request. The entry is removed so the poll still
        // reaches finishSync and the sync ends normally.
        if (TextUtils.isEmpty(accountGuid)) {
            if (mDispatchGroupRequestSurveyListByAccount.size() > 0) {
                mDispatchGroupRequestSurveyListByAccount.remove(0);
            }
            return;
        }
        Observable<JsonObject> observable = GeneralService.getInstance().getPelnerelRestService().surveyListByAccount(accountGuid);
        writeLog("Request: survey/SurveyListByAccount/{" + accountGuid + "}");

        observable.subscribeOn(Schedulers.newThread())
                .subscribe(new DefaultObserver<JsonObject>() {
                    @Override
                    public void onStart() {
                        Log.d(TAG, "requestSurveyListByAccount API onStart");
                    }

                    @Override
                    public void onNext(JsonObject value) {
                        if (value != null) {
                            // The latest-update timestamp is saved under this key as soon as a
                            // response body arrives, before any record is processed.
                            PreferencesManager.SaveLatestUpdatedAtTimestamp("LATEST_SURVEY_UPDATED_AT_TIMESTAMP");
                            JsonArray surveyJsonArray = value.get("data").getAsJsonArray();
                            // Every clean survey and its coordinates are deleted before the server
                            // copies are inserted. Only dirty surveys survive this step, so only
                            // they can be matched by guid in the loop below.
                            SurveyClient.clearNotDirty();
                            final BoxfitSerializer boxfitSerializer = new BoxfitSerializer(GeneralService.getInstance().getBoxStore());
                            for (JsonElement jsonElement : surveyJsonArray) {
                                JsonObject surveyJsonObject = jsonElement.getAsJsonObject();
                                String guid = surveyJsonObject.get("guid").getAsString();
                                // When a dirty local survey has this guid, its local id is written
                                // into the JSON so the put below overwrites that record instead of
                                // adding a second one.
                                Survey existedSurvey = GeneralService.getInstance().getSurveyClient().getSurveyFromGuid(guid);
                                if (existedSurvey != null) {
                                    surveyJsonObject.addProperty("id", existedSurvey.id);
                                }
                                // The account guid is stamped on each record so
                                // getSurveyListByAccount can filter by it later.
                                surveyJsonObject.addProperty("accountGuid", accountGuid);
                                String surveyJsonString = surveyJsonObject.toString();
                                try {
                                    // Each record is parsed in its own try block, so one bad
                                    // element is logged and reported while the others are still
                                    // stored.
                                    Survey survey = boxfitSerializer.fromJson(Survey.class, new JSONObject(surveyJsonString));
                                    if (survey != null) {
                                        // Server copies are clean by definition, so the next
                                        // upload phase will not resend them.
                                        survey.dirty = false;

                                        // fullAddress and fullUserName are cached on the survey
                                        // from the stored place and user records, for searching
                                        // and sorting without further lookups; both stay unset
                                        // when the related record is not stored locally.
                                        if (!TextUtils.isEmpty(survey.placeGuid)) {
                                            OBPlace place = PlaceClient.getPlaceByGuid(survey.placeGuid);
                                            if (place != null) {
                                                survey.fullAddress = place.getAddressSingleLine();
                                            }
                                        }

                                        if (!TextUtils.isEmpty(survey.userGuid)) {
                                            OBUser user = GeneralService.getInstance().getUsersClient().getUser(survey.userGuid);
                                            if (user != null) {
                                                survey.fullUserName = user.getFullName();
                                            }
                                        }

                                        List<Coordinates> coordinatesList = new ArrayList<Coordinates>();
                                        if (survey.coordinates.size() > 0) {
                                            //we have coordinates
                                            for (Coordinates coordinates : survey.coordinates) {
                                                coordinatesList.add(coordinates);
                                            }
                                            // Coordinates are sorted oldest first by dateTime, so
                                            // index 0 below is the earliest point.
                                            Collections.sort(coordinatesList, getCoordinatesComparator());

                                            Coordinates firstCoordinates = coordinatesList.get(0);
                                            double userLatitude = ApplicationController.getInstance().userLatitude;
                                            double userLongitude = ApplicationController.getInstance().userLongitude;
                                            double surveyCoordinateLatitude = firstCoordinates.latitude;
                                            double surveyCoordinateLongitude = firstCoordinates.longitude;

                                            // The survey's creation time is taken from its
                                            // earliest coordinate.
                                            survey.createdAt = firstCoordinates.dateTime;
                                            // Distance in metres from the device's last known
                                            // position, held in ApplicationController, to the
                                            // survey's earliest coordinate; it is computed once
                                            // here and is what the distance sort uses.
                                            survey.distance = LocationUtility.calcGPSDistanceInMeter(userLatitude, userLongitude, surveyCoordinateLatitude, surveyCoordinateLongitude);
                                        }
                                    }
                                    // The put runs even when fromJson returned null.
                                    Box<Survey> surveyBox = GeneralService.getInstance().getBoxStore().boxFor(Survey.class);
                                    surveyBox.put(survey);
                                } catch (Exception e) {
                                    // Failures are reported through ErrorCatchUtility and the file
                                    // log; the loop moves on to the next record.
                                    ErrorCatchUtility.sendErrorEventMessage(e, "requestSurveyListByAccount");
                                    e.printStackTrace();
                                    writeLog("Error: " + e.getLocalizedMessage());
                                }
                            }
                            writeLog("Success: Request (" + surveyJsonArray.size() + ") records");
                        } else {
                            writeLog("Error: No response body");
                        }
                        Log.d(TAG, "requestSurveyListByAccount API onNext");

                        // Removing the only entry lets the polling Timer call finishSync. It
                        // happens after all records are stored, so finishSync sees the new data.
                        if (mDispatchGroupRequestSurveyListByAccount.size() > 0) {
                            mDispatchGroupRequestSurveyListByAccount.remove(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();

                        Log.d(TAG, "requestSurveyListByAccount API onError");

                        writeLog("Error: " + e.getLocalizedMessage());
                        // On error the entry is still removed, so finishSync runs and the busy
                        // flag is cleared even when the download fails.
                        if (mDispatchGroupRequestSurveyListByAccount.size() > 0) {
                            mDispatchGroupRequestSurveyListByAccount.remove(0);
                        }

                        GeneralService.getInstance().checkTokenError(e);
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "requestSurveyListByAccount API onComplete");
                    }
                });
    }

    /**
     * Last step of a sync, called from the download Timer's thread. It looks for place guids the
     * stored surveys refer to but the local place store lacks, and fetches them before reporting
     * success.
     */
    private void finishSync(final RequestResultHandler<java.lang.Boolean> requestResultHandler) {
        writeLog("finishSync");

        //  Do we have any addresses that we don't have and we should sync for them?
        List<String> arrMissingPlaceGuids = new ArrayList<>();
        // Every stored survey is checked, whichever account it belongs to.
        List<Survey> surveyList = GeneralService.getInstance()
                .getBoxStore()
                .boxFor(Survey.class)
                .query().build().find();

        // A place guid shared by several surveys is added once for each survey that refers to it.
        for (Survey survey : surveyList) {
            if (!TextUtils.isEmpty(survey.placeGuid)) {
                OBPlace place = GeneralService.getInstance().getPlacesClient().getPlaceByGuid(survey.placeGuid);
                if (place == null) {
                    arrMissingPlaceGuids.add(survey.placeGuid);
                }
            }
        }
        if (arrMissingPlaceGuids.size() > 0) {
            // The busy flag is cleared, and success reported, only when the place sync calls back
            // onSuccess.
            PlaceClient.getInstance().synPlaceFormFeature("Survey", arrMissingPlaceGuids, new RequestResultHandler<java.lang.Boolean>() {
                @Override
                public void onSuccess(java.lang.Boolean result) {
                    // The result passed by the place sync is not checked; the survey sync reports
                    // true regardless.
                    syncingSurvey = false;

                    if (requestResultHandler != null) {
                        requestResultHandler.onSuccess(true);
                    }

                    EventBus.getDefault().post(new SurveyListEvent());
                }
            });
        } else {
            // Without missing places the sync finishes at once: the flag is cleared, true is
            // reported and listeners are told through EventBus that the survey list may have
            // changed.
            syncingSurvey = false;

            if (requestResultHandler != null) {
                requestResultHandler.onSuccess(true);
            }

            EventBus.getDefault().post(new SurveyListEvent());
        }
    }

    /**
     * Orders coordinates by dateTime, earliest first; used above to pick a survey's first point.
     */
    public static Comparator<Coordinates> getCoordinatesComparator() {
        return new Comparator<Coordinates>() {
            @Override
            public int compare(Coordinates o1, Coordinates o2) {
                return o1.dateTime.compareTo(o2.dateTime);
            }
        };
    }

    /**
     * Direct lookup by ObjectBox id; returns null when no survey has that id.
     */
    public Survey getSurveyFromId(long surveyId) {
        return GeneralService.getInstance().getBoxStore().boxFor(Survey.class).get(surveyId);
    }

    public Survey getSurveyFromGuid(String surveyGuid) {
        final Box<Survey> surveyBox = GeneralService.getInstance().getBoxStore().boxFor(Survey.class);
        final Survey_ survey_ = new Survey_();
        // Matches guids that contain the given text, ignoring case, rather than an exact match;
        // findUnique returns the one match, or null when nothing matches.
        final Query<Survey> surveyQuery = surveyBox.query().contains(survey_.guid, surveyGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE).build();
        return surveyQuery.findUnique();
    }


    /**
     * Builds the survey list shown for the stored account: filters by account, optionally by
     * search text, then sorts by the given term and direction.
     */
    public List<Survey> getSurveyListByAccount(String searchString, final boolean isAscending, final String sortTerm) {
        final String accountGuid = PreferencesManager.AccountGuid();

        final Box<Survey> surveyBox = GeneralService.getInstance().getBoxStore().boxFor(Survey.class);
        final Survey_ survey_ = new Survey_();
        // The account guid is compared ignoring case, matching the value stamped on records during
        // the download.
        final Query<Survey> surveyQuery = surveyBox.query().equal(survey_.accountGuid, accountGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE).build();
        final List<Survey> surveyList = surveyQuery.find();

        final List<Survey> coordinatedList = new ArrayList<Survey>();


        // An empty or null search string keeps every survey of the account.
        if (!TextUtils.isEmpty(searchString)) {
            for (Survey survey : surveyList) {
                // Substring match, case-sensitive, tried on name, code, user name and then
                // address; the first field that matches adds the survey, so each survey appears at
                // most once.
                if (!TextUtils.isEmpty(survey.name) && survey.name.contains(searchString)) {
                    coordinatedList.add(survey);
                } else if (!TextUtils.isEmpty(survey.code) && survey.code.contains(searchString)) {
                    coordinatedList.add(survey);
                } else if (!TextUtils.isEmpty(survey.fullUserName) && survey.fullUserName.contains(searchString)) {
                    coordinatedList.add(survey);
                } else if (!TextUtils.isEmpty(survey.fullAddress) && survey.fullAddress.contains(searchString)) {
                    coordinatedList.add(survey);
                }
            }
        } else {
            //no search string
            coordinatedList.addAll(surveyList);
        }

        Collections.sort(coordinatedList, new Comparator<Survey>() {
            @Override
            public int compare(Survey o1, Survey o2) {
                // Name and code sort directly. For dateTime, place and user, surveys missing the
                // value come last, in name order. Any unknown sort term falls back to name order.
                if (isAscending) {
                    if (sortTerm.equalsIgnoreCase(ARG_SORT_SURVEY_PARAM_NAME)) {
                        return o1.name.compareTo(o2.name);
                    } else if (sortTerm.equalsIgnoreCase(ARG_SORT_SURVEY_PARAM_CODE)) {
                        return o1.code.compareTo(o2.code);
                    } else if (sortTerm.equalsIgnoreCase(ARG_SORT_SURVEY_PARAM_DISTANCE)) {
                        // Distance is compared numerically, so surveys with a smaller stored
                        // distance come first.
                        return Double.compare(o1.distance, o2.distance);
                    } else if ((o1.createdAt != null || o2.createdAt != null) &&
                            sortTerm.equalsIgnoreCase(ARG_SORT_SURVEY_PARAM_DATETIME)) {
                        if (o1.createdAt == null) return 1;
                        if (o2.createdAt == null) return -1;
                        return o1.createdAt.compareTo(o2.createdAt);
                    } else if ((!TextUtils.isEmpty(o1.fullAddress) || !TextUtils.isEmpty(o2.fullAddress))
                            && sortTerm.equalsIgnoreCase(ARG_SORT_SURVEY_PARAM_PLACE)) {
                        if (TextUtils.isEmpty(o1.fullAddress)) return 1;
                        if (TextUtils.isEmpty(o2.fullAddress)) return -1;
                        return o1.fullAddress.compareTo(o2.fullAddress);
                    } else if ((!TextUtils.isEmpty(o1.fullUserName) || !TextUtils.isEmpty(o2.fullUserName))
                            && sortTerm.equalsIgnoreCase(ARG_SORT_SURVEY_PARAM_USER)) {
                        if (TextUtils.isEmpty(o1.fullUserName)) return 1;
                        if (TextUtils.isEmpty(o2.fullUserName)) return -1;
                        return o1.fullUserName.compareTo(o2.fullUserName);
                    } else
                        return o1.name.compareTo(o2.name);

                } else {
                    if (sortTerm.equalsIgnoreCase(ARG_SORT_SURVEY_PARAM_NAME)) {
                        return o2.name.compareTo(o1.name);
                    } else if (sortTerm.equalsIgnoreCase(ARG_SORT_SURVEY_PARAM_CODE)) {
                        return o2.code.compareTo(o1.code);
                    } else if (sortTerm.equalsIgnoreCase(ARG_SORT_SURVEY_PARAM_DISTANCE)) {
                        return Double.compare(o2.distance, o1.distance);
                    } else if ((o2.createdAt != null || o1.createdAt != null) &&
                            sortTerm.equalsIgnoreCase(ARG_SORT_SURVEY_PARAM_DATETIME)) {
                        // Missing dates sort last in descending order as well, because the null
                        // checks are the same as in the ascending branch and only the final
                        // comparison is reversed.
                        if (o1.createdAt == null) return 1;
                        if (o2.createdAt == null) return -1;
                        return o2.createdAt.compareTo(o1.createdAt);
                    } else if ((!TextUtils.isEmpty(o1.fullAddress) || !TextUtils.isEmpty(o2.fullAddress))
                            && sortTerm.equalsIgnoreCase(ARG_SORT_SURVEY_PARAM_PLACE)) {
                        if (TextUtils.isEmpty(o1.fullAddress)) return 1;
                        if (TextUtils.isEmpty(o2.fullAddress)) return -1;
                        return o2.fullAddress.compareTo(o1.fullAddress);
                    } else if ((!TextUtils.isEmpty(o1.fullUserName) || !TextUtils.isEmpty(o2.fullUserName))
                            && sortTerm.equalsIgnoreCase(ARG_SORT_SURVEY_PARAM_USER)) {
                        if (TextUtils.isEmpty(o1.fullUserName)) return 1;
                        if (TextUtils.isEmpty(o2.fullUserName)) return -1;
                        return o2.fullUserName.compareTo(o1.fullUserName);
                    } else
                        return o2.name.compareTo(o1.name);
                }
            }
        });


        // A new list is returned; sorting it leaves the query result untouched.
        return coordinatedList;
    }

    /// <summary>
    /// Clears out all records that are not dirty
    /// </summary>
    public static void clearNotDirty() {
        final Box<Survey> surveyBox = GeneralService.getInstance().getBoxStore().boxFor(Survey.class);
        final Survey_ survey_ = new Survey_();
        final Query<Survey> surveyQuery = surveyBox.query().equal(survey_.dirty, false).build();
        final List<Survey> notDirtyList = surveyQuery.find();

        // Coordinates are removed per survey first, since removing the surveys alone would leave
        // their coordinate records in the store.
        for (Survey survey : notDirtyList) {
            if (survey.coordinates != null) {
                final Box<Coordinates> coordinatesBox = GeneralService.getInstance().getBoxStore().boxFor(Coordinates.class);
                coordinatesBox.remove(survey.coordinates);
            }
        }

        final Box<Survey> surveyRemoveBox = GeneralService.getInstance().getBoxStore().boxFor(Survey.class);
        // The surveys are removed in one batch after all their coordinates are gone.
        surveyRemoveBox.remove(notDirtyList);
    }

}
