package com.smart.core.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.smart.photo.boxing.model.entity.BaseMedia;
import com.smart.songpan.R;

import java.util.ArrayList;

/**
 * Comment input of the news detail, text with optional pictures. The host forwards its
 * onActivityResult (picker request 2) to this dialog.
 */
public class CommentDialog_News extends DialogFragment {
    private String mHint;
    private SendListener mSendListener;

    public interface SendListener {
        void sendComment(String inputContent, ArrayList<BaseMedia> medias);
    }

    public CommentDialog_News(String hint, SendListener sendListener) {
        mHint = hint;
        mSendListener = sendListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_comment_news, container, false);
        ((EditText) view.findViewById(R.id.comment_input)).setHint(mHint);
        return view;
    }
}
