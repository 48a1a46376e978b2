/*
 * Shows a checklist as a RecyclerView of groups and items that can be answered, either blank or
 * filled from an earlier saved result, and saves it back through ChecklistClient. Groups and items
 * carry a branch value and stay hidden until a choice answer elsewhere equals that branch. Each
 * ChecklistEvent therefore copies the adapter's answers into previousChecklistGroups and rebuilds
 * the visible list from them. Before saving, submitChecklist lists unanswered mandatory items and
 * compares meter readings with the previous reading for the selected vehicle, asking for
 * confirmation when one is out of range. EventBus delivers answer changes and photo-sync
 * completion between onStart and onStop.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Enum.TIChecklistItemTypeEnum;
import nz.co.pelnerel.android.Enum.TIDeviceServiceTypeEnum;
import nz.co.pelnerel.android.Enum.TIInstantEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DialogUtility;
import nz.co.pelnerel.android.Utilities.Helper.AlertDialogHelper;
import nz.co.pelnerel.android.Utilities.Helper.CheckListHelper;
import nz.co.pelnerel.android.Utilities.KeyboardUtility;
import nz.co.pelnerel.android.Utilities.TIAlertDialogUtility;
import nz.co.pelnerel.android.backend.ChecklistClient;
import nz.co.pelnerel.android.backend.FBEventLogClient;
import nz.co.pelnerel.android.backend.data.RequestResultHandler;
import nz.co.pelnerel.android.backend.data.model.OBChecklistResult;
import nz.co.pelnerel.android.backend.data.model.OBChecklistResultGroup;
import nz.co.pelnerel.android.backend.data.model.OBChecklistResultItem;
import nz.co.pelnerel.android.backend.data.model.TIChecklistGroup;
import nz.co.pelnerel.android.backend.data.model.TIChecklistItem;
import nz.co.pelnerel.android.backend.data.model.TIChecklistSummary;
import nz.co.pelnerel.android.eventBus.BaseEvent;
import nz.co.pelnerel.android.eventBus.ChecklistEvent;
import nz.co.pelnerel.android.eventBus.ChecklistResultItemEvent;
import nz.co.pelnerel.android.eventBus.ChecklistSyncAllPhotosEvent;
import nz.co.pelnerel.android.ui.activity.DrawOnPictureActivity;
import nz.co.pelnerel.android.ui.adapter.ChecklistItemRecycleAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CheckListResultFragment extends Fragment {

    public static String TAG = "CheckListResultFragment";

    private static final int REQUEST_TAKE_PHOTO = 12;
    /**
     * Request code matched in onActivityResult; a return from the drawing activity with this code
     * triggers a snapshot of the answers and a rebuild of the visible list.
     */
    private static final int REQUEST_DRAW_PHOTO = 13;
    private Context mContext;

    private ProgressDialog progressDialog;

    private RecyclerView mListRecyclerView;
    private ChecklistItemRecycleAdapter mCheckListItemAdapter;
    /**
     * Checklist template; initContent filters its group list in place, and a null group list
     * leaves the fragment showing only the inflated layout.
     */
    private TIChecklistSummary mChecklistSummary;
    /**
     * Saved result being edited, or null for a new checklist; its null check picks the SUBMIT or
     * UPDATE wording, and it is passed unchanged to the save call.
     */
    private OBChecklistResult mHistoryChecklistResult;
    /**
     * Active groups, each holding only its active items; updateContent and getMandatoryItemNames
     * apply the branch rules on top of this list.
     */
    private List<TIChecklistGroup> mTIChecklistGroups;
    /**
     * Snapshot of the answers that branch rules are checked against; it is seeded from the saved
     * result's groups and replaced by the adapter's groups on each ChecklistEvent and drawing
     * result.
     */
    private List<OBChecklistResultGroup> previousChecklistGroups;
    /**
     * Non-null only while a photo sync started at the first build is pending; onStart shows it,
     * and onEvent dismisses and clears it.
     */
    private ProgressDialog mSyncChecklistPhotosProgressDialog;

    private String mSelectedJobGuid;

    private String mSelectedTaskGuid;

    /**
     * Holds Integer.MAX_VALUE when no id was passed, because newInstance leaves the key out for a
     * null id.
     */
    private Integer mExistingChecklistResultId;

    /**
     * Packs the arguments that onCreateView reads back; the result id key is written only when the
     * id is non-null, so a missing id reads back as the getInt default.
     */
    public static CheckListResultFragment newInstance(TIChecklistSummary checklistSummary, Integer existingChecklistResultId, String selectedJobGuid, String selectedTaskGuid) {
        CheckListResultFragment fragment = new CheckListResultFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("arg_checkListSummary", checklistSummary);

        if (existingChecklistResultId != null) {
            bundle.putInt("arg_checkListResultId", existingChecklistResultId);
        }

        bundle.putString("CHECKLIST_RESULT_SELECTED_JOB_GUID_ARG", selectedJobGuid);
        bundle.putString("CHECKLIST_RESULT_SELECTED_TASK_GUID_ARG", selectedTaskGuid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_checklist, container, false);
        mContext = getContext();

        setHasOptionsMenu(true);
        // Retaining the instance keeps the adapter and answer fields alive when the activity is
        // recreated, so the adapter check below can find an existing adapter.
        setRetainInstance(true);

        // Without arguments nothing is read, and the inflated layout is returned with no list set
        // up.
        if (getArguments() != null) {
            mChecklistSummary = (TIChecklistSummary) getArguments().getSerializable("arg_checkListSummary");
            // With no id argument this reads Integer.MAX_VALUE, and that value is passed to
            // getChecklistResultById like any other id.
            mExistingChecklistResultId = getArguments().getInt("arg_checkListResultId", Integer.MAX_VALUE);
            mHistoryChecklistResult = ChecklistClient.getChecklistResultById(mExistingChecklistResultId);
            mSelectedJobGuid = getArguments().getString("CHECKLIST_RESULT_SELECTED_JOB_GUID_ARG");
            mSelectedTaskGuid = getArguments().getString("CHECKLIST_RESULT_SELECTED_TASK_GUID_ARG");

            // Photos for an existing result are requested before the content is built. Completion
            // is handled in onEvent. On the first build the dialog is shown and the request sent
            // from onStart, once this fragment receives the event, which can be posted at once.
            if (mHistoryChecklistResult != null && !TextUtils.isEmpty(mHistoryChecklistResult.resultGuid)) {
                // The dialog is prepared only when there is content to build and no adapter yet,
                // which means the first build. Otherwise the photo request goes out at once, and
                // onEvent ignores its completion because the dialog field stays null.
                if (mChecklistSummary.getChecklistGroup() != null && mCheckListItemAdapter == null) {
                    mSyncChecklistPhotosProgressDialog = DialogUtility.createProgressDialog(mContext, "Syncing Photos", "Please wait...");
                } else {
                    ChecklistClient.getInstance().requestGetChecklistResultItemPhoto(mHistoryChecklistResult.resultGuid);
                }
            }

            // Without groups no RecyclerView is set up, and the layout is returned as it is.
            if (mChecklistSummary.getChecklistGroup() == null) {

                return view;
            }

            mListRecyclerView = view.findViewById(R.id.listRecyclerView);
            // Back from the photo list only the view is new: the adapter still holds the answers.
            if (mCheckListItemAdapter != null) {
                mListRecyclerView.setAdapter(mCheckListItemAdapter);
                return view;
            }
            initContent();

            if (mHistoryChecklistResult != null && !TextUtils.isEmpty(mHistoryChecklistResult.resultGuid)) {

                // Only the first build seeds the snapshot from the saved result; a snapshot
                // already taken from the adapter is kept.
                if (previousChecklistGroups == null) {
                    previousChecklistGroups = mHistoryChecklistResult.groups;
                }
            }

            // initContent shows every active group; this second pass hides the groups and items
            // whose branch isn't matched by an answer.
            updateContent();
        }

        return view;
    }

    /**
     * Drops inactive groups and inactive items, writing the filtered item list back into the
     * summary's own group objects, then attaches a new adapter built over the result. A later
     * call, as onEvent makes after a photo sync, replaces the adapter and its answers with ones
     * built from the current mHistoryChecklistResult.
     */
    private void initContent() {
        mTIChecklistGroups = new ArrayList<>();

        for (TIChecklistGroup checkListGroup : mChecklistSummary.getChecklistGroup()) {

            if (!checkListGroup.getActive()) {
                continue;
            }

            List<TIChecklistItem> checklistItems = new ArrayList<>();

            for (TIChecklistItem checkListItem : checkListGroup.getChecklistItemList()) {

                if (checkListItem.getActive()) {
                    checklistItems.add(checkListItem);
                }
            }

            checkListGroup.setChecklistItem(checklistItems);

            mTIChecklistGroups.add(checkListGroup);
        }

        mCheckListItemAdapter = new ChecklistItemRecycleAdapter(this,
                mTIChecklistGroups, mHistoryChecklistResult, null);
        mListRecyclerView.setAdapter(mCheckListItemAdapter);
    }

    /**
     * Recomputes only the missing-mandatory names for the adapter, without rebuilding any groups.
     */
    private void updateContentLimited() {
        mCheckListItemAdapter.updateMandatoryData(getMandatoryItemNames());
    }

    /**
     * Builds the visible checklist from mTIChecklistGroups and the answer snapshot. It then pushes
     * that list into the adapter along with the saved result, the snapshot, the missing-mandatory
     * names and the job and task guids.
     */
    private void updateContent() {

        List<TIChecklistGroup> checklistGroups = new ArrayList<>();

        for (int i = 0; i< mTIChecklistGroups.size(); i++) {

            TIChecklistGroup checkListGroup = mTIChecklistGroups.get(i);
            String branch = checkListGroup.getBranch();

            // The first group is always shown. Each later group with a branch is shown only if an
            // answer in the group directly before it in the full list equals the branch, ignoring
            // case, even when that earlier group is itself hidden. Example: group B with branch
            // "Yes" follows group A, and an answer "yes" in A shows B.
            if (i - 1 >= 0) {
                TIChecklistGroup prevCheckListGroup = mTIChecklistGroups.get(i - 1);

                String prevGroupGuid = prevCheckListGroup.getGuid();

                if (!isBranchActiveGroup(branch, prevGroupGuid)) {
                    continue;
                }

            }

            // A fresh group object is built so the filtered item list doesn't overwrite the full
            // item list kept in mTIChecklistGroups. Only active, branch, guid, name and sort order
            // are copied into it.
            TIChecklistGroup checklistGroup = new TIChecklistGroup();

            checklistGroup.setActive(checkListGroup.getActive());
            checklistGroup.setBranch(checkListGroup.getBranch());
            checklistGroup.setGuid(checkListGroup.getGuid());
            checklistGroup.setName(checkListGroup.getName());
            checklistGroup.setSortOrder(checkListGroup.getSortOrder());

            List<TIChecklistItem> checklistItems = new ArrayList<>();

            for (int j = 0; j<checkListGroup.getChecklistItemList().size(); j++) {

                String checklistGroupGuid = checkListGroup.getGuid();

                TIChecklistItem checklistItem = checkListGroup.getChecklistItemList().get(j);

                String checklistItemBranch = checklistItem.getBranch();

                // Passing this group's own guid lets an item branch on an answer earlier in its
                // own group or in earlier groups, but never on answers in later groups.
                if (!isBranchActiveItem(checklistItemBranch, checklistGroupGuid)) {
                    continue;
                }

                checklistItems.add(checklistItem);
            }

            checklistGroup.setChecklistItem(checklistItems);

            checklistGroups.add(checklistGroup);
        }

        mCheckListItemAdapter.updateAdapterData(checklistGroups, mHistoryChecklistResult, previousChecklistGroups,
                getMandatoryItemNames(), mSelectedJobGuid, mSelectedTaskGuid);
        mCheckListItemAdapter.notifyDataSetChanged();


        // A second refresh is queued on the RecyclerView's message queue, so it runs after the
        // work already pending for the view.
        mListRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mCheckListItemAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The one menu button either submits a new result or updates the result being edited, and only
     * its title changes.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        final MenuItem saveMenuItem = menu.findItem(R.id.menu_checklist_submit);

        if (mHistoryChecklistResult != null) {

            saveMenuItem.setTitle("UPDATE");
        } else {
            saveMenuItem.setTitle("SUBMIT");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.checklist_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Falls through to the superclass for every item, including the submit button, and returns
        // the superclass's result.
        if (id == R.id.menu_checklist_submit) {
            submitChecklist();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The cast and the title call require an AppCompatActivity that has a support action bar.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.getSupportActionBar().setTitle(mChecklistSummary.getName());
        // Events reach onEvent only between this registration and the unregister in onStop.
        EventBus.getDefault().register(this);
        if (mSyncChecklistPhotosProgressDialog != null) {
            mSyncChecklistPhotosProgressDialog.show();
            // The saved result is non-null here, because the dialog is created in onCreateView
            // only after the result was found with a non-empty guid.
            ChecklistClient.getInstance().requestGetChecklistResultItemPhoto(mHistoryChecklistResult.resultGuid);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The keyboard is hidden as the fragment stops, using the current view as the focus
        // reference.
        KeyboardUtility.hideKeyboardFromFragment(mContext, getView());
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so the adapter and dialogs can be touched directly; any BaseEvent
     * subtype other than the two handled here is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        if (event != null) {
            if (event instanceof ChecklistEvent) {
                // The adapter's current answers become the snapshot before the branch rules are
                // checked, so an answer that opens or closes a branch shows at once.
                if (mCheckListItemAdapter != null) {

                    if (mCheckListItemAdapter.getOBChecklistGroups() != null) {
                        previousChecklistGroups = mCheckListItemAdapter.getOBChecklistGroups();
                    }
                }

                // Events flagged as mandatory-only refresh just the missing-item names; all other
                // ChecklistEvents rebuild the branch-filtered list.
                if (((ChecklistEvent) event).isChecklistMandatoryUpdateOnly) {

                    updateContentLimited();
                } else {

                    updateContent();
                }
            } else if (event instanceof ChecklistSyncAllPhotosEvent) {
                // Only a sync started at the first build is handled. The result is read again from
                // ChecklistClient, and initContent replaces the adapter built before the sync
                // finished; previousChecklistGroups is not reset here.
                if (mSyncChecklistPhotosProgressDialog != null) {
                    mSyncChecklistPhotosProgressDialog.dismiss();
                    mSyncChecklistPhotosProgressDialog = null;

                    mHistoryChecklistResult = ChecklistClient.getChecklistResultById(mExistingChecklistResultId);

                    if (mHistoryChecklistResult != null) {

                        initContent();
                        updateContent();
                    }
                }
            }
        }
    }

    /**
     * Runs three checks in order. Missing mandatory items block the save and show a list dialog.
     * The first out-of-range meter among six checks shows a confirmation whose positive button
     * still saves. With no problems the checklist saves at once. Only one meter dialog appears
     * even when several readings are out of range. The checks cover odometer, hubometer and
     * hourmeter readings, then the same three meters for service-due items.
     */
    public void submitChecklist() {

        String mandatoryItemNames = getMandatoryItemNames();

        if (!TextUtils.isEmpty(mandatoryItemNames)) {
            AlertDialogHelper.showCustomAlertDialog(getContext(), "Following mandatory fields not been completed",mandatoryItemNames);
            return;
        }

        if (!isValidMeter(TIDeviceServiceTypeEnum.ODOMETER, TIChecklistItemTypeEnum.ODOMETER)) {

            showValidMeterDialog(TIDeviceServiceTypeEnum.ODOMETER, TIChecklistItemTypeEnum.ODOMETER);
        } else if (!isValidMeter(TIDeviceServiceTypeEnum.HUBOMETER, TIChecklistItemTypeEnum.HUBOMETER)) {

            showValidMeterDialog(TIDeviceServiceTypeEnum.HUBOMETER, TIChecklistItemTypeEnum.HUBOMETER);
        } else if (!isValidMeter(TIDeviceServiceTypeEnum.HOURMETER, TIChecklistItemTypeEnum.HOURMETER)) {

            showValidMeterDialog(TIDeviceServiceTypeEnum.HOURMETER, TIChecklistItemTypeEnum.HOURMETER);
        } else if (!isValidMeter(TIDeviceServiceTypeEnum.ODOMETER, TIChecklistItemTypeEnum.SERVICE_DUE)) {

            showValidMeterDialog(TIDeviceServiceTypeEnum.ODOMETER, TIChecklistItemTypeEnum.SERVICE_DUE);
        } else if (!isValidMeter(TIDeviceServiceTypeEnum.HUBOMETER, TIChecklistItemTypeEnum.SERVICE_DUE)) {

            showValidMeterDialog(TIDeviceServiceTypeEnum.HUBOMETER, TIChecklistItemTypeEnum.SERVICE_DUE);
        } else if (!isValidMeter(TIDeviceServiceTypeEnum.HOURMETER, TIChecklistItemTypeEnum.SERVICE_DUE)) {

            showValidMeterDialog(TIDeviceServiceTypeEnum.HOURMETER, TIChecklistItemTypeEnum.SERVICE_DUE);
        } else {

            progressSubmitChecklist();
        }
    }

    /**
     * Builds the confirmation text from the meter name, the entered reading and the stored
     * previous reading, using the service-due wording for service-due items. Nothing is shown when
     * the fragment has no activity.
     */
    private void showValidMeterDialog(TIDeviceServiceTypeEnum deviceServiceTypeEnum, TIChecklistItemTypeEnum checkListItemTypeEnum) {
        ApplicationController.getInstance().getApplicationContext();
        Resources resources = getResources();

        if (getActivity() != null) {

            String deviceVehicleGuid = CheckListHelper.getSelectDeviceVehicleGuid(mCheckListItemAdapter.getTIChecklistGroups(), mCheckListItemAdapter.getOBChecklistGroups());

            // Recomputed from the adapter, so it matches the reading that isValidMeter just
            // rejected.
            String enteredMeter = getEnteredMeter(deviceServiceTypeEnum, checkListItemTypeEnum);

            Double previousMeter = ChecklistClient.getPreviousMeter(deviceVehicleGuid, deviceServiceTypeEnum);

            identifyDeviceVehicleMeter(deviceVehicleGuid, enteredMeter, deviceServiceTypeEnum);

            String message = resources.getString(R.string.meter_verification_alert_dialog_message, deviceServiceTypeEnum.getName(), enteredMeter, previousMeter);

            if (checkListItemTypeEnum == TIChecklistItemTypeEnum.SERVICE_DUE) {
                message = resources.getString(R.string.service_verification_alert_dialog_message, deviceServiceTypeEnum.getName(), enteredMeter, previousMeter);
            }

            showAlertDialog(message, deviceServiceTypeEnum.getName() + " " + resources.getString(R.string.verification));
        }
    }

    private void showAlertDialog(String message, CharSequence title) {
        // Cancel only closes the dialog; the positive button saves the checklist despite the
        // warning.
        String positiveText = mHistoryChecklistResult != null ? "Update" : "Submit";

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustomBorder);
        alertDialogBuilder.setTitle(title).setMessage(message).setIcon(android.R.drawable.ic_dialog_alert).setCancelable(true)
                .setNegativeButton(R.string.cancel, null).setPositiveButton(positiveText,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        progressSubmitChecklist();
                    }
                });
        AlertDialog dialog = alertDialogBuilder.create();
        TIAlertDialogUtility.customSetup(dialog);
        dialog.show();
    }

    /**
     * Shows a saving dialog, then passes the saved result (null for a new one), the adapter's
     * answers and the summary to ChecklistClient. On success it shows a toast, logs a "checklist"
     * event with "submitted" or "updated", closes the dialog and pops the back stack.
     */
    private void progressSubmitChecklist() {
        // The dialog is shown and later dismissed only when createProgressDialog returned one.
        progressDialog = DialogUtility.createProgressDialog(mContext, "Saving Checklist", "Please wait...");

        if (progressDialog != null) {
            progressDialog.show();
        }

        ChecklistClient.getInstance().saveChecklistGroupListResult(mHistoryChecklistResult, mCheckListItemAdapter.getOBChecklistGroups(),
                mChecklistSummary, new RequestResultHandler<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        int message = R.string.checklist_submitted;
                        String suffix = "Submitted";

                        if (mHistoryChecklistResult != null) {
                            message = R.string.checklist_updated;
                            suffix = "Updated";
                        }

                        int finalMessage = message;
                        // The toast is posted through a main-looper Handler, so it is shown on the
                        // UI thread whichever thread runs onSuccess.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                                        Toast.makeText(getContext(), finalMessage, Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        FBEventLogClient.logCustom("checklist", suffix.toLowerCase());

                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }

                        getParentFragmentManager().popBackStack();
                    }
                });
    }

    /**
     * Returns the names of visible mandatory items that have neither a result nor a note, one per
     * line, or an empty string when there are none. Visibility follows the same branch rules as
     * updateContent. Example: "Tyres" and "Lights" missing gives "Tyres\nLights".
     */
    private String getMandatoryItemNames() {
        List<OBChecklistResultGroup> checkListGroups = mCheckListItemAdapter.getOBChecklistGroups();

        String names = "";

        for (int i = 0; i< mTIChecklistGroups.size(); i++) {

            TIChecklistGroup checkListGroup = mTIChecklistGroups.get(i);
            String branch = checkListGroup.getBranch();

            if (i - 1 >= 0) {
                TIChecklistGroup prevCheckListGroup = mTIChecklistGroups.get(i - 1);

                String prevGroupGuid = prevCheckListGroup.getGuid();

                if (!isBranchActiveGroup(branch, prevGroupGuid)) {
                    continue;
                }

            }

            for (int j = 0; j<checkListGroup.getChecklistItemList().size(); j++) {

                String checklistGroupGuid = checkListGroup.getGuid();

                TIChecklistItem checklistItem = checkListGroup.getChecklistItemList().get(j);

                String checklistItemBranch = checklistItem.getBranch();

                if (!isBranchActiveItem(checklistItemBranch, checklistGroupGuid)) {
                    continue;
                }

                if (checklistItem.getMandatory()) {

                    // Group and item guids are compared case-sensitively here, unlike the
                    // case-insensitive matches in the branch helpers. A mandatory item with no
                    // matching answer object is never listed.
                    for (OBChecklistResultGroup obGroup : checkListGroups) {

                        if (checkListGroup.getGuid().equals(obGroup.guid)) {

                            for (OBChecklistResultItem item : obGroup.items) {

                                if (checklistItem.getGuid().equals(item.guid)) {

                                    // An item answered only by a resultGuid gets that guid copied
                                    // into its result. This writes into the adapter's answer
                                    // objects, so the change outlasts this call.
                                    if (TextUtils.isEmpty(item.result) &&
                                            !TextUtils.isEmpty(item.resultGuid)) {

                                        item.result = item.resultGuid;
                                    }
                                    if (TextUtils.isEmpty(item.result) &&
                                            TextUtils.isEmpty(item.note)) {
                                        if (!TextUtils.isEmpty(names)) {
                                            names = names + "\n";
                                        }

                                        names = names + item.name;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return names;
    }

    /**
     * An empty branch always passes. Otherwise it looks only in the snapshot group whose guid
     * equals prevGroupGuid, ignoring case, for any answer equal to the branch, with no item-type
     * filter. With no snapshot every non-empty branch fails.
     */
    private boolean isBranchActiveGroup(String branch, String prevGroupGuid) {
        boolean isActive = false;

        if (TextUtils.isEmpty(branch)) {

            return true;
        }

        if (previousChecklistGroups != null) {
            for (OBChecklistResultGroup previousChecklistGroup : previousChecklistGroups) {

                if (previousChecklistGroup.guid.equalsIgnoreCase(prevGroupGuid)) {

                    for (OBChecklistResultItem previousChecklistGroupItem : previousChecklistGroup.items) {

                        if (!TextUtils.isEmpty(previousChecklistGroupItem.result)) {

                            if (branch.equalsIgnoreCase(previousChecklistGroupItem.result)) {
                                isActive = true;
                                break;
                            }
                        }
                    }

                    if (isActive) {
                        break;
                    }
                }
            }
        }

        return isActive;
    }

    // Searches the groups up to and including the given group for a choice-type result matching the branch
    private boolean isBranchActiveItem(String branch, String prevGroupGuid) {
        boolean isActive = false;

        if (TextUtils.isEmpty(branch)) {

            return true;
        }

        // A null snapshot makes every non-empty branch fail. The walk follows snapshot order and
        // stops after the group named by prevGroupGuid. Example: snapshot groups A, B and C with
        // prevGroupGuid B checks A and B only.
        if (previousChecklistGroups != null) {
            for (OBChecklistResultGroup previousChecklistGroup : previousChecklistGroups) {

                for (OBChecklistResultItem previousChecklistGroupItem : previousChecklistGroup.items) {

                    String itemType = previousChecklistGroupItem.type;

                    if (!TextUtils.isEmpty(itemType)) {
                        // Only answers of scale, select, switch, checkbox and dropdown items
                        // count, and the item's type must be non-empty.
                        if (itemType.equalsIgnoreCase(TIChecklistItemTypeEnum.SCALE.getName())
                                || itemType.equalsIgnoreCase(TIChecklistItemTypeEnum.SELECT.getName())
                                || itemType.equalsIgnoreCase(TIChecklistItemTypeEnum.SWITCH.getName())
                                || itemType.equalsIgnoreCase(TIChecklistItemTypeEnum.CHECKBOXES.getName())
                                || itemType.equalsIgnoreCase(TIChecklistItemTypeEnum.DROPDOWN.getName())) {

                            if (!TextUtils.isEmpty(previousChecklistGroupItem.result)) {

                                if (branch.equalsIgnoreCase(previousChecklistGroupItem.result)) {
                                    isActive = true;
                                    break;
                                }
                            }
                        }
                    }
                }

                if (isActive) {
                    break;
                }

                if (previousChecklistGroup.guid.equalsIgnoreCase(prevGroupGuid)) {
                    break;
                }
            }
        }

        return isActive;
    }

    private boolean isBranchActive(String branch, String groupGuid, String itemGuid) {
        boolean isActive = false;

        if (previousChecklistGroups != null) {
            boolean isGuidFound = false;

            for (OBChecklistResultGroup previousChecklistGroup : previousChecklistGroups) {

                if (previousChecklistGroup.guid.equalsIgnoreCase(groupGuid) || TextUtils.isEmpty(itemGuid)) {

                    isGuidFound = true;
                }

                if (isGuidFound) {

                    boolean isItemFound = false;

                    for (OBChecklistResultItem previousChecklistGroupItem : previousChecklistGroup.items) {

                        if (previousChecklistGroupItem.guid.equalsIgnoreCase(itemGuid)) {

                            isItemFound = true;
                        }

                        if (isItemFound) {

                            if (!TextUtils.isEmpty(previousChecklistGroupItem.result)) {

                                if (branch.equalsIgnoreCase(previousChecklistGroupItem.result)) {

                                    isActive = true;
                                    break;
                                }
                            }
                        }
                    }

                    if (isActive) {
                        break;
                    }
                }
            }
        }

        return isActive;
    }

    /**
     * Tags the item with the saved result's guid when editing, then opens the drawing activity.
     * The item is posted as a sticky event, which EventBus keeps so that a subscriber registering
     * after the post still receives it.
     */
    public void showDrawOnPicture(OBChecklistResultItem model) {
        Intent intent = new Intent(getActivity(), DrawOnPictureActivity.class);

        if (mHistoryChecklistResult != null) {
            model.checklistResultGuid = mHistoryChecklistResult.resultGuid;
        }

        startActivityForResult(intent, REQUEST_DRAW_PHOTO);

        EventBus.getDefault().postSticky(new ChecklistResultItemEvent(model, false));
    }

    /**
     * Replaces the content of R.id.fragmentContainer with the photo list for the item and adds the
     * change to the back stack, so back navigation returns to this fragment.
     */
    public void addMultiplePhoto(OBChecklistResultItem obChecklistResultItem) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();

        if (mHistoryChecklistResult != null) {
            obChecklistResultItem.checklistResultGuid = mHistoryChecklistResult.resultGuid;
        }

        CheckListItemPhotoListFragment fragment = CheckListItemPhotoListFragment.newInstance(obChecklistResultItem);
        getParentFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        transaction.replace(R.id.fragmentContainer, fragment, TAG);
        transaction.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code is accepted, so the answers are snapshotted and the branch rules checked
        // again whether or not a drawing was saved.
        if (requestCode == REQUEST_DRAW_PHOTO) {

            if (mCheckListItemAdapter != null) {

                if (mCheckListItemAdapter.getOBChecklistGroups() != null) {
                    previousChecklistGroups = mCheckListItemAdapter.getOBChecklistGroups();
                }
            }

            updateContent();
        }
    }


    /**
     * A reading passes when nothing was entered or no vehicle is selected. Otherwise a reading
     * more than 10% below the previous meter always fails, and one more than 10% above fails
     * except for service-due items. Example: with a previous reading of 50000, an entry of 56000
     * fails as an odometer reading but passes as service due, and 44000 fails for both.
     */
    public boolean isValidMeter(TIDeviceServiceTypeEnum deviceServiceTypeEnum, TIChecklistItemTypeEnum checkListItemTypeEnum) {
        String enteredMeter = getEnteredMeter(deviceServiceTypeEnum, checkListItemTypeEnum);

        String deviceVehicleGuid = CheckListHelper.getSelectDeviceVehicleGuid(mCheckListItemAdapter.getTIChecklistGroups(), mCheckListItemAdapter.getOBChecklistGroups());

        if (!TextUtils.isEmpty(enteredMeter) &&
                !TextUtils.isEmpty(deviceVehicleGuid)) {

            TIInstantEnum instantEnum = identifyDeviceVehicleMeter(deviceVehicleGuid, enteredMeter, deviceServiceTypeEnum);

            if (instantEnum == TIInstantEnum.MORE && checkListItemTypeEnum != TIChecklistItemTypeEnum.SERVICE_DUE) {

                return false;
            } else if (instantEnum == TIInstantEnum.LESS) {

                return false;
            } else {
                return true;
            }
        } else {

            return true;
        }
    }

    // Readings more than 10% away from the previous meter are flagged as LESS or MORE
    private TIInstantEnum identifyDeviceVehicleMeter(String deviceVehicleGuid, String meterToValidate, TIDeviceServiceTypeEnum deviceServiceTypeEnum) {

        // A reading that isn't a number makes parseDouble throw NumberFormatException back to the
        // caller.
        Double dblMeterToValidate = Double.parseDouble(meterToValidate);

        Double previousMeter = ChecklistClient.getPreviousMeter(deviceVehicleGuid, deviceServiceTypeEnum);

        // Example: a previous reading of 50000 gives a margin of 5000, so NORMAL spans 45000 to
        // 55000 inclusive, 44999 is LESS and 55001 is MORE. A previous reading of 0 makes any
        // positive reading MORE.
        Double difference = previousMeter * 0.1;

        if (dblMeterToValidate < previousMeter - difference) {

            return TIInstantEnum.LESS;
        } else if (dblMeterToValidate > previousMeter + difference) {

            return TIInstantEnum.MORE;
        } else {

            return TIInstantEnum.NORMAL;
        }
    }

    /**
     * Walks the adapter's groups and items in order and returns the answer for the first item of
     * the requested meter input type. When SERVICE_DUE is requested it uses the service-due input
     * type for the selected vehicle instead. Each item is matched to answers by guid, ignoring
     * case, across all answer groups. Returns null when no item qualifies.
     */
    private String getEnteredMeter(TIDeviceServiceTypeEnum deviceServiceTypeEnum, TIChecklistItemTypeEnum checkListItemTypeEnum) {
        String selectedDeviceVehicleGuid = "";
        String enteredMeter = null;

        selectedDeviceVehicleGuid = CheckListHelper.getSelectDeviceVehicleGuid(mTIChecklistGroups, mCheckListItemAdapter.getOBChecklistGroups());

        List<TIChecklistGroup> checkListGroups = mCheckListItemAdapter.getTIChecklistGroups();

        List<OBChecklistResultGroup> obChecklistResultGroups = mCheckListItemAdapter.getOBChecklistGroups();

        for (TIChecklistGroup checkListGroup : checkListGroups) {

            List<TIChecklistItem> checklistItems = checkListGroup.getChecklistItemList();

            for (TIChecklistItem checklistItem : checklistItems) {

                for (OBChecklistResultGroup obChecklistResultGroup : obChecklistResultGroups) {

                    List<OBChecklistResultItem> obChecklistResultItems = obChecklistResultGroup.items;

                    for (OBChecklistResultItem obChecklistResultItem : obChecklistResultItems) {

                        if (obChecklistResultItem.guid.equalsIgnoreCase(checklistItem.getGuid())) {

                            boolean isSelected = false;
                            String selectedResult = "";

                            String itemType = checklistItem.getType();

                            switch (deviceServiceTypeEnum) {

                                case ODOMETER:

                                    // A plain meter input is selected only for non-service-due
                                    // checks, and a service-due input only when SERVICE_DUE is
                                    // requested.
                                    isSelected = checkListItemTypeEnum != TIChecklistItemTypeEnum.SERVICE_DUE
                                            && CheckListHelper.isChecklistItemInputOdometer(itemType);

                                    if (CheckListHelper.isServiceDueInputOdometer(selectedDeviceVehicleGuid, itemType)) {
                                        if (checkListItemTypeEnum == TIChecklistItemTypeEnum.SERVICE_DUE) {
                                            isSelected = true;
                                        }
                                    }

                                    if (isSelected) {
                                        enteredMeter = obChecklistResultItem.result;

                                        selectedResult = obChecklistResultItem.result;

                                    // Only odometer readings pass through
                                    // getRefactoredOverMillionMeter with the previous meter. The
                                    // value comes back as String.valueOf of a double, for example
                                    // "12345.0".
                                    double refactoredMeter = ChecklistClient.getRefactoredOverMillionMeter(selectedResult, ChecklistClient.getPreviousMeter(selectedDeviceVehicleGuid, deviceServiceTypeEnum));
                                        enteredMeter = String.valueOf(refactoredMeter);
                                    }
                                    break;
                                case HUBOMETER:

                                    isSelected = checkListItemTypeEnum != TIChecklistItemTypeEnum.SERVICE_DUE
                                            && CheckListHelper.isChecklistItemInputHubometer(itemType);

                                    if (CheckListHelper.isServiceDueInputHubometer(selectedDeviceVehicleGuid, itemType)) {
                                        if (checkListItemTypeEnum == TIChecklistItemTypeEnum.SERVICE_DUE) {
                                            isSelected = true;
                                        }
                                    }

                                    if (isSelected) {
                                        enteredMeter = obChecklistResultItem.result;
                                    }
                                    break;
                                case HOURMETER:

                                    isSelected = checkListItemTypeEnum != TIChecklistItemTypeEnum.SERVICE_DUE
                                            && CheckListHelper.isChecklistItemInputHourmeter(itemType);

                                    if (CheckListHelper.isServiceDueInputHourmeter(selectedDeviceVehicleGuid, itemType)) {
                                        if (checkListItemTypeEnum == TIChecklistItemTypeEnum.SERVICE_DUE) {
                                            isSelected = true;
                                        }
                                    }

                                    if (isSelected) {
                                        enteredMeter = obChecklistResultItem.result;
                                    }
                                    break;
                            }

                            if (isSelected) {
                                return enteredMeter;
                            }

                        }
                    }
                }
            }
        }

        return enteredMeter;
    }
}
