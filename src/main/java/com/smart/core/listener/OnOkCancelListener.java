/*
 * One callback for confirming and one for cancelling; an implementer handles both.
 */
package com.smart.core.listener;

/**
 * Answer of a dialog: confirmed or cancelled.
 */
public interface OnOkCancelListener {

    void onOk();

    void onCancel();
}
