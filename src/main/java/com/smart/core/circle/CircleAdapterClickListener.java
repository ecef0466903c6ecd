/*
 * Routes taps from the circle list adapter back to the owning CircleFragment. A row tap opens the
 * reply screen, and an image tap opens either the video player or the picture viewer. Share fills
 * the fragment's share dialog with text taken from the item. A like tap goes to the fragment's
 * like request only when a user is logged in. All state it reads or changes lives on the fragment
 * or on the tapped item.
 */
package com.smart.core.circle;

import android.content.Intent;

import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.songpan.activity.ScanPictureActivity;
import com.smart.songpan.app.MyApplication;

import com.smart.songpan.R;

class CircleAdapterClickListener implements CircleAdapter.MyZanClickListener {
    public final CircleFragment fragment;

    public CircleAdapterClickListener(CircleFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onItemClick(CircleItem.Circle item) {
       //点击进入评论
        NewsUtil.GoCircleReplyActivity(fragment.getContext(),item,false);
    }

    @Override
    public void onItemImgClick(BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder, CircleItem.Circle item, int position) {
        // A position of -1 marks a video tap. Any other value is the index of the tapped picture
        // in item.getImgs() and is handed to the picture viewer as its start index.
        if(position==-1){
            //播放视频
            if(!StringUtil.isEmpty(item.getMediaurl())){
                Intent openTestActivity = new Intent();
                openTestActivity.setClass(fragment.getContext(), Smallvideo.class);
                openTestActivity.putExtra("send_object", item);
                openTestActivity.putExtra("send_int", 0);
                fragment.startActivity(openTestActivity);
            }else{
                ToastHelper.showToastShort("视频不存在");
            }
        }else {
            ScanPictureActivity.startActivity(fragment.getContext(),item.getImgs(),position);
        }
    }

    @Override
    public void onItemShare(CircleItem.Circle item) {
        // The first text falls back to the username when the content is empty, and the fourth
        // falls back to the app name when the username is empty. For example, empty content and
        // username "ann" give "ann" for both. The link ends with the item id, which is also passed
        // again beside the constant 1.
        fragment.getShareTools().showShareDialog(StringUtil.isEmpty(item.getContent())?item.getUsername():item.getContent(),"http://www.media-portal.example/show/zone?id="+item.getId(),"",StringUtil.isEmpty(item.getUsername())?fragment.getString(R.string.app_name):item.getUsername(),null,item.getId(),1);
    }

    @Override
    public void onItemZanClick(BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder, CircleItem.Circle item) {
        // This login check is what lets StartCircleCommentZan read the current user's sid without
        // a null check of its own.
        if(MyApplication.getInstance().getCurrentUser()!=null){
            fragment.doCommentZan(baseViewHolder,item);
        }else{
            ToastHelper.showToastShort("登录后才能点赞");
        }
    }
}
