/*
 * Shows a grid of phone-directory categories fetched asynchronously. Tapping one opens
 * Phone_listActivity with the category name as "send_title" and its id as "send_int". The grid has
 * no adapter until a response with status 1 arrives. Errors and other statuses leave it empty.
 */
package com.smart.songpan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.smart.activity.BaseActivity;
import com.smart.adapter.Phone_LmAdapter;
import com.smart.common.OkHttpClientManager;
import com.smart.model.Col;
import com.smart.model.Result;
import com.smart.core.widget.SmartGridView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class PhoneActivity extends BaseActivity {
	private SmartGridView mGridView;
	private Phone_LmAdapter mAdapter;
	/**
	 * Replaced by the response list, so the click handler indexes the same list the adapter shows.
	 * Before the response the grid has no adapter, so no item clicks can reach this list.
	 */
	private List<Col> mList=new ArrayList<Col>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		((TextView)findViewById(R.id.title)).setText("号码通");
		mGridView=(SmartGridView)findViewById(R.id.phone_grid);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The chosen category's name and id travel as extras; Phone_listActivity reads the
				// id back to build its own request.
				Intent intent =new Intent(PhoneActivity.this,Phone_listActivity.class);
				intent.putExtra("send_title", mList.get(arg2).getName());
				intent.putExtra("send_int", mList.get(arg2).getId());
				startActivity(intent);
			}
		});
		startGetTopData();
	}
	
	private void startGetTopData()
	{
		OkHttpClientManager
		.getAsyn("http://www.news-portal.example/do/myapi/phone_lm.php",
				new OkHttpClientManager.ResultCallback<Result<Col>>() {

					// Failures are ignored, and the grid stays without an adapter.
					@Override
					public void onError(Request request, Exception e) {
					}

					@Override
					public void onResponse(Result<Col> response) {
						if (response != null) {
							if (response.getStatus() == 1) {
								mList=response.getList();
								mAdapter=new Phone_LmAdapter(PhoneActivity.this, mList, R.layout.phone_lm_item);
								mGridView.setAdapter(mAdapter);
							}
						}

					}
				});
	}
}
