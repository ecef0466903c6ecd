/*
 * Shows text-only rows for HomePageSubItems: title, read count, a time value formatted by
 * DateUtil, and a description. getView uses a tagged FirstViewHolder to reuse inflated rows and
 * attaches a fresh click listener on every bind. A click copies the chosen item into a News
 * through startToShowContent and opens NewsDetailActivity with it.
 */
package com.smart.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.smart.model.HomePageSubItem;
import com.smart.model.News;
import com.smart.songpan.activity.NewsDetailActivity;
import com.smart.songpan.R;
import com.smart.core.tools.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻详情页面开头廊道文字内容展示
 */

public class HomePageAdapter extends BaseAdapter {
    /**
     * The empty default list is replaced by the constructor's list. The reference is stored as
     * given, so later changes to that list show up after the adapter is notified.
     */
    private List<HomePageSubItem> mListData = new ArrayList<HomePageSubItem>();
    private Context mContext;

    public HomePageAdapter(Context context, List<HomePageSubItem> List) {

        mContext = context;
        mListData = List;

    }

    class FirstViewHolder {
        TextView item_posttime,
                views_first, item_description, title_first;

    }


    /****
     * @return 元素数量
     */
    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * Parm 位置position
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /****** 显示data
     * convertView 加载复用加快速度
     *
     */

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final FirstViewHolder mViewHolder;
        if (convertView == null) {
            convertView = (LayoutInflater.from(mContext)).inflate(
                    R.layout.homepage_text_item, null);
            mViewHolder = new FirstViewHolder();
            mViewHolder.title_first = (TextView) convertView.findViewById(R.id.homepage_sub_item_title);
            mViewHolder.item_posttime = (TextView) convertView.findViewById(R.id.item_posttime);
            mViewHolder.item_description = (TextView) convertView.findViewById(R.id.item_description);
            mViewHolder.views_first = (TextView) convertView.findViewById(R.id.views_news);

            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (FirstViewHolder) convertView.getTag();
        }

        // The listener is replaced on every bind. Without this, a recycled row would keep the
        // listener, and so the position, of the row it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HomePageSubItem item = mListData.get(position);
                // A null entry is ignored on click, just as it is skipped when binding below.
                if (item != null) {
                    startToShowContent(item);
                }
            }
        });


			// For a null entry the row's text views are not touched.
			if (mListData.get(position)!=null){

				mViewHolder.title_first.setText(mListData.get(position).getTitle());
				mViewHolder.views_first.setText("阅读量:"
						+ mListData.get(position).getHits());

				mViewHolder.item_posttime.setText(DateUtil.getSubTime(mListData.get(position).getPosttime()));
				mViewHolder.item_description.setText(mListData.get(position).getDescription());
			}




		return convertView;

    }

    /**
     * 进入新闻详情
     *
     * @param item 传进栏目对象
     */
    private void startToShowContent(HomePageSubItem item) {

        // Only id (taken from aid), pic, title, vodid and posttime are copied into the new News.
        // Every other News field keeps its default.
        News mNews = new News();
        mNews.setId(item.getAid());
        mNews.setPic(item.getPic());
        mNews.setTitle(item.getTitle());
        mNews.setVodid(item.getVodid());
        mNews.setPosttime(item.getPosttime());
        Intent intent = new Intent(mContext, NewsDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("send_object", mNews);
		// The id goes out twice: as the "send_int" extra and inside the serialized News under
		// "send_object".
		intent.putExtra("send_int", mNews.getId());
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

}
