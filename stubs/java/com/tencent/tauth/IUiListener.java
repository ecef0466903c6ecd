/**
 * Stand-in for the QQ open SDK's IUiListener (com.tencent.tauth, not served by any registry): result callbacks of
 * the SDK's calls.
 */
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
