/*
 * Reads live engine data from a paired Bluetooth OBD adapter and shows it as text and on two gauge
 * needles. The options menu item toggles a session: menuItemAction either stops the current one or
 * lists the bonded devices in a dialog. Choosing a device sets connected and calls
 * startConnection. That method starts a short-lived thread that builds the socket and then starts
 * the polling thread. The polling thread connects, sends setup commands and loops over RPM,
 * coolant and speed requests, posting each result to the UI thread. The connected flag and mSocket
 * are shared between the UI thread and these threads: clearing connected ends the loop, and the
 * polling thread then closes and clears mSocket.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.ErrorCatchUtility;
import nz.co.pelnerel.android.Utilities.ODBCommand;

public class VehicleReadingObdFragment extends Fragment {

    public static final String TAG = VehicleReadingObdFragment.class.getSimpleName(); //$NON-NLS-1$

    /**
     * Device picked in the dialog; startConnection reads its address on the connecting thread.
     */
    private BluetoothDevice odbBluetoothDevice;
    private TextView engineRevTextView, coolantTextView, odbDeviceTextView, speedTextView;
    private ImageView rpmNeedleImageView, speedNeedleImageView;

    /**
     * Socket of the current session. It is non-null from socket creation until the polling
     * thread's finally block clears it, and the dialog refuses a new device while it is set.
     */
    BluetoothSocket mSocket;
    private Thread mReadingODBThread; //ODB read thread
    private Thread obdReadingThread; // Connecting Blutooth thread
    /**
     * Loop flag read by the polling thread on each pass. It is set by the dialog choice and
     * cleared by stopODB or stopObdConnection.
     */
    boolean connected = false;
    /**
     * Assigned in onCreateOptionsMenu. stopODB, stopObdConnection and the dialog all retitle it,
     * so the menu must exist before any of them runs.
     */
    public MenuItem odbMenuItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Keeps this instance, with its socket and thread references, across configuration changes
        // instead of creating a fresh one.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.vehicle_obd_readings);

        View rootView = inflater.inflate(R.layout.fragment_vehicle_obd_reading, container, false);

        engineRevTextView = rootView.findViewById(R.id.engineRevTextView);
        coolantTextView = rootView.findViewById(R.id.coolAntTextView);
        speedTextView = rootView.findViewById(R.id.speedTextView);
        odbDeviceTextView = rootView.findViewById(R.id.odbDeviceTextView);

        speedNeedleImageView = rootView.findViewById(R.id.needle_speed_image);
        rpmNeedleImageView = rootView.findViewById(R.id.needle_rpm_image);

        // Puts both needles at their zero positions before any reading arrives: 30 degrees for RPM
        // and -15 degrees for speed.
        updateRpmNeedleAngleWithRpm(0);
        updateSpeedNeedleAngleWithSpeed(0);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen ends polling; the polling thread closes the socket once it sees
        // connected cleared.
        stopODB();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        switch (item.getItemId()) {
            case R.id.connect_obd:
                menuItemAction();
                break;
            default:
                // Any other item, such as the up button, leaves the screen by popping the back
                // stack; every item is reported as handled.
                getParentFragmentManager().popBackStack();
                break;
        }

        return true;
    }

    /**
     * Turns the needle 30 degrees per started thousand RPM, with 30 degrees as the floor. Integer
     * division drops the remainder, so 750 gives 30*(0+1)=30 and 3500 gives 30*(3+1)=120.
     */
    private void updateRpmNeedleAngleWithRpm(int rpm) {
        float rotation = 30;
        if (rpm > 0) {
            rotation = 30 * ((rpm / 1000) + 1);
        }
        rpmNeedleImageView.setRotation(rotation);
    }

    private void updateSpeedNeedleAngleWithSpeed(int speed) {
        int speedCycle = 240;
        // Maps speed linearly onto 180 degrees over a range of 240, offset by 20: speed 0 gives
        // -15 degrees and 140 gives (120/240)*180 = 90.
        float rotation = 0 + ((speed - 20) - 0) / (float) speedCycle * 180 + 0;
        speedNeedleImageView.setRotation(rotation);
    }

    public void stopODB() {
        // Acts only once a polling thread has been created. It clears connected so that thread
        // leaves its loop, and it drops the reference without interrupting or joining the thread.
        if (mReadingODBThread != null) {
            connected = false;
            odbDeviceTextView.setText("Not Connected");
            mReadingODBThread = null;
            odbMenuItem.setTitle(R.string.connect_obd);
        }
    }

    public void menuItemAction() {

        // A second tap while connected works as disconnect.
        if (connected != false) {
            stopObdConnection();
            return;
        }

        final List<String> s = new ArrayList<String>();
        final List<BluetoothDevice> bluetoothDevices = new ArrayList<BluetoothDevice>();

        try {
            // getDefaultAdapter returns null on a device without Bluetooth. The resulting
            // exception, like any other here, is reported through ErrorCatchUtility, and no dialog
            // is shown.
            Set<BluetoothDevice> pairedDevices = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
            // If there are paired devices
            if (pairedDevices.size() > 0) {
                // Loop through paired devices
                for (BluetoothDevice device : pairedDevices) {
                    // Add the name and address to an array
                    s.add(device.getName() + "\n" + device.getAddress());
                    // Labels and devices are added in the same order, so a position in the
                    // dialog's list indexes bluetoothDevices directly.
                    bluetoothDevices.add(device);
                }
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustomBorder);
            builder.setSingleChoiceItems(
                    new ArrayAdapter<String>(getActivity(), android.R.layout.select_dialog_item, s),
                    -1,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A previous session still owns the socket until its polling pass ends.
                            if (mSocket != null) {
                                dialog.dismiss();
                                return;
                            }
                            // Set before the threads start so the polling loop's first check
                            // passes.
                            connected = true;
                            odbMenuItem.setTitle(R.string.disconnect);
                            dialog.dismiss();
                            int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                            odbBluetoothDevice = bluetoothDevices.get(selectedPosition);
                            startConnection();
                        }
                    }
            );
            builder.setTitle("Choose ODB Bluetooth device");
            builder.show();
        } catch (Exception e) {
            ErrorCatchUtility.sendErrorEventMessage(e, "startODB");
            e.printStackTrace();
        }
    }

    void startConnection() {

        // The outer thread only prepares the socket and starts the polling thread, which keeps
        // Bluetooth setup and its 200 ms wait off the UI thread.
        obdReadingThread = new Thread(new Runnable() {

            @Override
            public void run() {

                // Closes a socket still connected from an earlier session before a new one
                // replaces it.
                if (mSocket != null && mSocket.isConnected()) {

                    try {
                        mSocket.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                final BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
                // Looks the device up again by address through the adapter instead of using the
                // stored object.
                final BluetoothDevice device = btAdapter.getRemoteDevice(odbBluetoothDevice.getAddress());

                UUID uuid = UUID.fromString("0001101-0000-1000-8000-00805F9B34FB"); // Standard SerialPortService ID
                BluetoothSocket socket = null;

                // A creation failure is only printed; socket stays null, and the thread returns
                // below without starting polling.
                try {
                    socket = device.createRfcommSocketToServiceRecord(uuid);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Published before the pause so the dialog's mSocket check already sees a session
                // in progress.
                mSocket = socket;

                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (mSocket == null) {
                    return;
                }

                Runnable runnable = new Runnable() {

                    @Override
                    public void run() {

                        try {

                            // Discovery is cancelled because an ongoing scan slows an RFCOMM
                            // connect. connect blocks until it succeeds or throws, and a throw
                            // goes to the finally block, which closes the socket.
                            btAdapter.cancelDiscovery();
                            mSocket.connect();

                            Log.d("ODB2", mSocket.getRemoteDevice().getName() + " " + mSocket.getRemoteDevice().getAddress());

                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    odbDeviceTextView.setText(device.getName());
                                }
                            });

                            // Adapter setup must finish before the first data request.
                            initODBCommands();

                            String speed = "0";
                            String engineRev = "0";
                            String coolant = "0";

                            // Each pass sends three requests in a row on the same streams and then
                            // updates the labels once. The loop ends only when connected is
                            // cleared or a request throws.
                            while (connected != false) {

                                // Commands
                                ODBCommand command_id = new ODBCommand("010c");
                                // Lower-cased reply text with searching... removed; it is kept as
                                // the label when the result has fewer than four entries.
                                engineRev = command_id.run(mSocket.getInputStream(), mSocket.getOutputStream()).toLowerCase().replaceAll("searching...", "");
                                // The raw engine response is also shown as speed when no speed value is read
                                speed = engineRev;

                                int sizeOfId = command_id.getResult().size();

                                // Engine RPM Command
                                if (sizeOfId > 3) {
                                    // Engine RPM is (A*256+B)/4 from the third and fourth result
                                    // entries, each masked to 0-255. Entries 0x0B and 0xB8 give
                                    // (11*256+184)/4 = 750.
                                    final int rpm = ((command_id.getResult().get(2) & 0xFF) * 256 + (command_id.getResult().get(3) & 0xFF)) / 4;

                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            updateRpmNeedleAngleWithRpm(rpm);
                                        }
                                    });

                                    engineRev = rpm + " RPM";
                                }

                                // Coolant Temperature Command
                                ODBCommand command_coolant = new ODBCommand("0105");
                                coolant = command_coolant.run(mSocket.getInputStream(), mSocket.getOutputStream()).toLowerCase().replaceAll("searching...", "");

                                int sizeOfCoolant = command_coolant.getResult().size();

                                if (sizeOfCoolant > 2) {
                                    // Coolant temperature is the third entry minus 40, so 0x7B
                                    // (123) shows as 83 °C and 0 shows as -40 °C.
                                    int celius = (command_coolant.getResult().get(2) & 0xFF) - 40;
                                    coolant = celius + " \u00b0C";
                                }

                                // Speed Command
                                ODBCommand command_speed = new ODBCommand("010D");
                                // Only the parsed result list is used here; the returned text is
                                // discarded.
                                command_speed.run(mSocket.getInputStream(), mSocket.getOutputStream()).toLowerCase().replaceAll("searching...", "");

                                int sizeOfSpeed = command_speed.getResult().size();
                                // Vehicle speed value
                                if (sizeOfSpeed > 2) {
                                    // Speed is the third entry read as an unsigned byte, 0 to 255.
                                    final int intSpeed = command_speed.getResult().get(2) & 0xFF;

                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            updateSpeedNeedleAngleWithSpeed(intSpeed);
                                        }
                                    });

                                    speed = intSpeed + " Km/h";
                                }

                                // Copied into final locals because the UI runnable can only
                                // capture effectively final values.
                                final String finalSpeed = speed;
                                final String finalEngineRev = engineRev;
                                final String finalCoolant = coolant;

                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        speedTextView.setText(finalSpeed);
                                        engineRevTextView.setText(finalEngineRev);
                                        coolantTextView.setText(finalCoolant);
                                    }
                                });
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Reached after connected is cleared or on an error, so the socket is
                            // closed by the thread that used it.
                            if (mSocket != null) {
                                try {
                                    mSocket.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                mSocket = null;
                            }
                        }

                    }
                };

                // Started from the connecting thread; its reference tells stopODB that a session
                // reached this point.
                mReadingODBThread = new Thread(runnable);
                mReadingODBThread.start();
            }
        });
        obdReadingThread.start();
    }

    void stopObdConnection() {

        stopODB();
        // Also resets a connection still starting, before the reading thread exists.
        connected = false;
        odbMenuItem.setTitle(R.string.connect_obd);

        // Only the reference is dropped; the connecting thread runs to its end on its own.
        if (this.obdReadingThread != null) {
            this.obdReadingThread = null;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.vehicle_reading_obd_menu, menu);
        // The connect item is kept so its title can switch between connect and disconnect.
        odbMenuItem = menu.findItem(R.id.connect_obd);
    }

    /**
     * Sends the adapter setup commands in order and ignores their replies: echo off, reset,
     * linefeeds off, automatic protocol selection, then the identify request. An IOException here
     * ends the polling thread through its finally block.
     */
    public void initODBCommands() throws IOException {
        // Prepare the odb connection
        new ODBCommand("AT E0").run(mSocket.getInputStream(), mSocket.getOutputStream());
        new ODBCommand("AT Z").run(mSocket.getInputStream(), mSocket.getOutputStream());
        new ODBCommand("AT L0").run(mSocket.getInputStream(), mSocket.getOutputStream());
        new ODBCommand("AT SP 0").run(mSocket.getInputStream(), mSocket.getOutputStream());
        new ODBCommand("ATI").run(mSocket.getInputStream(), mSocket.getOutputStream());
    }
}
