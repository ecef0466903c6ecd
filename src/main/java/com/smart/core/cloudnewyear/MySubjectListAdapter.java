/*
 * Adapts a list of MySubjectData entries to a RecyclerView, each row showing a rounded,
 * center-cropped cover picture loaded with Glide and the entry's name. onCreateViewHolder binds
 * the parent's context before inflating. The view holder sizes the cover from the screen width
 * when it is created, so onBindViewHolder only fills in the image and text.
 */
package com.smart.core.cloudnewyear;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.glide.GlideRoundTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.songpan.R;

import java.util.List;

public class MySubjectListAdapter extends BaseRecyclerViewAdapter {

    /**
     * Held by reference, not copied: the caller's later edits show up once the adapter is
     * notified, and a null list shows as empty.
     */
    private List<MySubjectList.MySubjectData> _list = null;

    public MySubjectListAdapter(RecyclerView pView, List<MySubjectList.MySubjectData> _list) {
        super(pView);
        this._list = _list;
    }

    public class MySubjectViewHolder extends BaseViewHolder {
        public ImageView coverImage;
        public TextView titleText;


        public MySubjectViewHolder(View v) {
            super(v);
            coverImage = $(R.id.hd_img);
            titleText = $(R.id.hd_title);
            // Cover height is (screen width - 40) / 16 * 6 in integer steps, while the width fills
            // the parent. For example, a 720-pixel screen gives 680 / 16 = 42, then 42 * 6 = 252
            // pixels.
            int width = DisplayUtil.getScreenWidth(getContext()) - 40;
            RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width / 16 * 6);
            coverImage.setLayoutParams(rp);

        }

    }

    @Override
    public int getItemCount() {
        if (_list == null) return 0;
        return _list.size();
    }


    @Override
    public void onBindViewHolder(BaseViewHolder vh, int position) {
        if (vh instanceof MySubjectViewHolder) {
            MySubjectViewHolder holder = (MySubjectViewHolder) vh;
            // position stays below getItemCount, so reaching here means the list is not null.
            MySubjectList.MySubjectData d = _list.get(position);
            // A null or empty picture URL skips the image load; the title is set either way.
            if (d.getDefaultpic() != null && d.getDefaultpic().length() > 0) {
                GlideApp.with(this.getContext())
                        .load(d.getDefaultpic())
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut640_240)
                        .transform(new GlideRoundTransform(getContext(), 6))
                        .dontAnimate()
                        .into(holder.coverImage);
            }
            holder.titleText.setText(d.getName());
            // Runs after the row's views are filled so the base class can finish its own binding
            // for this row.
            super.onBindViewHolder(vh, position);
        }

    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // bindContext must come first, because both the inflater below and MySubjectViewHolder's
        // size calculation read getContext().
        bindContext(context);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View itemView = inflater.inflate(R.layout.mysubject_item, parent, false);
        MySubjectViewHolder vh = new MySubjectViewHolder(itemView);
        return vh;
    }

}
