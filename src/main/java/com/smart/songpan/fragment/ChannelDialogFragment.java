/*
 * Lets the user reorder, drop and add home channels in a dialog. onCreateView reads the two
 * channel lists and the fixed count from the arguments, then showChannels draws one row per
 * channel with its click handlers. Each handler changes the lists and calls changed(), which
 * stores both lists and redraws every row. Only then is the move reported to the
 * OnChannelListener, so the indices it gets are those of the updated lists. Closing the dialog in
 * any way reaches onDismiss, which forwards to the listener given to setOnDismissListener.
 */
package com.smart.songpan.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.core.cmsdata.model.v1_1.Channel;
import com.smart.core.listener.OnChannelListener;
import com.smart.core.mycolinfo.bean.ChannelItem;
import com.smart.core.mycolinfo.bean.ChannelManage;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.tools.NewsUtil;
import com.smart.songpan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道管理: the user's channels and the others; the first fixedCount channels cannot move. Moves are
 * reported to the OnChannelListener; the dismiss listener set here runs when the dialog closes.
 * Arguments: "send_object" the user's channels, "send_object_other" the others, "send_int" the
 * fixed count.
 */
public class ChannelDialogFragment extends DialogFragment {

    private ArrayList<Channel> mMyChannels = new ArrayList<>();
    private ArrayList<Channel> mOtherChannels = new ArrayList<>();
    /**
     * Number of leading entries of mMyChannels that are locked. It stays 0 when the argument is
     * absent, which leaves every channel movable.
     */
    private int fixedCount = 0;
    private OnChannelListener mOnChannelListener;
    private DialogInterface.OnDismissListener mOnDismissListener;
    private LinearLayout mMineView;
    private LinearLayout mOtherView;

    public static ChannelDialogFragment newInstance(ArrayList<Channel> myChannels, ArrayList<Channel> otherChannels, int fixedCount) {
        ChannelDialogFragment fragment = new ChannelDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("send_object", myChannels);
        args.putSerializable("send_object_other", otherChannels);
        args.putInt("send_int", fixedCount);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Both listeners are plain fields outside the arguments, so a fragment the system recreates
     * has neither until they are set again.
     */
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
        // Without arguments, or without one of the lists, the empty lists from the field
        // initialisers are kept.
        if (args != null) {
            if (args.getSerializable("send_object") != null) {
                mMyChannels = (ArrayList<Channel>) args.getSerializable("send_object");
            }
            if (args.getSerializable("send_object_other") != null) {
                mOtherChannels = (ArrayList<Channel>) args.getSerializable("send_object_other");
            }
            fixedCount = args.getInt("send_int", 0);
        }
        mMineView = (LinearLayout) view.findViewById(R.id.channel_mine);
        mOtherView = (LinearLayout) view.findViewById(R.id.channel_other);
        showChannels();
        view.findViewById(R.id.channel_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    /** Lists both groups: a tap on one of mine (past the fixed ones) removes it, 上移 moves it up; a tap on another adds it. */
    private void showChannels() {
        // Clearing both containers first keeps a redraw from stacking new rows onto the old ones.
        mMineView.removeAllViews();
        mOtherView.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (int i = 0; i < mMyChannels.size(); i++) {
            // Each handler captures pos. This is why every change redraws: after a move, the old
            // rows' indices no longer match the lists.
            final int pos = i;
            View row = inflater.inflate(R.layout.home_channel_item, mMineView, false);
            TextView name = (TextView) row.findViewById(R.id.channel_name);
            name.setText(mMyChannels.get(i).getName());
            View up = row.findViewById(R.id.channel_up);
            // Example with a fixed count of 2 and channels A, B, C, D: A and B get the fixed
            // background, no click handler and a hidden up mark.
            if (i < fixedCount) {
                name.setBackgroundResource(R.color.home_channel_fixed);
                up.setVisibility(View.INVISIBLE);
            } else {
                name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the channel from mine and appends it to the others, so its new
                        // index is the last one, which is what is reported after changed().
                        mOtherChannels.add(mMyChannels.remove(pos));
                        changed();
                        if (mOnChannelListener != null) mOnChannelListener.onMoveToOtherChannel(pos, mOtherChannels.size() - 1);
                    }
                });
                // Hidden on the first movable row, so 上移 never moves a channel into the fixed
                // range. With a fixed count of 2, C at index 2 has no up mark but D at index 3 has
                // one.
                up.setVisibility(i > fixedCount ? View.VISIBLE : View.INVISIBLE);
                up.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Swaps this row with the one above: moving D at index 3 gives A, B, D, C
                        // and reports onItemMove(3, 2).
                        mMyChannels.add(pos - 1, mMyChannels.remove(pos));
                        changed();
                        if (mOnChannelListener != null) mOnChannelListener.onItemMove(pos, pos - 1);
                    }
                });
            }
            mMineView.addView(row);
        }
        for (int i = 0; i < mOtherChannels.size(); i++) {
            final int pos = i;
            View row = inflater.inflate(R.layout.home_channel_item, mOtherView, false);
            TextView name = (TextView) row.findViewById(R.id.channel_name);
            name.setText(mOtherChannels.get(i).getName());
            // GONE rather than INVISIBLE, since rows in this group never move up.
            row.findViewById(R.id.channel_up).setVisibility(View.GONE);
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Appends the channel to the end of mine, so the reported target index is the
                    // last position of the updated list.
                    mMyChannels.add(mOtherChannels.remove(pos));
                    changed();
                    if (mOnChannelListener != null) mOnChannelListener.onMoveToMyChannel(pos, mMyChannels.size() - 1);
                }
            });
            mOtherView.addView(row);
        }
    }

    /** Saves both groups in their new order (MyColFragment rebuilds its pages from them) and lists them again. */
    private void changed() {
        ChannelManage manage = ChannelManage.getManage(DBHelper.getInstance());
        // Everything stored is deleted before both lists are saved, so each save writes the two
        // full lists in their current order.
        manage.deleteAllChannel();
        manage.saveUserChannel(items(mMyChannels));
        manage.saveOtherChannel(items(mOtherChannels));
        showChannels();
    }

    /**
     * Converts each Channel into the stored ChannelItem form field by field, keeping the list
     * order, which is what records a channel's position.
     */
    private static List<ChannelItem> items(List<Channel> channels) {
        List<ChannelItem> items = new ArrayList<>();
        for (Channel channel : channels) {
            ChannelItem item = new ChannelItem();
            item.setId(NewsUtil.parseInt(channel.getId()));
            item.setName(channel.getName());
            item.setType(channel.getType());
            item.setContent(channel.getContent());
            item.setStyle(channel.getStyle());
            item.setHasbanner(channel.getHasbanner());
            items.add(item);
        }
        return items;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The base dismissal runs before the forwarded listener is called.
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }
}
