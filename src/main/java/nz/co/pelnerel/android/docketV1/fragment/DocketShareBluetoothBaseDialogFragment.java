/*
 * Runs a Bluetooth RFCOMM link between two devices inside a dialog, in one of two roles chosen by
 * isServer. initDeviceListView must be called first: it builds the list adapter, wires the start,
 * send and cancel buttons, and fills the list with bonded device names. Tapping a name picks
 * remoteDevice, and the start button calls openBT, which starts either serverListenerRunnable or
 * clientConnectorRunnable on a new thread. Both runnables set the shared socket and streams, start
 * writerRunnable, then loop reading text and posting results to the UI thread until
 * isContinueReadWrite is cleared. closeBT, also run from onDestroy, clears that flag and closes
 * the streams and socket.
 */
package nz.co.pelnerel.android.docketV1.fragment;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Utils;
import nz.co.pelnerel.android.backend.data.model.Docket;

import org.json.JSONObject;

public class DocketShareBluetoothBaseDialogFragment extends DialogFragment {

    /**
     * Key that marks the header message carrying how many chunks follow; the client loop treats
     * any received text containing it as a header rather than docket data.
     */
    public final static String DOCKET_SPLIT_STRING_COUNT = "docketSplitStringCount";
    public  static String NAME = "zn.co.pelnerel.android";
    /**
     * Used by both roles: the client connects with it and the server's fallback listener
     * advertises it, so the two must match for that route to form a link.
     */
    public static UUID MY_UUID = UUID.fromString("0001101-0000-1000-8000-00805F9B34FB");
    /**
     * Must be set before initDeviceListView runs, since it decides there whether the send button
     * is wired, and later which runnable openBT starts.
     */
    public boolean isServer;
    public BluetoothAdapter bluetoothAdapter;
    /**
     * Socket and streams are shared by the connector thread, the writer thread and the UI thread;
     * openBT nulls them before a new attempt and closeBT closes and nulls them.
     */
    public BluetoothSocket socket;
    public BluetoothDevice remoteDevice;
    public InputStream inputStream;
    public OutputStream outputStream;
    /**
     * Display name of the tapped row; selectBTdevice matches it against bonded device names, so
     * two devices with the same name resolve to the last one iterated.
     */
    public String mSelectedDeviceName;
    ListView deviceListView;
    Button mStartButton;
    Button mSendButton;
    /**
     * Backing list for listAdapter: device names before a link exists, status and docket rows
     * after, with new rows inserted at index 0.
     */
    ArrayList<String> listItems;
    ArrayAdapter<String> listAdapter;

    TextView statusTextView;
    public Set<BluetoothDevice> pairedDevices;
    /**
     * Loop guard for both read loops and writerRunnable; openBT sets it, and closeBT or a failed
     * flush clears it.
     */
    private boolean isContinueReadWrite = true;
    /**
     * Set once a socket connects; while true, list taps echo the row text instead of selecting a
     * device and the send button may write. updateDeviceList and closeBT clear it.
     */
    private boolean isConnectionEnstabLished = false;
    private boolean idDeviceInList = true;
    /**
     * On the sending side this holds the header followed by the body chunks, written in order by
     * the send button; on the receiving side it holds only body chunks until the expected count is
     * reached.
     */
    public List<String> docketSplitStringList;

    private DocketListFragment docketListFragment;

    public void setDocketListFragment(DocketListFragment docketListFragment) {
        this.docketListFragment = docketListFragment;
    }

    /**
     * Chunks still expected from the last header; zero means no docket is being assembled, so the
     * client ignores non-header text.
     */
    private Integer docketSplitStringToReceiveCount=0;
    /**
     * The send button writes only when this is non-null, and shows its number as a row after a
     * successful write.
     */
    public Docket mDocketToSend;
    /**
     * Server role, run on its own thread by openBT. Once a socket is obtained by either route it
     * posts a waiting message, opens the streams, starts writerRunnable and loops on reads,
     * toasting each message and adding a "Receiver" row. If both routes fail, or stream setup or a
     * read throws, it restores the bonded-device list and re-enables the start button for another
     * try.
     */
    private Runnable serverListenerRunnable = new Runnable() {
        public void run() {
            // Try a reflective RFCOMM connection on channel 1 first, fall back to listening for the sender
            try {
                Log.i("TrackingFlow", "Server socket: new way used...");
                // Reflection reaches createRfcommSocket(int) on the device's runtime class; any
                // failure here, including in connect, drops to the listening route below.
                socket = (BluetoothSocket) remoteDevice.getClass().getMethod("createRfcommSocket", new Class[] { int.class }).invoke(remoteDevice, 1);
                socket.connect();
                isConnectionEnstabLished = true;
            } catch (Exception e) {
                try {

                    Log.e("TrackingFlow", "Server socket: old way used...");
                    // Advertises a service record under NAME and MY_UUID and waits for the peer to
                    // connect.
                    BluetoothServerSocket tmp = bluetoothAdapter.listenUsingRfcommWithServiceRecord(NAME, MY_UUID);
                    try {
                        // accept blocks this thread; the server socket is closed in finally
                        // whether accept returns or throws, leaving only the accepted socket open.
                        socket = tmp.accept();
                    } finally {
                        tmp.close();
                    }
                    isConnectionEnstabLished = true;
                    Log.i("TrackingFlow", "Listening...");

                } catch (Exception ee) {
                    Log.e("ContentValues", "Socket's accept method failed", ee);
                    ee.printStackTrace();
                    // Widgets may only be touched on the main thread, hence runOnUiThread from
                    // this worker thread.
                    Utils.getActivity(getContext()).runOnUiThread(new Runnable() {
                        public void run() {
                            updateDeviceList();
                            mStartButton.setEnabled(true);
                            statusTextView.setText("Please connect bluetooth device from system setting and select a paired device below.");
                        }
                    });
                    // Returning skips the read loop, since no socket was obtained.
                    return;
                }
            }

            Log.i("ContentValues", "Server is ready for listening...");

            Utils.getActivity(getContext()).runOnUiThread(new Runnable() {
                public void run() {
                    listItems.clear();
                    listItems.add(0, String.format("Receiver opened! Waiting for Docket..."));

                    listAdapter.notifyDataSetChanged();
                    statusTextView.setText("Connecting...");

                }
            });

            // A read that fills this buffer exactly is taken as a sign that more bytes of the same
            // message follow.
            int bufferSize = 8192;
            byte[] inputBuffer = new byte[bufferSize];


            try {
                inputStream = socket.getInputStream();
                outputStream = socket.getOutputStream();
                new Thread(writerRunnable).start();
                while (isContinueReadWrite) {
                    int read;

                    // A new builder each pass holds just this message; the UI runnable below can
                    // capture it because it is effectively final.
                    StringBuilder sb = new StringBuilder();
                    if ((read = inputStream.read(inputBuffer)) != -1) {

                        // Reads that fill the whole buffer are joined until a shorter one arrives
                        String temp = "";
                        // Example: if reads return 8192, 8192 and then 3616 bytes, the first two
                        // pass this check and the third ends the loop, giving one 20000-byte text;
                        // a zero in the buffer's last byte also stops joining.
                        while (read == bufferSize && inputBuffer[bufferSize - 1] != 0) {
                            temp += new String(inputBuffer, 0, read);
                            read = inputStream.read(inputBuffer);
                        }
                        temp += new String(inputBuffer, 0, read);

                        sb.append(temp);
                    }
                    Log.e("TrackingFlow", "Read: " + sb.toString());

                    // No header or chunk parsing happens in the server loop, unlike the client
                    // loop; each message is only toasted and marked with a row.
                    Utils.getActivity(getContext()).runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(getActivity(), sb.toString(), Toast.LENGTH_SHORT).show();
                            listItems.add(0, String.format("%s", "Receiver"));
                            listAdapter.notifyDataSetChanged();
                        }
                    });
                }

            } catch (IOException e) {
                // Reached on failed stream setup or a failed read, including when closeBT closes
                // the socket under a blocked read; the UI goes back to device selection.
                Log.e("ContentValues", "Server not connected...");
                Utils.getActivity(getContext()).runOnUiThread(new Runnable() {
                    public void run() {
                        updateDeviceList();
                        mStartButton.setEnabled(true);
                        statusTextView.setText("Please connect bluetooth device from system setting and select a paired device below.");

                    }
                });
                e.printStackTrace();
            }
        }


    };

    /**
     * Started by whichever role connects; flushes the shared output stream every two seconds while
     * the loop flag holds. Any exception, such as after closeBT nulls or closes the stream, clears
     * isContinueReadWrite, which also stops the reader at its next pass.
     */
    private Runnable writerRunnable = new Runnable() {
        public void run() {
            while (isContinueReadWrite) {
                try {
                    outputStream.flush();

                    Thread.sleep(2000);

                } catch (Exception e) {
                    Log.e("ContentValues", "Writer failed in flushing output stream...");
                    isContinueReadWrite = false;
                }
            }
        }
    };


    /**
     * Client role: connects to remoteDevice by MY_UUID and then reads as the server does. Each
     * message is also fed to the chunk protocol: a header sets the expected count, later messages
     * are collected, and when the count is met they are concatenated and the docket's number shown
     * as a "< number" row.
     */
    private Runnable clientConnectorRunnable = new Runnable() {
        public void run() {
            try {
                socket = remoteDevice.createRfcommSocketToServiceRecord(MY_UUID);
                // connect blocks until the peer accepts or the attempt fails; failure jumps to the
                // final catch, which resets only the start button and status.
                socket.connect();
                isConnectionEnstabLished = true;
                Log.i("ContentValues", "Client is connected...");

                Utils.getActivity(getContext()).runOnUiThread(new Runnable() {
                    public void run() {
                        listItems.clear();
                        listItems.add(0, String.format("Sender Ready to send Docket!"));

                        listAdapter.notifyDataSetChanged();
                        statusTextView.setText("Connecting...");

                    }
                });

                // Streams are fetched before writerRunnable starts, because it flushes
                // outputStream straight away.
                outputStream = socket.getOutputStream();
                inputStream = socket.getInputStream();
                new Thread(writerRunnable).start();
                Log.i("ContentValues", "Preparation for reading was done");
                int bufferSize = 8192;
                byte[] inputBuffer = new byte[bufferSize];

                while (isContinueReadWrite) {
                    int read;
                    StringBuilder sb = new StringBuilder();
                    if ((read = inputStream.read(inputBuffer)) != -1) {

                        // Reads that fill the whole buffer are joined until a shorter one arrives
                        String temp = "";
                        while (read == bufferSize && inputBuffer[bufferSize - 1] != 0) {
                            temp += new String(inputBuffer, 0, read);
                            read = inputStream.read(inputBuffer);
                        }
                        temp += new String(inputBuffer, 0, read);

                        sb.append(temp);
                    }
                    Log.e("TrackingFlow", "Read: " + sb.toString());


                    Utils.getActivity(getContext()).runOnUiThread(new Runnable() {
                        public void run() {

                            Toast.makeText(getActivity(), sb.toString(), Toast.LENGTH_SHORT).show();

                            String value = sb.toString();
                            // A header such as {"docketSplitStringCount":3} sets the count to 3
                            // and starts a new chunk list; if parsing throws, the earlier count
                            // stays.
                            if (value.contains(DOCKET_SPLIT_STRING_COUNT)) {
                                try {
                                    JSONObject countJsonObject = new JSONObject(sb.toString());
                                    docketSplitStringToReceiveCount = countJsonObject.getInt(DOCKET_SPLIT_STRING_COUNT);
                                    docketSplitStringList.clear();
                                    docketSplitStringList =  new ArrayList<>();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            // Only acts while a header is pending, and never stores the header
                            // itself as a chunk.
                            if(docketSplitStringToReceiveCount>0){
                            if (!value.contains(DOCKET_SPLIT_STRING_COUNT)) {
                                docketSplitStringList.add(value);
                                // Example: after a header of 3, the third body message completes
                                // the docket; the count returns to 0, so further text is ignored
                                // until the next header.
                                if(docketSplitStringList.size()==docketSplitStringToReceiveCount){
                                    docketSplitStringToReceiveCount=0;

                                    String receiveDocketString = "";

                                    // The joined text is valid JSON only if each read delivered
                                    // exactly one chunk, in the order it was sent.
                                    for (String splitDocketString : docketSplitStringList) {
                                        receiveDocketString += splitDocketString;
                                    }

                                    try {
                                        // Only the number field is read; the parsed docket is not
                                        // kept beyond this row.
                                        String docketNumber = new JSONObject(receiveDocketString).getString("number");
                                        listItems.add(0, String.format("< %s", docketNumber));
                                        listAdapter.notifyDataSetChanged();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }


                                }

                            }}
                        }
                    });


                }


            } catch (IOException e) {
                // Covers both a failed connect and a later read error; the list is left as it is.
                Log.e("ContentValues", "Client not connected...");
                e.printStackTrace();
                Utils.getActivity(getContext()).runOnUiThread(new Runnable() {
                    public void run() {
                        mStartButton.setEnabled(true);
                        statusTextView.setText("Could not connect to the selected device. Please try again.");
                    }
                });
            }

        }
    };


    /**
     * Must run before openBT or updateDeviceList, since it creates listItems and listAdapter used
     * by every UI update. Wires list taps to device selection, the start button to openBT, the
     * send button only in the client role, and cancel to dismissing the given dialog; then gets
     * the default adapter, starts discovery, asks for Bluetooth to be turned on if off, and lists
     * bonded devices.
     */
    public void initDeviceListView(View customDialogView, final AlertDialog alertDialog) {

        listItems = new ArrayList<>();
        listAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, listItems);

        statusTextView = (TextView) customDialogView.findViewById(R.id.statusTextView);
        deviceListView = (ListView) customDialogView.findViewById(R.id.bleDeviceListView);
        if (deviceListView != null) {
            deviceListView.setVisibility(View.VISIBLE);
            deviceListView.setAdapter(listAdapter);
            deviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long duration) {
                    // Before a link exists the rows are device names; afterwards they are status
                    // or docket rows, so a tap only echoes the text.
                    if (!isConnectionEnstabLished) {


                        String deviceDescription = (String) parent.getItemAtPosition(position);

                        mSelectedDeviceName = deviceDescription;
                        selectBTdevice(mSelectedDeviceName);
                    } else {

                        String deviceDescription = (String) parent.getItemAtPosition(position);

                        statusTextView.setText(deviceDescription);
                    }
                }
            });
        }
            mStartButton = (Button) customDialogView.findViewById(R.id.startButton);
            if (mStartButton != null) {
                mStartButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        statusTextView.setText("Selected " + mSelectedDeviceName + " Waiting for Sender to connect this device...");
                        // Stays disabled until a connector runnable fails and re-enables it, so a
                        // second connection thread cannot be started meanwhile.
                        mStartButton.setEnabled(false);
                        openBT();
                    }
                });
            }

        if(!isServer) {
            mSendButton = (Button) customDialogView.findViewById(R.id.sendButton);

            if (mSendButton != null) {
                mSendButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!isConnectionEnstabLished) {
                            Toast.makeText(getActivity(), "Connection between devices is not ready.", Toast.LENGTH_SHORT).show();
                        } else {

                            // docketSplitStringList must already hold this docket's header and
                            // chunks; writing stops at the first exception, and chunks written
                            // before it have already gone out.
                            if(mDocketToSend !=null){

                                try {

                                    for (String content: docketSplitStringList) {
                                        byte[] out = new String(content).getBytes();
                                        outputStream.write(out);
                                    }
                                } catch (Exception e) {
                                    Toast.makeText(getActivity(), "Not sent", Toast.LENGTH_SHORT).show();
                                    return;

                                }
                                // The row is added only after every chunk was written without an
                                // exception.
                                listItems.add(0, mDocketToSend.number);
                                listAdapter.notifyDataSetChanged();
                            }






                        }
                    }
                });
            }}
        Button btnCancel = (Button) customDialogView.findViewById(R.id.cancelButton);
        if (btnCancel != null)
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
        // Discovery started here is cancelled in openBT before a connection attempt.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null)
            bluetoothAdapter.startDiscovery();

        if (bluetoothAdapter == null) {
            Toast.makeText(getActivity(), "Bluetooth is not available", Toast.LENGTH_SHORT).show();

        } else {
            if (!bluetoothAdapter.isEnabled()) {

                Log.i("ContentValues", "BT device is turned off! Turning on...");
                enabledBle();
            }

            updateDeviceList();

        }

    }


    /**
     * Resets the loop flag and connection fields, then, if a bonded device has been picked,
     * cancels discovery and starts the role's runnable on a new thread; otherwise it only shows a
     * toast.
     */
    public void openBT() {


        if (bluetoothAdapter == null) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            Log.i("ContentValues", "Backup way of getting adapter was used!");
        }


        isContinueReadWrite = true;
        socket = null;
        inputStream = null;
        outputStream = null;

        // pairedDevices is filled by updateDeviceList and remoteDevice by selectBTdevice, so a
        // listing and a tap must both come first.
        if (pairedDevices == null || (pairedDevices != null && pairedDevices.isEmpty()) || remoteDevice == null) {
            Toast.makeText(getActivity(), "Paired device is not selected, choose one", Toast.LENGTH_SHORT).show();
        } else {
            bluetoothAdapter.cancelDiscovery();
            if (isServer)
                new Thread(serverListenerRunnable).start();
            else
                new Thread(clientConnectorRunnable).start();
        }

    }

    /**
     * Clearing the flag first lets the reader and writer loops end; closing the streams and socket
     * unblocks a pending read, which throws into its runnable's catch. Each close ignores its own
     * failure so the later ones still run.
     */
    public void closeBT() {
        isContinueReadWrite = false;
        isConnectionEnstabLished = false;
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {

            }
            inputStream = null;
        }
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (Exception e) {

            }
            outputStream = null;
        }
        if (socket != null) {
            try {
                socket.close();
            } catch (Exception e) {

            }
            socket = null;
        }

        try {
            Handler bluetoothHandler = new Handler();
            bluetoothHandler.removeCallbacksAndMessages(writerRunnable);
            bluetoothHandler.removeCallbacksAndMessages(serverListenerRunnable);
            bluetoothHandler.removeCallbacksAndMessages(clientConnectorRunnable);
            Log.i("ContentValues", "Threads ended...");
        } catch (Exception e) {
            Log.e("ContentValues", "Attemp for closing threads was unsucessfull.");
        }

        // Discovery is cancelled here too, covering the case where openBT never ran.
        if (bluetoothAdapter != null)
            bluetoothAdapter.cancelDiscovery();
    }

    /**
     * Requires a non-null bluetoothAdapter; initDeviceListView calls it only after that check.
     * Turns Bluetooth on directly and also launches the system enable request with request code 0.
     */
    public void enabledBle() {
        if (!bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.enable();
            Intent requestBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(requestBluetooth, 0);
            Toast.makeText(getActivity(), "Turned on", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), "Already on", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Also clears isConnectionEnstabLished so list taps select devices again. Rebuilds the list
     * from the bonded devices, each inserted at index 0, so rows appear in reverse iteration
     * order.
     */
    public void updateDeviceList() {
        isConnectionEnstabLished = false;
        listItems.clear();
        listAdapter.notifyDataSetChanged();
        pairedDevices = bluetoothAdapter.getBondedDevices();
        for (BluetoothDevice device : pairedDevices) {
            listItems.add(0, device.getName());

        }
        listAdapter.notifyDataSetChanged();


    }

    /**
     * Matches by display name against pairedDevices, which updateDeviceList must have filled; with
     * several matches the last wins, and with none remoteDevice keeps its earlier value.
     */
    public void selectBTdevice(String mDeviceName) {



        // An empty set triggers a refresh; the loop below reads pairedDevices again, so it
        // searches the refreshed set.
        if (pairedDevices.isEmpty()) {
            updateDeviceList();
            Toast.makeText(getActivity(), "Selecting was unsucessful, no devices in updateDeviceList.", Toast.LENGTH_SHORT).show();
        }

        for (BluetoothDevice device : pairedDevices) {
            if (mDeviceName.equals(device.getName())) {
                remoteDevice = device;
                Toast.makeText(getActivity(), "Selected " + remoteDevice.getName(), Toast.LENGTH_SHORT).show();
            }

        }






    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the link when the fragment is destroyed, which ends the worker threads' loops.
        closeBT();

    }
}
