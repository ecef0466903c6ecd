/*
 * Lists image news for one column id in a refreshable list built on RefreshListFragment. This
 * fragment supplies the adapter, the list URL and a result callback that hands results to onError_
 * and onResponse_. A tapped item opens NewsScanPicActivity by its id, and an id of -1 shows a
 * not-found toast instead.
 */
package com.smart.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.BaseAdapter;

import com.smart.adapter.VodImageListViewAdapter;
import com.smart.common.OkHttpClientManager;
import com.smart.fragment.sub.RefreshListFragment;
import com.smart.core.tools.ToastHelper;
import com.smart.model.ImageNews;
import com.smart.model.News;
import com.smart.model.Result;
import com.smart.songpan.R;
import com.smart.songpan.activity.NewsScanPicActivity;
import com.squareup.okhttp.Request;

public class ListImageFragMent extends RefreshListFragment<News> {
	
	/**
	 * Use this rather than the constructor so lmid is set on the instance before it is returned.
	 */
	public static ListImageFragMent createFragment(int paramLmid) {
		ListImageFragMent fr = new ListImageFragMent();
		fr.setLmid(paramLmid);
		return fr;
	}

	@Override
	protected BaseAdapter initAdapter() {
		// The adapter is built over the list returned by getListData(), so it reads whatever that
		// list holds.
		return new VodImageListViewAdapter(this.getActivity(),
				getListData(),
				R.layout.vod_image_list_item);
	}

	@Override
	protected String initUrl() {
		return "http://www.tvportal.example/do/myapi/xwlist.php";
	}

	@Override
	protected OkHttpClientManager.ResultCallback<Result<News>> initResultCallBack() {
		// Both methods only forward to onError_ and onResponse_ of this fragment, which do the
		// actual handling.
		return new OkHttpClientManager.ResultCallback<Result<News>>(){

			@Override
			public void onError(Request request, Exception e) {
				ListImageFragMent.this.onError_(request, e);
			}

			@Override
			public void onResponse(Result<News> response) {
				ListImageFragMent.this.onResponse_(response);
			}
			
		};
		
	}

	@Override
	protected void listItemClick(News paramT,int realPosition) {
		// An id of -1 marks an item with no content, so the tap stops here with a toast.
		if(paramT.getId()==-1){
			ToastHelper.showToastShort("内容不存在");
			return;
		}
		ImageNews img = new ImageNews();
		img.setId(paramT.getId());
		img.setComments(paramT.getComments());
		img.setDescription(paramT.getDescription());
		img.setDiggnum(paramT.getHits());
		img.setHits(paramT.getHits());
		img.setPicurl(paramT.getPicurl());
		img.setTime(""+paramT.getPosttime());
		// The activity is started from the id alone.
		NewsScanPicActivity.startActivity(getContext(), img.getId());
	}

}
