/*
 * Subscribes a caller's Observable and reports its outcome to an HttpNetHelpInterface listener,
 * keyed by the request's url. One shared instance comes from getInstance. Each setNetHelper call
 * stores its listener in netHelper and passes every item to success. An error goes to timeOut for
 * a SocketTimeoutException and to fail otherwise. On error or completion, release clears netHelper
 * only if it still points at that call's listener. The two overloads differ only in the log text.
 */
package com.smart.z.http;

import android.annotation.SuppressLint;

import com.smart.z.LoggerEx;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.net.SocketTimeoutException;

/**
 * 网络请求帮助类.
 */


public class RestHelp {

    private static RestHelp restHelp;

    public HttpNetHelpInterface netHelper;

    /**
     * Created on the first call and reused after that.
     */
    public static RestHelp getInstance() {
        if (restHelp == null)
            restHelp = new RestHelp();
        return restHelp;
    }

    @SuppressLint("CheckResult")
    public void setNetHelper(final HttpNetHelpInterface netHelper, Observable<?> urlRequest, final String url) {
        // Each call reports to the listener passed in.
        this.netHelper = netHelper;


        // No scheduler is set here, so the callbacks run wherever the caller's Observable
        // delivers.
        urlRequest.subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object beanForYouResponse) throws Exception {
                LoggerEx.eLogText(url);

                netHelper.success(url, beanForYouResponse);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

                if (throwable instanceof SocketTimeoutException)
                    netHelper.timeOut(url);
                else
                    netHelper.fail(url);
                release(netHelper);
            }
        }, new Action() {
            // Runs on completion; a normal response has already been reported.
            @Override
            public void run() throws Exception {
                release(netHelper);
            }
        });
    }

    @SuppressLint("CheckResult")
    public void setNetHelper(final HttpNetHelpInterface netHelper, Observable<?> urlRequest, final String url, final String subUrl) {
        this.netHelper = netHelper;

        urlRequest.subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object beanForYouResponse) throws Exception {
                // Joins url and subUrl for the log; for example "news/getlminfolist" and "2"
                // become "news/getlminfolist---2".
                LoggerEx.eLogText(stringToGetTextJoint("%1$s---%2$s", url, subUrl));

                netHelper.success(url, beanForYouResponse);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

                if (throwable instanceof SocketTimeoutException)
                    netHelper.timeOut(url);
                else
                    netHelper.fail(url);
                release(netHelper);
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
                release(netHelper);
            }
        });
    }

    /**
     * Lets go of the listener of a request that has ended, unless a later call has replaced it, so
     * the shared instance keeps no closed screen.
     */
    private void release(HttpNetHelpInterface ended) {
        // Compares references: if request A set the field and request B then replaced it, A ending
        // leaves B in place.
        if (netHelper == ended)
            netHelper = null;
    }

    /**
     * Plain String.format, so %1$s and %2$s pick the arguments by position.
     */
    public String stringToGetTextJoint(String text, Object... objText) {
        return String.format(text, objText);
    }

}
