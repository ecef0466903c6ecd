/*
 * Shows the "爆料管理" screen. It reuses the ListTalkaboutFragment already in listtalk_fragment or
 * creates one, sets lmid -2 and "baoliao", adds a URL carrying the current user's uid when a user
 * is signed in, and then shows the fragment.
 */
package com.smart.songpan;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.smart.activity.BaseActivity;
import com.smart.songpan.app.MyApplication;
import com.smart.fragment.sub.ListTalkaboutFragment;

public class InteractionActivity extends BaseActivity {
	private View backbtn = null;
	private TextView title = null;
	private ListTalkaboutFragment fragMent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_interaction);
		title = (TextView) findViewById(R.id.title);
		title.setText("爆料管理");
		backbtn = this.findViewById(R.id.back);
		backbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		fragMent = (ListTalkaboutFragment) getSupportFragmentManager()
				.findFragmentById(R.id.listtalk_fragment);
		// The fragment is added only when none was found in the container. The setters run in both
		// cases, so a reused fragment gets the same settings.
		boolean isNew = fragMent == null;
		if (isNew)
			fragMent = new ListTalkaboutFragment();
		fragMent.setLmid((-2));
		fragMent.setLmidStr("baoliao");
		// Without a current user setUrl is skipped, and the fragment keeps whatever URL it already
		// had.
		if(MyApplication.getInstance().getCurrentUser()!=null)
		fragMent.setUrl("http://www.news-portal.example/do/myapi/baoliao.php?uid="+MyApplication.getInstance().getCurrentUser().getUid());
		if (isNew)
			ft.add(R.id.listtalk_fragment, fragMent);
		ft.show(fragMent);
		ft.commit();
	}
}
