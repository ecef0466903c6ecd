/*
 * Binds the reply dialog's layout views onto the fragment's fields and clears them again. The
 * constructor looks up each view by id in the given root view and casts it to the field's type.
 * unbind drops the fragment reference and nulls every bound field, and can succeed only once per
 * binding.
 */
package com.smart.songpan.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.PowerfulRecyclerView;
import com.smart.songpan.R;

public class ReplyDialogFragment_ViewBinding implements Unbinder {

    private ReplyDialogFragment target;

    @UiThread
    public ReplyDialogFragment_ViewBinding(ReplyDialogFragment target, View source) {
        this.target = target;

        // mFlContent comes from the id rv_content as a FrameLayout. A missing view or a wrong type
        // makes findRequiredViewAsType throw with the field named in the message.
        target.mFlContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mFlContent'", FrameLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_reply, "field 'mRecyclerView'", PowerfulRecyclerView.class);
        target.icon_close = Utils.findRequiredViewAsType(source, R.id.icon_close, "field 'icon_close'", ImageView.class);
        target.reply_digg = Utils.findRequiredViewAsType(source, R.id.reply_digg, "field 'reply_digg'", ImageView.class);
        target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReplyDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFlContent = null;
        target.mRecyclerView = null;
        target.icon_close = null;
        target.reply_digg = null;
        target.tv_comment = null;
    }
}
