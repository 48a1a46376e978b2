/*
 * Shows job photos as thumbnails decoded from their local file paths, one per RecyclerView row.
 * Each tap is passed to an optional listener. The listener can be set after construction, because
 * it is read at click time.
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
import nz.co.pelnerel.android.backend.realmModels.RMJobPhoto;

public class JobImageScrollAdapter extends RecyclerView.Adapter<JobImageScrollAdapter.ViewHolder> {
    /**
     * Stored as passed in and must be non-null, because getItemCount calls size on it.
     */
    private List<RMJobPhoto> mPhotoList;
    private OnPhotoListInteractionListener onPhotoListInteractionListener;
    private Context context;

    public interface OnPhotoListInteractionListener{
        void onPhotoClicked(RMJobPhoto photo);
    }

    public JobImageScrollAdapter(List<RMJobPhoto> items, Context c) {
        mPhotoList = items;
        context = c;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_job_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final RMJobPhoto jobPhoto = mPhotoList.get(position);

        // The listener is checked when the tap happens, so taps before
        // setOnPhotoListInteractionListener is called are ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPhotoListInteractionListener != null)
                    onPhotoListInteractionListener.onPhotoClicked(jobPhoto);
            }
        });

        // set image from local path
        Bitmap bitmap = TIImageFileUtility.getPhotoBitmapFromLocalFilePath(jobPhoto.localPath);
        // Scales to one fifth of each side, truncated. For example, a 4000x3000 photo becomes
        // 800x600. When no bitmap comes back, the image is cleared so a recycled holder does not
        // keep the previous photo.
        if (bitmap != null) {
            bitmap = Bitmap.createScaledBitmap(bitmap, (int)(bitmap.getWidth()*0.2), (int)(bitmap.getHeight()*0.2), true);
            holder.image.setImageBitmap(bitmap);
        } else {
            holder.image.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return mPhotoList.size();
    }

    public void setOnPhotoListInteractionListener(OnPhotoListInteractionListener l) {
        this.onPhotoListInteractionListener = l;
    }


    /**
     * Holds the single ImageView of a photo row, looked up once per inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public final ImageView image;

        public ViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.image);
        }

    }
}
