/*
 * Lets the user type an address for a fixed coordinate pair, then hands both back to the caller
 * through setResult and closes. initViews looks up every view itself, and the click handlers do
 * all the work, so RxBaseActivity's toolbar, load and paging hooks stay empty.
 */
package com.smart.core.xwmcenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.smart.core.base.RxBaseActivity;
import com.smart.songpan.R;

/**
 * Stand-in for the host program's map (the Baidu map SDK is not here): it lets the code run and
 * return a place. It shows the place it stands at and an address field; 确定 returns the place.
 * Started for a result; a pick comes back with result code 2 and the extras "latitude",
 * "longitude" (double) and "address" (String). An empty address returns nothing.
 */
public class BDMapActivity extends RxBaseActivity {
    /** The place the stand-in stands at (the town centre). */
    public static final double LATITUDE = 32.6387;
    public static final double LONGITUDE = 103.6006;

    /**
     * Read only inside the confirm click handler; initViews assigns it before that listener is
     * attached.
     */
    private EditText mAddress;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bdmap;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText(R.string.xwm_map_title);
        ((TextView) findViewById(R.id.bdmap_place)).setText(getString(R.string.xwm_map_place, LATITUDE, LONGITUDE));
        mAddress = (EditText) findViewById(R.id.bdmap_address);
        findViewById(R.id.bdmap_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes an address of only spaces count as empty, so such a tap does
                // nothing, sets no result and leaves the screen open.
                String address = mAddress.getText().toString().trim();
                if (TextUtils.isEmpty(address)) {
                    return;
                }
                Intent data = new Intent();
                data.putExtra("latitude", LATITUDE);
                data.putExtra("longitude", LONGITUDE);
                data.putExtra("address", address);
                // Callers must test for result code 2, not RESULT_OK; leaving through the back
                // button sets no result, so the caller gets RESULT_CANCELED.
                setResult(2, data);
                finish();
            }
        });
    }

    /**
     * RxBaseActivity hooks left empty, since this screen has no toolbar setup, data load or
     * paging.
     */
    @Override
    public void initToolBar() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void finishLoadData() {
    }

    @Override
    public void finishLoadMoreData() {
    }
}
