package com.smart.songpan.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.core.cmsdata.model.v1_1.Channel;
import com.smart.core.listener.OnChannelListener;
import com.smart.songpan.R;

import java.util.ArrayList;

/**
 * 频道管理: the user's channels and the others; the first fixedCount channels cannot move. Moves are
 * reported to the OnChannelListener; the dismiss listener set here runs when the dialog closes.
 * Arguments: "send_object" the user's channels, "send_object_other" the others, "send_int" the
 * fixed count.
 */
public class ChannelDialogFragment extends DialogFragment {

    private ArrayList<Channel> mMyChannels = new ArrayList<>();
    private ArrayList<Channel> mOtherChannels = new ArrayList<>();
    private int fixedCount = 0;
    private OnChannelListener mOnChannelListener;
    private DialogInterface.OnDismissListener mOnDismissListener;

    public static ChannelDialogFragment newInstance(ArrayList<Channel> myChannels, ArrayList<Channel> otherChannels, int fixedCount) {
        ChannelDialogFragment fragment = new ChannelDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("send_object", myChannels);
        args.putSerializable("send_object_other", otherChannels);
        args.putInt("send_int", fixedCount);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnChannelListener(OnChannelListener listener) {
        mOnChannelListener = listener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_channel, container, false);
        Bundle args = getArguments();
        if (args != null) {
            if (args.getSerializable("send_object") != null) {
                mMyChannels = (ArrayList<Channel>) args.getSerializable("send_object");
            }
            if (args.getSerializable("send_object_other") != null) {
                mOtherChannels = (ArrayList<Channel>) args.getSerializable("send_object_other");
            }
            fixedCount = args.getInt("send_int", 0);
        }
        StringBuilder names = new StringBuilder();
        for (Channel channel : mMyChannels) {
            names.append(channel.getName()).append("    ");
        }
        ((TextView) view.findViewById(R.id.channel_mine)).setText(names.toString().trim());
        view.findViewById(R.id.channel_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }
}
