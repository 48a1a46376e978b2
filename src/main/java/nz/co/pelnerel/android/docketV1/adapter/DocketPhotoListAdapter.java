/*
 * Shows docket photos in a RecyclerView, one row per DocketPhoto, using the listview_row_photo
 * layout. onCreateViewHolder inflates a row and caches its views in ViewHolder. onBindViewHolder
 * fills in the type name, a display date and a bitmap decoded from the photo string, and wires a
 * click that reports the row's view and photo to OnPhotoClickListener. The list and the listener
 * are held by reference and can be swapped through the setters.
 */
package nz.co.pelnerel.android.docketV1.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.DocketHelper;
import nz.co.pelnerel.android.Utilities.TIImageFileUtility;
import nz.co.pelnerel.android.backend.data.model.DocketPhoto;

public class DocketPhotoListAdapter extends RecyclerView.Adapter<DocketPhotoListAdapter.ViewHolder>{
    private List<DocketPhoto> mDocketPhotoList;
    private OnPhotoClickListener mOnPhotoClickListener;

    public DocketPhotoListAdapter(List<DocketPhoto> list, OnPhotoClickListener onPhotoClickListener) {
        this.mDocketPhotoList = list;
        this.mOnPhotoClickListener = onPhotoClickListener;
    }

    /**
     * Only replaces the reference; nothing here notifies the adapter, so the caller must request a
     * refresh before the rows show the new list.
     */
    public void setDocketPhotoList(List<DocketPhoto> docketPhotoList){
        mDocketPhotoList = docketPhotoList;
    }

    public void setOnPhotoClickListener(OnPhotoClickListener onPhotoClickListener){
        mOnPhotoClickListener = onPhotoClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listview_row_photo, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // The photo is kept on the holder so the click handler below reports whichever photo the
        // holder was last bound to.
        holder.mDocketPhoto = mDocketPhotoList.get(position);
        if (holder.mDocketPhoto.photoType != null){
            holder.mNameTextView.setText(holder.mDocketPhoto.photoType);
        }
        if(holder.mDocketPhoto.createdAt != null) {
            holder.mDateTextView.setText(DocketHelper.getDocketDisplayDate(holder.mDocketPhoto.createdAt));
        } else {
            holder.mDateTextView.setText("");
        }
        // The photo field holds the image as a string that TIImageFileUtility turns into a Bitmap;
        // when that gives null, the ImageView is left as it was.
        Bitmap bitmap = TIImageFileUtility.sStringToBitMap(holder.mDocketPhoto.photo);
        if (bitmap != null) {
            holder.mImageView.setImageBitmap(bitmap);
        }

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a listener set later through
                // setOnPhotoClickListener also applies to rows already bound, and a null listener
                // makes clicks do nothing.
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

    public interface OnPhotoClickListener {
        void onPhotoClick(View view, DocketPhoto docketPhoto);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mNameTextView;
        public final ImageView mImageView;
        public final TextView mDateTextView;

        public DocketPhoto mDocketPhoto;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mNameTextView = (TextView) view.findViewById(R.id.nameTextView);
            mImageView = (ImageView) view.findViewById(R.id.imageView);
            mDateTextView = (TextView) view.findViewById(R.id.dateTextView);
        }
    }
}
