/*
 * RecyclerView adapter that shows each job photo as a row with its photo type, a thumbnail scaled
 * to a fifth of the stored bitmap and a formatted creation date, and forwards row taps to a
 * listener. Each row layout is inflated once per holder, and onBindViewHolder fills it for a
 * position from the current list. The list and the listener can be replaced after construction.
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
import nz.co.pelnerel.android.backend.realmModels.RMJobPhoto;

public class JobPhotoListAdapter extends RecyclerView.Adapter<JobPhotoListAdapter.ViewHolder> {

    public interface OnPhotoClickListener{
        void onPhotoClick(View view, RMJobPhoto jobPhoto);
    }

    private List<RMJobPhoto> mJobPhotoList = new ArrayList<>();
    private OnPhotoClickListener mOnPhotoClickListener;

    public JobPhotoListAdapter(List<RMJobPhoto> photoList, OnPhotoClickListener onPhotoClickListener) {
        mJobPhotoList = photoList;
        mOnPhotoClickListener = onPhotoClickListener;
    }

    /**
     * Only reassigns the field. getItemCount and onBindViewHolder read the new list directly, so
     * the caller must trigger any refresh.
     */
    public void setJobPhotoList(List<RMJobPhoto> photoList){
        mJobPhotoList = photoList;
    }

    public void setOnPhotoClickListener(OnPhotoClickListener onPhotoClickListener){
        mOnPhotoClickListener = onPhotoClickListener;
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.listview_row_photo, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {

        RMJobPhoto jobPhoto = mJobPhotoList.get(i);
        // A null entry returns before any view is reset.
        if(jobPhoto == null)
            return;

        // Holders are recycled, so all three views are cleared first. Otherwise a row with no
        // type, file or date would keep the previous photo's values.
        holder.mNameTextView.setText("");
        holder.mImageView.setImageDrawable(null);
        holder.mDateTextView.setText("");

        if(!TextUtils.isEmpty(jobPhoto.realmGet$photoType()))
            holder.mNameTextView.setText( jobPhoto.realmGet$photoType());

        holder.mItem = jobPhoto;

        // The thumbnail, date and click handler are set only when a local path is given and the
        // file exists on disk.
        if(!TextUtils.isEmpty(jobPhoto.realmGet$localPath()) && new File(jobPhoto.realmGet$localPath()).exists()){
            Bitmap bitmap = TIImageFileUtility.getPhotoBitmapFromLocalFilePath(jobPhoto.realmGet$localPath());
            if(bitmap != null){

                // For example, a 4000x3000 bitmap becomes an 800x600 thumbnail.
                int scaleWidth = (int)(bitmap.getWidth() * 0.2);
                int scaleHeight = (int)(bitmap.getHeight() * 0.2);
                Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, scaleWidth, scaleHeight, true);
                holder.mImageView.setImageBitmap(resizedBitmap);
            }

            if(jobPhoto.realmGet$createdAt() != null){
                try {
                    // Parses the server-format string and shows it as a full date. A parse failure
                    // is printed, and the date stays blank.
                    Date createdAt = DateTimeUtility.getServerDataFormat().parse(jobPhoto.realmGet$createdAt());
                    holder.mDateTextView.setText(DateTimeUtility.getFormatToFullDate(createdAt));
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(mOnPhotoClickListener != null){
                        // Reads mItem at click time, so the listener gets the photo that the
                        // holder is bound to then.
                        mOnPhotoClickListener.onPhotoClick(holder.mView, holder.mItem);
                    }

                }
            });

        }





    }

    @Override
    public int getItemCount() {
        return mJobPhotoList.size();
    }

    /**
     * Looks up the row's views once per inflated layout, so binding never repeats findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        public final View mView;
        public final TextView mNameTextView;
        public final ImageView mImageView;
        public final TextView mDateTextView;

        /**
         * Set on each bind and read by the click handler.
         */
        public RMJobPhoto mItem;


        public ViewHolder(View view) {
            super(view);
            mView = view;

            mNameTextView = view.findViewById(R.id.nameTextView);
            mImageView = view.findViewById(R.id.imageView);
            mDateTextView = view.findViewById(R.id.dateTextView);


        }

    }
}
