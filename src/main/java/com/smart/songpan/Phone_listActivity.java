/*
 * Lists the phone numbers of one category. The category id arrives as "send_int", defaults to -1,
 * and is appended to the request URL. Tapping an entry places a call to its number. The list is
 * filled only when the response has status 1; errors are ignored and leave it empty.
 */
package com.smart.songpan;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.smart.activity.BaseActivity;
import com.smart.adapter.Phone_ListAdapter;
import com.smart.common.OkHttpClientManager;
import com.smart.model.PhoneNumber;
import com.smart.model.Result;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class Phone_listActivity extends BaseActivity {
	private ListView mlistview;
	private Phone_ListAdapter mAdapter;
	private List<PhoneNumber> mList=new ArrayList<PhoneNumber>();
	private int id=-1;

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_list);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		((TextView)findViewById(R.id.title)).setText(this.getIntent().getStringExtra("send_title"));
		// Read before startGetTopData so the request carries it. Without the extra, the request is
		// sent with -1.
		id=this.getIntent().getIntExtra("send_int",-1);
		mlistview =(ListView)findViewById(R.id.phone_list);
		mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// ACTION_CALL needs the CALL_PHONE permission. When the permission is not granted,
				// startActivity throws SecurityException, and the number is opened in the dialer
				// with ACTION_DIAL, which needs no permission.
				String url_ = "tel:" + mList.get(arg2).getPhone();
				Intent intent_ = new Intent(Intent.ACTION_CALL, Uri.parse(url_));
				try {
					startActivity(intent_);
				} catch (SecurityException e) {
					startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url_)));
				}
			}
		});
		startGetTopData();
	}
	
	private void startGetTopData()
	{
		OkHttpClientManager
		.getAsyn(("http://www.news-portal.example/do/myapi/phone_list.php?id="+id),
				new OkHttpClientManager.ResultCallback<Result<PhoneNumber>>() {

					@Override
					public void onError(Request request, Exception e) {
					}

					@Override
					public void onResponse(Result<PhoneNumber> response) {
						if (response != null) {
							if (response.getStatus() == 1) {
								// The adapter and the click handler share this list, so a ListView
								// position indexes it directly.
								mList=response.getList();
								mAdapter=new Phone_ListAdapter(Phone_listActivity.this,mList,R.layout.phone_list_item);
								mlistview.setAdapter(mAdapter);
							}
						}

					}
				});
	}
}
