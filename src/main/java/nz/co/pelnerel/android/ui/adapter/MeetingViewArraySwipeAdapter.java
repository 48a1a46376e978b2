/*
 * Edits one meeting in a swipe-enabled list whose position 0 is a header with date, subject,
 * description and place fields plus map and user-list buttons, and whose later positions are
 * participant rows that can be swiped to show a delete button. The header views are cached in
 * fields and filled from mMeeting only when first looked up; forgetHeaderFields clears that cache
 * so the next header bind fills fresh views. updateUserList replaces the participants, adopts or
 * merges the meeting, stores the map-button listener and refreshes the list. getEditedMeeting
 * copies the header text back into mMeeting, so it needs a bound header and a meeting set first.
 */
package nz.co.pelnerel.android.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.ArraySwipeAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.TIDateTimePickerUtility;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.PlaceClient;
import nz.co.pelnerel.android.backend.data.model.OBMeeting;
import nz.co.pelnerel.android.backend.data.model.OBPlace;
import nz.co.pelnerel.android.ui.fragment.MeetingViewFragment;

public class MeetingViewArraySwipeAdapter extends ArraySwipeAdapter<String> {

    /**
     * Must be an Activity, because getView casts it to one to reach its layout inflater.
     */
    private Context mContext;
    private int mLayoutResourceId;
    /**
     * Participant guids; the row at list position p shows entry p - 1, because position 0 is the
     * header.
     */
    private List<String> mUserGuidArrayList;
    private MeetingViewFragment.OnListFragmentInteractionListener mListener;

    /**
     * Set by updateUserList and attached to the map button only when the header's address field is
     * looked up.
     */
    private View.OnClickListener mPlaceMapButtonOnClickListener;
    private EditText mSubjectEditText;
    private EditText mStartDateEditText;
    private EditText mDescriptionEditText;
    private TextView mPlaceAddressAutoCompleteTextView;
    /**
     * The meeting being edited; the header fills from it, and getEditedMeeting writes the edits
     * back into this same object.
     */
    private OBMeeting mMeeting;
    private Button mUserListButton;
    /**
     * Position drawn with the selected color; -1 selects no row.
     */
    private int selected = -1;
    public MeetingViewArraySwipeAdapter(Context context, int layoutResourceId,
                                        MeetingViewFragment.OnListFragmentInteractionListener listener)
    {
        super(context, layoutResourceId);
        this.mContext = context;
        this.mLayoutResourceId = layoutResourceId;
        // Owned by the adapter; updateUserList copies guids into it, so later changes to the
        // caller's list do not show here.
        mUserGuidArrayList = new ArrayList<>();
        mListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; only a new row is inflated, with no parent.
        if (convertView == null) {
            convertView = ((Activity)mContext).getLayoutInflater().inflate(mLayoutResourceId, null);
        }

        LinearLayout headerLayout = (LinearLayout) convertView.findViewById(R.id.headerLinearLayout);
        LinearLayout contentLayout = (LinearLayout) convertView.findViewById(R.id.contentLinearLayout);

        // Position 0 always shows the header and hides the participant content; other positions do
        // the opposite.
        if (position == 0) {
            headerLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);

            SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(R.id.swipe);
            // The header cannot be swiped, so it never shows the delete area.
            swipeLayout.setSwipeEnabled(false);

            // A different header view than the cached one: keep the edits and bind this view.
            if (mStartDateEditText != null
                    && mStartDateEditText != convertView.findViewById(R.id.startDateEditText)) {
                // The edits are saved only when a meeting exists to receive them.
                if (mMeeting != null) {
                    mMeeting = getEditedMeeting();
                }
                forgetHeaderFields();
            }

            if (mStartDateEditText == null) {
                // The date text is set only when the meeting has a date.
                mStartDateEditText = (EditText) convertView.findViewById(R.id.startDateEditText);
                if (mStartDateEditText != null) {
                    if (mMeeting != null && mMeeting.dateTime != null) {
                        String dateString = DateTimeUtility.getDisplayDateFormat().format(mMeeting.dateTime);
                        mStartDateEditText.setText(dateString);
                    }
                }

                // The click listener comes from the date-time picker utility and is tied to this
                // field.
                mStartDateEditText.setOnClickListener(
                        TIDateTimePickerUtility.sGetTimeEditTextOnClickListener(mStartDateEditText, getContext()));
            }

            if (mSubjectEditText == null) {
                mSubjectEditText = (EditText) convertView.findViewById(R.id.subjectEditText);
                if (mSubjectEditText != null) {
                    if (mMeeting != null && mMeeting.subject != null) {
                        mSubjectEditText.setText(mMeeting.subject);
                    }
                }
            }

            if (mDescriptionEditText == null) {
                mDescriptionEditText = (EditText) convertView.findViewById(R.id.descriptionEditText);
                if (mDescriptionEditText != null) {
                    if (mMeeting != null && mMeeting.description != null) {
                        mDescriptionEditText.setText(mMeeting.description);
                    }
                }
            }

            if (mPlaceAddressAutoCompleteTextView == null) {
                mPlaceAddressAutoCompleteTextView = (TextView) convertView.findViewById(R.id.placeAddressAutoCompleteTextView);
                if (mPlaceAddressAutoCompleteTextView != null) {
                    // The address is shown only when the place guid is set and the place is found.
                    if (mMeeting != null && !TextUtils.isEmpty(mMeeting.placeGuid)) {
                        GeneralService.getInstance().getPlacesClient();
                        OBPlace place = PlaceClient.getPlaceByGuid(mMeeting.placeGuid);
                        if (place != null) {
                            mPlaceAddressAutoCompleteTextView.setText(place.getAddressfull());
                        }
                    }
                }

                ImageButton placeMapButton = (ImageButton) convertView.findViewById(R.id.placeMapButton);
                // Attaches whatever listener updateUserList stored before this bind.
                // A listener stored later is kept but not attached here.
                placeMapButton.setOnClickListener(mPlaceMapButtonOnClickListener);
            }

            // One user-list listener is made per cached header; the listener itself is looked up
            // only when the button is clicked.
            if (mUserListButton == null) {
                mUserListButton = (Button) convertView.findViewById(R.id.userListButton);
                mUserListButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onListFragmentShowUserListInteraction();
                        }
                    }
                });
            }
        }
        else {
            headerLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);

            SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(R.id.swipe);
            // Participant rows can be swiped to reveal their delete button.
            swipeLayout.setSwipeEnabled(true);

            TextView userNameTextView = (TextView) convertView.findViewById(R.id.userNameTextView);
            ImageButton deleteButton = (ImageButton) convertView.findViewById(R.id.deleteButton);

            // Position 1 reads entry 0, position 2 reads entry 1, and so on.
            final String userGuid = mUserGuidArrayList.get(position - 1);
            userNameTextView.setText(GeneralService.getInstance().getUsersClient().getUser(userGuid).getFullName());

            // The guid is captured for this row; the adapter does not remove it itself, so the
            // list changes only when the listener leads to another updateUserList call.
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onListFragmentDeleteUserInteraction(userGuid);
                    }
                }
            });
        }

        // The selected row is tinted, and every other row is reset to transparent so recycled
        // views do not keep the tint.
        if(selected == position)
        {
            convertView.setBackgroundColor(ResourcesCompat.getColor(getContext().getResources(), R.color.selected_item_color, null));

        }else{
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }
        return convertView;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every position, the header included, uses the same swipe layout id.
        return R.id.swipe;
    }

    @Override
    public int getCount() {
        // One more than the guid count for the header, so an empty list still shows one row.
        return mUserGuidArrayList.size() + 1;
    }

    public int getSelected()
    {
        return this.selected;
    }

    /**
     * Only stores the position; the caller must refresh the list before the highlight moves.
     */
    public void setSelected(int position)
    {
        this.selected = position;
    }

    /**
     * Replaces the participants and brings in the meeting, then refreshes the whole list.
     */
    public void updateUserList(List<String> userGuids, OBMeeting meeting, View.OnClickListener listener) {
        if (mUserGuidArrayList != null && mUserGuidArrayList.size() > 0) {
            mUserGuidArrayList.clear();
        }

        // A null list leaves the adapter with no participant rows.
        if (userGuids != null) {
            mUserGuidArrayList.addAll(userGuids);
        }

        if (mMeeting == null) {
            mMeeting = meeting;
            // Let the next header bind fill and wire the fields.
            forgetHeaderFields();
        }
        else {
            // Get edited meeting from start date, subject edit text and description edit text
            mMeeting = getEditedMeeting();

            GeneralService.getInstance().getPlacesClient();
            // Only the new place is taken from the passed meeting, and only when that place is
            // found; date, subject and description keep the user's edits. This path needs a header
            // already bound, because it reads and writes the cached fields.
            OBPlace place = PlaceClient.getPlaceByGuid(meeting.placeGuid);
            if (place != null) {
                mMeeting.placeGuid = meeting.placeGuid;
                mPlaceAddressAutoCompleteTextView.setText(place.getAddressfull());
            }
        }

        mPlaceMapButtonOnClickListener = listener;
        // Triggers getView for every row, so the header picks up the meeting and the user-list
        // button is wired.
        notifyDataSetChanged();
    }

    /**
     * Parses the date text with the display-date parser that matches the format used to fill the
     * field, stores the subject and description as typed, and returns mMeeting itself, changed in
     * place. It needs mMeeting and all three cached fields to be set.
     */
    public OBMeeting getEditedMeeting() {
        Date date = DateTimeUtility.getDisplayDate(mStartDateEditText.getText().toString());
        mMeeting.dateTime = date;
        String subject = mSubjectEditText.getText().toString();
        mMeeting.subject = subject;
        String description = mDescriptionEditText.getText().toString();
        mMeeting.description = description;
        return mMeeting;
    }

    /** Drops the cached header fields, so the next header bind looks them up and fills them. */
    private void forgetHeaderFields() {
        mStartDateEditText = null;
        mSubjectEditText = null;
        mDescriptionEditText = null;
        mPlaceAddressAutoCompleteTextView = null;
        mUserListButton = null;
    }
}
