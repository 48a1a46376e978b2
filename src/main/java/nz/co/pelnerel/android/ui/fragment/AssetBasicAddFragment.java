/*
 * Shows the fragment_asset_basic_add layout and does nothing else. The layout is inflated without
 * attaching it to the container, and the fragment keeps no state.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import nz.co.pelnerel.android.R;

public class AssetBasicAddFragment extends Fragment {

    public AssetBasicAddFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_asset_basic_add, container, false);
    }
}
