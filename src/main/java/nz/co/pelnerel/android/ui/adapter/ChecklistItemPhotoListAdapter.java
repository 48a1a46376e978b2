/*
 * Lists checklist photos with a thumbnail and a date, showing the edited image when one exists and
 * the original otherwise. Each bind first clears the recycled row, then fills the image, date and
 * click handler only when the chosen file exists on disk. Taps go to an OnPhotoClickListener given
 * in the constructor or later through its setter.
 */
package nz.co.pelnerel.android.ui.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.TIImageFileUtility;
import nz.co.pelnerel.android.backend.data.model.OBChecklistResultItemMultiplePhoto;

public class ChecklistItemPhotoListAdapter extends RecyclerView.Adapter<ChecklistItemPhotoListAdapter.ViewHolder> {
    /**
     * The empty list is replaced by the constructor's argument, so getItemCount depends on that
     * argument.
     */
    private List<OBChecklistResultItemMultiplePhoto> mChecklistItemPhoto = new ArrayList<>();
    private OnPhotoClickListener mOnPhotoClickListener;

    public ChecklistItemPhotoListAdapter(List<OBChecklistResultItemMultiplePhoto> checklistItemPhoto, OnPhotoClickListener onPhotoClickListener) {
        mChecklistItemPhoto = checklistItemPhoto;
        mOnPhotoClickListener = onPhotoClickListener;
    }

    /**
     * Swaps the list without notifying, so the caller must refresh the adapter.
     */
    public void setChecklistItemPhotoList(List<OBChecklistResultItemMultiplePhoto> photos) {
        mChecklistItemPhoto = photos;
    }
    public void setOnPhotoClickListener(OnPhotoClickListener onPhotoClickListener) {
        mOnPhotoClickListener = onPhotoClickListener;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mNameTextView;
        public final ImageView mImageView;
        public final TextView mDateTextView;
        /**
         * Set on each bind so the click handler reports the photo currently shown, not the one
         * present when the handler was created.
         */
        public OBChecklistResultItemMultiplePhoto mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mNameTextView = (TextView) mView.findViewById(R.id.nameTextView);
            mImageView = (ImageView) mView.findViewById(R.id.imageView);
            mDateTextView = (TextView) mView.findViewById(R.id.dateTextView);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_row_photo, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final OBChecklistResultItemMultiplePhoto photoItem = mChecklistItemPhoto.get(position);
        // Image, date and click handler are reset first, so a recycled row never shows a previous
        // photo.
        holder.mImageView.setImageDrawable(null);
        holder.mDateTextView.setText(null);
        holder.mView.setOnClickListener(null);
        // Null entries leave the holder cleared.
        if (photoItem == null)
            return;

        holder.mItem = photoItem;

        String originalImagePath = photoItem.originalPhotoAbsolutePath;
        // A non-empty edited path takes priority over the original path.
        if (!TextUtils.isEmpty(photoItem.editPhotoAbsolutePath))
            originalImagePath = photoItem.editPhotoAbsolutePath;

        if (!TextUtils.isEmpty(originalImagePath)) {
            File imageFile = new File(originalImagePath);
            // When the file is missing, the row stays blank and cannot be tapped.
            if (imageFile.exists()) {
                Bitmap scaledBitmap = TIImageFileUtility.getPhotoBitmapFromLocalFilePath(originalImagePath);
                if (scaledBitmap != null) {
                    // The thumbnail is scaled to 20% of the decoded size. If decoding returns
                    // null, the image stays cleared.
                    scaledBitmap = Bitmap.createScaledBitmap(scaledBitmap, (int) (scaledBitmap.getWidth()*0.2),(int)(scaledBitmap.getHeight()*0.2),true);
                    holder.mImageView.setImageBitmap(scaledBitmap);
                }

                if (photoItem.dateTime != null) {
                    try {
                        // dateTime is parsed with the server format and displayed as a full date.
                        // A parse failure leaves the date text empty.
                        Date photoDate = DateTimeUtility.getServerDataFormat().parse(photoItem.dateTime);
                        holder.mDateTextView.setText(DateTimeUtility.getFormatToFullDate(photoDate));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The listener field is read when the tap happens, so a listener set through
                // setOnPhotoClickListener after binding still receives taps.
                holder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnPhotoClickListener != null)
                            mOnPhotoClickListener.onPhotoClick(holder.mView, holder.mItem);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return mChecklistItemPhoto.size();
    }

    public interface OnPhotoClickListener {
        void onPhotoClick(View view, OBChecklistResultItemMultiplePhoto checklistResultItem);
    }
}
