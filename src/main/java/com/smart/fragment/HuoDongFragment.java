/*
 * Shows a list of columns for the lmid given to createFragment, loaded from a fixed address
 * through RefreshListFragment, whose own handlers receive both request callbacks. Tapping a column
 * opens the information screen in one of two modes, chosen by its column type.
 */
package com.smart.fragment;

import android.content.Intent;
import android.widget.BaseAdapter;

import com.smart.adapter.HuoDongAdapter;
import com.smart.common.OkHttpClientManager.ResultCallback;
import com.smart.fragment.sub.RefreshListFragment;
import com.smart.core.tools.ToastHelper;
import com.smart.model.Col;
import com.smart.model.Result;
import com.smart.songpan.InformationActivity;
import com.smart.songpan.R;
import com.squareup.okhttp.Request;

public class HuoDongFragment extends RefreshListFragment<Col>{

	public static HuoDongFragment createFragment(int paramLmid){
		HuoDongFragment fragment = new HuoDongFragment();
		fragment.setLmid(paramLmid);
		return fragment;
	}
	@Override
	protected BaseAdapter initAdapter() {
		// Paging is switched off before the adapter is made; the adapter reads the list owned by
		// the base class.
		setIsLoadMore(false);
		return new HuoDongAdapter(getActivity(), getListData(), R.layout.huodong_item);
	} 

	@Override
	protected String initUrl() {
		return "http://www.county-tv.example/do/myapi/xwlm.php";
	}

	@Override
	protected ResultCallback<Result<Col>> initResultCallBack() {
		return new ResultCallback<Result<Col>>() {
			@Override
			public void onError(Request request, Exception e) {
				onError_(request, e);
			}

			@Override
			public void onResponse(Result<Col> response) {
				onResponse_(response);
			}
		};
	}

	@Override
	protected void listItemClick(Col paramT,int realPosition) {
		// An id of -1 marks a missing item and only shows a toast. Column type 1 opens the screen
		// in news mode and any other type uses new_infor; both pass the column's name as title and
		// its id.
		if(paramT.getId() == -1){
			ToastHelper.showToastShort("内容不存在");
		} else {
			if(paramT.getColumnType() == 1){
				Intent intent = new Intent();
				intent.setClass(getActivity(), InformationActivity.class);
				intent.putExtra("send_title",paramT.getName());
				intent.putExtra("send_int",paramT.getId());
				intent.putExtra("send_string", "news");
				getActivity().startActivity(intent);
			}else{
				Intent intent = new Intent();
				intent.setClass(getActivity(), InformationActivity.class);
				intent.putExtra("send_title",paramT.getName());
				intent.putExtra("send_int",paramT.getId());
				intent.putExtra("send_string", "new_infor");
				getActivity().startActivity(intent);
			}
		}
	
	}



}
