/*
 * Tracks the device's network state in one static NetStatus and, as a broadcast receiver,
 * refreshes it and notifies registered listeners. getStatus queries ConnectivityManager again on
 * every call. Listeners are told only when this receiver gets a broadcast, and they receive the
 * same shared object that every refresh overwrites in place.
 */
package com.zendevex.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

public class NetUtils extends BroadcastReceiver {

    /**
     * Snapshot of the active network: whether it is connected, its detailed state, and a coarse
     * type from the constants below.
     */
    public static class NetStatus {
        public static final int TYPE_UNKNOWN = -1; //未知
        public static final int TYPE_WIFI = 1;  //WIFI
        public static final int TYPE_2G = 2;    //2G
        public static final int TYPE_3G = 3;    //3G
        public static final int TYPE_4G  = 4;   //4G
        public static final int TYPE_NONE = 5;  //无网络

        /**
         * Holds TYPE_NONE until the first refresh.
         */
        public int type = TYPE_NONE; // -1:unknown, 1:wifi, 2:2g, 3:3g, 4:4g, 5:none
        public NetworkInfo.DetailedState detailedState; //网络连接详细信息
        public boolean connected; //是否已连接
    }

    /**
     * Shared by getStatus, onReceive and all listeners; callers get this one object rather than a
     * copy.
     */
    public static NetStatus status = new NetStatus();

    public static NetStatus getStatus(Context context) {
        refreshStatus(context);
        return status;
    }


    //net status刷新
    private static void refreshStatus(Context context) {
        // Locking on the shared object keeps two refreshes from interleaving their writes to its
        // three fields.
        synchronized (status) {
            if(status == null){
                status = new NetStatus();
            }
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if(connectivityManager !=null && connectivityManager.getActiveNetworkInfo() !=null){
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();

                status.detailedState = info.getDetailedState();
                // Only CONNECTED counts as online. CONNECTING, SUSPENDED and every other state
                // give connected false and TYPE_NONE.
                switch(status.detailedState){
                    case CONNECTED:
                        status.connected = true;
                        // The subtype is only meaningful for mobile networks, so Wi-Fi is told by
                        // the network type.
                        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                            status.type = NetStatus.TYPE_WIFI;
                            break;
                        }
                        // Mobile subtypes are mapped to generations, for example NETWORK_TYPE_HSPA
                        // to TYPE_3G and NETWORK_TYPE_LTE to TYPE_4G. Subtypes not listed give
                        // TYPE_UNKNOWN.
                        switch (info.getSubtype()){
                            case TelephonyManager.NETWORK_TYPE_GPRS:  //2g
                            case TelephonyManager.NETWORK_TYPE_EDGE:
                                status.type = NetStatus.TYPE_2G;
                                break;
                            case TelephonyManager.NETWORK_TYPE_UMTS:  //3g
                            case TelephonyManager.NETWORK_TYPE_CDMA:
                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            case TelephonyManager.NETWORK_TYPE_1xRTT:
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                            case TelephonyManager.NETWORK_TYPE_HSPA:
                            case TelephonyManager.NETWORK_TYPE_IDEN:
                            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            case TelephonyManager.NETWORK_TYPE_EHRPD:
                            case TelephonyManager.NETWORK_TYPE_HSPAP:
                            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                                status.type = NetStatus.TYPE_3G;
                                break;
                            case TelephonyManager.NETWORK_TYPE_LTE:  //4g
                                status.type = NetStatus.TYPE_4G;
                                break;
                            // IWLAN, mobile service carried over Wi-Fi, is reported as Wi-Fi.
                            case TelephonyManager.NETWORK_TYPE_IWLAN:
                                status.type = NetStatus.TYPE_WIFI;
                                break;
                            default:
                                status.type = NetStatus.TYPE_UNKNOWN;
                                break;
                        }
                        break;
                    default:
                        status.connected = false;
                        status.type = NetStatus.TYPE_NONE;
                        break;
                }
            }else{
                // A missing connectivity service or no active network gives TYPE_UNKNOWN, not
                // TYPE_NONE, with connected false and no detailed state.
                status.type = NetStatus.TYPE_UNKNOWN;
                status.connected = false;
                status.detailedState = null;
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        //判断Action，更新网络状态
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) { //CONNECTIVITY_ACTION网络连接状况
            refreshStatus(context);
        }

        //通知listener
        for (NetChangeListener listener : listeners) {
            listener.onNetStatusChanged(status);
        }
    }

    /**
     * Static, so registrations outlive any receiver instance; addListener ignores null and
     * listeners already added.
     */
    private  static List<NetChangeListener> listeners = new ArrayList<>();
    public static void addListener(NetChangeListener listener){
        if(listener !=null && !listeners.contains(listener)){
            listeners.add(listener);
        }
    }

    public static void removeListener(NetChangeListener listener){
        if(listener !=null){
            listeners.remove(listener);
        }
    }
    public interface NetChangeListener{
        void onNetStatusChanged(NetStatus netStatus);
    }
}
