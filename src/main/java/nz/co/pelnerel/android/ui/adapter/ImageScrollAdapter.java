/*
 * Displays a list of image file paths as image items and reports the tapped path to an optional
 * listener. onBindViewHolder clears the ImageView, decodes the file through TIImageFileUtility
 * when it exists on disk, and attaches a click handler. Clicks read the listener field when they
 * happen, so setOnPhotoListInteractionListener can be called before or after binding. The path
 * list is kept by reference, so changes to it show only after the caller notifies the adapter.
 */
package nz.co.pelnerel.android.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.List;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.ErrorCatchUtility;
import nz.co.pelnerel.android.Utilities.TIImageFileUtility;

public class ImageScrollAdapter extends RecyclerView.Adapter<ImageScrollAdapter.ViewHolder> {

    /**
     * This is the caller's list, not a copy. getItemCount reads its size each time.
     */
    private List<String> mPhotoList;
    private Context context;
    private OnPhotoListInteractionListener onPhotoListInteractionListener;

    public ImageScrollAdapter(List<String> photoList, Context context) {
        this.mPhotoList = photoList;
        this.context = context;
    }

    public void setOnPhotoListInteractionListener(OnPhotoListInteractionListener onPhotoListInteractionListener) {
        this.onPhotoListInteractionListener = onPhotoListInteractionListener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewItem = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_image, parent, false);
        return new ViewHolder(viewItem);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        try {
            final String imagePath = mPhotoList.get(position);
            File file = new File(imagePath);
            // If the file is missing or can't be decoded, the ImageView is left empty.
            holder.image.setImageDrawable(null);
            if (file.exists()) {
                // The decode happens in onBindViewHolder, on the UI thread, with no caching here.
                // A photo is decoded again each time its row is bound.
                Bitmap bitmap = TIImageFileUtility.getRotateBitmapByPhotoPath(imagePath);
                if (null != bitmap) {

                    holder.image.setImageBitmap(bitmap);
                }
            }

            // The handler captures the path bound now but looks up the listener only at click
            // time. A listener set after binding still receives clicks, and a null one makes taps
            // do nothing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onPhotoListInteractionListener) {

                        onPhotoListInteractionListener.onPhotoClicked(imagePath);
                    }
                }
            });
        } catch (Exception ex){
            ex.printStackTrace();
            // Besides printing, the failure is passed to ErrorCatchUtility with a tag naming this
            // method. The row keeps whatever image state was set before the exception.
            ErrorCatchUtility.sendErrorEventMessage(ex, "ImageScrollAdapter onBindViewHolder");

        }

    }

    @Override
    public int getItemCount() {
        return mPhotoList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
        }
    }

    /**
     * Implemented by the host to react to a tap. It receives the same path string that was in the
     * list, not a File.
     */
    public interface OnPhotoListInteractionListener {
        public void onPhotoClicked(String path);
    }
}
