/*
 * Drives a RecyclerView that shows checklist groups as sections: one header row per group, one row
 * per checklist item, and a single submit row after the last group. updateAdapterData builds
 * mOBChecklistGroups to mirror mTIChecklistGroups index for index, seeds each result item from
 * saved results, and creates one result TextWatcher and one note TextWatcher per row. getItemCount
 * rebuilds the position-to-RowIndex map, and getItemViewType and onBindViewHolder then read that
 * map, so it has to be filled before either runs. Binding chooses the input widgets from the item
 * type. Each input writes into the OBChecklistResultItem at the row's section and row, and most
 * inputs also post a ChecklistEvent on the default EventBus. The selected job and task guids are
 * adapter-wide state, so choosing a job narrows the list shown by a task row.
 */
package nz.co.pelnerel.android.ui.adapter;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Enum.TIChecklistItemTypeEnum;
import nz.co.pelnerel.android.Enum.TIDeviceServiceTypeEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.ErrorCatchUtility;
import nz.co.pelnerel.android.Utilities.Helper.CheckListHelper;
import nz.co.pelnerel.android.Utilities.Helper.DeviceHelper;
import nz.co.pelnerel.android.Utilities.Helper.JobHelper;
import nz.co.pelnerel.android.Utilities.Helper.TextViewHelper;
import nz.co.pelnerel.android.Utilities.KeyboardAutoCompleteTextView;
import nz.co.pelnerel.android.Utilities.KeyboardUtility;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.Utilities.RecyclerCheck.RecyclerCheckAdapter;
import nz.co.pelnerel.android.Utilities.RecyclerCheck.RecyclerTypeEnum;
import nz.co.pelnerel.android.Utilities.SearchDialog.SimpleSearchDialogCompat;
import nz.co.pelnerel.android.Utilities.SearchDialog.core.BaseSearchDialogCompat;
import nz.co.pelnerel.android.Utilities.SearchDialog.core.SearchResultListener;
import nz.co.pelnerel.android.Utilities.SearchDialog.model.SDDeviceVehicle;
import nz.co.pelnerel.android.Utilities.SearchDialog.model.SDJob;
import nz.co.pelnerel.android.Utilities.SearchDialog.model.SDJobTask;
import nz.co.pelnerel.android.Utilities.SearchDialog.model.SDProduct;
import nz.co.pelnerel.android.Utilities.SearchDialog.model.SDUser;
import nz.co.pelnerel.android.Utilities.TIImageFileUtility;
import nz.co.pelnerel.android.Utilities.Utils;
import nz.co.pelnerel.android.Utilities.honorato.MultiStateToggleButton;
import nz.co.pelnerel.android.Utilities.honorato.ToggleButton;
import nz.co.pelnerel.android.backend.ChecklistClient;
import nz.co.pelnerel.android.backend.DeviceClient;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.PlaceClient;
import nz.co.pelnerel.android.backend.UsersClient;
import nz.co.pelnerel.android.backend.data.model.Device;
import nz.co.pelnerel.android.backend.data.model.OBChecklistResult;
import nz.co.pelnerel.android.backend.data.model.OBChecklistResultGroup;
import nz.co.pelnerel.android.backend.data.model.OBChecklistResultItem;
import nz.co.pelnerel.android.backend.data.model.OBChecklistResultItemMultiplePhoto;
import nz.co.pelnerel.android.backend.data.model.OBPlace;
import nz.co.pelnerel.android.backend.data.model.OBUser;
import nz.co.pelnerel.android.backend.data.model.Product;
import nz.co.pelnerel.android.backend.data.model.TIChecklistGroup;
import nz.co.pelnerel.android.backend.data.model.TIChecklistItem;
import nz.co.pelnerel.android.backend.realmModels.RMJob;
import nz.co.pelnerel.android.backend.realmModels.RMJobTask;
import nz.co.pelnerel.android.eventBus.ChecklistEvent;
import nz.co.pelnerel.android.ui.fragment.CheckListResultFragment;
import nz.co.pelnerel.android.ui.fragment.JobReadOnlyFragment;
import nz.co.pelnerel.android.ui.fragment.SignatureDialogFragment;

import org.greenrobot.eventbus.EventBus;

public class ChecklistItemRecycleAdapter extends RecyclerView.Adapter<ChecklistItemRecycleAdapter.ViewHolder> {
    private static final String TAG = ChecklistItemRecycleAdapter.class.getSimpleName();
    /**
     * Maps each adapter position to a RowIndex and is rebuilt from scratch on every getItemCount
     * call. A header has row -1, an item has its index within its group, and the submit row has
     * row -2 with a section equal to the number of groups. getItemViewType and onBindViewHolder
     * only read it, so a position missing from the map gives a null RowIndex.
     */
    private HashMap<Integer, RowIndex> sectionMapping = new HashMap<>();
    private CheckListResultFragment mCheckListResultFragment;
    private List<TIChecklistGroup> mTIChecklistGroups;
    /**
     * Result groups parallel to mTIChecklistGroups: group i, item j here is the result for
     * template group i, item j. Every watcher and listener finds its result item through these two
     * indices, so the two lists must keep the same shape. updateAdapterData rebuilds this list
     * whenever the templates change.
     */
    private List<OBChecklistResultGroup> mOBChecklistGroups;
    /**
     * The result being filled in or edited. It is passed with each changed item to
     * CheckListHelper.updateResultItemLocation. Its guid and resultGuid seed the item guids in
     * updateAdapterData and the trailer display text in onBindViewHolder.
     */
    private OBChecklistResult mOBChecklistResult;
    /**
     * One result TextWatcher per row, indexed [section][row] like the result groups. The watchers
     * are created once per data update and reattached to whichever recycled view shows that row,
     * so typed text lands on that row's own result item and not on the item the view showed
     * before.
     */
    private List<List<TextWatcher>> mTextWatcherResultGroups;
    /**
     * Note TextWatchers, indexed and reused the same way as the result watchers. They serve the
     * note field of pass/fail and yes/no rows.
     */
    private List<List<TextWatcher>> mTextWatcherNoteGroups;
    private List<List<View.OnTouchListener>> mTouchListener;
    /**
     * Users offered as the default for user rows. The list is fetched again from the users client
     * every time a view holder is created.
     */
    private List<OBUser> mUserList;
    /**
     * Context of the RecyclerView parent, captured in onCreateViewHolder. Binding code and dialogs
     * use it, so it is only set once the first holder has been created.
     */
    private Context mContext;
    /**
     * The most recently created submit-row holder. It is kept so updateMandatoryData can restyle
     * the button straight away, without waiting for a rebind.
     */
    private ViewHolder submitViewHolder;
    /**
     * Names of the mandatory items that are still unanswered, as a single string. Any non-empty
     * value styles the submit button as half transparent and grey.
     */
    private String mMandatoryItemNames;
    /**
     * Job guid in force for this checklist. It is set by updateAdapterData or by a pick on a job
     * row. Task rows read it to narrow their task list, and the job info button opens this job.
     */
    private String mSelectedJobGuid;
    private String mSelectedTaskGuid;

    /**
     * Display formats follow the default locale, so month names vary. Date and date-time results
     * are stored through serverDateFormatter, while time results are stored in HH:mm. For example,
     * a pick of 2:05 pm is shown and stored as "14:05".
     */
    private final DateFormat dateOnlyFormatter = new SimpleDateFormat("dd MMM yy", Locale.getDefault());
    private final DateFormat dateTimeFormatter = new SimpleDateFormat("dd MMM yy HH:mm", Locale.getDefault());
    private final DateFormat timeFormatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private final DateFormat serverDateFormatter = DateTimeUtility.getServerDataFormat();

    /**
     * Set to true when item data is loaded from an existing checklist result rather than from
     * previous result groups; the submit row then reads "Update". updateAdapterData only ever sets
     * it, so once true it stays true for later updates.
     */
    private boolean isExistingChecklistResult = false;

    /**
     * Section and row of one adapter position. The constructor takes (section, row) in that order
     * and stores them into the fields. Row -1 marks a header and row -2 marks the submit row.
     */
    public class RowIndex {
        public int row;
        public int section;
        public RowIndex(int s, int r) {
            this.row = r;
            this.section = s;
        }
    }

    /**
     * Holds the views of one of three layouts, chosen by mViewType: 0 is the header title, 2 is
     * the submit button, and 1 is the full checklist item row. Only the fields for its own type
     * are looked up and the rest stay null, which is why onBindViewHolder checks the type and null
     * before touching a view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final int mViewType;
        public final View mView;
        public TextView nameTextView;
        public LinearLayout subTitleLinearLayout;
        public TextView leftSubTitleTextView;
        public TextView rightSubTitleTextView;
        public KeyboardAutoCompleteTextView resultAutoCompleteTextView;
        public AutoCompleteTextView dropdownAutoCompleteTextView;
        public ImageView infoImageView;
        public MultiStateToggleButton multiStateToggleButton;
        public MultiStateToggleButton switchToggleButton;
        public RadioGroup radioGroup;
        public RadioButton failRadioButton;
        public RadioButton passRadioButton;
        public RadioButton naRadioButton;
        public EditText noteEditText;
        public RecyclerView checkRecyclerView;
        public TextView mListHeaderTitle;
        public Button mSubmitButton;
        public View photoLayout;
        public View signatureLayout;
        public View multiplePhotoLayout;

        public Button singlePhotoButton;
        public ImageButton signatureButton;
        public ImageView signatureImageView;
        public ImageView photoImageView;
        public Button addPhotoButton;
        public RecyclerView imagesScrollRecyclerView;
        private TextWatcher lineCapTextWatcher;

        public ViewHolder(int viewType, View view) {
            super(view);
            this.mViewType = viewType;
            this.mView = view;

            if (this.mViewType == 0) {
                this.mListHeaderTitle = view.findViewById(R.id.list_header_title);
            }
            else if (this.mViewType == 2) {
                this.mSubmitButton = view.findViewById(R.id.submitButton);
            }
            else if (this.mViewType == 1) {
                this.nameTextView = view.findViewById(R.id.nameItemTextView);
                this.subTitleLinearLayout = view.findViewById(R.id.subTitleLinearLayout);
                this.leftSubTitleTextView = view.findViewById(R.id.leftSubTitleTextView);
                this.rightSubTitleTextView = view.findViewById(R.id.rightSubTitleTextView);

                this.photoLayout = view.findViewById(R.id.photoLayout);
                this.signatureLayout = view.findViewById(R.id.signatureLayout);
                this.multiplePhotoLayout = view.findViewById(R.id.multiPhotoLayout);
                this.addPhotoButton = view.findViewById(R.id.addPhotoButton);
                this.imagesScrollRecyclerView = view.findViewById(R.id.imagesScrollRecyclerView);
                this.singlePhotoButton = view.findViewById(R.id.singlePhotoButton);
                this.signatureButton = view.findViewById(R.id.signatureButton);
                this.failRadioButton = view.findViewById(R.id.failRadioButton);
                this.passRadioButton = view.findViewById(R.id.passRadioButton);
                this.naRadioButton = view.findViewById(R.id.naRadioButton);
                this.infoImageView = view.findViewById(R.id.infoImageView);
                this.resultAutoCompleteTextView = view.findViewById(R.id.resultAutoCompleteTextView);
                // Posts a ChecklistEvent when the soft keyboard closes over the result field. This
                // announces a value that was typed and left without pressing Done or Go.
                this.resultAutoCompleteTextView.setOnKeyboardListener(new KeyboardAutoCompleteTextView.KeyboardListener() {
                    @Override
                    public void onStateChanged(KeyboardAutoCompleteTextView view, boolean isOpen) {
                        if (!isOpen) {
                            EventBus.getDefault().post(new ChecklistEvent());
                        }
                    }
                });
                this.dropdownAutoCompleteTextView = view.findViewById(R.id.dropdownAutoCompleteTextView);
                this.checkRecyclerView = view.findViewById(R.id.checkRecyclerView);
                this.radioGroup = view.findViewById(R.id.radioGroup);
                this.noteEditText = view.findViewById(R.id.noteEditText);
                this.multiStateToggleButton = view.findViewById(R.id.multiStateToggleButton);
                // Both toggle groups get the same pressed and normal backgrounds once, here.
                // Binding only changes their elements, value, listener and enabled state.
                this.multiStateToggleButton.setBackgroundResources(R.drawable.bg_multi_state_button_pressed, R.drawable.bg_multi_state_button);
                this.switchToggleButton = view.findViewById(R.id.switchStateToggleButton);
                this.switchToggleButton.setBackgroundResources(R.drawable.bg_multi_state_button_pressed, R.drawable.bg_multi_state_button);

                this.signatureImageView = view.findViewById(R.id.signatureImageView);
                this.photoImageView = view.findViewById(R.id.photoImageView);
            }
        }
    }

    /**
     * Keeps the fragment, which later supplies contexts, dialogs, fragment transactions and the
     * submit action. It then builds the result data with no mandatory names and no preselected job
     * or task.
     */
    public ChecklistItemRecycleAdapter(CheckListResultFragment checkListFragment, List<TIChecklistGroup> checklistGroups, OBChecklistResult checklistResult, List<OBChecklistResultGroup> previousChecklistResultList) {
        this.mCheckListResultFragment = checkListFragment;

        updateAdapterData(checklistGroups, checklistResult, previousChecklistResultList, "", "", "");
    }

    /**
     * Rebuilds all per-row state from the templates; the caller has to notify the adapter
     * afterwards, because nothing here does. A job guid wins over a task guid. When only a task
     * guid is given, the job is looked up from that task so job rows can still resolve it. When
     * both are empty, the guids selected earlier are kept.
     */
    public void updateAdapterData(List<TIChecklistGroup> checklistGroups, OBChecklistResult checklistResult, List<OBChecklistResultGroup> previousChecklistResultList, String mandatoryItemNames, String selectedJobGuid, String selectedTaskGuid) {
        this.mTIChecklistGroups = checklistGroups;
        this.mOBChecklistResult = checklistResult;
        this.mMandatoryItemNames = mandatoryItemNames;
        if (!TextUtils.isEmpty(selectedJobGuid)) {
            this.mSelectedJobGuid = selectedJobGuid;
        } else if (!TextUtils.isEmpty(selectedTaskGuid)) {
            this.mSelectedTaskGuid = selectedTaskGuid;
            RMJobTask jobTask = GeneralService.getInstance().getJobClient().getJobTaskFromJobTaskGuid(this.mSelectedTaskGuid);
            if (jobTask != null && jobTask.realmGet$jobGuid() != null) {
                this.mSelectedJobGuid = jobTask.realmGet$jobGuid();
            }
        }

        mTextWatcherNoteGroups = new ArrayList<>();
        mTextWatcherResultGroups = new ArrayList<>();
        mOBChecklistGroups = new ArrayList<>();

        // For each template group a result group is built with the same name, guid and item order.
        // Each item gets fresh result and note watchers that are bound to its (group, item) index.
        for (int i = 0; i < mTIChecklistGroups.size(); i++) {
            TIChecklistGroup checklistGroup = mTIChecklistGroups.get(i);
            OBChecklistResultGroup obChecklistResultGroup = new OBChecklistResultGroup();

            List<TextWatcher> textWatcherResultList = new ArrayList<TextWatcher>();
            List<TextWatcher> textWatcherNoteList = new ArrayList<TextWatcher>();

            //fill in the pre-existing data
            //Listview[section][row]
            List<TIChecklistItem> checklistItems = checklistGroup.getChecklistItemList();
            for (int j = 0; j < checklistItems.size(); j++) {
                TIChecklistItem checklistItem = checklistItems.get(j);
                // Each result item starts with the template's type, name and guid. The guid is the
                // key used to find saved values.
                OBChecklistResultItem obChecklistResultItem = new OBChecklistResultItem();
                obChecklistResultItem.type = checklistItem.getType();
                obChecklistResultItem.name = checklistItem.getName();
                obChecklistResultItem.guid = checklistItem.getGuid();

                //load existing data from the given result groups
                if (previousChecklistResultList != null) {
                    // Previous result groups take precedence over the checklist result. The fresh
                    // item's own checklistResultGuid is passed as the override guid.
                    updateSavedChecklistResultItemFormPreviousChecklistGroups(previousChecklistResultList, obChecklistResultItem, obChecklistResultItem.checklistResultGuid);
                }
                //otherwise load existing data from the checklist result
                else if (mOBChecklistResult != null) {
                    // When editing an existing result, the item first takes that result's
                    // resultGuid as its checklistResultGuid. Saved values for the same item guid
                    // are then copied in with the result's guid as the override, which replaces
                    // the checklistResultGuid whenever a saved value is found and that guid is
                    // non-empty.
                    if (!TextUtils.isEmpty(mOBChecklistResult.resultGuid)) {
                        obChecklistResultItem.checklistResultGuid = mOBChecklistResult.resultGuid;
                    }
                    updateSavedChecklistResultItemFormPreviousChecklistGroups(mOBChecklistResult.groups, obChecklistResultItem, mOBChecklistResult.guid);
                    isExistingChecklistResult = true;
                }
                obChecklistResultGroup.items.add(obChecklistResultItem);

                // The watchers capture this RowIndex, not a view. They stay valid across view
                // recycling as long as the group and item order do not change.
                RowIndex rowIndex = new RowIndex(i, j);
                TextWatcher resultTextWatcher = getResultTextWatcher(rowIndex);
                textWatcherResultList.add(resultTextWatcher);

                TextWatcher noteTextWatcher = getNoteTextWatcher(rowIndex);
                textWatcherNoteList.add(noteTextWatcher);
            }

            mTextWatcherNoteGroups.add(textWatcherNoteList);
            mTextWatcherResultGroups.add(textWatcherResultList);
            obChecklistResultGroup.name = checklistGroup.getName();
            obChecklistResultGroup.guid = checklistGroup.getGuid();
            mOBChecklistGroups.add(obChecklistResultGroup);
        }
    }

    /**
     * Stores the names and, if the submit holder exists, restyles the button at once. Any text
     * gives a half-transparent grey button; an empty string gives a fully opaque light blue one.
     * The button keeps its click listener in both cases, so submitChecklist still runs when it is
     * grey.
     */
    public void updateMandatoryData(String mandatoryItemNames) {
        mMandatoryItemNames = mandatoryItemNames;
        if (submitViewHolder != null) {
            if (mandatoryItemNames.length() > 0) {
                submitViewHolder.mSubmitButton.setAlpha(.5f);
                submitViewHolder.mSubmitButton.setBackgroundColor(ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.gray, null));
            } else {
                submitViewHolder.mSubmitButton.setAlpha(1f);
                submitViewHolder.mSubmitButton.setBackgroundColor(ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.LightBlue, null));
            }
        }
    }

    /**
     * Copies saved values into obChecklistResultItem from saved items whose guid matches
     * case-insensitively and whose result is non-empty. A saved item with an empty result is
     * skipped, so the fresh item keeps whatever it already had. The break ends only the scan of
     * the current group, so a match in a later group is copied over an earlier one.
     */
    private void updateSavedChecklistResultItemFormPreviousChecklistGroups(List<OBChecklistResultGroup> previousChecklistResultList, OBChecklistResultItem obChecklistResultItem, String obChecklistResultGuid) {
        String checklistItemGuid = obChecklistResultItem.guid;
        for (OBChecklistResultGroup obChecklistResultGroup: previousChecklistResultList) {
            for (OBChecklistResultItem checklistResultItem : obChecklistResultGroup.items) {
                if (checklistItemGuid.equalsIgnoreCase(checklistResultItem.guid)) {
                    if (!TextUtils.isEmpty(checklistResultItem.result)) {
                        obChecklistResultItem.dateTime = checklistResultItem.dateTime;
                        obChecklistResultItem.latitude = checklistResultItem.latitude;
                        obChecklistResultItem.longitude = checklistResultItem.longitude;
                        obChecklistResultItem.result = checklistResultItem.result;
                        obChecklistResultItem.status = checklistResultItem.status;
                        obChecklistResultItem.note = checklistResultItem.note;
                        obChecklistResultItem.updated = checklistResultItem.updated;
                        obChecklistResultItem.dirty = checklistResultItem.dirty;
                        obChecklistResultItem.checklistResultGuid = checklistResultItem.checklistResultGuid;
                        // A non-empty override replaces the saved checklistResultGuid on the item.
                        // When an existing result is being edited, that result's guid is passed,
                        // so every copied item refers to it.
                        if (!TextUtils.isEmpty(obChecklistResultGuid)) {
                            obChecklistResultItem.checklistResultGuid = obChecklistResultGuid;
                        }
                        obChecklistResultItem.resultGuid = checklistResultItem.resultGuid;

                        obChecklistResultItem.id = checklistResultItem.id;
                        obChecklistResultItem.displayText = checklistResultItem.displayText;
                        // Photo paths are copied only when non-empty, so an empty saved path does
                        // not clear a path the item already holds.
                        if (!TextUtils.isEmpty(checklistResultItem.originalPhotoAbsolutePath)) {
                            obChecklistResultItem.originalPhotoAbsolutePath = checklistResultItem.originalPhotoAbsolutePath;
                        }
                        if (!TextUtils.isEmpty(checklistResultItem.editPhotoAbsolutePath)) {
                            obChecklistResultItem.editPhotoAbsolutePath = checklistResultItem.editPhotoAbsolutePath;
                        }

                        // The photo list of a stored item is shared by reference with it; the
                        // photos of an item not yet stored are added to the fresh item's own list,
                        // as a list can only be stored with the item it belongs to. Each photo's
                        // checklistResultGuid comes from the saved item, not from the override
                        // above.
                        if (checklistResultItem.id == null) {
                            obChecklistResultItem.photos.addAll(checklistResultItem.photos);
                        } else {
                            obChecklistResultItem.photos = checklistResultItem.photos;
                        }
                        for (OBChecklistResultItemMultiplePhoto obChecklistResultItemMultiplePhoto: obChecklistResultItem.photos) {
                            obChecklistResultItemMultiplePhoto.checklistResultGuid = checklistResultItem.checklistResultGuid;
                        }

                        break;
                    }
                }
            }
        }
    }

    /**
     * Returns the live list itself, so the caller sees and can change the same result items that
     * the rows edit.
     */
    public List<OBChecklistResultGroup> getOBChecklistGroups() {
        return this.mOBChecklistGroups;
    }

    /**
     * Returns the template list the adapter currently binds from.
     */
    public List<TIChecklistGroup> getTIChecklistGroups() {
        return this.mTIChecklistGroups;
    }

    /**
     * Inflates one of three layouts by view type; any type other than 0 or 1 is treated as the
     * submit row. Every call refreshes mContext and the user list, and each new submit holder
     * replaces submitViewHolder.
     */
    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mUserList = GeneralService.getInstance().getUsersClient().getUsers();

        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.section_header_row, parent, false);
            return new ViewHolder(viewType, view);
        }
        else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_row_checklist_item, parent, false);
            return new ViewHolder(viewType, view);
        }
        else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_submit_button, parent, false);
            submitViewHolder = new ViewHolder(viewType, view);
            return submitViewHolder;
        }
    }

    /**
     * Called when the keyboard reports Done or Go. An EditText loses focus, the soft keyboard is
     * hidden through the input method service when that service is available, and a ChecklistEvent
     * is posted either way.
     */
    private void hideKeyboardAndClearFocus(View view) {
        // Clear focus
        if (view instanceof EditText) view.clearFocus();

        // Attempt to hide keyboard, in case it isn't already hidden
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        ChecklistEvent checklistEvent = new ChecklistEvent();
        EventBus.getDefault().post(checklistEvent);
    }

    /**
     * Binds from the RowIndex at the holder's adapter position, not from the position argument.
     * Headers show the group name. The submit row gets its label, its click action and the
     * mandatory styling. Item rows are reset and then configured for their item type. The editor
     * action and line-cap watcher at the end apply to any holder that has a result field and was
     * not returned from early.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Every bind first hides the soft keyboard from the fragment's view.
        KeyboardUtility.hideKeyboardFromFragment(mCheckListResultFragment.getContext(), mCheckListResultFragment.getView());
        // Looked up once per bind from the current template and result groups. Service-due rows
        // use it to pick their meter type and to decide whether the field counts as a typed meter
        // input.
        String deviceVehicleGuid = CheckListHelper.getSelectDeviceVehicleGuid(mTIChecklistGroups, mOBChecklistGroups);

        RowIndex r = sectionMapping.get(holder.getAdapterPosition());
        int lines = 1;

        if (holder.mViewType == 0 && holder.mListHeaderTitle != null) {
            holder.mListHeaderTitle.setText(mTIChecklistGroups.get(r.section).getName());
        }
        else if (holder.mViewType == 2 && holder.mSubmitButton != null) {
            if (isExistingChecklistResult) {
                holder.mSubmitButton.setText("Update");
            }
            holder.mSubmitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mCheckListResultFragment.submitChecklist();
                }
            });
            // The same styling rule as updateMandatoryData, applied again because the holder may
            // be new or recycled.
            if (mMandatoryItemNames.length() > 0) {
                holder.mSubmitButton.setAlpha(.5f);
                holder.mSubmitButton.setBackgroundColor(ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.gray, null));
            } else {
                holder.mSubmitButton.setAlpha(1f);
                holder.mSubmitButton.setBackgroundColor(ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.LightBlue, null));
            }
        }
        else if (holder.mViewType == 1) {
            // Guards against a map entry that no longer matches the data. Any index outside the
            // template or result lists leaves the row unbound and skips everything below,
            // including the line-cap watcher.
            if (r.section < 0 || r.row < 0) {
                return;
            }
            if (r.section >= mTIChecklistGroups.size()) {
                return;
            }

            List<TIChecklistItem> checklistItems = mTIChecklistGroups.get(r.section).getChecklistItemList();
            if (checklistItems == null || r.row >= checklistItems.size()) {
                return;
            }
            if (r.section >= mOBChecklistGroups.size()) {
                return;
            }

            // Bottom-right alignment is the default; multi-line items switch to top-right below.
            holder.resultAutoCompleteTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            //Listview[section][row]
            List<OBChecklistResultItem> obChecklistResultItems = mOBChecklistGroups.get(r.section).items;
            if (r.row >= obChecklistResultItems.size()) {
                return;
            }
            // Base height of the result field. Multi-line items scale it below.
            float textViewHeightSize = ApplicationController.getInstance().getResources().getDimension(R.dimen.text_view_size_fixed);
            final TIChecklistItem checklistItem = checklistItems.get(r.row);
            final OBChecklistResultItem obChecklistResultItem = obChecklistResultItems.get(r.row);

            // Template defaults fill empty values. Picker types that resolve a guid (device, job,
            // task, product, user) put the default in resultGuid; every other type puts it in
            // result. A value already present is left alone, so the default only applies until the
            // first answer. Because this runs before the hidden check, hidden items also get their
            // default.
            if (CheckListHelper.isResultInputDevice(checklistItem.getType()) || CheckListHelper.isResultInputJob(checklistItem.getType()) || CheckListHelper.isResultInputJobTask(checklistItem.getType()) || CheckListHelper.isResultInputProduct(checklistItem.getType()) || CheckListHelper.isResultInputUser(checklistItem.getType())) {
                if ((obChecklistResultItem.resultGuid == null || obChecklistResultItem.resultGuid.length() == 0) && (checklistItem.getDefaultString() != null && checklistItem.getDefaultString().length() > 0) ) {
                    obChecklistResultItem.resultGuid = checklistItem.getDefaultString();
                }
            } else if ((obChecklistResultItem.result == null || obChecklistResultItem.result.length() == 0) && (checklistItem.getDefaultString() != null && checklistItem.getDefaultString().length() > 0) ) {
                obChecklistResultItem.result = checklistItem.getDefaultString();
            }

            // A hidden item is collapsed to zero size rather than removed, so adapter positions
            // still line up with sectionMapping.
            if (checklistItem.getHidden()) {
                holder.itemView.setVisibility(View.GONE);
                ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
                params.height = 0;
                params.width = 0;
                holder.itemView.setLayoutParams(params);
                return;
            }
            // A recycled holder may have been a hidden item, so visibility and full-width,
            // wrap-content layout params are restored for every visible row.
            holder.itemView.setVisibility(View.VISIBLE);
            holder.itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            lines = 1;
            String options = checklistItem.getOptions();
            try {
                // Options that hold a plain number set the line count. "3" gives lines = 3, a
                // top-right aligned field and a height of base × 3 × 0.5, so 1.5 times the base.
                // Options containing "/" or "," are skipped. Any other non-numeric options make
                // parseInt throw; the exception is caught and reported, and lines stays 1.
                if (!TextUtils.isEmpty(options) && options.length() > 0 && !options.contains("/") && !options.contains(",")) {
                    lines = Integer.parseInt(checklistItem.getOptions());
                    if (lines > 1) {
                        holder.resultAutoCompleteTextView.setGravity(Gravity.TOP | Gravity.RIGHT);
                        textViewHeightSize = textViewHeightSize * lines * .5f;
                    }
                }
            } catch (Exception e) {
                ErrorCatchUtility.sendErrorEventMessage(e, ChecklistItemRecycleAdapter.TAG + "OnBindViewHolder");
                e.printStackTrace();
            }

            // The height is set on every bind, so a recycled multi-line field returns to the base
            // height when it shows a single-line item.
            int autoCompleteTextViewLayoutHeight = (int) textViewHeightSize;
            ViewGroup.LayoutParams layoutParams = holder.resultAutoCompleteTextView.getLayoutParams();
            layoutParams.height = autoCompleteTextViewLayoutHeight;
            holder.resultAutoCompleteTextView.setLayoutParams(layoutParams);

            // From here to the type branches the holder is reset to a neutral state. A recycled
            // holder may still show widgets, listeners or values from a different item type.
            holder.multiplePhotoLayout.setVisibility(View.GONE);
            holder.addPhotoButton.setOnClickListener(null);
            holder.singlePhotoButton.setOnClickListener(null);

            //clear the text change listener
            if (holder.resultAutoCompleteTextView.getTag() != null) {
                // The tag holds the watcher of the row last bound to this view. It is removed
                // before any setText, so filling the field for this row does not write into the
                // previous row's result item.
                TextWatcher textWatcherResult = (TextWatcher) holder.resultAutoCompleteTextView.getTag();
                holder.resultAutoCompleteTextView.removeTextChangedListener(textWatcherResult);
            }

            //reset & set the value of the result
            holder.resultAutoCompleteTextView.setVisibility(View.VISIBLE);
            holder.dropdownAutoCompleteTextView.setVisibility(View.GONE);
            // The default limit is 500 characters. The number type replaces it with its own
            // decimal filter.
            holder.resultAutoCompleteTextView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(500) });
            // Checkbox and select options are laid out three to a line, in a fresh grid layout
            // manager on each bind.
            holder.checkRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            holder.checkRecyclerView.setItemAnimator(new DefaultItemAnimator());
            holder.checkRecyclerView.setVisibility(View.GONE);
            holder.subTitleLinearLayout.setVisibility(View.GONE);
            holder.leftSubTitleTextView.setText("");
            holder.rightSubTitleTextView.setText("");
            holder.multiStateToggleButton.enableMultipleChoice(false);
            holder.multiStateToggleButton.setVisibility(View.GONE);
            holder.switchToggleButton.setVisibility(View.GONE);
            // One Calendar per bind, shared by this row's pickers. It starts at the current time,
            // not at the stored value. After a pick it keeps the picked value as the starting
            // point for the next dialog opened from the same bind.
            final Calendar calendar = Calendar.getInstance();

            holder.photoLayout.setVisibility(View.GONE);
            holder.signatureLayout.setVisibility(View.GONE);

            //clear the note text change listener
            if (holder.noteEditText.getTag() != null) {
                // For the same reason as the result watcher, the previous row's note watcher has
                // to go before the note text is set.
                TextWatcher textWatcherNote = (TextWatcher) holder.noteEditText.getTag();
                holder.noteEditText.removeTextChangedListener(textWatcherNote);
            }

            //clear the listeners before updating
            holder.failRadioButton.setOnCheckedChangeListener(null);
            // The listeners are cleared and then set for this row before any setChecked call
            // further down. Checks made during binding therefore run this row's listeners and not
            // a previous row's.
            holder.passRadioButton.setOnCheckedChangeListener(null);

            holder.failRadioButton.setOnCheckedChangeListener(getFailOnCheckedChangeListener(r, holder.noteEditText));
            holder.passRadioButton.setOnCheckedChangeListener(getPassOnCheckedChangeListener(r, holder.noteEditText));

            holder.radioGroup.setVisibility(View.VISIBLE);
            holder.switchToggleButton.setVisibility(View.GONE);
            holder.infoImageView.setVisibility(View.GONE);
            holder.noteEditText.setVisibility(View.GONE);
            //set the name of the item
            if (checklistItem.getMandatory())
            {
                // Mandatory names end in ":*", and only the last character, the asterisk, is red.
                // For "Tyres" the text is "Tyres:*", with the span covering index 6 to 7.
                ForegroundColorSpan mForegroundColorSpan = new ForegroundColorSpan(Color.RED);
                String mainStr = checklistItem.getName() + ":*";
                SpannableString spanString = new SpannableString(mainStr);
                spanString.setSpan(mForegroundColorSpan, spanString.length()-1, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.nameTextView.setText(spanString);
                //set background color red
                holder.resultAutoCompleteTextView.setBackgroundResource(R.drawable.textview_edittext_red_border_rounded_corner);
                holder.noteEditText.setBackgroundResource(R.drawable.textview_edittext_red_border_rounded_corner);
            }
            else
            {
                // Non-mandatory rows also reset the result field's text appearance to the default
                // style. Mandatory rows keep whatever appearance the view already has.
                holder.nameTextView.setText(checklistItem.getName() + ":");
                TextViewCompat.setTextAppearance(holder.resultAutoCompleteTextView, R.style.defaultEditText);
                //set background color blue
                holder.resultAutoCompleteTextView.setBackgroundResource(R.drawable.textview_edittext_blue_border_rounded_corner);
                holder.noteEditText.setBackgroundResource(R.drawable.textview_edittext_blue_border_rounded_corner);
            }
            holder.nameTextView.setTextColor(ResourcesCompat.getColor(mCheckListResultFragment.getContext().getResources(), R.color.white, null));

            // Locked items stay visible, but the name is disabled and greyed. Each input branch
            // then disables its own widgets using the same flag.
            boolean isLocked = checklistItem.getLocked();
            if (isLocked) {
                holder.nameTextView.setEnabled(false);
            } else {
                holder.nameTextView.setEnabled(true);
            }
            if (isLocked) {
                holder.nameTextView.setTextColor(ResourcesCompat.getColor(mCheckListResultFragment.getContext().getResources(), R.color.dark_gray, null));
            } else {
                holder.nameTextView.setTextColor(ResourcesCompat.getColor(mCheckListResultFragment.getContext().getResources(), R.color.white, null));
            }

            // every type except Pass/Fail and Yes/No uses the result input views
            if (!checklistItem.getType().equalsIgnoreCase(TIChecklistItemTypeEnum.PASS_FAIL.getName()) && !checklistItem.getType().equalsIgnoreCase(TIChecklistItemTypeEnum.YES_NO.getName())) {

                // Shared setup for every type except pass/fail and yes/no: the radio buttons are
                // hidden, a plain text field is shown, and the click, item-click and editor
                // listeners are cleared so a recycled field carries no handlers from another type.
                // The branches below override only what they need.
                holder.radioGroup.setVisibility(View.GONE);
                holder.failRadioButton.setVisibility(View.GONE);
                holder.passRadioButton.setVisibility(View.GONE);
                holder.resultAutoCompleteTextView.setVisibility(View.VISIBLE);
                holder.resultAutoCompleteTextView.setInputType(InputType.TYPE_CLASS_TEXT);
                holder.resultAutoCompleteTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                holder.resultAutoCompleteTextView.setOnClickListener(null);
                holder.resultAutoCompleteTextView.setOnItemClickListener(null);
                holder.resultAutoCompleteTextView.setOnEditorActionListener(null);
                holder.resultAutoCompleteTextView.setClickable(true);
                holder.resultAutoCompleteTextView.setFocusable(true);
                holder.resultAutoCompleteTextView.setFocusableInTouchMode(true);
                holder.resultAutoCompleteTextView.requestLayout();

                // Locked fields get grey text, hint and border. The border set here replaces the
                // red mandatory border set above.
                holder.resultAutoCompleteTextView.setEnabled(!isLocked);
                if (isLocked) {
                    holder.resultAutoCompleteTextView.setTextColor(ResourcesCompat.getColor(mCheckListResultFragment.getContext().getResources(), R.color.dark_gray, null));
                    holder.resultAutoCompleteTextView.setHintTextColor(ResourcesCompat.getColor(mCheckListResultFragment.getContext().getResources(), R.color.dark_gray, null));
                    holder.resultAutoCompleteTextView.setBackgroundResource(R.drawable.textview_edittext_gray_border_rounded_corner);
                } else {
                    holder.resultAutoCompleteTextView.setTextColor(ResourcesCompat.getColor(mCheckListResultFragment.getContext().getResources(), R.color.white, null));
                    holder.resultAutoCompleteTextView.setHintTextColor(ResourcesCompat.getColor(mCheckListResultFragment.getContext().getResources(), R.color.lightGray, null));
                    holder.resultAutoCompleteTextView.setBackgroundResource(R.drawable.textview_edittext_blue_border_rounded_corner);
                }

                if (CheckListHelper.isResultInputDate(checklistItem.getType())) {
                    // Picker types turn off focus, so a tap opens the dialog instead of the
                    // keyboard and the value cannot be typed.
                    holder.resultAutoCompleteTextView.setFocusable(false);
                    holder.resultAutoCompleteTextView.setFocusableInTouchMode(false);
                    holder.resultAutoCompleteTextView.setHint("Please enter date");

                    if (!TextUtils.isEmpty(obChecklistResultItem.result)) {
                        try {
                            // Stored values use the server format and are shown as "dd MMM yy". A
                            // value that fails to parse is reported and the field is left empty.
                            Date inputDate = DateTimeUtility.getServerDataFormat().parse(obChecklistResultItem.result);
                            String displayText = dateOnlyFormatter.format(inputDate);
                            holder.resultAutoCompleteTextView.setText(displayText);
                        } catch (Exception e) {
                            ErrorCatchUtility.sendErrorEventMessage(e, TAG + "OnBindViewHolder");
                            e.printStackTrace();
                            holder.resultAutoCompleteTextView.setText("");
                        }
                    } else {
                        holder.resultAutoCompleteTextView.setText("");
                    }
                    holder.resultAutoCompleteTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The picked date is shown in display form, kept as displayText, and
                            // stored in result in the server format. The location helper then runs
                            // and a ChecklistEvent is posted. The calendar's time fields keep
                            // their value from bind time.
                            new DatePickerDialog(mCheckListResultFragment.getContext(), new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                    calendar.set(Calendar.YEAR, year);
                                    calendar.set(Calendar.MONTH, monthOfYear);
                                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                    String displayText = dateOnlyFormatter.format(calendar.getTime());
                                    holder.resultAutoCompleteTextView.setText(displayText);
                                    obChecklistResultItem.displayText = displayText;

                                    obChecklistResultItem.result = serverDateFormatter.format(calendar.getTime());
                                    CheckListHelper.updateResultItemLocation(obChecklistResultItem, mOBChecklistResult);

                                    ChecklistEvent checklistEvent = new ChecklistEvent();
                                    EventBus.getDefault().post(checklistEvent);
                                }
                            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                        }
                    });
                } else if (CheckListHelper.isResultInputDateTime(checklistItem.getType())) {
                    holder.resultAutoCompleteTextView.setFocusable(false);
                    holder.resultAutoCompleteTextView.setFocusableInTouchMode(false);
                    holder.resultAutoCompleteTextView.setHint("Please enter date and time");
                    if (!TextUtils.isEmpty(obChecklistResultItem.result)) {
                        try {
                            Date inputDate = DateTimeUtility.getServerDataFormat().parse(obChecklistResultItem.result);
                            String displayText = dateTimeFormatter.format(inputDate);
                            holder.resultAutoCompleteTextView.setText(displayText);
                        } catch (Exception e) {
                            ErrorCatchUtility.sendErrorEventMessage(e, TAG + "OnBindViewHolder");
                            e.printStackTrace();
                            holder.resultAutoCompleteTextView.setText("");
                        }
                    } else {
                        holder.resultAutoCompleteTextView.setText("");
                    }

                    holder.resultAutoCompleteTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new DatePickerDialog(mCheckListResultFragment.getContext(), new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                    calendar.set(Calendar.YEAR, year);
                                    calendar.set(Calendar.MONTH, monthOfYear);
                                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                    // Date and time are chosen in two dialogs. The result is
                                    // written only once the time is set. If the time dialog is
                                    // cancelled, the stored value is unchanged even though the
                                    // shared calendar already holds the new date.
                                    new TimePickerDialog(mCheckListResultFragment.getContext(), AlertDialog.THEME_HOLO_DARK, new TimePickerDialog.OnTimeSetListener() {
                                        @Override
                                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                            calendar.set(Calendar.MINUTE, minute);
                                            String displayText = dateTimeFormatter.format(calendar.getTime());
                                            holder.resultAutoCompleteTextView.setText(displayText);
                                            obChecklistResultItem.displayText = displayText;

                                            obChecklistResultItem.result = serverDateFormatter.format(calendar.getTime());
                                            CheckListHelper.updateResultItemLocation(obChecklistResultItem, mOBChecklistResult);

                                            ChecklistEvent checklistEvent = new ChecklistEvent();
                                            EventBus.getDefault().post(checklistEvent);
                                        }
                                    }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false).show();
                                }
                            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                        }
                    });
                } else if (CheckListHelper.isResultInputTime(checklistItem.getType())) {
                    holder.resultAutoCompleteTextView.setFocusable(false);
                    holder.resultAutoCompleteTextView.setFocusableInTouchMode(false);
                    holder.resultAutoCompleteTextView.setHint("Please enter time");

                    if (!TextUtils.isEmpty(obChecklistResultItem.result)) {
                        try {
                            // Time results are stored as "HH:mm" and shown on bind in 12-hour
                            // form: "14:30" parses and shows as "02:30 PM" in an English locale. A
                            // fresh pick, however, is shown in the same HH:mm form it is stored
                            // in.
                            Date inputDate = timeFormatter.parse(obChecklistResultItem.result);
                            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.getDefault());
                            String displayText = sdf.format(inputDate);
                            holder.resultAutoCompleteTextView.setText(displayText);
                        } catch (Exception e) {
                            ErrorCatchUtility.sendErrorEventMessage(e, TAG + "OnBindViewHolder");
                            e.printStackTrace();
                            holder.resultAutoCompleteTextView.setText("");
                        }
                    } else {
                        holder.resultAutoCompleteTextView.setText("");
                    }
                    holder.resultAutoCompleteTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new TimePickerDialog(mCheckListResultFragment.getContext(), AlertDialog.THEME_HOLO_DARK, new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                    calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                    calendar.set(Calendar.MINUTE, minute);
                                    String displayText = timeFormatter.format(calendar.getTime());
                                    holder.resultAutoCompleteTextView.setText(displayText);
                                    obChecklistResultItem.displayText = displayText;

                                    obChecklistResultItem.result = timeFormatter.format(calendar.getTime());
                                    CheckListHelper.updateResultItemLocation(obChecklistResultItem, mOBChecklistResult);

                                    ChecklistEvent checklistEvent = new ChecklistEvent();
                                    EventBus.getDefault().post(checklistEvent);
                                }
                            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false).show();
                        }
                    });
                } else if (CheckListHelper.isResultInputAlphanumeric(checklistItem.getType())) {
                    holder.resultAutoCompleteTextView.setInputType(InputType.TYPE_CLASS_TEXT);
                    holder.resultAutoCompleteTextView.setHint("Please enter text");
                    // Alphanumeric fields are multi-line. The second setInputType adds the
                    // multi-line flag to the first. Lines and max lines both equal the line count
                    // from options, and the line-cap watcher at the end enforces the same limit.
                    holder.resultAutoCompleteTextView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                    holder.resultAutoCompleteTextView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
                    holder.resultAutoCompleteTextView.setSingleLine(false);
                    holder.resultAutoCompleteTextView.setMaxLines(lines);
                    holder.resultAutoCompleteTextView.setLines(lines);
                } else if (CheckListHelper.isResultInputNumber(checklistItem.getType())) {
                    // The number of decimal places comes from options. "2" allows 2. Empty options
                    // keep 1. Non-numeric options are caught and keep 1. Zero or a negative number
                    // is raised to 1.
                    int allowNumbersAfterDecimal = 1; //Default constant
                    String checklistItemOption = checklistItem.getOptions();
                    if (!TextUtils.isEmpty(checklistItemOption)) {
                        try {
                            allowNumbersAfterDecimal = Integer.parseInt(checklistItemOption);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (allowNumbersAfterDecimal <= 0) {
                        allowNumbersAfterDecimal = 1;
                    }

                    // The filter is built with 24 and the decimal count, and it replaces the
                    // default 500-character filter. The field stays on one line.
                    holder.resultAutoCompleteTextView.setFilters(new InputFilter[]{new TextViewHelper.DecimalDigitsInputFilter(24, allowNumbersAfterDecimal)});
                    holder.resultAutoCompleteTextView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    holder.resultAutoCompleteTextView.setHint("Please enter number");
                    holder.resultAutoCompleteTextView.setSingleLine(true);
                    holder.resultAutoCompleteTextView.setMaxLines(1);
                    holder.resultAutoCompleteTextView.setLines(1);
                } else if (CheckListHelper.isResultInputDuration(checklistItem.getType())) {
                    // Durations accept digits only and stay on one line.
                    holder.resultAutoCompleteTextView.setInputType(InputType.TYPE_CLASS_NUMBER);
                    holder.resultAutoCompleteTextView.setHint("Please enter duration");
                    holder.resultAutoCompleteTextView.setSingleLine(true);
                    holder.resultAutoCompleteTextView.setMaxLines(1);
                    holder.resultAutoCompleteTextView.setLines(1);
                }
                else if (CheckListHelper.isResultScale(checklistItem.getType())) {
                    // Options are either "min-max" or "min,leftTitle-max,rightTitle"
                    holder.multiStateToggleButton.setVisibility(View.VISIBLE);
                    // Scale rows hide the result field, so the typed-input block at the end skips
                    // them; the toggle listener writes the value instead.
                    holder.resultAutoCompleteTextView.setVisibility(View.GONE);

                    String option = checklistItem.getOptions();
                    // Options are split on "," first. One part such as "1-5" gives min 1 and max
                    // 5. Three parts such as "0,Poor-10,Good" give min 0 from the first part, max
                    // 10 from after the "-" in the middle part, and subtitles "Poor" and "Good".
                    // Any other shape keeps min 0 and max 1.
                    String optionSteps[] = (option != null && ! option.isEmpty())?option.split(","):new String[0];
                    int maxValue = 1;
                    int minValue = 0;
                    if (optionSteps.length == 1) {
                        String[] allOptions = option.split("-");
                        if (allOptions.length == 2) {
                            minValue = Integer.parseInt(allOptions[0]);
                            maxValue = Integer.parseInt(allOptions[1]);
                        }
                    } else if (optionSteps.length == 3) {
                        String[] allOptions = optionSteps[1].split("-");
                        minValue = Integer.parseInt(optionSteps[0]);
                        maxValue = Integer.parseInt(allOptions[1]);

                        String leftSubTitle = allOptions[0];
                        String rightSubTitle = optionSteps[2];
                        holder.subTitleLinearLayout.setVisibility(View.VISIBLE);
                        holder.leftSubTitleTextView.setText(leftSubTitle);
                        holder.rightSubTitleTextView.setText(rightSubTitle);
                    }
                    // Buttons are labelled from min to max inclusive. "1-5" yields five buttons
                    // "1" to "5", and the defaults yield "0" and "1". If max is below min, no
                    // labels are made and setElements is skipped.
                    int intvalue = maxValue - minValue;
                    List<String> titles = new ArrayList<>();
                    for (int i = minValue; i <= minValue + intvalue; i++) {
                        titles.add(String.valueOf(i));
                    }
                    if (titles.size() > 0) {
                        CharSequence [] yourCSArray= titles.toArray(new CharSequence[titles.size()]);
                        holder.multiStateToggleButton.setElements(yourCSArray);
                    }

                    if (!TextUtils.isEmpty(obChecklistResultItem.result)) {
                        try {
                            Integer value = Integer.parseInt(obChecklistResultItem.result);
                            // The stored number minus one is used as the button index. With "1-5",
                            // a stored "3" selects index 2, the button labelled "3". A non-numeric
                            // result is caught and reported.
                            holder.multiStateToggleButton.setValue(value - 1); // display the value based on the index
                        } catch (Exception e) {
                            ErrorCatchUtility.sendErrorEventMessage(e, TAG + "OnBindViewHolder");
                            e.printStackTrace();
                        }
                    }

                    holder.multiStateToggleButton.setOnValueChangedListener(new ToggleButton.OnValueChangedListener() {
                        @Override
                        public void onValueChanged(int value) {
                            String oldValue = null;
                            if (!TextUtils.isEmpty(obChecklistResultItem.result)) {
                                oldValue = obChecklistResultItem.result;
                            }

                            // A press stores index + 1 as the result, so index 2 becomes "3". A
                            // ChecklistEvent is posted only when there was an earlier non-empty
                            // result whose index differs from the new one, so the first answer on
                            // a row posts none.
                            String newValue = String.valueOf(value + 1);
                            obChecklistResultItem.result = newValue;
                            CheckListHelper.updateResultItemLocation(obChecklistResultItem, mOBChecklistResult);

                            try {
                                if (oldValue != null) {
                                    // If the result has updated as something else!
                                    Integer oldDigit = Integer.valueOf(Integer.parseInt(oldValue)) - 1;
                                    if (oldDigit.intValue() != value) {
                                        ChecklistEvent checklistEvent = new ChecklistEvent();
                                        EventBus.getDefault().post(checklistEvent);
                                    }
                                }
                            } catch (Exception e) {
                                ErrorCatchUtility.sendErrorEventMessage(e, TAG + "OnBindViewHolder");
                                e.printStackTrace();
                            }
                        }
                    });
                    // The lock applies to the buttons and the subtitles alike.
                    holder.multiStateToggleButton.setEnabled(!isLocked);
                    holder.subTitleLinearLayout.setEnabled(!isLocked);
                    holder.leftSubTitleTextView.setEnabled(!isLocked);
                    holder.rightSubTitleTextView.setEnabled(!isLocked);
                }
                else if (CheckListHelper.isResultSwitch(checklistItem.getType())) {
                    // Options are two values separated by "/"
                    holder.switchToggleButton.setVisibility(View.VISIBLE);
                    holder.resultAutoCompleteTextView.setVisibility(View.GONE);

                    String option = checklistItem.getOptions();
                    // Switch options are two labels split on "/", such as "On/Off". The elements
                    // are set only when there are exactly two.
                    final String optionSteps[] = (option != null && ! option.isEmpty())?option.split("/"):new String[0];

                    if (optionSteps.length == 2) {
                        holder.switchToggleButton.setElements(optionSteps);
                    }

                    //display the value on the list view
                    if (!TextUtils.isEmpty(obChecklistResultItem.result)) {
                        try {
                            String value = obChecklistResultItem.result;
                            Integer index = 0;
                            // The stored label is matched case-insensitively to find its index. A
                            // label that is not among the options selects index 0.
                            for (int i = 0; i < optionSteps.length; i++) {
                                if (value.equalsIgnoreCase(optionSteps[i])) {
                                    index = i;
                                    break;
                                }
                            }
                            holder.switchToggleButton.setValue(index); // display the value based on the index
                        } catch (Exception e) {
                            ErrorCatchUtility.sendErrorEventMessage(e, TAG + "OnBindViewHolder");
                            e.printStackTrace();
                        }
                    }

                    holder.switchToggleButton.setEnabled(!isLocked);
                    holder.switchToggleButton.setOnValueChangedListener(new ToggleButton.OnValueChangedListener() {
                        @Override
                        public void onValueChanged(int value) {
                            String oldResult = "";
                            if (!TextUtils.isEmpty(obChecklistResultItem.result)) {
                                oldResult = obChecklistResultItem.result;
                            }

                            try {
                                // The pressed index selects the label to store; an index outside
                                // the options is caught and reported. An event is posted whenever
                                // the stored label changes, including the first answer, because an
                                // empty old result is compared as "".
                                String newResult = optionSteps [value];
                                obChecklistResultItem.result = newResult;
                                CheckListHelper.updateResultItemLocation(obChecklistResultItem, mOBChecklistResult);

                                if (!oldResult.equalsIgnoreCase(newResult)) {
                                    // If the result has updated as something else!
                                    ChecklistEvent checklistEvent = new ChecklistEvent();
                                    EventBus.getDefault().post(checklistEvent);
                                }
                            } catch (Exception e) {
                                ErrorCatchUtility.sendErrorEventMessage(e, TAG + "OnBindViewHolder");
                                e.printStackTrace();
                            }
                        }
                    });
                }
                else if (CheckListHelper.isResultCheckboxes(checklistItem.getType()) || CheckListHelper.isResultSelect(checklistItem.getType())) {
                    holder.checkRecyclerView.setVisibility(View.VISIBLE);
                    holder.resultAutoCompleteTextView.setVisibility(View.GONE);

                    // build data
                    String option = checklistItem.getOptions();
                    if (option != null) {
                        // Options are split on "/" into choices. Select items use single-choice
                        // radio rows and checkbox items allow several; the lock state is handed to
                        // the check adapter. Without options no new adapter is set.
                        String[] optionSteps = option.split("/");
                        ArrayList<String> dataList = new ArrayList<>();
                        Collections.addAll(dataList, optionSteps);

                        RecyclerTypeEnum sType = RecyclerTypeEnum.MULTI_SELECT_CHECKBOX;
                        if (CheckListHelper.isResultSelect(checklistItem.getType())) {
                            sType = RecyclerTypeEnum.SINGLE_SELECT_RADIOBUTTON;
                        }

                        RecyclerCheckAdapter recyclerCheckAdapter = new RecyclerCheckAdapter(mContext, dataList, sType, isLocked);
                        recyclerCheckAdapter.setCheckCallback(new RecyclerCheckAdapter.CheckCallback() {
                            @Override
                            public void onCheckedChanged(ArrayList<String> selectedList) {
                                // Selections are joined with ", ". Choosing "A" and "C" stores "A,
                                // C", and clearing every choice stores an empty string. Each
                                // change posts a ChecklistEvent.
                                StringBuilder builtString = new StringBuilder();
                                for (String item : selectedList) {
                                    if (builtString.length() > 0) {
                                        builtString.append(", ");
                                    }
                                    builtString.append(item);
                                }
                                obChecklistResultItem.result = builtString.toString();
                                CheckListHelper.updateResultItemLocation(obChecklistResultItem, mOBChecklistResult);

                                ChecklistEvent checklistEvent = new ChecklistEvent();
                                EventBus.getDefault().post(checklistEvent);
                            }
                        });

                        //display the values on the list view
                        if (!TextUtils.isEmpty(obChecklistResultItem.result)) {
                            try {
                                // The stored string is split back on ", " to preselect options, so
                                // "A, C" selects "A" and "C". The selection is applied before the
                                // adapter is attached to the list.
                                String[] originalValuesArray = obChecklistResultItem.result.split(", ");
                                ArrayList<String> originalResultList = new ArrayList<>();
                                Collections.addAll(originalResultList, originalValuesArray);
                                recyclerCheckAdapter.setSelectedOptions(originalResultList);
                            } catch (Exception e) {
                                ErrorCatchUtility.sendErrorEventMessage(e, TAG + "OnBindViewHolder");
                                e.printStackTrace();
                            }
                        }
                        holder.checkRecyclerView.setAdapter(recyclerCheckAdapter);
                    }
                    holder.checkRecyclerView.setEnabled(!isLocked);
                }
                else if (CheckListHelper.isResultDropdown(checklistItem.getType())) {
                    // Dropdown rows use their own field instead of the result field. The border
                    // and text colour follow the lock state in the same way as the result field.
                    holder.dropdownAutoCompleteTextView.setEnabled(!isLocked);
                    if (isLocked) {
                        holder.dropdownAutoCompleteTextView.setBackgroundResource(R.drawable.textview_edittext_gray_border_rounded_corner);
                        holder.dropdownAutoCompleteTextView.setTextColor(ResourcesCompat.getColor(mCheckListResultFragment.getContext().getResources(), R.color.dark_gray, null));
                    } else {
                        holder.dropdownAutoCompleteTextView.setBackgroundResource(R.drawable.textview_edittext_blue_border_rounded_corner);
                        holder.dropdownAutoCompleteTextView.setTextColor(ResourcesCompat.getColor(mCheckListResultFragment.getContext().getResources(), R.color.white, null));
                    }

                    holder.resultAutoCompleteTextView.setVisibility(View.GONE);
                    holder.dropdownAutoCompleteTextView.setVisibility(View.VISIBLE);

                    String option = checklistItem.getOptions();
                    if (!TextUtils.isEmpty(obChecklistResultItem.result)) {
                        holder.dropdownAutoCompleteTextView.setText(obChecklistResultItem.result);
                    } else {
                        holder.dropdownAutoCompleteTextView.setText("");
                    }

                    // The dialog lists the "/"-separated options. The field is not focusable, so a
                    // tap only opens the dialog.
                    final String dropdownOptions[] = (option != null && !option.isEmpty()) ? option.split("/") : new String[0];
                    holder.dropdownAutoCompleteTextView.setFocusable(false);
                    holder.dropdownAutoCompleteTextView.setFocusableInTouchMode(false);
                    holder.dropdownAutoCompleteTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogCustomBorder);
                            builder.setItems(dropdownOptions, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The 'which' argument contains the index position of the selected item
                                            String selectedItem = dropdownOptions[which];
                                            // The chosen option becomes both result and display
                                            // text. An event is posted after each pick, even when
                                            // the same option is picked again.
                                            obChecklistResultItem.result = selectedItem;
                                            obChecklistResultItem.displayText = selectedItem;
                                            holder.dropdownAutoCompleteTextView.setText(selectedItem);

                                            ChecklistEvent checklistEvent = new ChecklistEvent();
                                            EventBus.getDefault().post(checklistEvent);
                                        }
                                    }
                            );
                            builder.create().show();
                        }
                    });
                }
                else if (CheckListHelper.isResultInputUser(checklistItem.getType())) {
                    // User, device, product, job and task rows share this setup: a down arrow on
                    // the right and no focus, so the field acts as a button that opens a search
                    // dialog.
                    holder.resultAutoCompleteTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.ic_arrow_down_gray), null);
                    holder.resultAutoCompleteTextView.setOnClickListener(null);
                    holder.resultAutoCompleteTextView.setFocusable(false);
                    holder.resultAutoCompleteTextView.setFocusableInTouchMode(false);

                    String currentLoginUserGuid = PreferencesManager.UserGuid();
                    // With no users, nothing is shown and no dialog is attached. When both result
                    // and display text are null, the logged-in user is chosen if present in the
                    // list, otherwise the first user. These defaults are written into the result
                    // item during binding.
                    if (mUserList.size() > 0) {
                        if (obChecklistResultItem.result == null && obChecklistResultItem.displayText == null) {
                            boolean hasFoundUser = false;
                            for (OBUser obUser: mUserList) {
                                if (currentLoginUserGuid != null && currentLoginUserGuid.equals(obUser.guid)) { //set the current login user by default
                                    setUserToInputResult(obUser, holder.resultAutoCompleteTextView, obChecklistResultItem);
                                    hasFoundUser = true;
                                    break;
                                }
                            }
                            if (!hasFoundUser) {
                                setUserToInputResult(mUserList.get(0), holder.resultAutoCompleteTextView, obChecklistResultItem);
                            }
                        } else {
                            // A row that already has a result or display text shows the display
                            // text as stored.
                            holder.resultAutoCompleteTextView.setText(obChecklistResultItem.displayText);
                        }
                        // The dialog searches the users client's search data, not mUserList. The
                        // chosen user's guid becomes the result and the dialog title becomes the
                        // display text.
                        final String titleString = Utils.getActivity(mContext).getString(R.string.select_user_c);
                        holder.resultAutoCompleteTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new SimpleSearchDialogCompat(ApplicationController.getInstance().currentActivity,
                                        titleString, false,
                                        "", null, UsersClient.sGetSearchDialogUserData(),
                                        false, new SearchResultListener<SDUser>() {
                                    @Override
                                    public void onSelected(BaseSearchDialogCompat dialog, SDUser item, int position) {
                                        obChecklistResultItem.result = item.getUser().guid;
                                        obChecklistResultItem.displayText = item.getTitle();
                                        holder.resultAutoCompleteTextView.setText(item.getTitle());

                                        ChecklistEvent checklistEvent = new ChecklistEvent();
                                        EventBus.getDefault().post(checklistEvent);
                                        dialog.dismiss();
                                    }
                                }).show();
                            }
                        });
                    }
                }
                else if (CheckListHelper.isResultInputDevice(checklistItem.getType())) {
                    holder.resultAutoCompleteTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.ic_arrow_down_gray), null);
                    holder.resultAutoCompleteTextView.setOnClickListener(null);
                    holder.resultAutoCompleteTextView.setFocusable(false);
                    holder.resultAutoCompleteTextView.setFocusableInTouchMode(false);

                    // Items whose name CheckListHelper treats as a trailer default to the stored
                    // trailer guid and list the account's trailers. Other items default to the
                    // active vehicle and list vehicles, narrowed to the device type in options
                    // when options are set.
                    String currentLoginDeviceGuid = PreferencesManager.VehicleGuid(); //Active Vehicle Guid
                    List<Device> vehicleDeviceList = GeneralService.getInstance().getDeviceClient().getVehicleDeviceListByAccount();
                    List<Device> trailerDeviceList = GeneralService.getInstance().getDeviceClient().getTrailerDeviceListByAccount();
                    if (CheckListHelper.isResultNameTrailer(checklistItem.getName())) {
                        currentLoginDeviceGuid = PreferencesManager.Trailer1Guid();
                    } else {
                        if (!TextUtils.isEmpty(options)) {  //Use the devices specified by the device type guid
                            vehicleDeviceList = GeneralService.getInstance().getDeviceClient().getVehicleDeviceListByAccountWithTypeGuid(options);
                        }
                        // For non-trailer items the vehicle list also replaces the trailer list,
                        // so the defaulting code below works on a single list.
                        trailerDeviceList = vehicleDeviceList;
                    }

                    // Same defaulting as user rows: the matching device when it is listed,
                    // otherwise the first device. Nothing is attached when the list is empty.
                    if (trailerDeviceList.size() > 0) {
                        if (obChecklistResultItem.result == null && obChecklistResultItem.displayText == null) {
                            boolean hasFoundDevice = false;
                            for (Device vehicleDevice: trailerDeviceList) {
                                if (currentLoginDeviceGuid != null && currentLoginDeviceGuid.equalsIgnoreCase(vehicleDevice.getGuid())) { //set the current device by default
                                    setDeviceToInputResult(vehicleDevice, holder.resultAutoCompleteTextView, obChecklistResultItem);
                                    hasFoundDevice = true;
                                    break;
                                }
                            }
                            if (!hasFoundDevice) {
                                setDeviceToInputResult(trailerDeviceList.get(0), holder.resultAutoCompleteTextView, obChecklistResultItem);
                            }
                        } else {
                            holder.resultAutoCompleteTextView.setText(obChecklistResultItem.displayText);
                        }

                        if (CheckListHelper.isResultNameTrailer(checklistItem.getName())) {
                            final String titleString = Utils.getActivity(mContext).getString(R.string.select_trailer_c);
                            // The trailer dialog searches the same list used for the default. The
                            // vehicle dialog instead asks DeviceClient for vehicles using options.
                            final List<Device> searchDeviceList = trailerDeviceList;
                            holder.resultAutoCompleteTextView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SimpleSearchDialogCompat<SDDeviceVehicle> searchDialog = new SimpleSearchDialogCompat(ApplicationController.getInstance().currentActivity,
                                            titleString, false,
                                            "", null, DeviceClient.sGetSearchDialogDeviceDataWithDeviceList(searchDeviceList),
                                            false, new SearchResultListener<SDDeviceVehicle>() {
                                        @Override
                                        public void onSelected(BaseSearchDialogCompat dialog, SDDeviceVehicle item, int position) {
                                            obChecklistResultItem.result = item.getDevice().getGuid();
                                            obChecklistResultItem.displayText = item.getTitle();
                                            holder.resultAutoCompleteTextView.setText(item.getTitle());
                                            dialog.dismiss();

                                            ChecklistEvent checklistEvent = new ChecklistEvent();
                                            EventBus.getDefault().post(checklistEvent);
                                        }
                                    });
                                    searchDialog.setCancelable(true);
                                    searchDialog.show();
                                }
                            });

                            // For a saved checklist result whose guid and resultGuid are both set,
                            // the trailer field shows the full name of the device whose guid
                            // equals that resultGuid. The block further down can replace this text
                            // when the item has its own result.
                            if (mOBChecklistResult != null && !TextUtils.isEmpty(mOBChecklistResult.guid) && !TextUtils.isEmpty(mOBChecklistResult.resultGuid)) {
                                Device device = GeneralService.getInstance().getDeviceClient().getDeviceByGuid(mOBChecklistResult.resultGuid);
                                if (device != null) {
                                    String displayText = DeviceHelper.getDeviceFullName(device);
                                    holder.resultAutoCompleteTextView.setText(displayText);
                                }
                            }
                        } else { //Vehicle
                            final String titleString = Utils.getActivity(mContext).getString(R.string.select_vehicle_c);
                            holder.resultAutoCompleteTextView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SimpleSearchDialogCompat<SDDeviceVehicle> searchDialog = new SimpleSearchDialogCompat(ApplicationController.getInstance().currentActivity,
                                            titleString, false,
                                            "", null, DeviceClient.sGetSearchDialogDeviceVehicleByAccountData(options),
                                            false, new SearchResultListener<SDDeviceVehicle>() {
                                        @Override
                                        public void onSelected(BaseSearchDialogCompat dialog, SDDeviceVehicle item, int position) {
                                            obChecklistResultItem.result = item.getDevice().getGuid();
                                            obChecklistResultItem.displayText = item.getTitle();
                                            holder.resultAutoCompleteTextView.setText(item.getTitle());
                                            dialog.dismiss();

                                            ChecklistEvent checklistEvent = new ChecklistEvent();
                                            EventBus.getDefault().post(checklistEvent);
                                        }
                                    });
                                    searchDialog.setCancelable(true);
                                    searchDialog.show();
                                }
                            });
                        }
                    }

                    //set the view if there is a value
                    if (!TextUtils.isEmpty(obChecklistResultItem.result)) {
                        // A stored device guid that still resolves is written back through
                        // setDeviceToInputResult, which refreshes the display title. Because the
                        // guid is the same, no event is posted.
                        String deviceGuid = obChecklistResultItem.result;
                        Device device = GeneralService.getInstance().getDeviceClient().getDeviceByGuid(deviceGuid);
                        if (device != null) {
                            setDeviceToInputResult(device, holder.resultAutoCompleteTextView, obChecklistResultItem);
                        }
                    }
                }
                else if (CheckListHelper.isResultInputPlace(checklistItem.getType())) {
                    holder.resultAutoCompleteTextView.setInputType(InputType.TYPE_CLASS_TEXT);
                    holder.resultAutoCompleteTextView.setHint("Please enter address");
                    if (mCheckListResultFragment.getContext() != null) {
                        // Place fields are typed, with autocomplete. The text is cleared first,
                        // then filled with the address of the place found by result or, if none is
                        // found, by resultGuid.
                        holder.resultAutoCompleteTextView.setText("");
                        if (obChecklistResultItem.result != null && obChecklistResultItem.result.length() > 0 ) {
                            OBPlace checkPlace = PlaceClient.getPlaceByGuid(obChecklistResultItem.result);
                            if (checkPlace == null && obChecklistResultItem.resultGuid != null && obChecklistResultItem.resultGuid.length() > 0) {
                                checkPlace = PlaceClient.getPlaceByGuid(obChecklistResultItem.resultGuid);
                            }
                            if (checkPlace != null) {
                                holder.resultAutoCompleteTextView.setText(checkPlace.getAddressOnly());
                            }
                        }

                        // Suggestions come from all places, or only from places of the type in
                        // options. ArrayAdapter shows each place by its toString.
                        List<OBPlace> obPlaceList = GeneralService.getInstance().getPlacesClient().getOBPlaceList();
                        if (!TextUtils.isEmpty(options)) {
                            obPlaceList = GeneralService.getInstance().getPlacesClient().getOBPlaceListWithType(options);
                        }

                        final ArrayAdapter<OBPlace> adapter = new ArrayAdapter<>(mCheckListResultFragment.getContext(), R.layout.list_item, obPlaceList);
                        holder.resultAutoCompleteTextView.setAdapter(adapter);
                        holder.resultAutoCompleteTextView.setOnItemClickListener(null);
                        // Only a pick from the suggestion list writes to the item: the place's
                        // guid becomes the result and its address the display text. Place rows get
                        // no result watcher.
                        holder.resultAutoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                OBPlace place = adapter.getItem(position);
                                if (place != null) {
                                    obChecklistResultItem.result = place.getGuid();
                                    obChecklistResultItem.displayText = place.getAddressOnly();
                                }
                            }
                        });
                    }
                }
                else if (CheckListHelper.isResultInputMeter(checklistItem.getType())) {
                    // Meter rows take decimal numbers and use the result watcher attached at the
                    // end.
                    holder.resultAutoCompleteTextView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    holder.resultAutoCompleteTextView.setHint("Please enter a number");
                }
                else if (CheckListHelper.isResultInputSignature(checklistItem.getType())) {
                    // The signature area is hidden entirely when the item is locked, which also
                    // hides any saved signature on that row.
                    holder.signatureLayout.setEnabled(!isLocked);
                    holder.signatureButton.setEnabled(!isLocked);
                    holder.signatureImageView.setEnabled(!isLocked);

                    holder.signatureLayout.setVisibility(View.VISIBLE);
                    if (isLocked) {
                        holder.signatureLayout.setVisibility(View.GONE);
                    }
                    holder.resultAutoCompleteTextView.setVisibility(View.GONE);

                    holder.signatureButton.setOnClickListener(null);
                    holder.signatureButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens SignatureDialogFragment. When it returns a non-empty file
                            // path, the image is decoded and shown. If decoding succeeded, the
                            // image is saved under the checklist folder and the result is set to
                            // "signature".
                            SignatureDialogFragment signatureDialogFragment = SignatureDialogFragment.newInstance();
                            signatureDialogFragment.setOnSignatureDone(new SignatureDialogFragment.OnSignatureDone() {
                                @Override
                                public void onSignatureDone(String signaturePath) {
                                    if (signaturePath != null && !TextUtils.isEmpty(signaturePath)) {
                                        // Set signature bitmap to imageview in holder
                                        Bitmap bm = BitmapFactory.decodeFile(signaturePath);
                                        holder.signatureImageView.setImageBitmap(bm);

                                        // Set bitmap photo to checklistItem.
                                        ByteArrayOutputStream bao = new ByteArrayOutputStream();
                                        // Everything that changes the item runs only for a decoded
                                        // bitmap. A path that fails to decode leaves the item
                                        // unchanged, and the image view is given the null bitmap.
                                        if (bm != null) {
                                            bm.compress(Bitmap.CompressFormat.JPEG, 85, bao);
                                            bao.toByteArray();

                                            // The item is fetched again by RowIndex; it is the
                                            // same object as the bound one while the data is
                                            // unchanged. The saved file is named after resultGuid
                                            // or, when there is none, after the current time as
                                            // yyyyMMddHHmmss.
                                            OBChecklistResultItem obChecklistResultItem = mOBChecklistGroups.get(r.section).items.get(r.row);
                                            String checklistResultGuid = obChecklistResultItem.resultGuid;
                                            // file is named after the result guid, or a timestamp when there is none
                                            obChecklistResultItem.originalPhotoAbsolutePath = TIImageFileUtility.savePhotoFileToLocalById(null, bm, "pelnerel/checklist",
                                                    TextUtils.isEmpty(obChecklistResultItem.resultGuid)
                                                            ? new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date())
                                                            : checklistResultGuid);
                                            // "signature" marks the item as answered; the picture
                                            // itself lives at originalPhotoAbsolutePath.
                                            obChecklistResultItem.result = "signature";

                                            CheckListHelper.updateResultItemLocation(obChecklistResultItem, mOBChecklistResult);

                                            ChecklistEvent checklistEvent = new ChecklistEvent();
                                            EventBus.getDefault().post(checklistEvent);
                                        }
                                    }
                                }
                            });
                            // The dialog is shown through the fragment's parent fragment manager.
                            if (mCheckListResultFragment.getParentFragmentManager() != null) {
                                signatureDialogFragment.show(mCheckListResultFragment.getParentFragmentManager(), "SignatureDialogFragment");
                            }
                        }
                    });

                    //show the signature photo if available
                    if (obChecklistResultItem.editPhotoAbsolutePath != null || obChecklistResultItem.originalPhotoAbsolutePath != null) {
                        // The edited path wins over the original. The image is loaded scaled to
                        // 150 dp on each side.
                        if (mCheckListResultFragment.getContext() != null) {
                            Bitmap bm = null;
                            if (obChecklistResultItem.editPhotoAbsolutePath != null) {
                                bm = TIImageFileUtility.rotateAndResizeImage(obChecklistResultItem.editPhotoAbsolutePath, Utils.dpToPx(150, mCheckListResultFragment.getContext()), Utils.dpToPx(150, mCheckListResultFragment.getContext()));
                            } else if (obChecklistResultItem.originalPhotoAbsolutePath != null) {
                                bm = TIImageFileUtility.rotateAndResizeImage(obChecklistResultItem.originalPhotoAbsolutePath, Utils.dpToPx(150, mCheckListResultFragment.getContext()), Utils.dpToPx(150, mCheckListResultFragment.getContext()));
                            }
                            holder.signatureImageView.setImageBitmap(bm);
                        }
                    }
                }
                else if (checklistItem.getType().equalsIgnoreCase(TIChecklistItemTypeEnum.PHOTO.getName())) {
                    holder.photoLayout.setEnabled(!isLocked);
                    holder.photoImageView.setEnabled(!isLocked);
                    holder.singlePhotoButton.setEnabled(!isLocked);

                    holder.photoLayout.setVisibility(View.VISIBLE);
                    holder.resultAutoCompleteTextView.setVisibility(View.GONE);

                    //show the picture if available
                    if ((obChecklistResultItem.editPhotoAbsolutePath != null || obChecklistResultItem.originalPhotoAbsolutePath != null) && mCheckListResultFragment.getContext() != null) {
                        // With a photo path and a context, the thumbnail replaces the take-photo
                        // button. Tapping the thumbnail opens the fragment's drawing screen for
                        // this item, but that click is attached only when the image loaded.
                        holder.photoImageView.setVisibility(View.VISIBLE);
                        holder.singlePhotoButton.setVisibility(View.GONE);
                        Bitmap bm = null;
                        if (obChecklistResultItem.editPhotoAbsolutePath != null) {
                            bm = TIImageFileUtility.rotateAndResizeImage(obChecklistResultItem.editPhotoAbsolutePath, Utils.dpToPx(150, mCheckListResultFragment.getContext()), Utils.dpToPx(150, mCheckListResultFragment.getContext()));
                        } else if (obChecklistResultItem.originalPhotoAbsolutePath != null) {
                            bm = TIImageFileUtility.rotateAndResizeImage(obChecklistResultItem.originalPhotoAbsolutePath, Utils.dpToPx(150, mCheckListResultFragment.getContext()), Utils.dpToPx(150, mCheckListResultFragment.getContext()));
                        }
                        if (bm != null) {
                            holder.photoImageView.setImageBitmap(bm);
                            View.OnClickListener onClickListener = getDrawPhotoOnClickListener(holder.photoImageView, r);
                            holder.photoImageView.setOnClickListener(onClickListener);
                        }
                    } else {
                        holder.photoImageView.setVisibility(View.GONE);
                        holder.singlePhotoButton.setVisibility(View.VISIBLE);
                        // Without a photo, the button starts the same drawing flow, with no image
                        // view passed.
                        View.OnClickListener onClickListener = getDrawPhotoOnClickListener(null, r);
                        holder.singlePhotoButton.setOnClickListener(onClickListener);
                    }

                    //If the item is locked, don't show any button
                    if (isLocked) {
                        // A locked item shows no button. An existing thumbnail remains visible,
                        // but its view is disabled.
                        holder.singlePhotoButton.setVisibility(View.GONE);
                    }
                }
                else if (checklistItem.getType().equalsIgnoreCase(TIChecklistItemTypeEnum.MULTI_PHOTO.getName())) {
                    holder.addPhotoButton.setEnabled(!isLocked);
                    holder.multiplePhotoLayout.setVisibility(View.VISIBLE);
                    holder.resultAutoCompleteTextView.setVisibility(View.GONE);
                    // The add button asks the fragment to add a photo to this item. The strip of
                    // existing photos is rebuilt on every bind.
                    holder.addPhotoButton.setOnClickListener(getMultiplePhotoOnClickListener(r));
                    loadChecklistItemMultiplePhotos(obChecklistResultItem, holder.imagesScrollRecyclerView);
                }
                else if (CheckListHelper.isResultInputServiceDue(checklistItem.getType())) {
                    holder.resultAutoCompleteTextView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    // Service-due rows ask CheckListHelper for the service type of the selected
                    // device. Meter types take numbers and write the service type name into note
                    // during binding, so the note records which meter the number belongs to. Date
                    // and date-time types use pickers like the plain date types and set note when
                    // a value is picked.
                    String serviceType = CheckListHelper.getServiceByString(deviceVehicleGuid);
                    // the note holds the service type of the result
                    if (serviceType.equalsIgnoreCase(TIDeviceServiceTypeEnum.ODOMETER.getName())) {
                        holder.resultAutoCompleteTextView.setHint("Please enter Odometer");
                        obChecklistResultItem.note = TIDeviceServiceTypeEnum.ODOMETER.getName();
                    } else if (serviceType.equalsIgnoreCase(TIDeviceServiceTypeEnum.HOURMETER.getName())) {
                        holder.resultAutoCompleteTextView.setHint("Please enter Hourmeter");
                        obChecklistResultItem.note = TIDeviceServiceTypeEnum.HOURMETER.getName();
                    } else if (serviceType.equalsIgnoreCase(TIDeviceServiceTypeEnum.HUBOMETER.getName())) {
                        holder.resultAutoCompleteTextView.setHint("Please enter Hubometer");
                        obChecklistResultItem.note = TIDeviceServiceTypeEnum.HUBOMETER.getName();
                    } else if (serviceType.equalsIgnoreCase(TIDeviceServiceTypeEnum.DATE.getName())) {
                        holder.resultAutoCompleteTextView.setFocusable(false);
                        holder.resultAutoCompleteTextView.setFocusableInTouchMode(false);
                        holder.resultAutoCompleteTextView.setHint("Please enter date");

                        if (!TextUtils.isEmpty(obChecklistResultItem.result)) {
                            try {
                                Date inputDate = DateTimeUtility.getServerDataFormat().parse(obChecklistResultItem.result);
                                String displayText = dateOnlyFormatter.format(inputDate);
                                holder.resultAutoCompleteTextView.setText(displayText);
                            } catch (Exception e) {
                                ErrorCatchUtility.sendErrorEventMessage(e, TAG + "OnBindViewHolder");
                                e.printStackTrace();
                                holder.resultAutoCompleteTextView.setText("");
                            }
                        } else {
                            holder.resultAutoCompleteTextView.setText("");
                        }
                        holder.resultAutoCompleteTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new DatePickerDialog(mCheckListResultFragment.getContext(), new DatePickerDialog.OnDateSetListener() {
                                    @Override
                                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                        calendar.set(Calendar.YEAR, year);
                                        calendar.set(Calendar.MONTH, monthOfYear);
                                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                        String displayText = dateOnlyFormatter.format(calendar.getTime());
                                        holder.resultAutoCompleteTextView.setText(displayText);
                                        obChecklistResultItem.displayText = displayText;

                                        obChecklistResultItem.result = serverDateFormatter.format(calendar.getTime());
                                        // The note is set together with the picked value.
                                        obChecklistResultItem.note = TIDeviceServiceTypeEnum.DATE.getName();
                                        CheckListHelper.updateResultItemLocation(obChecklistResultItem, mOBChecklistResult);

                                        ChecklistEvent checklistEvent = new ChecklistEvent();
                                        EventBus.getDefault().post(checklistEvent);
                                    }
                                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                            }
                        });
                    } else if (serviceType.equalsIgnoreCase(TIDeviceServiceTypeEnum.DATETIME.getName())) {
                        holder.resultAutoCompleteTextView.setFocusable(false);
                        holder.resultAutoCompleteTextView.setFocusableInTouchMode(false);
                        holder.resultAutoCompleteTextView.setHint("Please enter date and time");
                        if (!TextUtils.isEmpty(obChecklistResultItem.result)) {
                            try {
                                Date inputDate = DateTimeUtility.getServerDataFormat().parse(obChecklistResultItem.result);
                                String displayText = dateTimeFormatter.format(inputDate);
                                holder.resultAutoCompleteTextView.setText(displayText);
                            } catch (Exception e) {
                                ErrorCatchUtility.sendErrorEventMessage(e, TAG + "OnBindViewHolder");
                                e.printStackTrace();
                                holder.resultAutoCompleteTextView.setText("");
                            }
                        } else {
                            holder.resultAutoCompleteTextView.setText("");
                        }
                        holder.resultAutoCompleteTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new DatePickerDialog(mCheckListResultFragment.getContext(), new DatePickerDialog.OnDateSetListener() {
                                    @Override
                                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                        calendar.set(Calendar.YEAR, year);
                                        calendar.set(Calendar.MONTH, monthOfYear);
                                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                        new TimePickerDialog(mCheckListResultFragment.getContext(), AlertDialog.THEME_HOLO_DARK, new TimePickerDialog.OnTimeSetListener() {
                                            @Override
                                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                                calendar.set(Calendar.MINUTE, minute);
                                                String displayText = dateTimeFormatter.format(calendar.getTime());
                                                holder.resultAutoCompleteTextView.setText(displayText);
                                                obChecklistResultItem.displayText = displayText;

                                                obChecklistResultItem.result = serverDateFormatter.format(calendar.getTime());
                                                obChecklistResultItem.note = TIDeviceServiceTypeEnum.DATETIME.getName();
                                                CheckListHelper.updateResultItemLocation(obChecklistResultItem, mOBChecklistResult);

                                                ChecklistEvent checklistEvent = new ChecklistEvent();
                                                EventBus.getDefault().post(checklistEvent);
                                            }
                                        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false).show();
                                    }
                                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                            }
                        });
                    }
                }
                else if (CheckListHelper.isResultInputProduct(checklistItem.getType())) {
                    holder.resultAutoCompleteTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.ic_arrow_down_gray), null);
                    holder.resultAutoCompleteTextView.setOnClickListener(null);
                    holder.resultAutoCompleteTextView.setFocusable(false);
                    holder.resultAutoCompleteTextView.setFocusableInTouchMode(false);

                    ArrayList<SDProduct> allProductList = ChecklistClient.sGetSearchDialogProductData();
                    // Products are narrowed to the type guid in options when one is given. Nothing
                    // is attached when the list is empty.
                    final ArrayList<SDProduct> searchProductList = !TextUtils.isEmpty(options)
                            ? ChecklistClient.sGetSearchDialogProductDataWithTypeGuid(options) : allProductList;
                    if (searchProductList.size() > 0) {
                        // A stored product guid without display text is resolved and written back
                        // through setProductToInputResult. Otherwise any existing display text is
                        // shown as it is.
                        if (obChecklistResultItem.resultGuid != null && obChecklistResultItem.displayText == null) {
                            String productGuid = obChecklistResultItem.resultGuid;
                            Product checkProduct = ChecklistClient.sGetProductWithProductGuid(productGuid);
                            if (checkProduct != null) {
                                setProductToInputResult(checkProduct, holder.resultAutoCompleteTextView, obChecklistResultItem);
                            }
                        } else if (obChecklistResultItem.displayText != null) {
                            holder.resultAutoCompleteTextView.setText(obChecklistResultItem.displayText);
                        }
                        final String titleString = Utils.getActivity(mContext).getString(R.string.select_product_c);
                        holder.resultAutoCompleteTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new SimpleSearchDialogCompat(ApplicationController.getInstance().currentActivity,
                                        titleString, false,
                                        "", null, searchProductList,
                                        false, new SearchResultListener<SDProduct>() {
                                    @Override
                                    public void onSelected(BaseSearchDialogCompat dialog, SDProduct item, int position) {
                                        obChecklistResultItem.result = item.getProduct().guid;
                                        obChecklistResultItem.displayText = item.getTitle();
                                        holder.resultAutoCompleteTextView.setText(item.getTitle());

                                        ChecklistEvent checklistEvent = new ChecklistEvent();
                                        EventBus.getDefault().post(checklistEvent);
                                        dialog.dismiss();
                                    }
                                }).show();
                            }
                        });
                    }
                }
                else if (CheckListHelper.isResultInputJob(checklistItem.getType())) {
                    holder.resultAutoCompleteTextView.setHint("Please select a Job");
                    holder.resultAutoCompleteTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.ic_arrow_down_gray), null);
                    holder.resultAutoCompleteTextView.setOnClickListener(null);
                    holder.resultAutoCompleteTextView.setFocusable(false);
                    holder.resultAutoCompleteTextView.setFocusableInTouchMode(false);

                    // Jobs come from all jobs, or only the type in options. The row is set up when
                    // that list has entries or a job is already selected.
                    ArrayList<SDJob> allJobList = ChecklistClient.sGetSearchDialogJobDataWithTypeGuid(""); //get all the jobs
                    final ArrayList<SDJob> searchJobList = !TextUtils.isEmpty(options)
                            ? ChecklistClient.sGetSearchDialogJobDataWithTypeGuid(options) : allJobList;

                    if (searchJobList.size() > 0 || !TextUtils.isEmpty(mSelectedJobGuid)) {
                        // The info button opens a read-only view of mSelectedJobGuid in place of
                        // the fragment container and adds it to the back stack. It is reset to
                        // hidden on every bind and shown only when a job is resolved below.
                        holder.infoImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                JobReadOnlyFragment fragment = JobReadOnlyFragment.newInstance(mSelectedJobGuid);
                                FragmentTransaction transaction = mCheckListResultFragment
                                        .getParentFragmentManager()
                                        .beginTransaction();
                                transaction.replace(R.id.fragmentContainer, fragment, JobReadOnlyFragment.TAG);
                                transaction.addToBackStack(ChecklistItemRecycleAdapter.TAG);
                                transaction.commit();
                            }
                        });
                        // The job shown follows this priority. First, a stored guid without
                        // display text, looked up as result and then as resultGuid. Next, the
                        // adapter's selected job. Otherwise, the stored display text.
                        if (obChecklistResultItem.resultGuid != null && obChecklistResultItem.displayText == null) {
                            RMJob job = GeneralService.getInstance().getJobClient().getJobFromJobGuid(obChecklistResultItem.result);
                            if (job == null) {
                                job = GeneralService.getInstance().getJobClient().getJobFromJobGuid(obChecklistResultItem.resultGuid);
                            }
                            if (job != null) {
                                holder.infoImageView.setVisibility(View.VISIBLE);
                                setJobToInputResult(job, holder.resultAutoCompleteTextView, obChecklistResultItem);
                            }
                        }
                        else if (!TextUtils.isEmpty(mSelectedJobGuid)) {
                            RMJob job = GeneralService.getInstance().getJobClient().getJobFromJobGuid(mSelectedJobGuid);
                            if (job != null) {
                                holder.infoImageView.setVisibility(View.VISIBLE);
                                setJobToInputResult(job, holder.resultAutoCompleteTextView, obChecklistResultItem);
                            }
                        }
                        else {
                            holder.resultAutoCompleteTextView.setText(obChecklistResultItem.displayText);
                        }
                        final String titleString = Utils.getActivity(mContext).getString(R.string.search_job_c);
                        holder.resultAutoCompleteTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new SimpleSearchDialogCompat(ApplicationController.getInstance().currentActivity,
                                        titleString, false,
                                        "", null, searchJobList,
                                        false, new SearchResultListener<SDJob>() {
                                    @Override
                                    public void onSelected(BaseSearchDialogCompat dialog, SDJob item, int position) {
                                        // A pick sets mSelectedJobGuid, which task rows read on
                                        // their next bind to limit their list to this job's tasks.
                                        // A pick with no job clears both the selection and the
                                        // result.
                                        if (item.getJob() != null) {
                                            mSelectedJobGuid = item.getJob().realmGet$guid();

                                            obChecklistResultItem.result = item.getJob().realmGet$guid();
                                            obChecklistResultItem.displayText = item.getTitle();
                                            holder.resultAutoCompleteTextView.setText(item.getTitle());
                                        } else {
                                            mSelectedJobGuid = "";

                                            obChecklistResultItem.result = "";
                                            obChecklistResultItem.displayText = "";
                                            holder.resultAutoCompleteTextView.setText("");
                                        }

                                        ChecklistEvent checklistEvent = new ChecklistEvent();
                                        EventBus.getDefault().post(checklistEvent);
                                        dialog.dismiss();
                                    }
                                }).show();
                            }
                        });
                    }
                }
                else if (CheckListHelper.isResultInputJobTask(checklistItem.getType())) {
                    holder.resultAutoCompleteTextView.setHint("Please select a Task");
                    holder.resultAutoCompleteTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.ic_arrow_down_gray), null);
                    holder.resultAutoCompleteTextView.setOnClickListener(null);
                    holder.resultAutoCompleteTextView.setFocusable(false);
                    holder.resultAutoCompleteTextView.setFocusableInTouchMode(false);

                    // Tasks are limited to the selected job when there is one, otherwise all tasks
                    // are listed.
                    ArrayList<SDJobTask> allJobTaskList = ChecklistClient.sGetSearchDialogJobTaskData("");
                    final ArrayList<SDJobTask> searchJobTaskList = !TextUtils.isEmpty(mSelectedJobGuid)
                            ? ChecklistClient.sGetSearchDialogJobTaskData(mSelectedJobGuid) : allJobTaskList;
                    if (searchJobTaskList.size() > 0) {
                        // Same priority as job rows: a stored resultGuid without display text,
                        // then the adapter's selected task, then the stored display text.
                        if (obChecklistResultItem.resultGuid != null && obChecklistResultItem.displayText == null) {
                            String taskGuid = obChecklistResultItem.resultGuid;
                            if (!TextUtils.isEmpty(taskGuid)) {
                                RMJobTask taskItem = GeneralService.getInstance().getJobClient().getJobTaskFromJobTaskGuid(taskGuid);
                                if (taskItem != null) {
                                    setJobTaskToInputResult(taskItem, holder.resultAutoCompleteTextView, obChecklistResultItem);
                                }
                            }
                        }
                        else if (!TextUtils.isEmpty(mSelectedTaskGuid)) {
                            RMJobTask taskItem = GeneralService.getInstance().getJobClient().getJobTaskFromJobTaskGuid(mSelectedTaskGuid);
                            if (taskItem != null) {
                                setJobTaskToInputResult(taskItem, holder.resultAutoCompleteTextView, obChecklistResultItem);
                            }
                        }
                        else {
                            holder.resultAutoCompleteTextView.setText(obChecklistResultItem.displayText);
                        }
                        final String titleString = Utils.getActivity(mContext).getString(R.string.search_task_c);
                        holder.resultAutoCompleteTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new SimpleSearchDialogCompat(ApplicationController.getInstance().currentActivity,
                                        titleString, false,
                                        "", null, searchJobTaskList,
                                        false, new SearchResultListener<SDJobTask>() {
                                    @Override
                                    public void onSelected(BaseSearchDialogCompat dialog, SDJobTask item, int position) {
                                        // A pick also updates mSelectedTaskGuid. A pick without a
                                        // task clears it along with the result.
                                        if (item.getJobTask() != null) {
                                            mSelectedTaskGuid = item.getJobTask().realmGet$guid();
                                            obChecklistResultItem.result = item.getJobTask().realmGet$guid();
                                            obChecklistResultItem.displayText = item.getTitle();
                                            holder.resultAutoCompleteTextView.setText(item.getTitle());
                                        } else {
                                            mSelectedTaskGuid = "";
                                            obChecklistResultItem.result = "";
                                            obChecklistResultItem.displayText = "";
                                            holder.resultAutoCompleteTextView.setText("");
                                        }
                                        ChecklistEvent checklistEvent = new ChecklistEvent();
                                        EventBus.getDefault().post(checklistEvent);
                                        dialog.dismiss();
                                    }
                                }).show();
                            }
                        });
                    }
                }

                // typed inputs show their value and write back through the row's result watcher
                String type = checklistItem.getType();
                // Only typed inputs whose field is still visible get their value and result
                // watcher: number, alphanumeric, duration, meter and service-due meter rows.
                boolean serviceDueInputMeter = CheckListHelper.isServiceDueInputMeter(deviceVehicleGuid, type);
                if (holder.resultAutoCompleteTextView.getVisibility() == View.VISIBLE && (serviceDueInputMeter
                        || CheckListHelper.isResultInputNumber(type) || CheckListHelper.isResultInputAlphanumeric(type)
                        || CheckListHelper.isResultInputDuration(type) || CheckListHelper.isResultInputMeter(type))) {
                    // Display text is preferred, falling back to result.
                    String displayText = obChecklistResultItem.displayText;
                    String resultText = TextUtils.isEmpty(displayText) ? obChecklistResultItem.result : displayText;
                    holder.resultAutoCompleteTextView.setText(resultText);
                    // The watcher is added only after setText, so showing the value does not write
                    // it back. It is stored in the tag so the next bind of this view can remove
                    // it.
                    TextWatcher resultTextWatcher = mTextWatcherResultGroups.get(r.section).get(r.row);
                    holder.resultAutoCompleteTextView.addTextChangedListener(resultTextWatcher);
                    holder.resultAutoCompleteTextView.setTag(resultTextWatcher);
                }
            }
            else {
                // Pass/fail and yes/no rows. A saved note is put into the note field before its
                // watcher is attached.
                if (!TextUtils.isEmpty(obChecklistResultItem.note)) {
                    holder.noteEditText.setText(obChecklistResultItem.note);
                }

                // The two radio buttons are relabelled for the type. The stored result is the
                // label text, such as "Yes" or "No".
                if (checklistItem.getType().equalsIgnoreCase(TIChecklistItemTypeEnum.PASS_FAIL.getName())) {
                    holder.passRadioButton.setText("Pass");
                    holder.failRadioButton.setText("Fail");
                }
                if (checklistItem.getType().equalsIgnoreCase(TIChecklistItemTypeEnum.YES_NO.getName())) {
                    holder.passRadioButton.setText("Yes");
                    holder.failRadioButton.setText("No");
                }
                // The lock disables the note and both answer buttons and greys their text; the
                // third button is left as it is.
                holder.noteEditText.setEnabled(!isLocked);
                if (isLocked) {
                    holder.passRadioButton.setTextColor(ResourcesCompat.getColor(mCheckListResultFragment.getContext().getResources(), R.color.dark_gray, null));
                    holder.failRadioButton.setTextColor(ResourcesCompat.getColor(mCheckListResultFragment.getContext().getResources(), R.color.dark_gray, null));
                } else {
                    holder.passRadioButton.setTextColor(ResourcesCompat.getColor(mCheckListResultFragment.getContext().getResources(), R.color.white, null));
                    holder.failRadioButton.setTextColor(ResourcesCompat.getColor(mCheckListResultFragment.getContext().getResources(), R.color.white, null));
                }
                holder.passRadioButton.setEnabled(!isLocked);
                holder.failRadioButton.setEnabled(!isLocked);
                holder.radioGroup.setVisibility(View.VISIBLE);
                holder.failRadioButton.setVisibility(View.VISIBLE);
                holder.passRadioButton.setVisibility(View.VISIBLE);
                holder.resultAutoCompleteTextView.setVisibility(View.GONE);
                // The stored result chooses the checked button case-insensitively: Pass or Yes
                // selects the first, Fail or No the second, and the note field shows only for the
                // second. The listeners are already attached, so a check made here also runs them
                // with the row's own value.
                if ("Pass".equalsIgnoreCase(obChecklistResultItem.result) || "Yes".equalsIgnoreCase(obChecklistResultItem.result)) {
                    holder.passRadioButton.setChecked(true);
                    holder.noteEditText.setVisibility(View.GONE);
                }
                else if ("Fail".equalsIgnoreCase(obChecklistResultItem.result) || "No".equalsIgnoreCase(obChecklistResultItem.result)) {
                    holder.failRadioButton.setChecked(true);
                    holder.noteEditText.setVisibility(View.VISIBLE);
                }
                else {
                    // Any other result, including none, checks the third button. It has no
                    // listener, so the result stays as it is.
                    holder.noteEditText.setVisibility(View.GONE);
                    holder.naRadioButton.setChecked(true);
                }

                // The note watcher is attached last, after the note text has been set.
                TextWatcher noteTextWatcher = mTextWatcherNoteGroups.get(r.section).get(r.row);
                holder.noteEditText.addTextChangedListener(noteTextWatcher);
                holder.noteEditText.setTag(noteTextWatcher);
            }
        }
        else {
            // Other holders, such as a header whose title view was not found, are hidden.
            holder.mView.setVisibility(View.GONE);
        }

        // Header and submit holders have no result field, so this block runs only for item rows
        // that reached it. Done or Go from the keyboard hides the keyboard and posts an event.
        if (holder.resultAutoCompleteTextView != null) {
            holder.resultAutoCompleteTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO) {
                        hideKeyboardAndClearFocus(v);
                        return true;
                    }

                    return false;
                }
            });

            // Line cap: maxLines takes this bind's line count, which is 1 unless options gave a
            // number. The previous cap watcher is removed first, so a holder carries only one at a
            // time.
            final int maxLines = lines;
            if (holder.lineCapTextWatcher != null) {
                holder.resultAutoCompleteTextView.removeTextChangedListener(holder.lineCapTextWatcher);
            }
            holder.lineCapTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

                @Override
                public void afterTextChanged(Editable editable) {
                    // When the text wraps past maxLines, one character is dropped: the one before
                    // the caret if nothing is selected and the caret sits inside the text,
                    // otherwise the last one. With maxLines 1 and text "abcd|e", the "d" is
                    // removed to give "abce", and the caret then moves to the end.
                    if (holder.resultAutoCompleteTextView.getLineCount() > maxLines) {
                        String s = editable.toString();
                        int cursorStartPosition = holder.resultAutoCompleteTextView.getSelectionStart();
                        int cursorEndPosition = holder.resultAutoCompleteTextView.getSelectionEnd();

                        // if nothing is selected, drop the character before the cursor
                        if (cursorStartPosition == cursorEndPosition && cursorStartPosition < (s.length()) && cursorStartPosition >= 1) {
                            String sLeftPartOfEditText = s.substring(0, cursorStartPosition - 1);
                            String sRightPartOfEditText = s.substring(cursorStartPosition);
                            String sNewText = sLeftPartOfEditText + sRightPartOfEditText;
                            holder.resultAutoCompleteTextView.setText(sNewText);
                        } else {
                            // A caret at the very end, at the start, or a selection, all fall
                            // here, and the final character is cut.
                            s = s.substring(0, editable.length() - 1);
                            holder.resultAutoCompleteTextView.setText(s);
                        }

                        // Move the caret to the end
                        holder.resultAutoCompleteTextView.setSelection(holder.resultAutoCompleteTextView.getText().length());
                    }
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
            };
            holder.resultAutoCompleteTextView.addTextChangedListener(holder.lineCapTextWatcher);
        }
    }

    /**
     * Rebuilds the photo strip for one multi-photo item from a copy of its photo list. When the
     * item has photos, its result is set to the multi-photo type name so the item counts as
     * answered. Tapping a photo that has an original path calls goToChecklistItemPhotoFragment.
     */
    void loadChecklistItemMultiplePhotos(OBChecklistResultItem obChecklistResultItem, RecyclerView holderImagesScrollRecyclerView) {
        List<OBChecklistResultItemMultiplePhoto> obChecklistResultItemMultiplePhotoList = new ArrayList<OBChecklistResultItemMultiplePhoto>();
        if (obChecklistResultItem != null && obChecklistResultItem.photos.size() > 0) {
            obChecklistResultItemMultiplePhotoList.addAll(obChecklistResultItem.photos);
            holderImagesScrollRecyclerView.setVisibility(View.VISIBLE);
            obChecklistResultItem.result = TIChecklistItemTypeEnum.MULTI_PHOTO.getName();
        } else {
            holderImagesScrollRecyclerView.setVisibility(View.GONE);
        }
        ChecklistItemMultipleImageScrollAdapter checklistItemMultipleImageScrollAdapter = new ChecklistItemMultipleImageScrollAdapter(obChecklistResultItemMultiplePhotoList, mCheckListResultFragment.getContext());
        checklistItemMultipleImageScrollAdapter.setOnPhotoListInteractionListener(new ChecklistItemMultipleImageScrollAdapter.OnPhotoListInteractionListener() {
            @Override
            public void onPhotoClicked(OBChecklistResultItemMultiplePhoto item) {
                if (item.originalPhotoAbsolutePath != null) {
                    goToChecklistItemPhotoFragment(item);
                }
            }
        });
        holderImagesScrollRecyclerView.setAdapter(checklistItemMultipleImageScrollAdapter);
        holderImagesScrollRecyclerView.setVisibility(View.VISIBLE);
    }

    private void goToChecklistItemPhotoFragment(OBChecklistResultItemMultiplePhoto item) {
    }

    /**
     * Fail or No selected: the result becomes "Fail" for pass/fail and "No" for yes/no, and the
     * note field appears with the saved note. An event is posted only when an earlier non-null
     * result differs, so the first answer posts none. Unchecking does nothing, and so does a row
     * index past the group's items.
     */
    private CompoundButton.OnCheckedChangeListener getFailOnCheckedChangeListener(RowIndex rowIndex, EditText noteEditText) {
        return new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Fail is checked
                if (isChecked) {
                    List<TIChecklistItem> checklistItems = mTIChecklistGroups.get(rowIndex.section).getChecklistItemList();
                    if (rowIndex.row >= checklistItems.size()) {
                        return;
                    }
                    TIChecklistItem checklistItem = checklistItems.get(rowIndex.row);
                    OBChecklistResultItem obChecklistResultItem = mOBChecklistGroups.get(rowIndex.section).items.get(rowIndex.row);
                    String originalResult = obChecklistResultItem.result;

                    if (checklistItem.getType().equalsIgnoreCase(TIChecklistItemTypeEnum.PASS_FAIL.getName())) {
                        obChecklistResultItem.result = "Fail";
                        if (originalResult != null) {
                            if (!originalResult.equalsIgnoreCase("Fail")) {
                                ChecklistEvent checklistEvent = new ChecklistEvent();
                                EventBus.getDefault().post(checklistEvent);
                            }
                        }
                    }
                    else if (checklistItem.getType().equalsIgnoreCase(TIChecklistItemTypeEnum.YES_NO.getName())) {
                        obChecklistResultItem.result = "No";
                        if (originalResult != null) {
                            if (!originalResult.equalsIgnoreCase("No")) {
                                ChecklistEvent checklistEvent = new ChecklistEvent();
                                EventBus.getDefault().post(checklistEvent);
                            }
                        }
                    }
                    // The location helper runs for every selection, even when the value is
                    // unchanged.
                    CheckListHelper.updateResultItemLocation(obChecklistResultItem, mOBChecklistResult);

                    noteEditText.setText(obChecklistResultItem.note);
                    noteEditText.setVisibility(View.VISIBLE);
                }
            }
        };
    }

    /**
     * Pass or Yes selected: mirrors the fail listener, but clears the item's note and hides the
     * note field, so a note typed for a fail is dropped once the row passes.
     */
    private CompoundButton.OnCheckedChangeListener getPassOnCheckedChangeListener(RowIndex rowIndex, EditText noteEditText) {
        return new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Pass is checked
                if (isChecked) {
                    List<TIChecklistItem> checklistItems = mTIChecklistGroups.get(rowIndex.section).getChecklistItemList();
                    if (rowIndex.row >= checklistItems.size()) {
                        return;
                    }
                    TIChecklistItem checklistItem = checklistItems.get(rowIndex.row);
                    OBChecklistResultItem obChecklistResultItem = mOBChecklistGroups.get(rowIndex.section).items.get(rowIndex.row);
                    String originalResult = obChecklistResultItem.result;

                    if (checklistItem.getType().equalsIgnoreCase(TIChecklistItemTypeEnum.PASS_FAIL.getName())) {
                        obChecklistResultItem.result = "Pass";
                        if (originalResult != null) {
                            if (!originalResult.equalsIgnoreCase("Pass")) {
                                ChecklistEvent checklistEvent = new ChecklistEvent();
                                EventBus.getDefault().post(checklistEvent);
                            }
                        }
                    }
                    else if (checklistItem.getType().equalsIgnoreCase(TIChecklistItemTypeEnum.YES_NO.getName())) {
                        obChecklistResultItem.result = "Yes";
                        if (originalResult != null) {
                            if (!originalResult.equalsIgnoreCase("Yes")) {
                                ChecklistEvent checklistEvent = new ChecklistEvent();
                                EventBus.getDefault().post(checklistEvent);
                            }
                        }
                    }
                    obChecklistResultItem.note = null;
                    CheckListHelper.updateResultItemLocation(obChecklistResultItem, mOBChecklistResult);

                    noteEditText.setVisibility(View.GONE);
                }
            }
        };
    }

    /**
     * Builds a listener that consumes Search, Done, or an Enter key-down without Shift, and passes
     * every other action through.
     */
    private TextView.OnEditorActionListener getResultOnEditorActionListener(final RowIndex rowIndex) {
        return new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    if (event == null || !event.isShiftPressed()) {
                        // the user is done typing.

                        return true; // consume.
                    }
                }
                return false;
            }
        };
    }

    /**
     * Shows the user's display title, stores the guid as result and the title as display text,
     * then runs the location helper. An event is posted only when a previous non-null result
     * differs, so defaults set on a first bind post none.
     */
    private void setUserToInputResult(OBUser obUser, AutoCompleteTextView autoCompleteTextView, OBChecklistResultItem obChecklistResultItem) {
        String displayText = UsersClient.sGetUserDisplayTitle(obUser);

        autoCompleteTextView.setText(displayText);

        String originalResult = obChecklistResultItem.result;
        obChecklistResultItem.result = obUser.guid;
        obChecklistResultItem.displayText = displayText;
        CheckListHelper.updateResultItemLocation(obChecklistResultItem, mOBChecklistResult);

        if (originalResult != null) {
            if (!originalResult.equalsIgnoreCase(obChecklistResultItem.result)) {
                ChecklistEvent checklistEvent = new ChecklistEvent();
                EventBus.getDefault().post(checklistEvent);
            }
        }
    }

    /**
     * Same write and event rule as setUserToInputResult, using the device guid and DeviceClient's
     * display title. Rebinding the device already stored rewrites the title but posts nothing.
     */
    private void setDeviceToInputResult(Device device, AutoCompleteTextView autoCompleteTextView, OBChecklistResultItem obChecklistResultItem) {
        String displayText = DeviceClient.sGetDeviceDisplayTitle(device);

        autoCompleteTextView.setText(displayText);

        String originalResult = obChecklistResultItem.result;
        obChecklistResultItem.result = device.getGuid();
        obChecklistResultItem.displayText = displayText;
        CheckListHelper.updateResultItemLocation(obChecklistResultItem, mOBChecklistResult);

        if (originalResult != null) {
            if (!originalResult.equalsIgnoreCase(obChecklistResultItem.result)) {
                ChecklistEvent checklistEvent = new ChecklistEvent();
                EventBus.getDefault().post(checklistEvent);
            }
        }
    }

    /**
     * Same rule again, with the product's name as display text and its guid as result.
     */
    private void setProductToInputResult(Product checkProduct, AutoCompleteTextView autoCompleteTextView, OBChecklistResultItem obChecklistResultItem) {
        String productDisplayTitle = checkProduct.name;
        autoCompleteTextView.setText(productDisplayTitle);

        String originalResult = obChecklistResultItem.result;
        obChecklistResultItem.result = checkProduct.guid;
        obChecklistResultItem.displayText = productDisplayTitle;
        CheckListHelper.updateResultItemLocation(obChecklistResultItem, mOBChecklistResult);

        if (originalResult != null) {
            if (!originalResult.equalsIgnoreCase(obChecklistResultItem.result)) {
                ChecklistEvent checklistEvent = new ChecklistEvent();
                EventBus.getDefault().post(checklistEvent);
            }
        }
    }

    /**
     * Same rule, with JobHelper's display name and the job guid. It does not change
     * mSelectedJobGuid; only a dialog pick does that.
     */
    private void setJobToInputResult(RMJob job, AutoCompleteTextView autoCompleteTextView, OBChecklistResultItem obChecklistResultItem) {
        String jobDisplayName = JobHelper.getJobDisplayName(job);
        autoCompleteTextView.setText(jobDisplayName);

        String originalResult = obChecklistResultItem.result;
        obChecklistResultItem.result = job.realmGet$guid();
        obChecklistResultItem.displayText = jobDisplayName;
        CheckListHelper.updateResultItemLocation(obChecklistResultItem, mOBChecklistResult);

        if (originalResult != null) {
            if (!originalResult.equalsIgnoreCase(obChecklistResultItem.result)) {
                ChecklistEvent checklistEvent = new ChecklistEvent();
                EventBus.getDefault().post(checklistEvent);
            }
        }
    }

    /**
     * Same rule, with the task's name and guid.
     */
    private void setJobTaskToInputResult(RMJobTask taskItem, AutoCompleteTextView autoCompleteTextView, OBChecklistResultItem obChecklistResultItem) {
        String descriptionDisplayName = taskItem.realmGet$name();
        autoCompleteTextView.setText(descriptionDisplayName);

        String originalResult = obChecklistResultItem.result;
        obChecklistResultItem.result = taskItem.realmGet$guid();
        obChecklistResultItem.displayText = descriptionDisplayName;
        CheckListHelper.updateResultItemLocation(obChecklistResultItem, mOBChecklistResult);

        if (originalResult != null) {
            if (!originalResult.equalsIgnoreCase(obChecklistResultItem.result)) {
                ChecklistEvent checklistEvent = new ChecklistEvent();
                EventBus.getDefault().post(checklistEvent);
            }
        }
    }

    //update the Result TextField
    private TextWatcher getResultTextWatcher(final RowIndex rowIndex) {
        // Writes the full text into both result and display text on every change and posts an
        // event flagged as a mandatory-only update. It finds the item by RowIndex when the change
        // happens, so it follows whichever result item is at that position.
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void afterTextChanged(Editable editable) {
                OBChecklistResultItem obChecklistResultItem = mOBChecklistGroups.get(rowIndex.section).items.get(rowIndex.row);
                obChecklistResultItem.result = editable.toString();
                obChecklistResultItem.displayText = editable.toString(); //also set the display text

                CheckListHelper.updateResultItemLocation(obChecklistResultItem, mOBChecklistResult);

                ChecklistEvent checklistEvent = new ChecklistEvent();
                checklistEvent.isChecklistMandatoryUpdateOnly = true;
                EventBus.getDefault().post(checklistEvent);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
        };
    }

    //update the Note TextField
    private TextWatcher getNoteTextWatcher(final RowIndex rowIndex) {
        // Same pattern for the note: the whole text becomes the note, the location helper runs,
        // and a mandatory-only event is posted.
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void afterTextChanged(Editable editable) {
                OBChecklistResultItem obChecklistResultItem = mOBChecklistGroups.get(rowIndex.section).items.get(rowIndex.row);
                obChecklistResultItem.note = editable.toString();
                CheckListHelper.updateResultItemLocation(obChecklistResultItem, mOBChecklistResult);

                ChecklistEvent checklistEvent = new ChecklistEvent();
                checklistEvent.isChecklistMandatoryUpdateOnly = true;
                EventBus.getDefault().post(checklistEvent);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
        };
    }

    /**
     * The click hands the row's result item, found by RowIndex when the click happens, to the
     * fragment's drawing screen.
     */
    private View.OnClickListener getDrawPhotoOnClickListener(final ImageView imageView, final RowIndex r) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCheckListResultFragment != null) {
                    OBChecklistResultItem obChecklistResultItem = mOBChecklistGroups.get(r.section).items.get(r.row);
                    mCheckListResultFragment.showDrawOnPicture(obChecklistResultItem);
                }
            }
        };
    }

    /**
     * The click hands the row's result item to the fragment to add another photo.
     */
    private View.OnClickListener getMultiplePhotoOnClickListener(final RowIndex r) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCheckListResultFragment != null) {
                    OBChecklistResultItem obChecklistResultItem = mOBChecklistGroups.get(r.section).items.get(r.row);
                    mCheckListResultFragment.addMultiplePhoto(obChecklistResultItem);
                }
            }
        };
    }

    /**
     * Reads the type from the map: row -1 is a header (0), row -2 is the submit row (2), and
     * anything else is an item (1). It depends on getItemCount having already filled the map for
     * this position.
     */
    @Override
    public int getItemViewType(int position) {
        RowIndex r = this.sectionMapping.get(position);
        if (r.row == -1) {
            return 0;
        }
        if (r.row == -2) {
            return 2;
        }
        else {
            return 1;
        }
    }

    /**
     * Rebuilds sectionMapping on every call and returns its size. For groups of 2 and 1 items: 0
     * is header (0), 1 and 2 are items (0,0) and (0,1), 3 is header (1), 4 is item (1,0), and 5 is
     * submit with section 2 and row -2, for a count of 6. With no groups the count is 0 and there
     * is no submit row.
     */
    @Override
    public int getItemCount() {
        int countCheckListItem = 0;
        sectionMapping = new HashMap<>();
        int size = mTIChecklistGroups.size();
        for (int i = 0; i < size; i++) {
            sectionMapping.put(countCheckListItem, new RowIndex(i, -1));
            countCheckListItem++;
            for (int j = 0; j < mTIChecklistGroups.get(i).getChecklistItemList().size(); j++) {
                sectionMapping.put(countCheckListItem, new RowIndex(i, j));
                countCheckListItem++;
            }
        }
        if (size > 0) {
            sectionMapping.put(countCheckListItem, new RowIndex(size,-2));
        }
        return this.sectionMapping.size();
    }

    /**
     * Listeners read mCheckListResultFragment when they fire, so a fragment set here is also used
     * by rows that were already bound.
     */
    public CheckListResultFragment getCheckListFragment() {
        return mCheckListResultFragment;
    }

    public void setCheckListFragment(CheckListResultFragment mCheckListFragment) {
        this.mCheckListResultFragment = mCheckListFragment;
    }

}
