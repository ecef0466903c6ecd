/*
 * Hosts one fragment in info_frag, chosen by the "send_string" extra, with the title from
 * "send_title" and an id from "send_int". "news_app" and "news" pass the id as a string through
 * setNewurl, with column counts 3 and 4. "new_infor" and "EmergencyBroadcasting" pass the id as
 * lmid, "pic" uses a fixed lmid of 7, and "homepage" takes no id. A type that matches none of
 * these leaves the container empty.
 */
package com.smart.songpan;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.smart.activity.BaseActivity;
import com.smart.fragment.Information_Fragment;
import com.smart.fragment.Information_newFragment;
import com.smart.fragment.ListImageFragMent;
import com.smart.fragment.News_smallFragment;
import com.smart.fragment.sub.EmergencyBroadcastingFragment;
import com.smart.fragment.sub.ListInformationFragment;

public class InformationActivity extends BaseActivity {
	private String title;
	private String type;
	private int id=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_information);
		// getExtras() and "send_string" must be present, since type.equals runs without a null
		// check. An absent "send_int" reads as 0.
		title=this.getIntent().getExtras().getString("send_title");
		id=this.getIntent().getExtras().getInt("send_int");
		type=this.getIntent().getExtras().getString("send_string");
		
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
				
		((TextView)findViewById(R.id.title)).setText(title);
		// Each branch builds a new fragment and replaces whatever is in info_frag, so only the
		// matched fragment is shown.
		if(type.equals("news_app")){
			Information_newFragment fragment=new Information_newFragment();
			fragment.setNewurl(id+"");
			fragment.setColNum(3);
			getSupportFragmentManager()
			.openTransaction()
			.replace(R.id.info_frag, fragment)
			.commit();
		}else if(type.equals("news")){
			Information_Fragment fragment=new Information_Fragment();
			fragment.setNewurl(id+"");
			fragment.setColNum(4);
			getSupportFragmentManager()
			.openTransaction()
			.replace(R.id.info_frag, fragment)
			.commit();
		}else if(type.equals("pic")){
			ListImageFragMent fragment=new ListImageFragMent();
			fragment.setLmid(7);
			getSupportFragmentManager()
			.openTransaction()
			.replace(R.id.info_frag, fragment)
			.commit();
		}else if(type.equals("new_infor")){//(信息)
			ListInformationFragment fragment = new ListInformationFragment();
			fragment.setLmid(id);
			getSupportFragmentManager()
			.openTransaction()
			.replace(R.id.info_frag, fragment)
			.commit();
		}else if(type.equals("homepage")){
			News_smallFragment fragment=new News_smallFragment();
			getSupportFragmentManager()
			.openTransaction()
			.replace(R.id.info_frag, fragment)
			.commit();
		}else if(type.equals("EmergencyBroadcasting")){//(紧急广播)
			EmergencyBroadcastingFragment fragment = new EmergencyBroadcastingFragment();
			fragment.setLmid(id);
			getSupportFragmentManager()
			.openTransaction()
			.replace(R.id.info_frag, fragment)
			.commit();
		}
	
	}
	
	/**
	 * Back finishes the activity directly instead of calling the superclass handler.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}
}
