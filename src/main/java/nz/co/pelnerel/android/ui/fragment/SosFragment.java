/*
 * sendSos queues a message through the SOS client, clears the field, refreshes the list at once
 * and then syncs with the server, refreshing again when the sync reports back. refreshList
 * rebuilds the adapter from the client's stored events on each resume and after each send. A row's
 * callback opens MapActivity with the SOS feature id and the event's id as extras.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import nz.co.pelnerel.android.Enum.TIFeatureEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.SosEvent;
import nz.co.pelnerel.android.ui.activity.MapActivity;
import nz.co.pelnerel.android.ui.adapter.SosEventArrayListAdapter;

/**
 * The SOS screen: sends an SOS event with the user's position and lists the events sent.
 */
public class SosFragment extends Fragment {

    /**
     * Callback shape for showing one SOS event on a map.
     */
    public interface OnListFragmentInteractionListener {
        void viewSosOnMap(SosEvent sosEvent);
    }

    private EditText mMessageEditText;
    private ListView mSosListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sos, container, false);
        mMessageEditText = view.findViewById(R.id.messageEditText);
        mSosListView = view.findViewById(R.id.sosListView);
        view.findViewById(R.id.sosButton).setOnClickListener(v -> sendSos());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshList();
    }

    private void sendSos() {
        String message = mMessageEditText.getText().toString().trim();
        // The text is trimmed first, so an empty or all-space field ("  " becomes "") is sent as
        // "SOS".
        GeneralService.getInstance().getSosClient().addSOSMessageRequest(TextUtils.isEmpty(message) ? "SOS" : message);
        mMessageEditText.setText("");
        // Shows the events as the client holds them right after queuing, before the sync answers.
        refreshList();
        GeneralService.getInstance().getSosClient().syncSosWithServer(result -> {
            // The sync may answer after the fragment has left its activity, where requireActivity
            // would throw; runOnUiThread moves the refresh onto the UI thread whichever thread
            // answers.
            if (isAdded()) {
                requireActivity().runOnUiThread(this::refreshList);
            }
        });
    }

    private void refreshList() {
        mSosListView.setAdapter(new SosEventArrayListAdapter(getActivity(), R.layout.listview_sos_item_row,
                GeneralService.getInstance().getSosClient().getSosEvents(), sosEvent -> {
                    Intent intent = new Intent(getContext(), MapActivity.class);
                    intent.putExtra("ARG_SELECT_FEATURE_ID_PARAM", TIFeatureEnum.SOS.getId());
                    // The cast picks the long overload of putExtra, so the extra is stored as a
                    // long whatever numeric type id has.
                    intent.putExtra("ARG_SELECT_OBJECT_ID_PARAM", (long) sosEvent.id);
                    startActivity(intent);
                }));
    }
}
