/*
 * Picks one fragment for sub_frag from the "send_string" extra, with the title from "send_title"
 * and an id from "send_int", which is 0 when absent. XiangZhengFragment and SingleFragment receive
 * the id. The HuoDongFragment and Life_moreFragment branches use fixed lmid values and ignore the
 * id. Any other type leaves the container empty.
 */
package com.smart.songpan;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.smart.activity.BaseActivity;
import com.smart.fragment.HuoDongFragment;
import com.smart.fragment.Life_moreFragment;
import com.smart.songpan.fragment.SingleFragment;
import com.smart.songpan.fragment.XiangZhengFragment;

public class SubActivity extends BaseActivity {
	private String title;
	private String type;
	private int id = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sub);
		// getExtras() and "send_string" must be present, since type.equals is called on the value
		// without a null check.
		title = this.getIntent().getExtras().getString("send_title");
		id = this.getIntent().getExtras().getInt("send_int", 0);
		type = this.getIntent().getExtras().getString("send_string");

		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		((TextView) findViewById(R.id.title)).setText(title);
		// Types are matched against exact labels, so a label with any different text gets no
		// fragment.
		if (type.equals("节目点播")) {// 节目点播
			XiangZhengFragment fragMent = XiangZhengFragment.newInstance(id, false, 0);
			getSupportFragmentManager().openTransaction()
					.replace(R.id.sub_frag, fragMent).commit();
		} else if (type.equals("畅游松州")) {// 畅游松州
			HuoDongFragment fragMent = new HuoDongFragment();
			fragMent.setLmid(154);
			getSupportFragmentManager().openTransaction()
					.replace(R.id.sub_frag, fragMent).commit();
		} else if (type.equals("生活服务")) {// 生活服务
			Life_moreFragment fragMent = new Life_moreFragment();
			fragMent.setLmid(162);
			getSupportFragmentManager().openTransaction()
					.replace(R.id.sub_frag, fragMent).commit();
		} else if (type.equals("票务预订")) {// 票务预定
			Life_moreFragment fragMent = new Life_moreFragment();
			fragMent.setLmid(163);
			getSupportFragmentManager().openTransaction()
					.replace(R.id.sub_frag, fragMent).commit();
		} else if (type.equals("single")) {// 单个的跳转
			// Like the first branch, this passes the id with false and 0 to the fragment's factory
			// method.
			SingleFragment fragMent = SingleFragment.newInstance(id, false, 0);
			getSupportFragmentManager().openTransaction()
					.replace(R.id.sub_frag, fragMent).commit();
		} else if (type.equals("艺术松州")) {// 艺术松州
			HuoDongFragment fragMent = new HuoDongFragment();
			fragMent.setLmid(153);
			getSupportFragmentManager().openTransaction()
					.replace(R.id.sub_frag, fragMent).commit();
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
