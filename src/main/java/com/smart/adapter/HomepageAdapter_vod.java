/*
 * Drives the home page list: one header row at position 0, then one section row for each
 * HomePageItem, so list index = position - 1. The header inflates homepage_first_part and binds
 * nothing. Each section row shows the item's name, a "more" image and a SmartGridView. On every
 * bind the grid gets a new GridAdapter over the item's sub-items, and both click listeners are
 * reattached. Tapping "more" opens InformationActivity or VoteActivity depending on the item's
 * type. Tapping a grid cell opens ShowWapActivity when it has a jump URL, otherwise PhoneActivity.
 */
package com.smart.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.songpan.activity.ShowWapActivity;
import com.smart.activity.VoteActivity;
import com.smart.model.HomePageItem;
import com.smart.model.HomePageSubItem;
import com.smart.model.News;
import com.smart.songpan.activity.NewsDetailActivity;
import com.smart.songpan.InformationActivity;
import com.smart.core.widget.SmartGridView;
import com.smart.songpan.PhoneActivity;
import com.smart.songpan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页调用数据展示
 *
 */
public class HomepageAdapter_vod extends BaseAdapter {
    /**
     * The empty default is replaced by the constructor's list, which is kept by reference.
     */
    private List<HomePageItem> mListData = new ArrayList<HomePageItem>();
    private Context mContext;
    /**
     * Overwritten each time a section row is bound, so it only ever holds the most recently
     * created grid adapter.
     */
    private GridAdapter adapter;

    public HomepageAdapter_vod(Context context, List<HomePageItem> List) {

        mContext = context;
        mListData = List;
    }

    /**
     * Empty because the header has nothing to bind. Its tag only pairs a recycled header view with
     * its type.
     */
    private class ViewHolderFirst {

    }

    private class ViewHolderSecond {
        TextView title;
        ImageView more;
        SmartGridView mSmartGridView;
    }

    @Override
    public int getCount() {

        // The extra row is the header. For example, 3 items give 4 rows, and positions 1 to 3 read
        // indexes 0 to 2.
        return mListData.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not a HomePageItem.
        return position;

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Type 0 is the header, and type 1 is a section row (see getItemViewType).
        return 2;
    }

    @Override
    public int getItemViewType(int position) {

        // Section views are recycled across positions, so the "more" listener below is set on
        // every bind.
        return position == 0 ? 0 : 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolderFirst mViewHolderFirst = null;
        ViewHolderSecond holderSecond = null;
        // Both type methods above ensure ListView only hands back a view of the same type. That
        // guarantee is what makes the tag cast below match the view's layout.
        int type = getItemViewType(position);

        if (convertView == null) {
            if (type == 0) {
                mViewHolderFirst = new ViewHolderFirst();
                convertView = (LayoutInflater.from(mContext)).inflate(
                        R.layout.homepage_first_part, null);
                convertView.setTag(mViewHolderFirst);
            } else {
                holderSecond = new ViewHolderSecond();
                convertView = (LayoutInflater.from(mContext)).inflate(
                        R.layout.homepage_vod_part, null);
                holderSecond.title = (TextView) convertView
                        .findViewById(R.id.vod_part_title);
                holderSecond.mSmartGridView = (SmartGridView) convertView
                        .findViewById(R.id.vod_part_small_item);
                holderSecond.more = (ImageView) convertView
                        .findViewById(R.id.second_part_more);
                convertView.setTag(holderSecond);
            }
        } else {
            if (type == 0) {
                mViewHolderFirst = (ViewHolderFirst) convertView.getTag();
            } else {
                holderSecond = (ViewHolderSecond) convertView.getTag();
            }
        }
        // The header is returned with nothing bound.
        if (type != 0) {

            holderSecond.title.setText(mListData.get(position - 1).getName());
            holderSecond.more.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();

                    // Type 1 opens InformationActivity with send_string "news". Any other type
                    // opens VoteActivity without that extra. Both receive the section's name and
                    // id.
                    if (mListData.get(position - 1).getType() == 1) {
                        intent.setClass(mContext, InformationActivity.class);
                        intent.putExtra("send_string", "news");
                    } else {
                        intent.setClass(mContext, VoteActivity.class);
                    }
                    intent.putExtra("send_title", mListData
                            .get(position - 1).getName());
                    intent.putExtra("send_int", mListData
                            .get(position - 1).getId());
                    mContext.startActivity(intent);
                }
            });
            // A new GridAdapter is built on every bind. This lets a recycled section row show the
            // sub-items of its new position instead of the old one.
            adapter = new GridAdapter(mContext, mListData.get(position - 1)
                    .getListdata());
            holderSecond.mSmartGridView.setAdapter(adapter);

            // Inside the listener, pos is the cell index in the inner grid and position is the
            // outer row. The sub-item is read at listdata[pos] of item position - 1.
            holderSecond.mSmartGridView
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent,
                                                View view, int pos, long id) {
                            // 有跳转链接则用ShowWapActivity打开，否则进入PhoneActivity
                            if (mListData.get(position - 1).getListdata()
                                    .get(pos).getJumpurl() != null
                                    && !mListData.get(position - 1)
                                    .getListdata().get(pos)
                                    .getJumpurl().isEmpty()) {
                                Intent intent = new Intent(mContext,
                                        ShowWapActivity.class);
                                intent.putExtra("send_string",
                                        mListData.get(position - 1)
                                                .getListdata().get(pos)
                                                .getJumpurl());
                                intent.putExtra("send_title",
                                        mListData.get(position - 1)
                                                .getListdata().get(pos)
                                                .getTitle());
                                mContext.startActivity(intent);
                            } else {
                                // PhoneActivity is started with no extras, so nothing about the
                                // tapped cell is passed on.
                                Intent intent = new Intent(mContext,
                                        PhoneActivity.class);
                                mContext.startActivity(intent);
                            }
                        }
                    });
        }
        return convertView;
    }


    /**
     * 进入新闻详情
     *
     * @param item 传进栏目对象
     */
    private void startToShowContent(HomePageSubItem item) {

        // A News is built from the sub-item's aid, title, vodid and posttime. Unlike the version
        // in HomePageAdapter, pic is not copied.
        News mNews = new News();
        mNews.setId(item.getAid());

        mNews.setTitle(item.getTitle());
        mNews.setVodid(item.getVodid());
        mNews.setPosttime(item.getPosttime());
        Intent intent = new Intent(mContext, NewsDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("send_object", mNews);
		// The id is sent both as "send_int" and inside the serialized News.
		intent.putExtra("send_int", mNews.getId());
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

}
