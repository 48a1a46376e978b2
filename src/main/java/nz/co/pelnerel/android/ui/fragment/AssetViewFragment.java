/*
 * Displays the fields of one stored asset in a form. The factory puts only the asset's id into the
 * arguments. onCreate looks the asset up again through the asset client. onCreateView copies its
 * name, type, status, condition, model, serial number and tags into the inflated text fields, and
 * onStart shows its name in the action bar. onCreateView and onStart both read mAsset, so they
 * rely on onCreate running first, which the fragment lifecycle guarantees.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Asset;

public class AssetViewFragment extends Fragment {

    /**
     * Loaded in onCreate from the id argument; it stays null when the fragment has no arguments.
     */
    private Asset mAsset;

    private EditText mTypeEditText;
    private EditText mNameEditText;
    private EditText mSerialNumberEditText;
    private EditText mConditionEditText;
    private EditText mStatusEditText;
    private EditText mModelEditText;
    private AutoCompleteTextView mTagEditText;

    DateFormat dateFormatter = new SimpleDateFormat("dd MMM yy HH:mm", Locale.getDefault());

    public AssetViewFragment() {
    }


    /**
     * Only the id goes into the arguments Bundle, so the asset is read again from the asset client
     * each time onCreate runs, including after the fragment is recreated.
     */
    public static AssetViewFragment newInstance(Asset asset) {
        AssetViewFragment fragment = new AssetViewFragment();
        Bundle args = new Bundle();
        args.putLong("id", asset.id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(mAsset.name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // Reads back the long that newInstance stored under the key "id".
            mAsset = GeneralService.getInstance().getAssetClient().getAssetFromId(bundle.getLong("id"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_asset_view, container, false);
        mTypeEditText = (EditText) rootView.findViewById(R.id.typeEditText);
        mNameEditText = (EditText) rootView.findViewById(R.id.nameEditText);
        mSerialNumberEditText = (EditText) rootView.findViewById(R.id.serialNumberEditText);
        mConditionEditText = (EditText) rootView.findViewById(R.id.conditionEditText);
        mStatusEditText = (EditText) rootView.findViewById(R.id.statusEditText);
        mModelEditText = (EditText) rootView.findViewById(R.id.modelEditText);
        mTagEditText = (AutoCompleteTextView) rootView.findViewById(R.id.tagEditText);

        // The text fields are filled once, when the view is created, so later changes to the
        // stored asset show only after the view is rebuilt.
        mNameEditText.setText(mAsset.name);
        mTypeEditText.setText(mAsset.type);
        mStatusEditText.setText(mAsset.status);
        mConditionEditText.setText(mAsset.condition);
        mModelEditText.setText(mAsset.model);
        mSerialNumberEditText.setText(mAsset.serialNumber);
        mTagEditText.setText(mAsset.tags);

        return rootView;
    }
}
