/*
 * Shows scanned BLE beacons as rows and lets the user attach a beacon to an existing asset, open a
 * new-asset screen for it, or detach it from its asset. Each bind fills a row from a Beacon and
 * installs click handlers that either toggle the row's button panel or call into the owning
 * BLEScanFragment, so setBleViewFragment has to be called before any row is tapped. Attach and
 * detach edit the Asset's tags and tagList, save it through the asset client from GeneralService,
 * and change the Beacon object in place. They then redraw the whole list through
 * runOnUiThreadNotifyDataSetChanged, which uses mContext, captured when the first row view is
 * created, to reach the main thread.
 */
package nz.co.pelnerel.android.ui.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nz.co.pelnerel.android.Constants;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.TIAlertDialogUtility;
import nz.co.pelnerel.android.Utilities.Utils;
import nz.co.pelnerel.android.backend.FBEventLogClient;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Asset;
import nz.co.pelnerel.android.backend.data.model.Beacon;
import nz.co.pelnerel.android.ui.fragment.AssetDetailFragment;
import nz.co.pelnerel.android.ui.fragment.BLEScanFragment;
import nz.co.pelnerel.android.ui.fragment.SelectListDialogFragment;

public class BLEBeaconListAdapter extends RecyclerView.Adapter<BLEBeaconListAdapter.ViewHolder> {

    /**
     * Rows in display order. setBeaconList replaces the list, while attach and detach change the
     * Beacon objects inside it so that a rebind shows the new asset name.
     */
    private List<Beacon> beaconList;
    /**
     * Stays null until the first onCreateViewHolder and is used only to find the Activity for a
     * UI-thread refresh.
     */
    private Context mContext;
    /**
     * Host fragment that supplies the Activity for dialogs and toasts, the FragmentManager for
     * navigation, showAsset and stopScan. Handlers use it without a null check.
     */
    private BLEScanFragment bleScanFragment;

    public BLEBeaconListAdapter(List<Beacon> beaconList) {
        this.beaconList = beaconList;
    }

    /**
     * Caches the row's views once per inflated row. The RSSI and last-scan fields are bound to
     * layout ids named dropoffDateTextView and statusTextView, so the layout has to keep those
     * ids.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        final View mView;
        final TextView nameTextView;
        final TextView macTextView;
        final Button addToAssetButton;
        final Button createAssetButton;
        final TextView rssiTextView;
        final TextView lastTimeScanTextView;
        final TextView typeTextView;
        /**
         * Panel holding the attach and create/detach buttons. Its visibility is changed only by
         * the click handlers, never by a bind.
         */
        final View buttonsLayout;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            nameTextView = (TextView) mView.findViewById(R.id.nameTextView);
            rssiTextView = (TextView) mView.findViewById(R.id.dropoffDateTextView);
            typeTextView = (TextView) mView.findViewById(R.id.typeTextView);
            lastTimeScanTextView = (TextView) mView.findViewById(R.id.statusTextView);
            macTextView = (TextView) mView.findViewById(R.id.macTextView);
            addToAssetButton = (Button) mView.findViewById(R.id.addToAssetButton);
            createAssetButton = (Button) mView.findViewById(R.id.createNewAssetButton);
            buttonsLayout = mView.findViewById(R.id.buttonsLayout);
        }
    }

    @Override
    public BLEBeaconListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Kept so runOnUiThreadNotifyDataSetChanged can find the Activity later.
        mContext = parent.getContext();


        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_item_row_ble_beacon, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BLEBeaconListAdapter.ViewHolder holder,  int position) {
        // Holders are recycled, so text from a previous beacon is cleared before the new values
        // are filled in.
        holder.nameTextView.setText("");
        holder.macTextView.setText("");
        holder.rssiTextView.setText("");
        holder.lastTimeScanTextView.setText("");
        final Beacon beacon = beaconList.get(position);
        String displayName = "";
        // Without a MAC the name reads "beaconName assetName". The block below replaces it
        // whenever a MAC is present.
        if (beacon.getAssetName() != null)
        {
            displayName = beacon.getAssetName();
            if (beacon.getBeaconName() != null)
                displayName = beacon.getBeaconName() + " " + displayName;
            holder.nameTextView.setText(displayName);
        }
        // With a MAC the name becomes "beaconName (assetName)". For example, beacon "B1" on asset
        // "Pump" gives "B1 (Pump)", and with only the asset name it gives " (Pump)".
        if (beacon.getMacAddress() != null) {
            GeneralService.getInstance().getAssetClient().getAssetFromTag(beacon.getMacAddress());
            displayName = "";

            if (beacon.getBeaconName() != null)
            {
                displayName = displayName + beacon.getBeaconName();
            }

            if (beacon.getAssetName() != null)
                displayName +=  " (" + beacon.getAssetName() + ")";



            holder.nameTextView.setText(displayName);

            String macAddress = beacon.getMacAddress();

            holder.macTextView.setText(macAddress);
        }


        // RSSI is shown only when the last scan is less than Constants.Minute milliseconds old. A
        // null scan time throws inside the try, which is caught, so the field stays cleared.
        try {
            Date dateScanned = beacon.getLastTimeScanned();
            Date currentDate = new Date();
            long diffInMs = (currentDate.getTime() -  dateScanned.getTime());

            if (diffInMs < Constants.Minute) {
                holder.rssiTextView.setText(beacon.getRssi() + " dBm");
            }
            else {
                holder.rssiTextView.setText("");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The last-scan time is shown with the display date format, or blank when the beacon has
        // never been scanned.
        if (beacon.getLastTimeScanned() != null)
            holder.lastTimeScanTextView.setText(DateTimeUtility.getDisplayDateFormat().format(beacon.getLastTimeScanned()));
        else
            holder.lastTimeScanTextView.setText("");

        String blestatus = beacon.getType();
        if (blestatus != null) {
            holder.typeTextView.setText(beacon.getType());
        }
        else
            holder.typeTextView.setText("");

        // Tapping the row toggles the button panel for an unassigned beacon. For an assigned
        // beacon it opens that asset through the fragment instead.
        holder.mView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {

                if (beacon.getAssetId() == null) {
                    if (holder.buttonsLayout.getVisibility() == View.GONE) {
                        holder.buttonsLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.buttonsLayout.setVisibility(View.GONE);
                    }
                }
                else
                {
                    bleScanFragment.showAsset(beacon.getAssetId());
                }

            }
        });

        // Tapping the name always toggles the panel, even for assigned beacons. Opening the panel
        // this way also stops the fragment's scan.
        holder.nameTextView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

                if (holder.buttonsLayout.getVisibility() == View.GONE) {
                    holder.buttonsLayout.setVisibility(View.VISIBLE);
                    bleScanFragment.stopScan();
                }
                else {
                    holder.buttonsLayout.setVisibility(View.GONE);
                }



            }
        });



        // For an assigned beacon, the create button is labelled and acts as a detach button (see
        // below).
        if (beacon.getAssetId() == null)
        {
            holder.addToAssetButton.setText(R.string.attach_to_asset);
            holder.createAssetButton.setText(R.string.create_new_Asset);
        }
        else
            holder.createAssetButton.setText("Detach");

        // Attach shows a picker of all assets from the asset client. Choosing one ties this
        // beacon's MAC to that asset.
        holder.addToAssetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //-- attach to existing dailog
                final SelectListDialogFragment<Asset> dialogFragment = new SelectListDialogFragment<>();
                dialogFragment.setOnItemSelected(new SelectListDialogFragment.OnItemSelected<Asset>() {
                    @Override
                    public void OnItemSelected(Asset asset) {

                        // The MAC is first passed to removeBeaconFromAsset before it is written
                        // into the chosen asset.
                        if (beacon.getMacAddress() != null) {
                            GeneralService.getInstance().getAssetClient().removeBeaconFromAsset(beacon.getMacAddress());
                        }
                        // tags is overwritten with this MAC, while tagList gets the MAC appended
                        // without a duplicate check.
                        asset.tags = beacon.getMacAddress();
                        if (asset.tagList == null)
                        {
                            asset.tagList = new ArrayList<>();

                        }
                        asset.tagList.add(beacon.getMacAddress());
                        // The beacon is updated in memory, so the refresh below shows the asset
                        // name without waiting for a new scan.
                        beacon.setAssetId(asset.id);
                        beacon.setAssetName(asset.name);
                        GeneralService.getInstance().getAssetClient().saveAsset(asset, true);
                        holder.buttonsLayout.setVisibility(View.GONE);
                        Toast.makeText(bleScanFragment.getActivity(), "Ble attach to the asset", Toast.LENGTH_SHORT).show();
                        runOnUiThreadNotifyDataSetChanged();
                    }
                });
                List<Asset> dialogItemList = GeneralService.getInstance().getAssetClient().getAssetList();
                dialogFragment.setItems(dialogItemList);
                dialogFragment.show(bleScanFragment.getParentFragmentManager(), null);

            }
        });

        holder.createAssetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches need an Activity for a dialog or a fragment transaction, so
                // nothing happens while the fragment is detached.
                if (bleScanFragment.getActivity() == null)
                    return;

                if (beacon.getAssetId() != null)
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(bleScanFragment.getActivity(), R.style.AlertDialogCustomBorder);
                    builder.setTitle("Confirm");
                    builder.setMessage(R.string.detach_asset_confirm);

// Set up the buttons
                    builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The asset id is checked again on confirm, since the beacon may have
                            // changed while the dialog was open.
                            if (beacon.getAssetId() != null) {
                                Asset asset = GeneralService.getInstance().getAssetClient().getAssetFromId(beacon.getAssetId());
                                if (beacon.getMacAddress() != null) {
                                    GeneralService.getInstance().getAssetClient().removeBeaconFromAsset(beacon.getMacAddress());
                                    if (asset != null) {
                                        if (asset.tagList != null)
                                            asset.tagList.remove(beacon.getMacAddress());
                                        // tags is cleared only when it holds this MAC, compared
                                        // ignoring case. A different primary tag is kept.
                                        if (beacon.getMacAddress().equalsIgnoreCase(asset.tags))
                                            asset.tags = null;
                                        GeneralService.getInstance().getAssetClient().saveAsset(asset, true);
                                    }

                                }
                            }
                            // The beacon's asset fields are cleared even when the asset lookup or
                            // the MAC is null, so the row always shows as unassigned afterwards.
                            beacon.setAssetId(null);
                            beacon.setAssetName(null);
                            holder.buttonsLayout.setVisibility(View.GONE);
                            Toast.makeText(bleScanFragment.getActivity(), "Ble detach from the asset", Toast.LENGTH_SHORT).show();
                            runOnUiThreadNotifyDataSetChanged();
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton(R.string.no, null);

                    final AlertDialog dialog = builder.create();
                    TIAlertDialogUtility.customSetup(dialog);
                    dialog.show();
                }
                else
                {
                    // For an unassigned beacon this opens AssetDetailFragment with the beacon's
                    // MAC passed in, replacing the container and adding the change to the back
                    // stack so Back returns to the scan list.
                    FragmentManager fragmentManager = bleScanFragment.getParentFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.fragmentContainer, AssetDetailFragment.newInstance(0L, null, beacon.getMacAddress(), null));
                    fragmentTransaction.addToBackStack("");
                    fragmentTransaction.commit();
                }
            }
        });
    }

    public void setBleViewFragment(BLEScanFragment bleViewFragment) {
        this.bleScanFragment = bleViewFragment;
    }

    @Override
    public int getItemCount() {
        return beaconList.size();
    }

    /**
     * The whole list is redrawn because the new list is not diffed against the old one.
     */
    public void setBeaconList(final List<Beacon> beaconList) {
        this.beaconList = beaconList;
        runOnUiThreadNotifyDataSetChanged();
    }

    /**
     * Before any row view exists there is no context, so the refresh is posted to the main looper.
     * Otherwise Activity.runOnUiThread is used, which runs at once when already on the UI thread.
     * Any exception is printed and logged as a custom event rather than thrown.
     */
    private void runOnUiThreadNotifyDataSetChanged() {
        try {
            if (mContext == null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        notifyDataSetChanged();
                    }
                });
                return;
            }
            Activity activity = Utils.getActivity(mContext);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
            FBEventLogClient.logCustom("run_on_ui_thread_notify_data_set_changed", "handled_exception");
        }
    }
}
