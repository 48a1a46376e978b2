/*
 * Stacks a full-size ImageView and a bottom-centred button inside a black FrameLayout.
 * enlargeImage loads the bitmap, makes both visible and raises the view above its siblings. The
 * button hides the overlay from inside performClick, so a listener the screen attaches through
 * getDeleteButton runs first and needs no hiding code of its own.
 */
package nz.co.pelnerel.android.Utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import nz.co.pelnerel.android.R;

/**
 * A photo shown large over the screen, hidden until enlargeImage is called. A tap on the photo
 * closes it; the delete button, whose action the screen sets, closes it too.
 */
public class EnlargeImageView extends FrameLayout {

    private final ImageView mImageView;
    private final Button mDeleteButton;

    public EnlargeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        setVisibility(GONE);

        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });
        addView(mImageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Overriding performClick instead of setting a listener keeps the hiding step even when
        // the screen sets its own OnClickListener, since a view holds only one; super runs that
        // listener before the overlay is hidden.
        mDeleteButton = new Button(context) {
            @Override
            public boolean performClick() {
                boolean handled = super.performClick();
                EnlargeImageView.this.setVisibility(GONE);
                return handled;
            }
        };
        mDeleteButton.setText(R.string.delete_photo);
        addView(mDeleteButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    /**
     * Shows the photo stored at the path.
     */
    public void enlargeImage(String path) {
        // BitmapFactory.decodeFile returns null when the file cannot be decoded, so the overlay
        // then opens with an empty image.
        enlargeImage(BitmapFactory.decodeFile(path));
    }

    public void enlargeImage(Bitmap bitmap) {
        mImageView.setImageBitmap(bitmap);
        // The button is made visible again on each call, so a screen that hid it for one photo
        // gets it back for the next.
        mDeleteButton.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
        // bringToFront moves this view last among its parent's children, so it draws over the
        // screen's other views.
        bringToFront();
    }

    public Button getDeleteButton() {
        return mDeleteButton;
    }
}
