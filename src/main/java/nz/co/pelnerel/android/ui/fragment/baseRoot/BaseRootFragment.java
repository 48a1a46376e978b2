package nz.co.pelnerel.android.ui.fragment.baseRoot;

import androidx.fragment.app.Fragment;

/**
 * The root pane of a BaseRootActivity (the list of a two-pane screen). BaseRootActivity keeps it
 * when child panes are cleared and gives it the options menu at root level.
 */
public class BaseRootFragment extends Fragment {
}
