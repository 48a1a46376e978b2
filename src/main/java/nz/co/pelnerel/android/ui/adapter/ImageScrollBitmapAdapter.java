/*
 * Shows a list of photo strings as images. A string is treated as a file path when such a file
 * exists, and otherwise as an encoded bitmap string; TIImageFileUtility decodes both. A tapped
 * image passes its original string to the listener, which is read at tap time and so can be set or
 * changed at any point.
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

/**
 * Shows a scrolling row of photos, each given either as a file path or as a Base64 bitmap
 * string. Each photo reports its string when tapped.
 */
public class ImageScrollBitmapAdapter extends RecyclerView.Adapter<ImageScrollBitmapAdapter.ViewHolder> {

    private List<String> mPhotoList;
    private Context context;
    /**
     * May stay null, in which case taps are ignored.
     */
    private OnPhotoListInteractionListener onPhotoListInteractionListener;

    public ImageScrollBitmapAdapter(List<String> photoList, Context context) {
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
        // Cleared first so a recycled holder shows no earlier image and keeps no stale tap when
        // decoding fails or returns null.
        holder.image.setImageBitmap(null);
        holder.itemView.setOnClickListener(null);
        try {
            final String photo = mPhotoList.get(position);
            Bitmap bitmap;
            // File existence alone decides the branch, so a path to a file that no longer exists
            // goes to the string decoder.
            if (new File(photo).exists()) {
                bitmap = TIImageFileUtility.getRotateBitmapByPhotoPath(photo);
            } else {
                bitmap = TIImageFileUtility.sStringToBitMap(photo);
            }
            // A null bitmap leaves the image empty but still wires up the tap.
            if (null != bitmap) {
                holder.image.setImageBitmap(bitmap);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onPhotoListInteractionListener) {
                        onPhotoListInteractionListener.onBitmapPhotoClicked(photo);
                    }
                }
            });
        } catch (Exception ex) {
            // Any exception is printed and reported, and the row stays blank and does nothing when
            // tapped.
            ex.printStackTrace();
            ErrorCatchUtility.sendErrorEventMessage(ex, "ImageScrollBitmapAdapter onBindViewHolder");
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

    public interface OnPhotoListInteractionListener {
        void onBitmapPhotoClicked(String bitmapStringPhoto);
    }
}
