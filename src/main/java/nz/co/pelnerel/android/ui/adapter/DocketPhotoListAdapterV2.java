/*
 * Shows a docket's photos as RecyclerView rows, each with its photo type, creation date and
 * thumbnail, and passes taps to an OnPhotoClickListener. onBindViewHolder stores the photo in the
 * holder and fills its views, and the click listener reports that stored photo. The list and the
 * listener can be replaced through setters after construction.
 */
package nz.co.pelnerel.android.ui.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.DocketHelper;
import nz.co.pelnerel.android.Utilities.TIImageFileUtility;
import nz.co.pelnerel.android.backend.realmModels.RMDocketPhoto;

public class DocketPhotoListAdapterV2 extends RecyclerView.Adapter<DocketPhotoListAdapterV2.ViewHolder> {

    /**
     * Stored as given. getItemCount and onBindViewHolder read it directly.
     */
    private List<RMDocketPhoto> mDocketPhotoList;
    private OnPhotoClickListener mOnPhotoClickListener;

    public DocketPhotoListAdapterV2(List<RMDocketPhoto> items, OnPhotoClickListener clickListener) {
        this.mDocketPhotoList = items;
        this.mOnPhotoClickListener = clickListener;
    }

    /**
     * Only swaps the reference and sends no change notification, so rows already shown stay as
     * they are until they are rebound.
     */
    public void setDocketPhotoList(List<RMDocketPhoto> list) {
        mDocketPhotoList = list;
    }

    public void setOnPhotoClickListener(OnPhotoClickListener clickListener) {
        mOnPhotoClickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listview_row_photo, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The holder keeps the bound photo so the click listener reports the photo of the latest
        // bind.
        holder.mDocketPhoto = mDocketPhotoList.get(position);
        // A null photo type clears the name view.
        if (holder.mDocketPhoto.realmGet$photoType() != null) {
            holder.mNameTextView.setText(holder.mDocketPhoto.realmGet$photoType());
        } else {
            holder.mNameTextView.setText("");
        }
        String createdAt = holder.mDocketPhoto.realmGet$createdAt();

        if (createdAt != null) {
            // The stored createdAt string is formatted for display by DocketHelper; a null value
            // clears the date view.
            holder.mDateTextView.setText(DocketHelper.getDocketDisplayDate(createdAt));
        } else {
            holder.mDateTextView.setText("");
        }
        String runMapPhoto = holder.mDocketPhoto.realmGet$photo();
        // The stored photo string is used when present. Otherwise the thumbnail is decoded from
        // the file at localPath. If decoding gives null, the image view is cleared.
        Bitmap thumbnailBitmap = TIImageFileUtility.sStringToBitMap(runMapPhoto == null ? TIImageFileUtility.getBitmapStr(holder.mDocketPhoto.realmGet$localPath()) : runMapPhoto);
        if (thumbnailBitmap != null)
            holder.mImageView.setImageBitmap(thumbnailBitmap);
        else
            holder.mImageView.setImageDrawable(null);
        // A new listener is set on every bind. It reads the holder's fields when tapped, so it
        // never reports a photo from an earlier bind.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing.
                if (mOnPhotoClickListener != null) {
                    mOnPhotoClickListener.onPhotoClick(holder.mView, holder.mDocketPhoto);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDocketPhotoList.size();
    }

    /**
     * Receives the tapped row view and the photo it shows.
     */
    public interface OnPhotoClickListener {
        void onPhotoClick(View view, RMDocketPhoto docketPhoto);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mNameTextView;
        public final ImageView mImageView;
        public final TextView mDateTextView;
        public RMDocketPhoto mDocketPhoto;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mNameTextView = (TextView) view.findViewById(R.id.nameTextView);
            mImageView = (ImageView) view.findViewById(R.id.imageView);
            mDateTextView = (TextView) view.findViewById(R.id.dateTextView);
        }
    }
}
