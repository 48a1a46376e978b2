/*
 * Holds one process-wide instance that creates the feature clients, the two server-time Gson
 * converters and two Retrofit services, and hands them out through getters. Both services share
 * one OkHttp client whose interceptor stamps every request with fixed headers and, once
 * initHttpServiceWithToken is called with a non-empty guid and token, with those credentials too.
 * Calling it again replaces both service fields, so callers should fetch the services through the
 * getters rather than keep them. It also reads and replaces Product and OBTask rows in the
 * ObjectBox store, and posts the stored push-messaging token with the device guid. It also shows a
 * store-update dialog on the launch-pad screen, caching its builder between calls.
 */
package nz.co.pelnerel.android.backend;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.objectbox.BoxStore;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Constants;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.Utilities.VersionChecker;
import nz.co.pelnerel.android.backend.data.model.GenericResponse;
import nz.co.pelnerel.android.backend.data.model.OBTask;
import nz.co.pelnerel.android.backend.data.model.Product;
import nz.co.pelnerel.android.backend.data.model.Product_;
import nz.co.pelnerel.android.docketV1.backend.DocketClient;
import nz.co.pelnerel.android.ui.activity.LunchPadActivity;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class GeneralService {
    private static final String TAG = GeneralService.class.getSimpleName();

    private static boolean syncingAuditTrail = false;
    private static ArrayList<Integer> mDispatchGroupRequestDirtyAuditTrailList = new ArrayList<>();

    private String mLastPelnerelRefreshTimeStamp;

    /**
     * Built during class initialisation, before getInstance can be called, so every caller shares
     * the same clients and services.
     */
    private static final GeneralService ourInstance = new GeneralService();
    private LoginClient mLoginClient;
    private DeviceClient deviceClient;
    private PlaceClient placeClient;
    private DocketClient docketClient;
    private TimeCardClient timeCardClient;
    private RucClient rucClient;
    private HazardClient hazardClient;
    private IncidentClient incidentClient;
    private SurveyClient surveyClient;
    private UsersClient usersClient;
    private MeetingClient meetingClient;
    private InternalNotificationClient internalNotificationClient;
    private BeaconClient beaconClient;
    private SOSClient sosClient;
    private AssetClient assetClient;
    private KanbanClient kanbanClient;
    private RMDocketClient rmDocketClient;
    private RMJobClient jobClient;
    private RMLogbookClient logbookClient;
    private RMAuditTrailClient auditTrailClient;
    private ProductClient productClient;
    private ReminderClient reminderClient;
    private BookingClient poolBookingClient;
    private ChecklistClient checklistClient;

    /**
     * Serialises outgoing request bodies through both Retrofit converters. It stays null if
     * DateTimeUtility throws in the constructor.
     */
    private Gson mGsonFormObject;
    /**
     * Exposed through getGsonToObject; nothing in this class uses it to build requests.
     */
    private Gson mGsonToObject;

    private PelnerelMobileService mPelnerelMobileService;
    private PelnerelRestService mPelnerelRestService;

    //networking status of pelnerel
    private boolean isConnected = true;

    /**
     * Public LiveData that other code can set or observe directly; this class never writes to it.
     */
    public MutableLiveData<String> ChatUserGuid = new MutableLiveData<>();


    public static GeneralService getInstance() {
        return ourInstance;
    }

    /**
     * Private so that the static ourInstance field is the only way to obtain the service.
     */
    private GeneralService() {

        // While the static initialiser is still running this constructor, ourInstance has not been
        // assigned yet, so this check passes for the one instance that is built.
        if(ourInstance == null) {
            mLoginClient = new LoginClient();
            deviceClient = new DeviceClient();
            placeClient = new PlaceClient();
            docketClient = new DocketClient();
            timeCardClient = new TimeCardClient();
            rucClient = new RucClient();
            hazardClient = new HazardClient();
            incidentClient = new IncidentClient();
            surveyClient = new SurveyClient();
            usersClient = new UsersClient();
            meetingClient = new MeetingClient();
            internalNotificationClient = new InternalNotificationClient();
            beaconClient = new BeaconClient();
            sosClient = new SOSClient();
            assetClient = new AssetClient();
            kanbanClient = new KanbanClient();
            rmDocketClient = new RMDocketClient();
            jobClient = new RMJobClient();
            logbookClient = new RMLogbookClient();
            auditTrailClient = new RMAuditTrailClient();
            productClient = new ProductClient();
            reminderClient = new ReminderClient();
            poolBookingClient = new BookingClient();
            checklistClient = new ChecklistClient();

            // Gson setup errors are only printed, leaving both converters null.
            try {
                mGsonFormObject = DateTimeUtility.getGsonServerTimeFromObject();
                mGsonToObject = DateTimeUtility.getGsonServerTimeToObject();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }

            // Builds the services without credentials, so requests made before login carry only
            // the cache and content-type headers.
            initHttpServiceWithToken("", "");//Init Pelnerel Mobile & Rest Services
        }
    }

    //Init Pelnerel Mobile & Rest Services
    public void initHttpServiceWithToken(String guid, String pToken) {
        // Allows up to 300 seconds each for connecting, writing and reading before a call fails
        // with a timeout.
        OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .connectTimeout(300, TimeUnit.SECONDS)
                .writeTimeout(300, TimeUnit.SECONDS)
                .readTimeout(300, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Copies the outgoing request so headers can be added without changing the
                        // original.
                        Request.Builder requestBuilder = chain.request().newBuilder();

                        requestBuilder.addHeader("Cache-Control", "no-cache");
                        requestBuilder.addHeader("Content-Type", "application/json");
                        // pass user Guid, token in the Http request header
                        if(!TextUtils.isEmpty(guid) && !TextUtils.isEmpty(pToken)) {
                            requestBuilder.addHeader("guid", guid);
                            requestBuilder.addHeader("token", pToken);
                        }

                        Request request = requestBuilder.build();
                        return chain.proceed(request);
                    }
                }).build();

        // Mobile service at the base URL from Constants.getBaseUrl(); it shares the client and
        // converter with the REST service below.
        Retrofit mobileRetrofit = new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(Constants.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create(mGsonFormObject))
                .client(client)
                .callbackExecutor(Executors.newSingleThreadExecutor())
                .build();

        mPelnerelMobileService = mobileRetrofit.create(PelnerelMobileService.class);

        // REST service on Constants.getNewBaseUrl(); because the same client is used, it gets the
        // same headers and timeouts as the mobile service.
        Retrofit restRetrofit = new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(mGsonFormObject))
                .client(client)
                .baseUrl(Constants.getNewBaseUrl())
                .callbackExecutor(Executors.newSingleThreadExecutor())
                .build();

        mPelnerelRestService = restRetrofit.create(PelnerelRestService.class);
    }


    /**
     * Only unpacks the response of an HttpException; any other throwable is ignored.
     */
    public void checkTokenError(Throwable exception) {
        if(exception instanceof HttpException) {
            HttpException he = ((HttpException)exception);
            retrofit2.Response<?> res = he.response();
            okhttp3.ResponseBody errorBody = res.errorBody();
            Gson gson = new Gson();
        }
    }


    public Gson getGsonFormObject() {
        return mGsonFormObject;
    }

    public Gson getGsonToObject() {
        return mGsonToObject;
    }

    public String getLastPelnerelRefreshTimeStamp() {
        return mLastPelnerelRefreshTimeStamp;
    }

    /**
     * Only stores the value; this class does not read or compare it.
     */
    public void setLastPelnerelRefreshTimeStamp(String lastPelnerelRefreshTimeStamp) {
        this.mLastPelnerelRefreshTimeStamp = lastPelnerelRefreshTimeStamp;
    }

    public LoginClient getLoginClient() {
        return mLoginClient;
    }

    public ChecklistClient getChecklistClient() { return checklistClient; }

    public DeviceClient getDeviceClient() { return deviceClient; }

    public PlaceClient getPlacesClient() {
        return placeClient;
    }

    public DocketClient getDocketsClient() {
        return docketClient;
    }

    public TimeCardClient getTimeCardClient() {
        return timeCardClient;
    }

    public RucClient getRucClient() {
        return rucClient;
    }

    public UsersClient getUsersClient() { return usersClient; }

    public MeetingClient getMeetingClient() { return meetingClient; }

    public HazardClient getHazardClient() {
        return hazardClient;
    }

    public AssetClient getAssetClient() {
        return assetClient;
    }

    public BookingClient getPoolBookingClient() {
        return poolBookingClient;
    }

    public IncidentClient getIncidentClient() {
        return incidentClient;
    }

    public SurveyClient getSurveyClient() {
        return surveyClient;
    }

    public InternalNotificationClient getInternalNotificationClient() {
        return internalNotificationClient;
    }

    public BeaconClient getBeaconClient() {
        return beaconClient;
    }

    /**
     * Looks up the store through ApplicationController on each call instead of caching it here.
     */
    public BoxStore getBoxStore() {
        return ApplicationController.getInstance().getBoxStore();
    }

    public SOSClient getSosClient() {
        return sosClient;
    }

    public KanbanClient getKanbanClient() {
        return kanbanClient;
    }

    public RMDocketClient getRMDocketClient() {
        return rmDocketClient;
    }

    public RMJobClient getJobClient() {
        return jobClient;
    }

    public RMLogbookClient getLogbookClient() {
        return logbookClient;
    }

    public RMAuditTrailClient getAuditTrailClient() {
        return auditTrailClient;
    }

    public PelnerelMobileService getPelnerelMobileService() {
        return mPelnerelMobileService;
    }

    public PelnerelRestService getPelnerelRestService() {
        return mPelnerelRestService;
    }

    public ProductClient getProductClient() {
        return productClient;
    }

    public ReminderClient getReminderClient() {
        return reminderClient;
    }

    public boolean isConnected() {
        return isConnected;
    }

    /**
     * Returns products flagged both isMobile and isItem; an empty list means none match.
     */
    public List<Product> getProductItemList() {
        return getInstance().getBoxStore().boxFor(Product.class).query()
                .equal(Product_.isMobile, true)
                .and().equal(Product_.isItem, true).build().find();
    }

    /**
     * Same query shape as the item list, but filtered on isCharge instead of isItem.
     */
    public List<Product> getProductChargeList() {
        return getInstance().getBoxStore().boxFor(Product.class).query()
                .equal(Product_.isMobile, true)
                .and().equal(Product_.isCharge, true).build().find();
    }

    /**
     * Same query shape again, filtered on isMaterial.
     */
    public List<Product> getProductMaterialList() {
        return getInstance().getBoxStore().boxFor(Product.class).query()
                .equal(Product_.isMobile, true)
                .and().equal(Product_.isMaterial, true).build().find();
    }

    /**
     * Deletes every stored OBTask, then stores the given list, so the box ends up holding only
     * these tasks. Passing an empty list clears the box.
     */
    public void setTaskList(List<OBTask> obTaskList) {
        getInstance().getBoxStore().boxFor(OBTask.class).removeAll();
        getInstance().getBoxStore().boxFor(OBTask.class).put(obTaskList);
    }

    /**
     * Reads the token saved under FirebaseMessagingToken in the private Settings preferences. If
     * none is saved, the default fails the emptiness check in the overload and no request is sent.
     */
    public void sendRegistrationTokenToServer() {
        String token = ApplicationController.getInstance().getSharedPreferences("Settings", Context.MODE_PRIVATE).getString("FirebaseMessagingToken", "");
        sendRegistrationTokenToServer(token);
    }

    /**
     * Sends nothing unless both the saved device guid and the token are non-empty.
     */
    public void sendRegistrationTokenToServer(String token) {
        String deviceGuid = PreferencesManager.DeviceGuid();
        if(!TextUtils.isEmpty(deviceGuid) && !TextUtils.isEmpty(token)) {

            // Request body has two properties: deviceGuid and token.
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("deviceGuid", deviceGuid);
            jsonObject.addProperty("token", token);

            // Runs on the computation scheduler with no observeOn, so the observer callbacks also
            // run off the main thread.
            getInstance().getPelnerelMobileService().sendDeviceToken(jsonObject)
                    .subscribeOn(Schedulers.computation())
                    .subscribe(new DefaultObserver<GenericResponse>() {
                        @Override
                        public void onStart() {
                            Log.d(TAG,"DeviceToken API onStart");
                        }

                        @Override
                        public void onNext(GenericResponse response) {
                            // Only logs the response; the result is not stored or checked further.
                            if(response != null) {
                                Log.d(TAG,"DeviceToken API onNet" + response);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Failures are printed only; there is no retry, and the token is not
                            // marked as unsent.
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {
                            Log.d(TAG, "DeviceToken API onComplete");
                        }
                    });
        }
    }

    /**
     * The builder, activity and version cached together by showForceUpdateDialog to decide whether
     * the dialog can be reused.
     */
    private AlertDialog.Builder mVersionDialogBuilder;
    private Context mVersionDialogContext;
    private String mVersionDialogVersion;

    /**
     * Starts a new VersionChecker on every call; this class does not track whether an earlier
     * check is still running.
     */
    public void forceUpdateAsync()
    {
        VersionChecker versionChecker = new VersionChecker();
        versionChecker.execute();
    }


    /**
     * Builds or reuses an update prompt bound to the current LunchPadActivity. Any exception, such
     * as one from showing on a finished activity, is caught and printed.
     */
    public void showForceUpdateDialog(String latestVersion)
    {
        try {
            final ApplicationController applicationController = ApplicationController.getInstance();

            // 1 check LunchPad Activity is null or not
            if (LunchPadActivity.getInstance() == null) {
                return;
            }

            // 2) if Alert dialog is already not null, then show
            if (mVersionDialogBuilder != null && mVersionDialogContext == LunchPadActivity.getInstance()
                    && TextUtils.equals(mVersionDialogVersion, latestVersion)) {
                // The cached builder is shown again only for the same activity and version it
                // was configured with.
                mVersionDialogBuilder.show();
                return;
            }

            // 3 make alt dialog if it is first time
            mVersionDialogBuilder = new AlertDialog.Builder(LunchPadActivity.getInstance());
            // Stored by reference and compared with == above, so only the identical activity
            // instance counts as a match.
            mVersionDialogContext = LunchPadActivity.getInstance();
            mVersionDialogVersion = latestVersion;

            // The message is the new-version text, the version and the please-update text, joined
            // with single spaces.
            Context context = applicationController.getApplicationContext();

            String verStr = context.getText(R.string.pelnerel_new_version) + " " + latestVersion + " " + context.getText(R.string.is_available_please_update);
            mVersionDialogBuilder.setTitle(context.getText(R.string.version_update))
                    .setMessage(verStr)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // The package name is appended to a store URI, so the prompt opens
                            // this app's own listing.
                            final String appPackageName = applicationController.getPackageName();
                            try {
                                // Tries the market: scheme first; if no app handles it, the catch
                                // opens the same listing as an https web page instead.
                                applicationController.currentActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                            } catch (ActivityNotFoundException anfe) {
                                applicationController.currentActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                            }
                            // Closes the dialog after either launch attempt; if both launches
                            // fail, the outer catch handles the error.
                            dialog.dismiss();
                        }})
                    .setIcon(android.R.drawable.ic_dialog_alert).show();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
