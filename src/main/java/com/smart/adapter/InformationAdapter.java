/*
 * Binds News items into list rows: a large picture, a video marker, title, read count, a time
 * formatted by DateUtil and a description. Rows always come from homepage_samll_item. The children
 * are cached in a FirstViewHolder tag, and recycled rows are rebound from mListData at the given
 * position.
 */
package com.smart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.model.News;
import com.smart.songpan.R;
import com.smart.core.tools.DateUtil;
import com.smart.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class InformationAdapter extends BaseAdapter {

    /**
     * The empty default is replaced in the constructor by the caller's list, which is kept by
     * reference.
     */
    private List<News> mListData = new ArrayList<News>();
    private Context context;
    private LayoutInflater inflater;

    public InformationAdapter(Context context, List<News> mDatas,
                              int itemLayoutId) {

        mListData = mDatas;
        this.context = context;
        this.inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {

        return mListData.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike most adapters in this package, this one returns the actual News at the position.
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FirstViewHolder mViewHolder;
        if (convertView == null) {
            // Inflating with a null root means the row's root layout params from XML are not
            // applied.
            convertView = inflater.inflate(
                    R.layout.homepage_samll_item, null);
            mViewHolder = new FirstViewHolder();
            mViewHolder.imageView = (ImageView) convertView
                    .findViewById(R.id.homepage_sub_item_img);
            mViewHolder.common_item_image_video_bg = (ImageView) convertView
                    .findViewById(R.id.common_item_image_video_bg);
            mViewHolder.title_first = (TextView) convertView.findViewById(R.id.homepage_sub_item_title);
            mViewHolder.item_posttime = (TextView) convertView.findViewById(R.id.item_posttime);
            mViewHolder.item_description = (TextView) convertView.findViewById(R.id.item_description);
            mViewHolder.views_first = (TextView) convertView.findViewById(R.id.views_news);

            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (FirstViewHolder) convertView.getTag();
        }

        // A null entry is skipped, so the row's views keep whatever they showed before.
        if (mListData.get(position)!=null){
            // A null picture URL is sent as an empty string so displayImageLarge never gets null.
            if (mListData.get(position).getPicurl() != null) {
                ImageUtil.displayImageLarge(mListData.get(position).getPicurl(), mViewHolder.imageView);
            } else {
                ImageUtil.displayImageLarge("", mViewHolder.imageView);
            }
            // The marker is shown only when vodid is non-null and non-empty. For example, vodid ""
            // hides it through the else branch.
            if (mListData.get(position).getVodid()!=null&&mListData.get(position).getVodid().length()>0){
                mViewHolder.common_item_image_video_bg.setVisibility(View.VISIBLE);
            } else {
                // 复用的视图需隐藏视频标识
                mViewHolder.common_item_image_video_bg.setVisibility(View.GONE);
            }
            mViewHolder.title_first.setText(mListData.get(position).getTitle());
            mViewHolder.views_first.setText("阅读量:"
                    + mListData.get(position).getHits());

            mViewHolder.item_posttime.setText(DateUtil.getSubTime(mListData.get(position).getPosttime()));
            mViewHolder.item_description.setText(mListData.get(position).getDescription());
        }


        return convertView;
    }

    /**
     * Holds the six child views looked up once per inflated row and reused while the row is
     * recycled.
     */
    class FirstViewHolder {
        ImageView imageView;
        ImageView common_item_image_video_bg;
        TextView item_posttime,
                views_first, item_description, title_first;


    }
}
