/*
 * Shows a drawing canvas over an existing image file. The user can draw on it, undo strokes, and
 * either write the result back over the same file or leave without saving. The image path arrives
 * through the fragment arguments and is read once in onCreate. The layout callback then uses it to
 * load the background, and the save handler uses it to overwrite the file. Both save and cancel
 * leave by popping the parent back stack.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.byox.drawview.enums.BackgroundScale;
import com.byox.drawview.enums.BackgroundType;
import com.byox.drawview.enums.DrawingCapture;

import java.io.File;
import java.io.FileOutputStream;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.TIImageFileUtility;
import nz.co.pelnerel.android.databinding.FragmentPictureDrawingBinding;

public class PictureDrawingFragment extends Fragment {
  /**
   * Key under which newInstance stores the path and onCreate reads it back. A String is
   * Serializable, so getString returns the value that putSerializable stored.
   */
  private static final String ARG_PATH_PARAM = "imagePath";

  private String mImagePath;

  FragmentPictureDrawingBinding mBinding;

  public PictureDrawingFragment() {
  }

  public static PictureDrawingFragment newInstance(String imagePath) {
    PictureDrawingFragment fragment = new PictureDrawingFragment();
    Bundle args = new Bundle();
    args.putSerializable(ARG_PATH_PARAM, imagePath);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      mImagePath = getArguments().getString(ARG_PATH_PARAM);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    mBinding = (FragmentPictureDrawingBinding) DataBindingUtil.inflate
        (inflater, R.layout.fragment_picture_drawing, container, false);
    // The background is set only after the first layout pass, so the draw view already has its
    // size. The listener removes itself at the end, so it runs once. A missing or zero-length file
    // leaves the canvas without a background.
    mBinding.drawView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        File imageFile = new File(mImagePath);
        if(imageFile.exists() && imageFile.length() > 0) {
          // The image goes through the utility with 640 and 480 as size arguments before it
          // becomes the background.
          Bitmap bitmap = TIImageFileUtility.rotateAndResizeImage(mImagePath, 640, 480);
          mBinding.drawView.setBackgroundImage(bitmap, BackgroundType.BITMAP, BackgroundScale.FIT_START);
        }

        mBinding.drawView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      }
    });

    mBinding.saveButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        try {
          // createCapture returns an array, and element 0 holds the bytes of the whole drawing.
          // These bytes replace the file at the same path, so the original image is overwritten.
          // Any failure prints the trace and skips popBackStack, which keeps the user on the
          // canvas.
          byte[] capturedBytes = (byte[]) mBinding.drawView.createCapture(DrawingCapture.BYTES)[0];
          try (FileOutputStream outputStream = new FileOutputStream(mImagePath)) {
            outputStream.write(capturedBytes);
          }
          getParentFragmentManager().popBackStack();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    mBinding.undoButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // canUndo guards undo, so a tap with no stroke history does nothing.
        if (mBinding.drawView.canUndo())
          mBinding.drawView.undo();
      }
    });

    mBinding.cancelButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Leaves without writing, so the file on disk is unchanged.
        getParentFragmentManager().popBackStack();
      }
    });

    return mBinding.getRoot();
  }
}
