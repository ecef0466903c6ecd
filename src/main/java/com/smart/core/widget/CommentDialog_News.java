/*
 * Builds a comment box from dialog_comment_news with the hint from the constructor, a picture
 * button and a send button. The picture button starts the picker from this fragment with
 * PIC_SELECT_RESULT. onActivityResult stores the picks in mMedias and writes their count into
 * mPicCount. Send hands the trimmed text and mMedias to SendListener, then closes.
 */
package com.smart.core.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.smart.core.tools.ToastHelper;
import com.smart.photo.boxing.Boxing;
import com.smart.photo.boxing.model.config.BoxingConfig;
import com.smart.photo.boxing.model.entity.BaseMedia;
import com.smart.photo.boxing_impl.ui.BoxingActivity;
import com.smart.songpan.R;

import java.util.ArrayList;

/**
 * Comment input of the news detail, text with optional pictures. The pictures are picked through
 * the picker, started from this dialog with request 2, so the picks come back to the dialog that
 * asked. A comment under two characters is refused.
 */
public class CommentDialog_News extends DialogFragment {
    private static final int PIC_SELECT_RESULT = 2;
    private String mHint;
    private SendListener mSendListener;
    /**
     * The list starts empty, so a comment without pictures sends an empty list, never null.
     */
    private ArrayList<BaseMedia> mMedias = new ArrayList<>();
    private TextView mPicCount;

    public interface SendListener {
        void sendComment(String inputContent, ArrayList<BaseMedia> medias);
    }

    public CommentDialog_News() {
    }

    public CommentDialog_News(String hint, SendListener sendListener) {
        mHint = hint;
        mSendListener = sendListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_comment_news, container, false);
        final EditText input = (EditText) view.findViewById(R.id.comment_input);
        input.setHint(mHint);
        mPicCount = (TextView) view.findViewById(R.id.comment_pic_count);
        view.findViewById(R.id.comment_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is started from the fragment rather than the activity so that its
                // result arrives in this fragment's onActivityResult. The current picks go along
                // with the intent.
                Boxing.of(new BoxingConfig(BoxingConfig.Mode.MULTI_IMG))
                        .withIntent(getActivity(), BoxingActivity.class, mMedias).start(CommentDialog_News.this, PIC_SELECT_RESULT);
            }
        });
        view.findViewById(R.id.comment_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = input.getText().toString().trim();
                // For example, " a " trims to "a", which has length 1. It is refused with a toast
                // and the dialog stays open.
                if (TextUtils.isEmpty(content) || content.length() < 2) {
                    ToastHelper.showToastShort("评论字数不能小于两个字");
                    return;
                }
                // With no listener the comment is dropped, but the dialog still closes. The
                // listener receives mMedias itself, not a copy.
                if (mSendListener != null) {
                    mSendListener.sendComment(content, mMedias);
                }
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and cancelled picks leave the earlier picks in place.
        if (resultCode == Activity.RESULT_OK && requestCode == PIC_SELECT_RESULT) {
            ArrayList<BaseMedia> medias = Boxing.getResult(data);
            // A null result becomes an empty list, so mMedias never turns null.
            mMedias = medias == null ? new ArrayList<BaseMedia>() : medias;
            if (mPicCount != null) {
                // For example, three picks show "已选3张图片", and no picks clear the text.
                mPicCount.setText(mMedias.isEmpty() ? "" : "已选" + mMedias.size() + "张图片");
            }
        }
    }
}
