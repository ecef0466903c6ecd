/*
 * Shows search results as a refreshable news list using the base fragment's loading, and opens a
 * tapped result either as a web page or as a native article. createFragment builds the fragment
 * with its lmid already set.
 */
package com.smart.fragment.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import com.smart.songpan.activity.ShowWapActivity;
import com.smart.adapter.InformationAdapter;
import com.smart.common.OkHttpClientManager;
import com.smart.songpan.app.MyApplication;
import com.smart.core.tools.ToastHelper;
import com.smart.model.News;
import com.smart.model.Result;
import com.smart.model.TopImg;
import com.smart.songpan.activity.NewsDetailActivity;
import com.smart.songpan.R;
import com.smart.songpan.activity.UserLoginActivity;
import com.squareup.okhttp.Request;

import java.util.Arrays;
import java.util.List;

public class ListSeachFragment extends RefreshListFragment<News> implements View.OnClickListener {

    /**
     * Factory that hands lmid to setLmid.
     */
    public static ListSeachFragment createFragment(int lmid) {
        ListSeachFragment f = new ListSeachFragment();
        f.setLmid(lmid);
        return f;
    }

    @Override
    protected BaseAdapter initAdapter() {
        return new InformationAdapter(getActivity(), getListData(), R.layout.information_listview_item);
    }

    @Override
    protected String initUrl() {
        // The URL ends in an empty title= value.
        return "http://www.tvstation.example/do/myapi/search_atc.php?title=";
    }

    @Override
    protected OkHttpClientManager.ResultCallback<Result<News>> initResultCallBack() {
        // Both callbacks only delegate to the base class's onError_ and onResponse_.
        return new OkHttpClientManager.ResultCallback<Result<News>>() {
            @Override
            public void onError(Request request, Exception e) {
                onError_(request, e);
            }

            @Override
            public void onResponse(Result<News> response) {
                onResponse_(response);
            }
        };
    }


    /**
     * Copies the shared fields of a TopImg into a new News, wrapping getPicurl() with
     * Arrays.asList for setPic; null input gives null.
     */
    private News createNews(TopImg topImg) {
        if (topImg == null) {
            return null;
        }
        News n = new News();
        n.setId(topImg.getId());
        n.setDescription(topImg.getDescription());
        n.setPosttime(topImg.getPosttime());
        n.setTitle(topImg.getTitle());
        n.setVodid(topImg.getVodid());
        List<String> pic = Arrays.asList(topImg.getPicurl());
        n.setPic(pic);
        n.setIfvote(topImg.getIfvote());

        return n;
    }

    @Override
    protected void listItemClick(News item, int realPosition) {
        // Checks run in order: an id of -1 only shows a toast; an ifvote 1 item with no current
        // user opens login; connect 1 opens jumpurl in ShowWapActivity, and anything else opens
        // NewsDetailActivity.
        if (item.getId() == -1) {
            ToastHelper.showToastShort("内容不存在");
            return;
        }
        if (item.getIfvote() == 1 && MyApplication.getInstance().getCurrentUser() == null) {
            ToastHelper.showToastShort("请先登录");
            startActivity(new Intent(getActivity(), UserLoginActivity.class));
            return;
        }
        if (item.getConnect() == 1) {// 判断是标准新闻还是外链
            Intent intent = new Intent(getActivity(), ShowWapActivity.class);
            intent.putExtra("send_string", item.getJumpurl());
            intent.putExtra("send_title", item.getTitle());
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
            Bundle bundle = new Bundle();
            // The detail screen receives both the whole item, serialized, and its id as send_int.
            bundle.putSerializable("send_object", item);
		intent.putExtra("send_int", item.getId());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View arg0) {

    }
}
