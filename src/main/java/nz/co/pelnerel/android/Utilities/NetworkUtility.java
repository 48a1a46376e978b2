/*
 * Answers connectivity questions through the system ConnectivityManager and keeps a separate
 * reachability flag that is refreshed in the background. On API 23 and up, the checks read the
 * active network's transport capabilities; older releases fall back to NetworkInfo.
 * checkInternetAvailable resolves a host name off the main thread and writes the result to
 * isInternetAvailable on the main thread. Readers of the flag therefore get the last finished
 * result, not a fresh check.
 */
package nz.co.pelnerel.android.Utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.InetAddress;
import java.net.URL;
import java.util.concurrent.Callable;

import nz.co.pelnerel.android.ApplicationController;

public class NetworkUtility {

    /**
     * True only when the active network uses Wi-Fi (API 23+), or when the Wi-Fi NetworkInfo
     * reports connected on older releases. With no active network it returns false.
     */
    public static boolean isConnectToWifi() {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) ApplicationController.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network nw = mConnectivityManager.getActiveNetwork();
            if (nw == null) {
                return false;
            }

            //Note this actually returns NetworkCapabilities (not NetworkInfo)
            NetworkCapabilities actNw = mConnectivityManager.getNetworkCapabilities(nw);

            if (actNw != null) {
                return actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
            } else {
                return false;
            }
        } else {

            NetworkInfo netInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (netInfo.isConnected()) {
                return true;
            }

        }

        return false;

    }

    /**
     * True when an active network exists and uses a Wi-Fi, cellular, Bluetooth or Ethernet
     * transport; any other transport gives false. Before API 23, any connected active network
     * counts. These checks show that a link is up, not that the internet can be reached.
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) ApplicationController.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            Network nw = mConnectivityManager.getActiveNetwork();
            if (nw == null) {
                return false;
            }

            //Note this actually returns NetworkCapabilities (not NetworkInfo)
            NetworkCapabilities actNw = mConnectivityManager.getNetworkCapabilities(nw);

            if (actNw != null) {
                if (actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || actNw.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) || actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            NetworkInfo netInfo = mConnectivityManager.getActiveNetworkInfo();
            if (netInfo == null) {
                return false;
            } else if (netInfo.isConnected()) {
                return true;
            } else {
                return false;
            }
        }

    }

    /**
     * Starts true, so it reads as available until a check finishes with a failure.
     */
    public static boolean isInternetAvailable = true;
    /**
     * Only a DNS lookup of the address's host is done; nothing is sent to the URL itself. A
     * malformed URL or a host that cannot be resolved throws inside the callable, and the
     * exception reaches onError.
     */
    private static Observable<String> checkConnectionInBackground(String address) {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                // Resolve only the host part of the address
                return InetAddress.getByName(new URL(address).getHost()).toString();
            }
        });
    }

    public static void checkInternetAvailable() {
        String address = "https://status.service.example/ping.ashx";
        // The lookup runs on a new thread and its result is delivered on the main thread. The
        // subscription is not kept, so a check cannot be cancelled, and overlapping checks each
        // write the flag when they finish.
        checkConnectionInBackground(address).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String hostAddress) {
                if (!TextUtils.isEmpty(hostAddress)) {
                    isInternetAvailable = true;
                } else {
                    isInternetAvailable = false;
                }
            }

            @Override
            public void onError(Throwable e) {
                isInternetAvailable = false;
            }

            @Override
            public void onComplete() {
            }
        });
    }

}
