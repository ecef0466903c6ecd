/*
 * Reads and writes the app's persistent settings in one private SharedPreferences file named by
 * SmartContent.APP_STR. These are the first-open and gray flags, a four-slot search history, the
 * remembered login, addresses given by the server, and the protocol and remember-password choices.
 * Callers reach the shared object through getInstance, which ties it to the current MyApplication
 * instance. Every setter writes with apply(), so the new value is readable at once and is saved to
 * disk in the background. Every getter falls back to a fixed default when its key was never
 * written.
 */
package com.smart.core.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.smart.songpan.app.MyApplication;
import com.smart.songpan.app.SmartContent;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's settings, kept in SharedPreferences (opened with the application context).
 */
public class PreferencesHelper {

    /** Keys of the search history entries, newest first. */
    private static final String[] SEARCH_KEYS = {
            SmartContent.SAVE_SEARCH0, SmartContent.SAVE_SEARCH1, SmartContent.SAVE_SEARCH2, SmartContent.SAVE_SEARCH3};
    /**
     * Key of the user face entry; unlike the other keys it is not taken from SmartContent.
     */
    private static final String KEY_USERFACE = "userface";

    /**
     * The single cached helper; getInstance replaces it when the application object differs from
     * the one it was built with.
     */
    private static PreferencesHelper instance;

    private final Context context;
    private final SharedPreferences prefs;

    private PreferencesHelper(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(SmartContent.APP_STR, Context.MODE_PRIVATE);
    }

    /** The helper of the running application. */
    public static synchronized PreferencesHelper getInstance() {
        // The check compares by identity, so a different object from MyApplication.getInstance()
        // gets a fresh helper built on it. synchronized keeps two threads from building two
        // helpers at once.
        if (instance == null || instance.context != MyApplication.getInstance()) {
            instance = new PreferencesHelper(MyApplication.getInstance());
        }
        return instance;
    }

    /** True until setIsFirstOpen(false) (first start after install). */
    public boolean getIsFirstOpen() {
        return prefs.getBoolean(SmartContent.IS_FIRST_OPEN, true);
    }

    public void setIsFirstOpen(boolean first) {
        prefs.edit().putBoolean(SmartContent.IS_FIRST_OPEN, first).apply();
    }

    /** Whether the app is shown in gray (set from the server at start). */
    public boolean getIsGray() {
        return prefs.getBoolean(SmartContent.IS_GRAY, false);
    }

    public void setIsGray(boolean gray) {
        prefs.edit().putBoolean(SmartContent.IS_GRAY, gray).apply();
    }

    /** The search history, newest first: always SEARCH_KEYS.length entries, "" where none is kept. */
    public List<String> getSearch() {
        List<String> list = new ArrayList<>();
        for (String key : SEARCH_KEYS) {
            list.add(prefs.getString(key, ""));
        }
        return list;
    }

    /** Keeps the first SEARCH_KEYS.length entries of the list; missing ones become "". */
    public void saveSearch(List<String> list) {
        SharedPreferences.Editor editor = prefs.edit();
        for (int i = 0; i < SEARCH_KEYS.length; i++) {
            // With the list ["a", "b"] the four slots become "a", "b", "", "", so a shorter list
            // clears the older slots. Entries past the fourth are dropped, and null entries are
            // stored as "".
            editor.putString(SEARCH_KEYS[i], i < list.size() && list.get(i) != null ? list.get(i) : "");
        }
        editor.apply();
    }

    /** The remembered login: [0] name, [1] password, [2] user id, [3] user face, [4] sid; "" where none. */
    public String[] getUser() {
        // Callers index into this array, so the order of these reads must match the index list
        // above and the argument order of saveUser.
        return new String[]{
                prefs.getString(SmartContent.SAVE_USERNAME_NEW, ""),
                prefs.getString(SmartContent.SAVE_PASSWORD_NEW, ""),
                prefs.getString(SmartContent.UID, ""),
                prefs.getString(KEY_USERFACE, ""),
                prefs.getString(SmartContent.SID, "")};
    }

    public void saveUser(String name, String pwd, String userid, String userface, String sid) {
        // All five values go through one editor and are applied together. With SharedPreferences,
        // a null value removes its key, and getUser then reads "" for it.
        prefs.edit()
                .putString(SmartContent.SAVE_USERNAME_NEW, name)
                .putString(SmartContent.SAVE_PASSWORD_NEW, pwd)
                .putString(SmartContent.UID, userid)
                .putString(KEY_USERFACE, userface)
                .putString(SmartContent.SID, sid)
                .apply();
    }

    /** Updates the user id and sid of the remembered login ([2] and [4] of getUser()). */
    public void saveuserid(String userid, String sid) {
        // Name, password and user face are left as they were.
        prefs.edit()
                .putString(SmartContent.UID, userid)
                .putString(SmartContent.SID, sid)
                .apply();
    }

    /** Addresses of the other systems, as the server sends them at start. */
    public void setShare(String url) {
        // Each of these four setters overwrites one SmartContent key with the given string.
        prefs.edit().putString(SmartContent.SAVE_URL_SHARE, url).apply();
    }

    public void setRmtlist(String url) {
        prefs.edit().putString(SmartContent.SAVE_URL_RMTLIST, url).apply();
    }

    public void setRmtupload(String url) {
        prefs.edit().putString(SmartContent.SAVE_URL_RMTUPLOAD, url).apply();
    }

    public void setUpload(String url) {
        prefs.edit().putString(SmartContent.SAVE_URL_UPLOAD, url).apply();
    }

    /** Whether the user agreed to the user protocol on the login screen. */
    public boolean getProtocol() {
        // The default is false, so a fresh install counts as not agreed until saveProtocol(true)
        // is called.
        return prefs.getBoolean(SmartContent.PROTOCOL, false);
    }

    public void saveProtocol(boolean agreed) {
        prefs.edit().putBoolean(SmartContent.PROTOCOL, agreed).apply();
    }

    public boolean getRememberPassword() {
        // The default is false until saveRememberPassword(true) is called.
        return prefs.getBoolean(SmartContent.REMEMBER_PASSWORD, false);
    }

    public void saveRememberPassword(boolean remember) {
        prefs.edit().putBoolean(SmartContent.REMEMBER_PASSWORD, remember).apply();
    }
}
