/*
 * Hosts one VoteFragment under a back button, with the title and column id taken from the starting
 * intent.
 */
package com.smart.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.smart.fragment.VoteFragment;
import com.smart.songpan.R;

/** A vote / sign-up section of the older home pages: its name as title, its VoteFragment list. */
public class VoteActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_information);
		((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("send_string"));
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		VoteFragment fragment = new VoteFragment();
		// A missing send_int gives column 0.
		fragment.setLmid(getIntent().getIntExtra("send_int", 0));
		// replace rather than add, so a recreated activity ends up with one fragment in the
		// container, not two.
		getSupportFragmentManager().beginTransaction().replace(R.id.info_frag, fragment).commit();
	}
}
