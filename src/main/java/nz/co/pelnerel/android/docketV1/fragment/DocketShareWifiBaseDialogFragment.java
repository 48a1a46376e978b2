/*
 * Runs one of two roles, chosen by isServer before initDeviceListView wires the dialog's buttons.
 * As receiver, it opens a TCP server socket and a UDP socket on one port: one thread answers
 * discovery datagrams with the device model, and another accepts connections one at a time and
 * parses each into a Docket. As sender, it broadcasts a UDP probe on each interface that is up,
 * collects the replies into mReceivers until the socket times out, then writes
 * docketSplitStringList to the chosen address over TCP. Worker threads never touch views or
 * mReceivers directly; they post every such update to mHandler on the main thread.
 */
package nz.co.pelnerel.android.docketV1.fragment;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.manuege.boxfit.BoxfitSerializer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Docket;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shares a docket between two devices on the same Wi-Fi network. The receiver listens on PORT
 * and answers discovery broadcasts; the sender lists the receivers that answered and sends the
 * docket JSON as a count line followed by that many chunk lines. A received docket is stored as
 * dirty, so the next sync sends it to the server.
 */
public class DocketShareWifiBaseDialogFragment extends DialogFragment {

    public final static String DOCKET_SPLIT_STRING_COUNT = "docketSplitStringCount";
    /**
     * The same number serves both the TCP transfer and the UDP discovery exchange.
     */
    public static int PORT = 8988;
    /**
     * The responder ignores any datagram whose whole text differs from this.
     */
    private final static String DISCOVER_MESSAGE = "nz.co.pelnerel.android.docket";
    /**
     * Milliseconds each receive waits for a reply; each reply restarts the wait, and the timeout
     * is what ends discovery.
     */
    private final static int DISCOVER_TIMEOUT = 2000;
    public boolean isServer;
    public Docket mDocketToSend;
    /**
     * Written line by line as given. The receiver reads the first element as a JSON object holding
     * DOCKET_SPLIT_STRING_COUNT and then reads exactly that many lines, so no element may contain
     * a line break.
     */
    public List<String> docketSplitStringList;
    public String mSelectedDeviceName;
    ListView deviceListView;
    Button mStartButton;
    Button mSendButton;
    ArrayList<String> listItems;
    ArrayAdapter<String> listAdapter;
    TextView statusTextView;
    /**
     * Keys are the strings shown in the list and values are the reply addresses; insertion order
     * keeps discovery order.
     */
    private final Map<String, InetAddress> mReceivers = new LinkedHashMap<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ServerSocket mServerSocket;
    private DatagramSocket mDiscoverySocket;
    /**
     * volatile because the worker threads poll this flag while closeReceiver clears it from
     * another thread.
     */
    private volatile boolean isContinueListening = false;

    private DocketListFragment docketListFragment;

    public void setDocketListFragment(DocketListFragment docketListFragment) {
        this.docketListFragment = docketListFragment;
    }

    /**
     * Call after isServer is set and before Start is pressed, since isServer decides whether the
     * send button is wired at all.
     */
    public void initDeviceListView(View customDialogView, final AlertDialog alertDialog) {
        listItems = new ArrayList<>();
        listAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, listItems);

        statusTextView = (TextView) customDialogView.findViewById(R.id.statusTextView);
        deviceListView = (ListView) customDialogView.findViewById(R.id.bleDeviceListView);
        deviceListView.setAdapter(listAdapter);
        deviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String deviceDescription = (String) parent.getItemAtPosition(position);
                // The list also holds log lines such as "< 42"; this check makes clicks on those
                // do nothing.
                if (mReceivers.containsKey(deviceDescription)) {
                    mSelectedDeviceName = deviceDescription;
                    statusTextView.setText("Selected " + deviceDescription);
                }
            }
        });

        mStartButton = (Button) customDialogView.findViewById(R.id.startButton);
        mStartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prevents a second press from opening the ports twice or starting a second
                // discovery; only the end of discovery enables the button again.
                mStartButton.setEnabled(false);
                if (isServer) {
                    startReceiver();
                } else {
                    statusTextView.setText("Looking for receivers...");
                    findReceivers();
                }
            }
        });

        if (!isServer) {
            mSendButton = (Button) customDialogView.findViewById(R.id.sendButton);
            mSendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSelectedDeviceName == null) {
                        Toast.makeText(getActivity(), "Receiver is not selected, choose one", Toast.LENGTH_SHORT).show();
                    } else if (mDocketToSend != null) {
                        sendDocket(mReceivers.get(mSelectedDeviceName));
                    }
                }
            });
        }

        Button btnCancel = (Button) customDialogView.findViewById(R.id.cancelButton);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        statusTextView.setText(isServer ? "Press Start to receive a docket." : "Press Start to find a receiver on this Wi-Fi network.");
    }

    public void startReceiver() {
        // Set before the threads start so their loops run from the first check.
        isContinueListening = true;
        try {
            mServerSocket = new ServerSocket(PORT);
            mDiscoverySocket = new DatagramSocket(PORT);
        } catch (Exception e) {
            showStatus("Receiver could not open port " + PORT);
            return;
        }
        // Two threads are needed because receive and accept both block; each thread ends when
        // closeReceiver closes its socket.
        new Thread(discoveryResponderRunnable).start();
        new Thread(receiverRunnable).start();
        showStatus("Receiver opened! Waiting for Docket...");
    }

    private Runnable discoveryResponderRunnable = new Runnable() {
        public void run() {
            byte[] buffer = new byte[256];
            // The reply is the device model; the sender adds the IP address to tell apart devices
            // of the same model.
            byte[] reply = Build.MODEL.getBytes(StandardCharsets.UTF_8);
            while (isContinueListening) {
                try {
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    mDiscoverySocket.receive(packet);
                    // Only getLength bytes are decoded because the reused buffer may still hold
                    // bytes from a longer earlier datagram.
                    if (DISCOVER_MESSAGE.equals(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8))) {
                        // Replies to the probe's source port, which is the sender's ephemeral
                        // socket still waiting in findReceivers.
                        mDiscoverySocket.send(new DatagramPacket(reply, reply.length, packet.getAddress(), packet.getPort()));
                    }
                } catch (Exception e) {
                    // Any error, including the one raised when closeReceiver closes the socket,
                    // ends this thread.
                    return;
                }
            }
        }
    };

    private Runnable receiverRunnable = new Runnable() {
        public void run() {
            while (isContinueListening) {
                // try-with-resources closes each connection once its docket is handled or fails.
                try (Socket socket = mServerSocket.accept()) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                    // Chunks are joined with no separator, so a split may fall anywhere: lines
                    // {"number": and "42"} after the header {"docketSplitStringCount":2} give
                    // {"number":"42"}.
                    int docketSplitStringToReceiveCount = new JSONObject(reader.readLine()).getInt(DOCKET_SPLIT_STRING_COUNT);
                    StringBuilder receiveDocketString = new StringBuilder();
                    for (int i = 0; i < docketSplitStringToReceiveCount; i++) {
                        receiveDocketString.append(reader.readLine());
                    }
                    receiveDocket(receiveDocketString.toString());
                } catch (Exception e) {
                    // After closeReceiver the flag is false, so the exception from closing the
                    // socket ends the loop with no message.
                    if (isContinueListening) {
                        showStatus("Docket not received");
                    }
                }
            }
        }
    };

    private void receiveDocket(String docketJson) throws JSONException {
        // Runs on the receiver thread; a JSONException propagates to receiverRunnable and shows
        // the failure status.
        BoxfitSerializer serializer = new BoxfitSerializer(GeneralService.getInstance().getBoxStore());
        final Docket docket = serializer.fromJson(Docket.class, new JSONObject(docketJson));
        mHandler.post(new Runnable() {
            public void run() {
                GeneralService.getInstance().getDocketsClient().updateDirtyDocketList(Collections.singletonList(docket));
                listItems.add(0, String.format("< %s", docket.number));
                listAdapter.notifyDataSetChanged();
                statusTextView.setText("Docket " + docket.number + " received");
                // isAdded keeps the reload from reaching a list fragment that is no longer
                // attached.
                if (docketListFragment != null && docketListFragment.isAdded()) {
                    docketListFragment.loadListWithSearch(null);
                }
            }
        });
    }

    public void findReceivers() {
        new Thread(new Runnable() {
            public void run() {
                // The unbound socket gets an ephemeral port, which is where receivers send their
                // replies.
                try (DatagramSocket socket = new DatagramSocket()) {
                    socket.setBroadcast(true);
                    socket.setSoTimeout(DISCOVER_TIMEOUT);
                    byte[] message = DISCOVER_MESSAGE.getBytes(StandardCharsets.UTF_8);
                    for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                        if (!networkInterface.isUp()) {
                            continue;
                        }
                        for (InterfaceAddress interfaceAddress : networkInterface.getInterfaceAddresses()) {
                            // Loopback has no broadcast address, so the probe goes to the loopback
                            // address itself; getBroadcast returns null for IPv6 addresses, and
                            // the check below skips them.
                            InetAddress target = networkInterface.isLoopback() ? interfaceAddress.getAddress() : interfaceAddress.getBroadcast();
                            if (target != null) {
                                socket.send(new DatagramPacket(message, message.length, target, PORT));
                            }
                        }
                    }
                    byte[] buffer = new byte[256];
                    // Ends only by an exception, normally the timeout DISCOVER_TIMEOUT ms after
                    // the last reply.
                    while (true) {
                        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                        socket.receive(packet);
                        final String name = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8)
                                + " (" + packet.getAddress().getHostAddress() + ")";
                        final InetAddress address = packet.getAddress();
                        mHandler.post(new Runnable() {
                            public void run() {
                                // A repeated reply makes put return the old address, so the entry
                                // is not listed twice; the stored address is still replaced.
                                if (mReceivers.put(name, address) == null) {
                                    listItems.add(name);
                                    listAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    // This catch is also the normal end of discovery; mReceivers is never cleared,
                    // so repeated searches add to the earlier entries.
                    mHandler.post(new Runnable() {
                        public void run() {
                            mStartButton.setEnabled(true);
                            statusTextView.setText(mReceivers.isEmpty() ? "No receiver found. Open the receiver on the other device and press Start again." : "Select a receiver and press Send.");
                        }
                    });
                }
            }
        }).start();
    }

    public void sendDocket(final InetAddress address) {
        new Thread(new Runnable() {
            public void run() {
                try (Socket socket = new Socket(address, PORT)) {
                    Writer writer = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
                    for (String content : docketSplitStringList) {
                        writer.write(content);
                        writer.write('\n');
                    }
                    // Flushes before try-with-resources closes the socket; otherwise lines still
                    // buffered in the writer would never be sent.
                    writer.flush();
                    // Success means only that the bytes were written; the receiver sends no
                    // acknowledgement.
                    mHandler.post(new Runnable() {
                        public void run() {
                            listItems.add(0, String.format("> %s", mDocketToSend.number));
                            listAdapter.notifyDataSetChanged();
                            statusTextView.setText("Docket " + mDocketToSend.number + " sent");
                        }
                    });
                } catch (Exception e) {
                    showStatus("Not sent");
                }
            }
        }).start();
    }

    /**
     * Posts to the main looper because the callers run on worker threads.
     */
    private void showStatus(final String status) {
        mHandler.post(new Runnable() {
            public void run() {
                statusTextView.setText(status);
            }
        });
    }

    public void closeReceiver() {
        // Cleared first so the loops stop and the receiver's catch stays silent when the close
        // wakes it.
        isContinueListening = false;
        try {
            // Null checks cover a dialog that never started as receiver.
            if (mServerSocket != null) {
                mServerSocket.close();
            }
            if (mDiscoverySocket != null) {
                mDiscoverySocket.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closing the sockets frees the port and ends both listener threads when the fragment is
        // destroyed.
        closeReceiver();
    }
}
