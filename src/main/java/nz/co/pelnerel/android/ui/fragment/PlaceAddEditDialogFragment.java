/*
 * Edits one place in a dialog with a name field, a type spinner filled from the places client's
 * shared type list, the address as text, and a non-interactive map with a marker at the place's
 * coordinates. Saving copies the name and selected type into the place object, sends it to the
 * places client, posts a PlaceAddEvent with OK status carrying the place, and dismisses.
 * Cancelling posts a PlaceAddEvent with CANCEL status. The place must arrive through newInstance,
 * because onCreateDialog and initDialog read it without a null check. The spinner listener and the
 * map callback share the marker, so the icon follows the selected type whichever of them runs
 * first.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.PlaceHelper;
import nz.co.pelnerel.android.Utilities.TIAddressUtility;
import nz.co.pelnerel.android.Utilities.TIAlertDialogUtility;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.OBPlace;
import nz.co.pelnerel.android.backend.data.model.PlaceType;
import nz.co.pelnerel.android.eventBus.BaseEventStatusEnum;
import nz.co.pelnerel.android.eventBus.PlaceAddEvent;

import org.greenrobot.eventbus.EventBus;

public class PlaceAddEditDialogFragment extends DialogFragment {
  public static final String TAG = "PlaceAddEditDialogFragment";

  /**
   * Argument key for the place. The same object read in onCreate is changed in place by savePlace
   * and then sent with the event.
   */
  private static final String ARG_PLACE = "OBPlace";

  private Activity mActivity;
  private MapView mMapView;
  /**
   * Null until the map callback adds the marker; the spinner listener checks for that.
   */
  private Marker mMarker;
  private OBPlace mOBPlace;

  private EditText mNameTextEdit;
  private Spinner mPlaceTypeSpinner;
  /**
   * Built in onCreateDialog and attached to the positive button in onStart, once the dialog has
   * created its buttons.
   */
  private View.OnClickListener positiveClickListener;

  public static PlaceAddEditDialogFragment newInstance(OBPlace place) {
    PlaceAddEditDialogFragment fragment = new PlaceAddEditDialogFragment();
    Bundle args = new Bundle();
    args.putSerializable(ARG_PLACE, place);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      mOBPlace = (OBPlace) getArguments().getSerializable(ARG_PLACE);
    }
  }

  /**
   * Public layout getter used by onCreateDialog. A subclass can return a different layout as long
   * as it has the view ids that initDialog looks up.
   */
  public int getResourceLayout() {
    return R.layout.fragment_place_add_edit;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Use the Builder class for convenient dialog construction
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustomBorder);
    // Get the layout inflater
    View view = getActivity().getLayoutInflater().inflate(getResourceLayout(), null);

    initDialog(view, savedInstanceState);

    // The positive button gets a null listener here. onStart then replaces the button's own click
    // handler, so the dialog is not dismissed automatically and savePlace decides when to close
    // it.
    builder.setView(view)
        .setPositiveButton(R.string.save, null)
        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int id) {
            PlaceAddEvent placeAddEvent = new PlaceAddEvent();
            placeAddEvent.setResponseStatus(BaseEventStatusEnum.CANCEL);
            EventBus.getDefault().post(placeAddEvent);
            PlaceAddEditDialogFragment.this.getDialog().cancel();
          }
        });

    // TextUtils.isEmpty is true for a null or empty guid, which marks a place not yet stored, so
    // the title reads new rather than edit.
    if(TextUtils.isEmpty(mOBPlace.getGuid())) {
      builder.setTitle(R.string.new_place_c);
    } else {
      builder.setTitle(R.string.edit_place_c);
    }

    final AlertDialog dialog = builder.create();
    TIAlertDialogUtility.customSetup(dialog);
    positiveClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        savePlace();
      }
    };

    return dialog;
  }

  @Override
  public void onStart() {
    super.onStart();

    // By onStart the dialog has created its buttons. Setting the click listener directly on the
    // positive button overrides the builder's dismiss-on-click handling.
    AlertDialog alertDialog = (AlertDialog) getDialog();
    if (alertDialog != null) {
      Button positiveButton = alertDialog.getButton(Dialog.BUTTON_POSITIVE);
      positiveButton.setOnClickListener(positiveClickListener);
    }
  }

  public void initDialog(View view, Bundle savedInstanceState) {
    mNameTextEdit = view.findViewById(R.id.placeNameEditText);
    mPlaceTypeSpinner = view.findViewById(R.id.placeTypeSpinner);

    ArrayAdapter<PlaceType> placeTypeSpinnerAdapter = new ArrayAdapter<PlaceType>(getActivity(),R.layout.spinner_item, GeneralService.getInstance().getPlacesClient().placeTypesList);
    mPlaceTypeSpinner.setAdapter(placeTypeSpinnerAdapter);
    TextView placeAddress = view.findViewById(R.id.placeAddressTextView);

    mPlaceTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        BitmapFactory.decodeResource(getActivity().getResources(),
            PlaceHelper.getPlaceTypeIconImageId(GeneralService.getInstance().getPlacesClient().placeTypesList.get(position).getName()));

        // Before the map is ready the marker is null and only the spinner changes. onMapReady
        // later reads the spinner position to pick the icon.
        if (mMarker != null) {
          mMarker.setIcon(BitmapDescriptorFactory.fromResource
              (PlaceHelper.getPlaceMarkerIcon(GeneralService.getInstance().getPlacesClient().placeTypesList.get(position).getName())));
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });

    // Selects the type whose name equals the place's type. If several names match, the last one
    // stays selected; with no match the spinner keeps position 0.
    for (int i = 0; i < GeneralService.getInstance().getPlacesClient().placeTypesList.size(); i++) {
      if (GeneralService.getInstance().getPlacesClient().placeTypesList.get(i).getName().equals(mOBPlace.getType())) {
        mPlaceTypeSpinner.setSelection(i);
      }
    }

    mNameTextEdit.setText(mOBPlace.getName());
    placeAddress.setText(TIAddressUtility.getAddressStr(mOBPlace));

    mMapView = view.findViewById(R.id.placeMapView);
    // MapView needs lifecycle calls from its host. onCreate is forwarded here, and onResume,
    // onDestroy and onLowMemory are forwarded below.
    mMapView.onCreate(savedInstanceState);

    mMapView.getMapAsync(new OnMapReadyCallback() {
      @Override
      public void onMapReady(GoogleMap googleMap) {
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);

        // The my-location layer is turned on only when either location permission is granted. Its
        // button is hidden either way.
        if (ContextCompat.checkSelfPermission(getActivity(),
            Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
          googleMap.setMyLocationEnabled(true);
        }

        mMarker = googleMap.addMarker(new MarkerOptions()
            .position(new LatLng(mOBPlace.getLatitude(), mOBPlace.getLongitude()))
            .title("New Location"));

        // The marker starts with the selected type's icon. An empty type list keeps the default
        // marker.
        if (GeneralService.getInstance().getPlacesClient().placeTypesList.size() > 0) {
          mMarker.setIcon(BitmapDescriptorFactory.fromResource
              (PlaceHelper.getPlaceMarkerIcon(GeneralService.getInstance().getPlacesClient().placeTypesList.get(mPlaceTypeSpinner.getSelectedItemPosition()).getName())));
        }

        // With gestures off and a fixed zoom of 14 centred on the place, the map is a static
        // preview of the stored coordinates.
        googleMap.getUiSettings().setAllGesturesEnabled(false);
        googleMap.moveCamera(
            CameraUpdateFactory.newLatLngZoom(new LatLng(mOBPlace.getLatitude(), mOBPlace.getLongitude()), 14.0f));
      }
    });

    try {
      // Any exception from initialising the maps SDK is printed, and the dialog still opens.
      MapsInitializer.initialize(getActivity());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void savePlace() {
    mOBPlace.setName(mNameTextEdit.getText().toString());

    // An empty name shows an alert and returns before anything is sent. The edit dialog stays open
    // because the positive button no longer dismisses it on its own.
    if (mOBPlace.getName() == null || mOBPlace.getName().isEmpty()) {
      // show message that a place name is required
      AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustomBorder);
      builder.setMessage(R.string.place_name_error)
          .setTitle(R.string.place_add_title)
          .setCancelable(true)
          .setPositiveButton(getString(R.string.ok), null);
      AlertDialog alert = builder.create();
      alert.show();

      return;
    }

    // With an empty type list there is no selected item, so the place keeps its previous type.
    if (mPlaceTypeSpinner.getSelectedItem() != null) {
      mOBPlace.setType(((PlaceType) mPlaceTypeSpinner.getSelectedItem()).getName());
    }

    // The place is handed to the client before the event is posted, so listeners get it after the
    // send call has returned.
    GeneralService.getInstance().getPlacesClient().sendDirtyPlace(mOBPlace);

    PlaceAddEvent placeAddEvent = new PlaceAddEvent();
    placeAddEvent.setPlace(mOBPlace);
    placeAddEvent.setResponseStatus(BaseEventStatusEnum.OK);
    EventBus.getDefault().post(placeAddEvent);
    dismiss();
  }

  @Override
  public void onResume() {
    // mMapView is set in initDialog, which runs from onCreateDialog before the fragment resumes.
    mMapView.onResume();
    super.onResume();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (mMapView != null) {
      mMapView.onDestroy();
    }
  }

  @Override
  public void onLowMemory() {
    super.onLowMemory();
    mMapView.onLowMemory();
  }
}
