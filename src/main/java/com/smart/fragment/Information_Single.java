/*
 * Shows a refreshable news list for the lmid passed to createFragment, loaded from a fixed address
 * through RefreshListFragment, whose own handlers receive both callbacks. A tap opens either a web
 * page or the news detail screen.
 */
package com.smart.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.BaseAdapter;

import com.smart.songpan.activity.ShowWapActivity;
import com.smart.adapter.InformationAdapter;
import com.smart.common.OkHttpClientManager.ResultCallback;
import com.smart.fragment.sub.RefreshListFragment;
import com.smart.core.tools.ToastHelper;
import com.smart.model.News;
import com.smart.model.Result;
import com.smart.songpan.activity.NewsDetailActivity;
import com.smart.songpan.R;
import com.squareup.okhttp.Request;

public class Information_Single extends RefreshListFragment<News> {
	
	public static Information_Single createFragment(int paramLmid){
		Information_Single fragment = new Information_Single();
		fragment.setLmid(paramLmid);
		return fragment;
	}
	@Override
	protected BaseAdapter initAdapter() {
		return new InformationAdapter(getActivity(), getListData(), R.layout.information_listview_item);
	} 

	@Override
	protected String initUrl() {
		return "http://www.county-tv.example/do/myapi/xwlist.php";
	}

	@Override
	protected ResultCallback<Result<News>> initResultCallBack() {
		return new ResultCallback<Result<News>>() {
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
	protected void listItemClick(News paramT,int realPosition) {
		// An id of -1 marks a missing item and only shows a toast. A connect value of 1 opens the
		// item's jumpurl in ShowWapActivity under its title; any other value opens
		// NewsDetailActivity with the whole News serialized under send_object and its id under
		// send_int.
		if(paramT.getId() == -1){
			ToastHelper.showToastShort("内容不存在");
		} else {
			if(paramT.getConnect() == 1){
				Intent intent = new Intent(getActivity(), ShowWapActivity.class);
				intent.putExtra("send_string", paramT.getJumpurl());
				intent.putExtra("send_title",paramT.getTitle());
				startActivity(intent);
			}else{
				Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("send_object", paramT);
		intent.putExtra("send_int", paramT.getId());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
	
	}

}
