/*
 * Shows the post-kind choices and reports the tapped one to its listener after dismissing itself,
 * while cancel reports nothing. Whether the image choice is shown follows mCanImage, which is kept
 * in the saved state under the key canImage, so a dialog rebuilt after a rotation shows the same
 * choices.
 */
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

    /**
     * For the framework when it recreates the dialog: canImage comes back from the saved state, the
     * listener does not.
     */
    public UploadTypeDialog() {
    }

    public UploadTypeDialog(ClickListener listener, boolean canImage) {
        mListener = listener;
        mCanImage = canImage;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The current value is the default, so a bundle without the key keeps what the
            // constructor set.
            mCanImage = savedInstanceState.getBoolean("canImage", mCanImage);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("canImage", mCanImage);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_upload_type, container, false);
        View image = view.findViewById(R.id.upload_type_img);
        // GONE takes the image row out of layout, so it leaves no empty space.
        image.setVisibility(mCanImage ? View.VISIBLE : View.GONE);
        image.setOnClickListener(choice(1));
        view.findViewById(R.id.upload_type_video).setOnClickListener(choice(2));
        view.findViewById(R.id.upload_type_cancel).setOnClickListener(choice(0));
        return view;
    }

    private View.OnClickListener choice(final int type) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first, so it closes even with no listener, as after
                // recreation; type 0 is the cancel choice and is never passed on.
                dismiss();
                if (type != 0 && mListener != null) {
                    mListener.ClickType(type);
                }
            }
        };
    }
}
