package com.smart.core.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.smart.songpan.R;

/**
 * Asks what kind of post to publish: 1 image, 2 video. canImage false leaves only the video
 * choice (zones of ctype 1).
 */
public class UploadTypeDialog extends DialogFragment {
    private ClickListener mListener;
    private boolean mCanImage;

    public interface ClickListener {
        void ClickType(int type);
    }

    public UploadTypeDialog(ClickListener listener, boolean canImage) {
        mListener = listener;
        mCanImage = canImage;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_upload_type, container, false);
    }
}
