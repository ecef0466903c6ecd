/*
 * Lists a live channel's comments. The adapter is built over mList once, setId_ sets the column id
 * for the query, and loadCommentData fetches asynchronously and refills mList on success.
 */
package com.smart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.smart.adapter.CommentListAdapter;
import com.smart.common.OkHttpClientManager;
import com.smart.model.Comment;
import com.smart.model.Result;
import com.smart.songpan.R;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/** The comments on a live channel (setId_), loaded from the older API's comment list. */
public class CommentLayout extends ListView {
	private int id;
	private final List<Comment> mList = new ArrayList<Comment>();
	private final CommentListAdapter mAdapter;

	/**
	 * Only the constructor with attributes exists, so the view is made from a layout.
	 */
	public CommentLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mAdapter = new CommentListAdapter(context, mList, R.layout.vod_comment_list_item);
		setAdapter(mAdapter);
	}

	public void setId_(int id) {
		this.id = id;
	}

	/**
	 * setId_ must be called first, or the id is 0.
	 */
	public void loadCommentData() {
		OkHttpClientManager.getAsyn("http://www.tvstation.example/do/myapi/conmmentlist.php?lmid=" + id,
				new OkHttpClientManager.ResultCallback<Result<Comment>>() {
					@Override
					public void onError(Request request, Exception e) {
					}

					@Override
					public void onResponse(Result<Comment> response) {
						// A null answer, or a status other than 1, leaves the shown comments
						// untouched.
						if (response == null || response.getStatus() != 1) return;
						mList.clear();
						mList.addAll(response.getList());
						mAdapter.notifyDataSetChanged();
					}
				});
	}
}
