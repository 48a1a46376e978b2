/*
 * Lists surveys in a RecyclerView, each row showing the survey's name, creator, creation date,
 * code, address and distance. onCreateViewHolder inflates the rows, and ViewHolder finds the views
 * and sets a fixed background and a white-tinted polygon icon. onBindViewHolder fills the text
 * from the survey at that position and attaches two click handlers: a row click opens the survey's
 * detail, and an icon click shows the survey on a map. Both go through the listener from
 * SurveyListFragment.
 */
package nz.co.pelnerel.android.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Locale;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Constants;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.backend.data.model.Survey;
import nz.co.pelnerel.android.ui.fragment.SurveyListFragment;

public class SurveyRecyclerViewAdapter extends RecyclerView.Adapter<SurveyRecyclerViewAdapter.ViewHolder> {

    /**
     * The list is kept by reference, and getItemCount and onBindViewHolder read this same list, so
     * changes to it appear only after the matching RecyclerView notify call.
     */
    private final List< Survey> mSurveyList;
    private final SurveyListFragment.OnListFragmentInteractionListener mListener;

    public SurveyRecyclerViewAdapter( List<Survey> surveys, SurveyListFragment.OnListFragmentInteractionListener listener) {
        mSurveyList = surveys;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listview_survey_item_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The survey is kept on the holder so both click handlers act on the survey that this
        // recycled row currently shows.
        holder.mSurvey = mSurveyList.get(position);
        holder.mTopLeftTextView.setText(holder.mSurvey.name);
        holder.mMidLeftTextView.setText(holder.mSurvey.fullUserName);
        holder.mMidRightTextView.setText(DateTimeUtility.getFormatToFullDate(holder.mSurvey.created));
        holder.mBottomRightTextView.setText(holder.mSurvey.code);
        holder.mBottomLeftTextView.setText(holder.mSurvey.fullAddress);

        // distance is divided by 1000 and labelled KM. Below Constants.KM kilometres it keeps one
        // decimal place; otherwise it is rounded to a whole number. So 2500 shows "2.5KM" under
        // the threshold, and 12345 shows "12KM" at or above it. The default locale decides the
        // decimal separator.
        if (holder.mSurvey.distance < Constants.KM * 1000)
            holder.mTopRightTextView.setText(String.format(Locale.getDefault(), "%.1fKM", holder.mSurvey.distance / 1000d));
        else
            holder.mTopRightTextView.setText(String.format(Locale.getDefault(), "%.0fKM", holder.mSurvey.distance / 1000d));

        // Row clicks and icon clicks call different listener methods, and a null listener makes
        // both do nothing.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.viewSurveyDetail(holder.mSurvey);
                }
            }
        });

        holder.mIconImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.viewSurveyOnMap(holder.mSurvey);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mSurveyList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        public final View mView;
        public final TextView mTopLeftTextView;
        public final TextView mTopRightTextView;
        public final TextView mMidRightTextView;
        public final TextView mMidLeftTextView;
        public final TextView mBottomLeftTextView;
        public final TextView mBottomRightTextView;
        public final ImageView mBackgroundImageView;
        public final  ImageView mIconImageView;
        public Survey mSurvey;

        public ViewHolder(View view) {
            super(view);

            mView = view;
            mTopLeftTextView = (TextView) mView.findViewById(R.id.topLeftTextView);
            mTopRightTextView = (TextView) mView.findViewById(R.id.topRightTextView);

            mMidRightTextView = (TextView) mView.findViewById(R.id.middleRightTextView);
            mMidLeftTextView = (TextView) mView.findViewById(R.id.middleLeftTextView);

            mBottomLeftTextView = (TextView) mView.findViewById(R.id.bottomLeftTextView);
            mBottomRightTextView = (TextView) mView.findViewById(R.id.bottomRightTextView);

            mBackgroundImageView = (ImageView) mView.findViewById(R.id.backgroundImageView);
            mIconImageView = (ImageView) mView.findViewById(R.id.iconImageView);

            // The background marker and the polygon icon are the same for every survey, so they
            // are set and tinted white once per holder rather than on each bind.
            mBackgroundImageView.setImageResource(R.drawable.marker_light_orange_marker);
            mIconImageView.setImageResource(R.drawable.draw_polygon);

            mIconImageView.setColorFilter(ResourcesCompat.getColor(ApplicationController.getInstance().getResources() ,R.color.white,null) );

        }
    }
}
