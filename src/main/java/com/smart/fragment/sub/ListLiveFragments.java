/*
 * Lists live channels and opens the live player on the tapped one, passing the whole channel list
 * so the player can move between channels. Each tap also reports the play to the server and
 * ignores the reply.
 */
package com.smart.fragment.sub;

import android.content.Intent;
import android.os.Bundle;
import android.widget.BaseAdapter;

import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.songpan.activity.LiveActivity;
import com.smart.adapter.RadioListViewAdapter;
import com.smart.common.OkHttpClientManager;
import com.smart.model.Live;
import com.smart.model.Result;
import com.smart.model.UploadResult;
import com.smart.songpan.R;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class ListLiveFragments extends RefreshListFragment<Live> {
    
    private List<Live> mradios = new ArrayList<Live>();

    @Override
    protected BaseAdapter initAdapter() {
      return new RadioListViewAdapter(getContext(), getListData(), R.layout.lm_small_item);
    }

    @Override
    protected String initUrl() {
        return "http://www.tvstation.example/do/myapi/livelist.php";
    }

    @Override
    protected OkHttpClientManager.ResultCallback<Result<Live>> initResultCallBack() {
	 setLoadEnable(false);
	return new OkHttpClientManager.ResultCallback<Result<Live>>() {
	    @Override
	    public void onError(Request request, Exception e) {
		onError_(request, e);
	    }

	    @Override
	    public void onResponse(Result<Live> response) {
		onResponse_(response);
		if (null != response) {
		    // 请求到正常数据
		    mradios = response.getList();
		}
	    }
	};
    }
    
    @Override
    protected void listItemClick(Live paramT, int position) {
	// Reports the play first. The report runs asynchronously and does not hold up opening the
	// player.
	SendPlayRecord(paramT.getId());
	Intent intent = new Intent(getActivity(), LiveActivity.class);
	java.util.ArrayList<LiveList.Liveinfor> channels = new java.util.ArrayList<LiveList.Liveinfor>();
	// Converts every loaded Live into a Liveinfor in list order, so position still indexes the
	// tapped channel within channels.
	for (Live live : getListData()) channels.add(LiveList.Liveinfor.of(live.getId(), live.getTitle(), live.getPicurl(), live.getLiveurl()));
	intent.putExtra("send_object", channels);
	// The player gets the tapped index; for example, 2 for the third row.
	intent.putExtra("send_int", position);
	startActivity(intent);

    }
    private void SendPlayRecord(int id) {
	// Sends the channel id as a query parameter. Both callbacks are empty, so the reply and any
	// failure go unnoticed.
	OkHttpClientManager.getAsyn("http://www.tvstation.example/do/myapi/liveplay.php?id="+id,
		new OkHttpClientManager.ResultCallback<UploadResult>() {
		    @Override
		    public void onError(Request request, Exception e) {
	                }
	
		    @Override
		    public void onResponse(UploadResult response) {
		    }
		});
	}
}
