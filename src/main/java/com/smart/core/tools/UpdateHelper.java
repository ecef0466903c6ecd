/*
 * Checks for a newer app version and asks the user to install it. checkUpdateInfo sends a signed
 * version request, and its main-thread result goes to offerIfNewer. offerIfNewer compares against
 * the installed version from MyApplication and, when the offer is newer, shows a dialog that
 * cannot be cancelled. The dialog's buttons open the download page and report the choice to the
 * listener. Nothing is shown, and the listener is never called, when the request fails, the status
 * is not 1, or the version is not newer.
 */
package com.smart.core.tools;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.smart.core.circle.RequestSigner;
import com.smart.core.cmsdata.api.v1_1.BaseUrls;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.AppVersion;
import com.smart.songpan.app.MyApplication;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Self-update check: asks the server for the newest version and, when it is newer than the installed one, offers
 * it in a dialog. The user's answer goes to {@link ChooseListener#ChooseCallBack}.
 */
public class UpdateHelper {

    /** The user chose to update (the download page opens). */
    public static final int CHOICE_UPDATE = 1;
    /** The user put the update off. */
    public static final int CHOICE_LATER = 0;

    public interface ChooseListener {
        /**
         * Called at most once per check, on the main thread, with CHOICE_UPDATE or CHOICE_LATER.
         */
        void ChooseCallBack(int choice);
    }

    private final Context context;
    private final ChooseListener listener;

    /** context must be an Activity, since the offer is a dialog. */
    public UpdateHelper(Context context, ChooseListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Asks the server for the newest version; its answer goes to offerIfNewer. A failed request offers nothing.
     */
    public void checkUpdateInfo() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        // The time string is both the signing input and the "time" parameter.
        RequestSigner.sign(time, params, "apitoken", "time", time);
        RetrofitHelper.getCommonAPI().getversion(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AppVersion>() {
                    @Override
                    public void accept(AppVersion version) throws Exception {
                        // Only status 1 with data leads to a comparison; any other answer is
                        // dropped without notice.
                        if (version.getStatus() == 1 && version.getData() != null) {
                            offerIfNewer(version.getData().getVersioncode(), version.getData().getVersionname(),
                                    version.getData().getUrl());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * Offers the version when it is newer than the installed one: a higher versionCode, or, when the server gives
     * no code (0 or less), a higher versionName compared number by number ("1.10" is newer than "1.9").
     */
    private void offerIfNewer(int versionCode, String versionName, final String url) {
        MyApplication app = MyApplication.getInstance();
        // A positive versionCode decides alone: code 25 against an installed 24 offers the update
        // even when the names are equal. Names are compared only when the code is 0 or less.
        boolean newer = versionCode > 0
                ? versionCode > app.getVersionCode()
                : compareVersionNames(versionName, app.getVersionName()) > 0;
        if (!newer) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage("新版本 " + (versionName == null ? "" : versionName) + " 已发布，是否立即更新？")
                .setCancelable(false)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty or blank url falls back to BaseUrls.CMS_APP_URL; the page is
                        // opened before the listener runs.
                        openDownloadPage(StringUtil.isEmpty(url) ? BaseUrls.CMS_APP_URL : url);
                        listener.ChooseCallBack(CHOICE_UPDATE);
                    }
                })
                .setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.ChooseCallBack(CHOICE_LATER);
                    }
                })
                .show();
    }

    private void openDownloadPage(String url) {
        try {
            // ACTION_VIEW on a web url opens a browser; when none is installed, the exception
            // becomes a toast instead of a crash.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            ToastHelper.showToastShort("未找到可打开下载页面的浏览器");
        }
    }

    /** Compares dotted version names part by part as numbers; a missing or non-numeric part counts as 0. */
    private static int compareVersionNames(String a, String b) {
        // split takes a regular expression, so the dot must be escaped; a bare "." would match
        // every character.
        String[] pa = a == null ? new String[0] : a.split("\\.");
        String[] pb = b == null ? new String[0] : b.split("\\.");
        // Loops to the longer length and counts a missing part as 0: "2.0" against "2" gives 0,
        // and "1.0.1" against "1.0" gives 1.
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int va = i < pa.length ? toInt(pa[i]) : 0;
            int vb = i < pb.length ? toInt(pb[i]) : 0;
            if (va != vb) {
                return va < vb ? -1 : 1;
            }
        }
        return 0;
    }

    private static int toInt(String s) {
        try {
            // Non-digits are removed first, so "3beta" gives 3. "rc" becomes "", which throws and
            // gives 0, and digits beyond the int range also give 0.
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
