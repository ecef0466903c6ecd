/*
 * Shows a list of news items under a clickable emergency-broadcast header, and opens the matching
 * player for either. initHeadView inflates the header, and loadHeadData then fetches the current
 * broadcast. That fetch writes the broadcast into both the header views and the shared mNews. The
 * header's click handler reads mNews to start a live stream, while list items open the on-demand
 * video player. Because the response writes straight into emergency_title and emergency_icon, the
 * header must exist before the fetch returns.
 */
package com.smart.fragment.sub;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.adapter.EmergencyBroadcastingAdapter;
import com.smart.common.OkHttpClientManager;
import com.smart.core.tools.ToastHelper;
import com.smart.model.News;
import com.smart.model.Result;
import com.smart.model.Result_Emergency;
import com.smart.songpan.R;
import com.smart.utils.ImageUtil;
import com.smart.core.cmsdata.model.v1_1.EbNewBean;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.songpan.vlcplayer.Vlc_VideoLiveActivity;
import com.smart.songpan.vlcplayer.Vlc_VideoPlayerActivity;
import com.squareup.okhttp.Request;

public class EmergencyBroadcastingFragment extends RefreshListFragment<News> implements View.OnClickListener {

    /**
     * Stores paramLmid on a new instance through the inherited setLmid.
     */
    public static EmergencyBroadcastingFragment createFragment(int paramLmid) {
        EmergencyBroadcastingFragment mFragment = new EmergencyBroadcastingFragment();
        mFragment.setLmid(paramLmid);
        return mFragment;
    }

    /**
     * Holds the current broadcast. It starts as a blank News and is only filled by a successful
     * header response, which is what the header click checks.
     */
    private News mNews = new News();
    private LinearLayout       rl      = null;
    private ImageView emergency_icon = null;
    private TextView  emergency_title   = null;

    @Override
    protected BaseAdapter initAdapter() {
        return new EmergencyBroadcastingAdapter(getActivity(), getListData(), R.layout.information_listview_item);
    }

    @Override
    protected String initUrl() {
        return "http://www.tvstation.example/do/myapi/xwlist.php";
    }

    @Override
    protected OkHttpClientManager.ResultCallback<Result<News>> initResultCallBack() {
	return new OkHttpClientManager.ResultCallback<Result<News>>() {
	    @Override
	    public void onError(Request request, Exception e) {
		onError_(request, e);
	    }

	    @Override
	    public void onResponse(Result<News> response) {
		onResponse_(response);
	    }
	};
    }

    @Override
    protected void loadHeadData() {
        startGetTopData();
    }

    /**
     * 从服务器获取数据绑定数据
     */
    private void startGetTopData() {

	// Failures are ignored, so the header keeps whatever title and image it already had.
	OkHttpClientManager.getAsyn("http://www.tvstation.example/do/myapi/revelation_live.php", new OkHttpClientManager.ResultCallback<Result_Emergency>() {
	    @Override
	    public void onError(Request request, Exception e) {
	    }

	    @Override
	    public void onResponse(Result_Emergency response) {
		// Only status 1 with a non-null data object updates anything. Any other response leaves
		// mNews and the header untouched.
		if (null != response && response.getStatus() == 1) {
		    // 请求到正常数据
		    if(response.getData()!=null) {
			mNews.setId(response.getData().getId());
			// Newstype 1 marks mNews as holding a broadcast; the header click refuses to play
			// anything else.
			mNews.setNewstype(1);
			mNews.setTitle(response.getData().getTitle());
			mNews.setUrl(response.getData().getLiveurl());
			emergency_title.setText(response.getData().getTitle());
			// A null or empty picurl, such as "", falls back to the failure drawable instead of
			// loading an image.
			if(response.getData().getPicurl()!=null&&response.getData().getPicurl().length()>0){
			    ImageUtil.displayImageNormal(response.getData().getPicurl(), emergency_icon);
			}else{
			    emergency_icon.setBackgroundResource(R.drawable.default_load_image_fail_normal);
			}
		    }
		}
	    }
	});
    }

    @SuppressLint("InflateParams")
    @Override
    protected View initHeadView() {
        rl = (LinearLayout) LayoutInflater.from(this.getContext()).inflate(R.layout.emergency_top_layout, null);
        emergency_icon = (ImageView) rl.findViewById(R.id.emergency_icon);
        emergency_title   = (TextView) rl.findViewById(R.id.emergency_title);
        rl.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Shows the "no emergency broadcast" toast unless a response has marked mNews as
                // type 1 and given it a URL. mNews is never reassigned to null in this class,
                // because it is assigned when the field is declared.
                if (mNews == null|| mNews.getNewstype()!= 1 ||mNews.getUrl()==null) {
                    ToastHelper.showToastShort("暂无应急广播");
                }else{
                    Intent intent = new Intent();
                    intent.setClass(getContext(), Vlc_VideoLiveActivity.class);
                    // The player receives a LiveBean holding only the title and the live URL,
                    // under the key "data".
                    EbNewBean.EbNew.LiveBean live = new EbNewBean.EbNew.LiveBean();
                    live.setTitle(mNews.getTitle());
                    live.setLiveurl(mNews.getUrl());
                    intent.putExtra("data", live);
                    startActivity(intent);
                }
            }
        });
	return rl;
    }

    @Override
    protected void listItemClick(News paramT, int position) {
	// An id of -1 marks an item with no content, and tapping it only shows a toast.
	if (paramT.getId() == -1) {
	    ToastHelper.showToastShort("内容不存在");
	} else {
            // Copies the description into url before the player extra is built, so the player's
            // turnurl is whatever the description held.
            paramT.setUrl(paramT.getDescription());
            Intent intent = new Intent(getContext(), Vlc_VideoPlayerActivity.class);
            NewsInfoList.NewsInfo video = new NewsInfoList.NewsInfo();
            video.setId(paramT.getId());
            video.setTitle(paramT.getTitle());
            video.setTurnurl(paramT.getUrl());
            intent.putExtra("data", video);
	    startActivity(intent);
	}
    }

    @Override
    public void onClick(View v) {
    }

}
