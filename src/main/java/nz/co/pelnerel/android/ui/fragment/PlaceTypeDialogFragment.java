/*
 * Holds a place passed through newInstance and shows the place-type layout as a dialog, doing
 * nothing beyond inflating that layout.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.backend.data.model.OBPlace;

public class PlaceTypeDialogFragment extends DialogFragment {
  private static final String ARG_PLACE = "OBPlace";

  private OBPlace mOBPlace;

  public static PlaceTypeDialogFragment newInstance(OBPlace place) {
    PlaceTypeDialogFragment fragment = new PlaceTypeDialogFragment();
    Bundle args = new Bundle();
    args.putSerializable(ARG_PLACE, place);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      // The place is read only when arguments exist, so a fragment created without newInstance
      // leaves it null.
      mOBPlace = (OBPlace) getArguments().getSerializable(ARG_PLACE);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_place_type_dialog, container, false);
  }

}
