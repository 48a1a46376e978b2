package nz.co.pelnerel.android.ui.fragment.baseRoot;

import androidx.fragment.app.Fragment;

/**
 * A pane of a BaseRootActivity that stays when the activity clears its child panes.
 */
public class BaseRootChildFragment extends Fragment {
}
