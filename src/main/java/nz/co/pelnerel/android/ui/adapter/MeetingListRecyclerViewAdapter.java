/*
 * Binds meetings into RecyclerView rows that show the subject, description, formatted date and
 * participant names, and, for a meeting that has a place, a background tinted by place type with
 * that type's icon. Participant names are found by guid through the users client each time a row
 * is bound. A tap on the row sends the meeting to the listener, and a tap on the place background
 * asks the listener to show that meeting on the map. The caller's list is held by reference, so
 * after changing it the caller must notify the adapter before rows match it again.
 */
package nz.co.pelnerel.android.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.Helper.PlaceHelper;
import nz.co.pelnerel.android.Utilities.TIImageFileUtility;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.PlaceClient;
import nz.co.pelnerel.android.backend.data.model.OBMeeting;
import nz.co.pelnerel.android.backend.data.model.OBPlace;
import nz.co.pelnerel.android.backend.data.model.OBUser;
import nz.co.pelnerel.android.ui.fragment.MeetingListFragment;

public class MeetingListRecyclerViewAdapter extends RecyclerView.Adapter<MeetingListRecyclerViewAdapter.ViewHolder> {

    /**
     * The caller's list, not a copy; item count and every bind read it directly.
     */
    private final List<OBMeeting> mMeetings;
    /**
     * May be null; both click handlers check it before calling.
     */
    private final MeetingListFragment.OnListFragmentInteractionListener mListener;

    public MeetingListRecyclerViewAdapter(List<OBMeeting> meetings, MeetingListFragment.OnListFragmentInteractionListener listener) {
        mMeetings = meetings;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listview_item_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The click listeners below read holder.mMeeting when they fire, not when they are made,
        // so a recycled holder reports whichever meeting it was bound to last.
        holder.mMeeting = mMeetings.get(position);
        String subject = holder.mMeeting.subject;
        if (!TextUtils.isEmpty(subject)) {
            holder.mNameTextView.setText(subject);
        } else {
            // Holders are recycled, so the empty text must be set; otherwise a row without a
            // subject would keep the previous row's subject.
            holder.mNameTextView.setText("");
        }

        String description = holder.mMeeting.description;
        if (!TextUtils.isEmpty(description)) {
            holder.mDescriptionTextView.setText(description);
        } else {
            holder.mDescriptionTextView.setText("");
        }

        // A null date gives an empty field; a set date is formatted with the shared display
        // format.
        if (holder.mMeeting.dateTime != null) {
            String dateString = DateTimeUtility.getDisplayDateFormat().format(holder.mMeeting.dateTime);
            holder.mDateTextView.setText(dateString);
        } else {
            holder.mDateTextView.setText("");
        }

        // Get users of this meeting and show their names as a list
        if (holder.mMeeting.userGuids.size() > 0) {
            // Names are joined with a comma, added only once some name is already present, so
            // users with a null name are skipped cleanly; for example "Ann Lee", null, "Bo Ng"
            // gives "Ann Lee, Bo Ng".
            String fullName = "";
            for (String guid : holder.mMeeting.userGuids) {
                // One lookup per guid on every bind, and the returned user is used directly.
                OBUser user = GeneralService.getInstance().getUsersClient().getUser(guid);
                if (user.getFullName() != null) {
                    if (fullName.length() > 0) {
                        fullName += ", ";
                    }
                    fullName += user.getFullName();
                }
            }

            holder.mUsersTextView.setText(fullName);
        } else {
            holder.mUsersTextView.setText("");
        }

        // A new listener is set on each bind and replaces the one from the holder's last bind.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.onListFragmentInteractionMeeting(holder.mMeeting);
                }
            }
        });

        // A null or empty place guid skips the lookup and takes the no-place branch.
        OBPlace place = TextUtils.isEmpty(holder.mMeeting.placeGuid) ? null
                : PlaceClient.getPlaceByGuid(holder.mMeeting.placeGuid);
        if (place != null) {
            // The hex string goes to Color.parseColor, which throws IllegalArgumentException for
            // text it cannot parse as a color.
            String color = GeneralService.getInstance().getPlacesClient().getPlaceColorHex(place.getType());
            // Rounds the background with a 10-unit corner radius and fills it with the place
            // type's color.
            TIImageFileUtility.setRoundCorner(holder.mBackgroundImageView, 10.0F, Color.parseColor(color));
            holder.mIconImageView.setImageResource(PlaceHelper.getPlaceTypeIconImageId(place.getType()));
            holder.mBackgroundImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener) {
                        mListener.viewMeetingOnMap(holder.mMeeting);
                    }
                }
            });
        } else {
            // Resets everything the place branch set, so a recycled row with no place keeps no
            // tint, icon or map click from an earlier meeting.
            holder.mIconImageView.setImageDrawable(null);
            holder.mBackgroundImageView.setBackground(null);
            holder.mBackgroundImageView.setOnClickListener(null);
            // This comes after clearing the listener because View.setOnClickListener marks the
            // view clickable even when passed null.
            holder.mBackgroundImageView.setClickable(false);
        }
    }

    @Override
    public int getItemCount() {
        return mMeetings.size();
    }

    /**
     * Looks up each row's child views once, when the row is created, so binds do not search the
     * layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final ImageView mIconImageView;
        public final ImageView mBackgroundImageView;
        public final TextView mNameTextView;
        public final TextView mDescriptionTextView;
        public final TextView mDateTextView;
        public final TextView mUsersTextView;
        public OBMeeting mMeeting;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mIconImageView = (ImageView) view.findViewById(R.id.iconImageView);
            mBackgroundImageView = (ImageView) view.findViewById(R.id.backgroundImageView);
            mNameTextView = (TextView) view.findViewById(R.id.meetingSubjectNameTextView);
            mDescriptionTextView = (TextView) view.findViewById(R.id.meetingDescNameTextView);
            mDateTextView = (TextView) view.findViewById(R.id.meetingDateTextView);
            mUsersTextView = (TextView) view.findViewById(R.id.meetingUsersTextView);

            // Starts the text fields empty until the first bind fills them.
            mNameTextView.setText("");
            mDescriptionTextView.setText("");
            mDateTextView.setText("");
            mUsersTextView.setText("");
        }
    }
}
