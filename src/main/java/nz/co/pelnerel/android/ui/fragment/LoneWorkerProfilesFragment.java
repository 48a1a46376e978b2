/*
 * Fragment that only inflates the fixed lone worker profiles layout, with no state or behaviour of
 * its own.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import nz.co.pelnerel.android.R;

public class LoneWorkerProfilesFragment extends Fragment {
    public LoneWorkerProfilesFragment() {
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container, because the fragment manager
        // adds it.
        return inflater.inflate(R.layout.fragment_lone_worker_profiles, container, false);
    }
}
