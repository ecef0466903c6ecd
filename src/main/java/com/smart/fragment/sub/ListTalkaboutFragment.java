/*
 * Lists reports from an endpoint as a refreshable list, opens a reply screen for a tapped report
 * and posts a hit for it. A button on the same layout starts a new report. Layout and adapter are
 * set up in onCreateView, since initAdapter only returns the prepared adapter. The base class
 * drives loading through initUrl and initResultCallBack.
 */
package com.smart.fragment.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.king.photo.util.PublicWay;
import com.smart.activity.BaoLiaoActivity;
import com.smart.adapter.TalkAboutListViewAdapter;
import com.smart.common.OkHttpClientManager;
import com.smart.core.tools.ToastHelper;
import com.smart.model.BaoLiao;
import com.smart.model.Comment;
import com.smart.model.Result;
import com.smart.model.Result_data;
import com.smart.songpan.Baoliao_ItemActivity;
import com.smart.songpan.R;
import com.squareup.okhttp.Request;

public class ListTalkaboutFragment extends RefreshListFragment<BaoLiao> {

    private TalkAboutListViewAdapter
            mTalkAboutListViewAdapter;
    private ImageView mButton;
    /**
     * Returned by initUrl; setUrl lets callers point the list at another endpoint.
     */
    private String url = "http://www.tvstation.example/do/myapi/baoliao.php";

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Built only while mRootView is null; the adapter is created here, before
        // super.onCreateView, because initAdapter just returns this field and gives null until it
        // is set.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_talkabout_layout, null);
            mTalkAboutListViewAdapter = new TalkAboutListViewAdapter(getActivity(),
                    getListData(), R.layout.talkabout_listview_item);
            mButton = (ImageView) mRootView.findViewById(R.id.home_button_baoliao);
            mButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    startToBaoLiao();
                }
            });
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected BaseAdapter initAdapter() {
        return mTalkAboutListViewAdapter;
    }

    @Override
    protected String initUrl() {
        return url;
    }

    @Override
    protected OkHttpClientManager.ResultCallback<Result<BaoLiao>> initResultCallBack() {
        return new OkHttpClientManager.ResultCallback<Result<BaoLiao>>() {
            @Override
            public void onResponse(Result<BaoLiao> response) {
                onResponse_(response);
            }

            @Override
            public void onError(Request request, Exception e) {
                onError_(request, e);
            }
        };
    }

    @Override
    protected void listItemClick(AdapterView<?> adapterView, BaoLiao item, int position) {
        // The report is read back from the list adapter at position and its hit count is raised
        // locally; the Comment is built from item.
        BaoLiao news = (BaoLiao) ((Adapter) adapterView.getAdapter()).getItem(position);
        if (news != null) {
            news.setHits(news.getHits() + 1);
            Comment com = new Comment();
            com.setContent(item.getDescription());
            com.setIcon(item.getIcon());
            com.setId(item.getId());
            // setNumber runs twice; the later call, with the hit count, runs last.
            com.setNumber(item.getNumber() + "");
            com.setPosttime(item.getPosttime());
            // Uid is filled with the report id as text.
            com.setUid(item.getId() + "");
            com.setUsername(item.getTitle());
            com.setPicurl(item.getPicurl());
            com.setType(item.getType());
            com.setNumber(item.getHits() + "");
            // The reply screen gets the fixed title "回复", send_int -3 and send_string
            // "fragment_comment", with the Comment as send_object.
            Intent intent = new Intent(getContext(),
                    Baoliao_ItemActivity.class);
            intent.putExtra("send_title", "回复");
            intent.putExtra("send_int", -3);
            intent.putExtra("send_string", "fragment_comment");
            Bundle bundle = new Bundle();
            bundle.putSerializable("send_object", com);
            intent.putExtras(bundle);
            startActivity(intent);
            // Redraws rows so the raised hit count shows.
            mTalkAboutListViewAdapter.notifyDataSetChanged();
            // 提交点击
            startsethit(news);
        } else {
            ToastHelper.showToastShort("内容不存在");
        }
    }

    /**
     * Sends the report id to the hit endpoint; errors are ignored and the reply's status is read
     * but not used.
     */
    private void startsethit(BaoLiao news) {
        String sethitUrl = "http://www.tvstation.example/do/myapi/baoliao_hits.php?id="
                + news.getId();
        OkHttpClientManager.getAsyn(sethitUrl,
                new OkHttpClientManager.ResultCallback<Result_data>() {
                    @Override
                    public void onError(Request request, Exception e) {
                    }

                    @Override
                    public void onResponse(Result_data response) {
                        if (response != null) {
                            response.getStatus();
                        }
                    }
                });
    }

    private void startToBaoLiao() {
        // Sets the static PublicWay.id_intent to 1 before launching, alongside send_int 1.
        PublicWay.id_intent = 1;
        Intent intent = new Intent(getContext(),
                BaoLiaoActivity.class);
        intent.putExtra("send_int", 1);
        startActivity(intent);
    }

}
