/*
 * Reads and refreshes locally stored events and their stages. fetchEvents pulls the event list for
 * one fixed account, upserts each event by guid into ObjectBox and passes the list to fetchStages.
 * fetchStages requests each event's stages, delivers the results at staggered delays and upserts
 * them with the event guid attached. The getters query the store with case-insensitive guid
 * matches. Items missing from a reply are never removed from the store.
 */
package nz.co.pelnerel.android.backend;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.objectbox.query.QueryBuilder;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Constants;
import nz.co.pelnerel.android.Utilities.NetworkUtility;
import nz.co.pelnerel.android.backend.data.model.EventSummary;
import nz.co.pelnerel.android.backend.data.model.EventSummary_;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.UserAuth;
import nz.co.pelnerel.android.backend.data.model.StageSummary;
import nz.co.pelnerel.android.backend.data.model.StageSummary_;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class EventStageClient {
    private static String TAG = EventStageClient.class.getSimpleName();

    /**
     * Stages stored for one event, matched on eventGuid ignoring case, in store order.
     */
    public static List<StageSummary> getStages(String eventGuid) {
        return GeneralService.getInstance().getBoxStore()
                .boxFor(StageSummary.class)
                .query()
                .equal(StageSummary_.eventGuid, eventGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                .build()
                .find();
    }

    /**
     * Events for the user's account, newest startDate first. userAuth must not be null.
     */
    public static List<EventSummary> getEventSummaries(UserAuth userAuth) {
        return GeneralService.getInstance().getBoxStore()
                .boxFor(EventSummary.class)
                .query()
                .equal(EventSummary_.accountGuid, userAuth.getAccountGuid(), QueryBuilder.StringOrder.CASE_INSENSITIVE)
                .orderDesc(EventSummary_.startDate)
                .build()
                .find();
    }

    /**
     * Returns null when no stage has the guid. ObjectBox findUnique throws if more than one does,
     * and the guid upserts below keep it to one row.
     */
    public static StageSummary getStageFromGuid(String guid) {
        return GeneralService.getInstance().getBoxStore()
                .boxFor(StageSummary.class)
                .query()
                .equal(StageSummary_.guid, guid, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                .build()
                .findUnique();
    }

    /**
     * Returns silently, with no request, when offline, when no user is logged in, or when the user
     * belongs to any other account.
     */
    public static void fetchEvents() {
        if (!NetworkUtility.isNetworkAvailable()) {
            return;
        }

        final UserAuth userAuth = ApplicationController.getInstance().getUserAuth();
        if (userAuth == null) {
            return;
        }

        // Events are only fetched for this one account
        if (!userAuth.getAccountGuid().equalsIgnoreCase("20B9DE9C-C1BE-4B00-BD37-2A2C5DC66824")) {
            return;
        }

        // Subscribed on the computation scheduler with no observeOn, so onNext and its store
        // writes run off the main thread.
        GeneralService.getInstance().getPelnerelRestService()
                .getEventListByGuid("20B9DE9C-C1BE-4B00-BD37-2A2C5DC66824")
                .subscribeOn(Schedulers.computation())
                .subscribe(new DefaultObserver<List<EventSummary>>() {
                    @Override
                    public void onStart() {
                        Log.d(TAG, "getEventListByGuid API onStart");
                    }

                    @Override
                    public void onNext(List<EventSummary> eventSummaries) {
                        if (eventSummaries != null && eventSummaries.size() > 0) {
                            for (EventSummary item: eventSummaries) {
                                // Upsert by guid: an existing row's id is copied onto the incoming
                                // item so put overwrites it instead of adding a duplicate.
                                // Example: a stored event with id 7 and guid "X" makes the
                                // incoming "X" take id 7.
                                EventSummary summary = GeneralService.getInstance().getBoxStore()
                                        .boxFor(EventSummary.class)
                                        .query()
                                        .equal(EventSummary_.guid, item.getGuid(), QueryBuilder.StringOrder.CASE_INSENSITIVE)
                                        .build()
                                        .findUnique();
                                // Tags the event with the logged-in account so getEventSummaries
                                // can find it.
                                item.setAccountGuid(userAuth.getAccountGuid());
                                if (summary != null) {
                                    item.setId(summary.getId());
                                }
                                GeneralService.getInstance().getBoxStore().boxFor(EventSummary.class).put(item);
                            }
                            // Stages are requested only when the reply held at least one event.
                            fetchStages(eventSummaries);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.d(TAG, "getEventListByGuid API onError");
                        // The error is passed to GeneralService.checkTokenError after logging.
                        GeneralService.getInstance().checkTokenError(e);
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "getEventListByGuid API onComplete");
                    }
                });
    }

    /**
     * Builds a separate OkHttp client and Retrofit instance for every event. Each has 60 second
     * timeouts, the "dd-MM-yy HH:mm" date format and its own single-thread callback executor. It
     * does no check on the list, so a null list throws.
     */
    public static void fetchStages(List<EventSummary> eventSummaries) {
        if (!NetworkUtility.isNetworkAvailable()) {
            return;
        }

        long delay = 0;
        for (final EventSummary eventSummary : eventSummaries) {
            // Grows by 300 ms per event: 300, 600, 900 ms and so on. delay sits after the request,
            // so all requests go out at once and only delivery of each result to onNext is
            // staggered by this amount.
            delay += 300;

            OkHttpClient.Builder httpClient = new OkHttpClient().newBuilder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS);

            OkHttpClient okHttpClient =  httpClient.build();
            Gson gson = new GsonBuilder()
                    .setDateFormat("dd-MM-yy HH:mm")
                    .create();

            Retrofit retrofit = new Retrofit.Builder()
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(okHttpClient)
                    .baseUrl(Constants.getNewBaseUrl())
                    .callbackExecutor(Executors.newSingleThreadExecutor())
                    .build();

            PelnerelRestService pelnerelRestService = retrofit.create(PelnerelRestService.class);

            pelnerelRestService.getStageListByGuid(eventSummary.getGuid())
                    .subscribeOn(Schedulers.newThread())
                    .delay(delay, TimeUnit.MILLISECONDS)
                    .subscribe(new DefaultObserver<List<StageSummary>>() {
                        @Override
                        public void onStart() {
                            Log.d(TAG, "getStageListByGuid API onStart");
                        }

                        @Override
                        public void onNext(List<StageSummary> stageSummaries) {
                            // A null or empty reply leaves that event's stored stages untouched.
                            if (stageSummaries != null && stageSummaries.size() > 0) {
                                for (StageSummary item: stageSummaries) {
                                    StageSummary summary = GeneralService.getInstance().getBoxStore()
                                            .boxFor(StageSummary.class)
                                            .query()
                                            .equal(StageSummary_.guid, item.getGuid(), QueryBuilder.StringOrder.CASE_INSENSITIVE)
                                            .build()
                                            .findUnique();
                                    // Tags each stage with the event it was requested for, the
                                    // field getStages matches on.
                                    item.setEventGuid(eventSummary.getGuid());
                                    if (summary != null) {
                                        // Same guid upsert as for events: reusing the stored id
                                        // makes put replace the existing row.
                                        item.setId(summary.getId());
                                    }
                                    GeneralService.getInstance().getBoxStore().boxFor(StageSummary.class).put(item);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            Log.d(TAG, "getStageListByGuid API onError");
                            GeneralService.getInstance().checkTokenError(e);
                        }

                        @Override
                        public void onComplete() {
                            Log.d(TAG, "getStageListByGuid API onComplete");
                        }
                    });
        }
    }
}
