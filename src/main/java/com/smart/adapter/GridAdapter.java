/*
 * Fills small grid cells with the first picture and the title of each HomePageSubItem.
 * HomepageAdapter_vod creates one of these for every section row and sets it on that row's inner
 * SmartGridView. Each cell keeps a ViewHolder in its tag, so a recycled cell only has its image
 * and text rebound.
 */
package com.smart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.model.HomePageSubItem;
import com.smart.songpan.R;
import com.smart.utils.ImageUtil;

import java.util.List;

public class GridAdapter extends BaseAdapter {

    private List<HomePageSubItem> item;
    private LayoutInflater inflater;
    private Context context;

    /**
     * 构造方法
     *
     * @param context 环境信息
     * @param item    存储值
     */
    public GridAdapter(Context context, List<HomePageSubItem> item) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.item = item;
    }

    /**
     * 获取图片总数量
     */
    @Override
    public int getCount() {

        // Both branches give the list size, so an empty list yields 0 rows.
        return item.isEmpty() ? 0 : item.size();
    }

    /**
     * 获取单个对象
     */
    @Override
    public Object getItem(int position) {
        // For an empty list the position itself is returned as the item. Otherwise the sub-item at
        // that position is returned.
        return item.isEmpty() ? position : item.get(position);
    }

    /**
     * 获取单个对象ID
     */
    @Override
    public long getItemId(int position) {

        return position;
    }

    /**
     * 主要显示图片和标题
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            // Passing the parent with attach set to false applies the parent's layout params
            // without adding the view to it. The grid adds the view itself.
            convertView = inflater.inflate(R.layout.item_published_grida, parent,
                    false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView
                    .findViewById(R.id.item_grida_image);
            holder.title = (TextView) convertView.findViewById(R.id.item_grida_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An empty list leaves the cell unbound. This branch is only reachable if getView is
        // called while the count is 0.
        if (!item.isEmpty()) {
        	// Only the first picture of a sub-item is shown. An empty picture list falls back to
        	// an empty string instead of calling get(0), which would throw.
        	if(item.get(position).getPic().size() > 0){
        		ImageUtil.displayImageNormal(item.get(position).getPic().get(0), holder.image);
        	}else{
        		ImageUtil.displayImageNormal("", holder.image);
        	}
            
            holder.title.setText(item.get(position).getTitle());
        }
        return convertView;
    }

    public class ViewHolder {
        public ImageView image;
        public TextView title;
    }

}
