/*
 * Shows a channel list handed over by the launching intent and opens a player for the tapped
 * entry. initViews reads the list and a type flag from the extras and builds a single-choice
 * LiveListAdapter over that list. The item listener then passes the same list and the tapped
 * position to RadioPlayActivity when type is 1, or to LiveActivity otherwise.
 */
package com.smart.songpan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.songpan.R;
import com.smart.songpan.adapter.section.LiveListAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TvListActivity extends RxBaseActivity {
    @BindView(R.id.back)
    public View back;
    @BindView(R.id.title)
    public TextView titleview;
    @BindView(R.id.live_listview)
    public ListView live_listview;
    private LiveListAdapter madapter;
    /**
     * Replaced in initViews by the send_object list; the adapter and the forwarded intents all
     * share that one list.
     */
    private List<LiveList.Liveinfor> mlist = new ArrayList<>();
    /**
     * Value 1 opens RadioPlayActivity. Any other value, including the default 0 when the extra is
     * absent, opens LiveActivity.
     */
    public int listType=0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tv_list;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The unchecked cast relies on the caller putting a serializable list of Liveinfor under
        // send_object.
        mlist = (List) getIntent().getExtras().getSerializable("send_object");
        listType=getIntent().getExtras().getInt("type",0);

        back.setOnClickListener(v -> TvListActivity.this.finish());

        titleview.setText("频道列表");
        madapter = new LiveListAdapter(this, mlist);
        live_listview.setAdapter(madapter);
        live_listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        live_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                // The two players read different extra keys: index and bean for radio, send_int
                // and send_object for live.
                if(listType==1){
                    intent = new Intent(TvListActivity.this, RadioPlayActivity.class);
                    intent.putExtra("index",position);
                    intent.putExtra("bean", (Serializable) getItemList(TvListActivity.this));
                }else{
                    intent = new Intent();
                    intent.setClass(TvListActivity.this, LiveActivity.class);
                    intent.putExtra("send_int", position);
                    intent.putExtra("send_object", (Serializable) getItemList(TvListActivity.this));
                }
                TvListActivity.this.startActivity(intent);
            }
        });
    }

    /**
     * Static accessor through which the anonymous listener reads mlist.
     */
    public static List getItemList(TvListActivity context) {
        return context.mlist;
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
