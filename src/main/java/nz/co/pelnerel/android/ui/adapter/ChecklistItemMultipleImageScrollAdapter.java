/*
 * Shows checklist result photos as thumbnails, decoding each from its original file path on every
 * bind. Taps are forwarded to an optional OnPhotoListInteractionListener that can be set at any
 * time.
 */
package nz.co.pelnerel.android.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.TIImageFileUtility;
import nz.co.pelnerel.android.backend.data.model.OBChecklistResultItemMultiplePhoto;

public class ChecklistItemMultipleImageScrollAdapter extends RecyclerView.Adapter<ChecklistItemMultipleImageScrollAdapter.ViewHolder> {
    private List<OBChecklistResultItemMultiplePhoto> mPhotoList;
    private OnPhotoListInteractionListener onPhotoListInteractionListener;
    private Context context;

    public ChecklistItemMultipleImageScrollAdapter(List<OBChecklistResultItemMultiplePhoto> photoList, Context _context)
    {
        mPhotoList = photoList;
        context = _context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_job_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final OBChecklistResultItemMultiplePhoto checklistItemPhoto = mPhotoList.get(position);
        // The listener field is read at click time, so a listener set after binding still receives
        // taps. Without one, taps are ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onPhotoListInteractionListener != null) {

                    onPhotoListInteractionListener.onPhotoClicked(checklistItemPhoto);
                }

            }
        });
        // The full file is decoded and then scaled to 20% on every bind, e.g. 4000x3000 becomes
        // 800x600. If decoding returns null, the image is cleared.
        Bitmap scaledBitmap = TIImageFileUtility.getPhotoBitmapFromLocalFilePath(checklistItemPhoto.originalPhotoAbsolutePath);
        if (scaledBitmap != null) {
            scaledBitmap = Bitmap.createScaledBitmap(scaledBitmap, (int) (scaledBitmap.getWidth()*0.2), (int)(scaledBitmap.getHeight()*0.2), true);
            holder.image.setImageBitmap(scaledBitmap);
        } else {
            holder.image.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return mPhotoList.size();
    }

    /**
     * Holds only the thumbnail ImageView from layout_job_image.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public ViewHolder(View itemView)
        {
            super(itemView);
            image = itemView.findViewById(R.id.image);
        }
    }

    public void setOnPhotoListInteractionListener(OnPhotoListInteractionListener listener) {
        onPhotoListInteractionListener = listener;
    }

    /**
     * Receives the photo item whose thumbnail was tapped.
     */
    public interface OnPhotoListInteractionListener {
        public void onPhotoClicked(OBChecklistResultItemMultiplePhoto photo);
    }
}
