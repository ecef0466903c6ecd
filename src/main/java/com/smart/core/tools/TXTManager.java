/*
 * Gathers device facts for statistics and reads and writes small text files. Each getter asks one
 * system source (telephony, network interfaces or connectivity) and turns a failure into "" or
 * "NONE" instead of throwing. The file pair reads a whole file into a string and writes a string
 * as a whole file. Both directions use UTF-8, so text written by writeToXML comes back unchanged
 * from readFromXML at the same path.
 */
package com.smart.core.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.smart.songpan.app.SmartContent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Enumeration;

/**
 * Device facts for the statistics (device id, IP address, network type) and a small text file store under
 * SmartContent.APP_CACHE_PATH that keeps the generated device id across installs.
 */
public class TXTManager {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** The phone's IMEI, or "" when it cannot be read (no permission, no telephony, newer Android). */
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // tm is null when the device has no telephony service, and getDeviceId may return
            // null; both cases give "".
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            return "";
        }
    }

    /** The first IPv4 address of an interface that is up and not loopback, e.g. "192.168.1.20"; "" when none. */
    public static String getIPAddress(Context context) {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) {
                return "";
            }
            // Interfaces are searched in the order the system lists them, so when several are up,
            // that order decides the result.
            for (NetworkInterface nif : Collections.list(interfaces)) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    // IPv6 addresses are skipped, so only an IPv4 address is ever returned.
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            return "";
        }
        return "";
    }

    /** "WIFI", "MOBILE", the type name of another connected network, or "NONE" when offline. */
    public static String getNetWorkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "WIFI";
            case ConnectivityManager.TYPE_MOBILE:
                return "MOBILE";
            default:
                // For any other connected type, the system's own name for that type is returned.
                return info.getTypeName();
        }
    }

    /** The whole text of the file at path, or "" when it does not exist or cannot be read. */
    public static String readFromXML(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return "";
        }
        // The buffer is sized from the file length at this moment; the cast to int assumes a file
        // under 2 GB.
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            // A single read may return fewer bytes than asked, so it loops until the buffer is
            // full.
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    // If the file shrank after its length was taken, reading stops at end of file
                    // and only the bytes read are decoded.
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, UTF8);
        } catch (IOException e) {
            return "";
        }
    }

    /** Writes value as the whole text of SmartContent.APP_CACHE_PATH/name.txt; returns whether it was written. */
    public static boolean writeToXML(String name, String value) {
        File dir = new File(SmartContent.APP_CACHE_PATH);
        // mkdirs also creates missing parent folders; if the folder cannot be made, nothing is
        // written.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        // FileOutputStream truncates an existing file, so the old contents are replaced, not
        // appended to. try-with-resources closes the stream even when the write fails.
        try (OutputStream out = new FileOutputStream(new File(dir, name + ".txt"))) {
            out.write(value.getBytes(UTF8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
