/*
 * Binds a list of Docket objects to job rows in a RecyclerView. Each row shows a reference
 * coloured by status, an address and date, the item lines, and a customer name or code. The
 * address and date come from the pickup fields when the status is Pending and from the delivery
 * fields otherwise. Display choices come from the PreferencesManager settings, which are reloaded
 * on every bind. Row and more taps open a docket screen in the host activity's fragment container.
 * Delete confirms, then removes the docket through the dockets client and from the shared list,
 * and navigate hands the shown address to Google Maps.
 */
package nz.co.pelnerel.android.ui.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Date;
import java.util.List;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Constants;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.ErrorCatchUtility;
import nz.co.pelnerel.android.Utilities.Helper.DocketHelper;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.Utilities.TIAlertDialogUtility;
import nz.co.pelnerel.android.Utilities.Utils;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Docket;
import nz.co.pelnerel.android.backend.data.model.DocketItem;
import nz.co.pelnerel.android.docketV1.activity.DocketActivity;
import nz.co.pelnerel.android.docketV1.backend.DocketClient;

public class JobDocketListAdapter extends RecyclerView.Adapter<JobDocketListAdapter.ViewHolder> {
    /**
     * Stored by reference as passed in, so the delete handler's removal changes the caller's list
     * as well.
     */
    private List<Docket> mDocketList;
    /**
     * Captured from the parent in onCreateViewHolder, so it is null until the first row is
     * created; runOnUiThreadNotifyDataSetChanged resolves its activity from this.
     */
    private Context mContext;
    /**
     * Loaded once when the adapter is built, then overwritten at the start of every bind so
     * changed preferences appear on the next rebind.
     */
    PreferencesManager.Settings settings = PreferencesManager.Load(ApplicationController.getInstance());

    /**
     * Used to build the delete dialog, run fragment transactions and start the maps intent, so its
     * layout must contain R.id.fragmentContainer.
     */
    private FragmentActivity mActivity;

    public JobDocketListAdapter(List<Docket> DocketList, FragmentActivity activity) {
        mDocketList = DocketList;
        mActivity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listview_row_job_docket, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        settings = PreferencesManager.Load(ApplicationController.getInstance());
        final Docket docket = mDocketList.get(position);

        // A Pending docket shows where and when it will be picked up; every other status shows
        // delivery data. status must be non-null here.
        if (docket.status.equalsIgnoreCase("Pending"))
        {
            holder.mDeliveryAddressTextView.setText(Utils.formatHtml(docket.pickupAddress));
            if (docket.pickupDateTime != null) {
                holder.mDateTextView.setText(DocketHelper.getDocketDisplayDate(docket.pickupDateTime));
                holder.mDateTextView.setVisibility(View.VISIBLE);
            } else {
                holder.mDateTextView.setVisibility(View.GONE);
            }
        }else{
            // Falls back from a literal delivery address, to the address looked up from the place
            // GUID, to a placeholder string.
            if (docket.deliveryAddress != null) {
                holder.mDeliveryAddressTextView.setText(Utils.formatHtml(docket.deliveryAddress));
            }else if (docket.deliveryPlaceGuid != null)
            {
                holder.mDeliveryAddressTextView.setText(ApplicationController.getInstance().getPlaceAddress(docket.deliveryPlaceGuid));
            }else{
                holder.mDeliveryAddressTextView.setText(R.string.no_delivery_address_yet);
            }
            if (docket.deliveryDateTime != null) {
                holder.mDateTextView.setText(DocketHelper.getDocketDisplayDate(docket.deliveryDateTime));
                holder.mDateTextView.setVisibility(View.VISIBLE);
            } else {
                holder.mDateTextView.setVisibility(View.GONE);
            }
        }

        // One line per item as quantity, " X ", then name or code. For example, items (3, Bolt)
        // and (1, Nut) give "3 X Bolt\n1 X Nut" once the trailing newline is removed below.
        StringBuilder stringBuilder = new StringBuilder("");
        for (DocketItem item: docket.docketItemList) {
            if(settings.showProductName){
                stringBuilder.append(item.quantity +" X "+ item.name +"\n");
            }else{
                stringBuilder.append(item.quantity +" X "+ item.code +"\n");
            }

        }
        // Drops the newline after the last item; the length check keeps an empty item list from
        // failing here.
        if (stringBuilder.length() > 0) stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        holder.mProductItemsTextView.setText(stringBuilder);

        Spannable wordtoSpan;

        // An empty reference is shown as the text "unknown"; reference must be non-null.
        if (docket.reference.isEmpty())
            wordtoSpan = new SpannableString("unknown");
        else
            wordtoSpan = new SpannableString(docket.reference);

        // After the fallback above the text is never empty, so the whole reference is coloured
        // with the status colour.
        if (wordtoSpan.length() > 0) {
            wordtoSpan.setSpan(new ForegroundColorSpan(DocketHelper.getDocketStatusColor(docket.status)), 0, wordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.mNumberTextView.setText(wordtoSpan);
        holder.mStatusTextView.setText(docket.status);
        holder.mStatusTextView.setTextColor(DocketHelper.getDocketStatusColor(docket.status));
        // Listeners are set again on every bind so each handler captures the docket at this
        // position, not one shown earlier by a recycled holder.
        holder.mDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mActivity, R.style.AlertDialogCustomBorder);

                alertDialogBuilder.setTitle("Confirm");
                alertDialogBuilder.setMessage(R.string.delete_all_dockets);
                alertDialogBuilder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Deletes through the dockets client, then removes the same object from
                        // the shared list and redraws all rows. remove(Object) drops only the
                        // first matching entry.
                        GeneralService.getInstance().getDocketsClient().deleteDocket(docket);
                        dialog.dismiss();
                        mDocketList.remove(docket);
                        runOnUiThreadNotifyDataSetChanged();
                    }
                });
                // A null listener leaves the No button to dismiss the dialog only.
                alertDialogBuilder.setNegativeButton(R.string.no, null);

                AlertDialog alertDialog = alertDialogBuilder.create();
                TIAlertDialogUtility.customSetup(alertDialog);
                alertDialog.show();

            }
        });


        // The preference chooses customer name or code. The view is hidden when the chosen field
        // is null and made visible again otherwise, because holders are reused across dockets.
        if (settings.showCustomerName)
        {
            if (docket.customerName != null) {
                holder.mCustomerNameTextView.setText(docket.customerName);
                holder.mCustomerNameTextView.setVisibility(View.VISIBLE);
            } else {
                holder.mCustomerNameTextView.setVisibility(View.GONE);
            }
        }else{
            if (docket.customerCode != null) {
                holder.mCustomerNameTextView.setText(docket.customerCode);
                holder.mCustomerNameTextView.setVisibility(View.VISIBLE);
            } else {
                holder.mCustomerNameTextView.setVisibility(View.GONE);
            }
        }
        // Swaps the fragment container for the screen DocketClient builds from this docket's
        // group. Inside DocketActivity the transaction skips the back stack, so Back does not
        // return to this list there.
        holder.mMainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // reacting to interaction
                FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                fragmentTransaction.replace(R.id.fragmentContainer, DocketClient.DocketFragmentScreenFromStatus(GeneralService.getInstance().getDocketsClient().getDocketGroupOfDocket(docket), docket));
                if (!DocketActivity.class.isInstance(mActivity))
                    fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });


        holder.mDocketImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the row's option layout between shown and gone on each tap of the status
                // image.
                if (holder.mView.findViewById(R.id.optionLayout).getVisibility() == View.GONE) {
                    holder.mView.findViewById(R.id.optionLayout).setVisibility(View.VISIBLE);
                }
                else {
                    holder.mView.findViewById(R.id.optionLayout).setVisibility(View.GONE);
                }
            }
        });

        // Opens the same docket screen as a tap on the row itself.
        holder.mMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                fragmentTransaction.replace(R.id.fragmentContainer, DocketClient.DocketFragmentScreenFromStatus(GeneralService.getInstance().getDocketsClient().getDocketGroupOfDocket(docket), docket));
                if (!DocketActivity.class.isInstance(mActivity))
                    fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });


        holder.mNavigateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri gmmIntentUri;
                // Chooses the same address the row shows: pickup for Pending, the GUID place when
                // there is no literal delivery address, otherwise the delivery address. It is
                // URL-encoded into a google.navigation query.
                if(docket.status.equalsIgnoreCase("Pending")){
                    gmmIntentUri = Uri.parse("google.navigation:q=" + Uri.encode(Utils.formatHtml(docket.pickupAddress).toString()));
                }else if (docket.deliveryAddress == null && docket.deliveryPlaceGuid != null){
                    gmmIntentUri = Uri.parse("google.navigation:q=" + Uri.encode(ApplicationController.getInstance().getPlaceAddress(docket.deliveryPlaceGuid)));
                }else{
                    gmmIntentUri = Uri.parse("google.navigation:q=" + Uri.encode(Utils.formatHtml(docket.deliveryAddress).toString()));
                }

// Create an Intent from gmmIntentUri. Set the action to ACTION_VIEW
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
// Make the Intent explicit by setting the Google Maps package
                mapIntent.setPackage("com.google.android.apps.maps");

// Attempt to start an activity that can handle the Intent
                mActivity.startActivity(mapIntent);
            }
        });

        // The status image takes the same colour as the reference and status text.
        holder.mDocketImageView.setBackgroundColor(DocketHelper.getDocketStatusColor(docket.status));

        if (docket.deliveryDateTime != null) {
            try {
                Date currentDate = new Date();
                // Parses the delivery time in the server's date format. A parse failure is sent to
                // ErrorCatchUtility and printed, and the row keeps what was already bound.
                Date deliveryDate = DateTimeUtility.getServerDataFormat().parse(docket.deliveryDateTime);

                if ( (deliveryDate.getTime() - currentDate.getTime() >= -(6*Constants.Hour)) &&
                    (deliveryDate.getTime() - currentDate.getTime() >= -(4*Constants.Hour)))
                {
                    // the delivery time thresholds currently change nothing on screen
                }
            } catch (Exception e) {
                ErrorCatchUtility.sendErrorEventMessage(e, "JobDocketListAdapterOnBindViewHolder");
                e.printStackTrace();
            }
        }
    }

    /**
     * Notifies from the UI thread of the activity found from mContext; runOnUiThread runs the
     * change at once when already on that thread, as in the dialog callback.
     */
    private void runOnUiThreadNotifyDataSetChanged() {
        Activity activity = Utils.getActivity(mContext);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty view instead of an exception.
        if (mDocketList == null)
            return 0;
        return mDocketList.size();
    }

    public void setDocketList(List<Docket> docketList) {
        notifyDataSetChanged();
    }

    /**
     * Looks up each row's child views once when the row is inflated, so binding does not search
     * the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Row root; the option layout toggle looks up its child here on each click.
         */
        public final View mView;

        public final View mMainView;
        public final TextView mProductItemsTextView;
        public final TextView mDateTextView;
        public final TextView mDeliveryAddressTextView;
        public final TextView mStatusTextView;
        public final Button mDeleteButton;
        public final Button mPhotoButton;
        public final ImageView mMoreButton;
        public final TextView mNumberTextView;
        public final ImageView mDocketImageView;
        public final TextView mCustomerNameTextView;
        public final Button mNavigateButton;

        public ViewHolder(View view) {
            super(view);
            mView = view;

            mMainView = view.findViewById(R.id.mainLayout);
            mNumberTextView = (TextView) view.findViewById(R.id.numberTextView);
            mDeliveryAddressTextView = (TextView) view.findViewById(R.id.deliveryAddressTextView);
            mStatusTextView = (TextView) view.findViewById(R.id.statusTextView);
            mDeleteButton = (Button) view.findViewById(R.id.deleteButton);
            mPhotoButton = (Button) view.findViewById(R.id.photosButton);
            mMoreButton = (ImageView) view.findViewById(R.id.moreButton);
            mDocketImageView = (ImageView) view.findViewById(R.id.docketImageView);
            mNavigateButton = view.findViewById(R.id.navigateButton);
            mCustomerNameTextView = view.findViewById(R.id.customerNameTextView);
            mDateTextView = view.findViewById(R.id.dateTextView);
            mProductItemsTextView = view.findViewById(R.id.productItemsTextView);
        }
    }
}
