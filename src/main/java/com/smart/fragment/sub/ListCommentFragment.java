/*
 * Lists the comments for one item and lets a logged-in user post a new one from an edit box. The
 * fragment inflates its own layout into the inherited mRootView before passing control to the base
 * class. Pressing send checks login, text length and a busy flag, and only then does sendComment
 * post the text. On success the box is cleared, the keyboard hidden and the list reloaded.
 * isSendCommenting blocks double posts until the request's onAfter runs, and onDestroy cancels
 * requests tagged with TAG.
 */
package com.smart.fragment.sub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.smart.adapter.CommentListAdapter;
import com.smart.common.OkHttpClientManager;
import com.smart.songpan.app.MyApplication;
import com.smart.core.tools.ToastHelper;
import com.smart.model.Comment;
import com.smart.model.Result;
import com.smart.model.UploadResult;
import com.smart.songpan.R;
import com.smart.songpan.activity.UserLoginActivity;
import com.smart.core.tools.StringUtil;
import com.squareup.okhttp.Request;

public class ListCommentFragment extends RefreshListFragment<Comment> implements View.OnClickListener {

    /**
     * Lists comments for item paramId, with lmidStr fixed to "-3".
     */
    public static ListCommentFragment createFragment(int paramId) {
        ListCommentFragment mFragment = new ListCommentFragment();
       mFragment.setLmid(paramId);
        mFragment.setLmidStr("-3");

        return mFragment;
    }

    /** The replies to a report (Baoliao_ItemActivity): lmidStr as sent, the list of the report's id. */
    public static ListCommentFragment createFragment(int paramLmidStr, Comment paramComment) {
        ListCommentFragment mFragment = new ListCommentFragment();
        mFragment.setLmid(paramComment.getId());
        mFragment.setLmidStr(String.valueOf(paramLmidStr));
        return mFragment;
    }

    /**
     * The field is static, so every instance shares this tag. The cancel in onDestroy therefore
     * reaches comment posts from any instance that used it.
     */
    public static final String         TAG                 = ListCommentFragment.class.toString();

    /**
     * True from the moment a post starts until its onAfter runs. While it is set, pressing send
     * only shows a "sending" toast.
     */
    private boolean                    isSendCommenting    = false;
    private EditText                   commentContent;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only on the first call, so a later call reuses the same root, EditText and
        // click listener.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_comment_layout, null);
            commentContent = (EditText) mRootView.findViewById(R.id.comment_edittext);
            mRootView.findViewById(R.id.comment_send).setOnClickListener(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // With no logged-in user, a toast is shown and the login screen is opened instead of
        // sending.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            String content = commentContent.getText().toString();
            // Content must be at least two characters: "a" is rejected and "ab" is sent. A pending
            // post takes priority, so the "sending" toast is shown even when the text is also too
            // short.
            if (TextUtils.isEmpty(content) || content.length() < 2 || isSendCommenting) {
                if (isSendCommenting) {
                    ToastHelper.showToastShort(R.string.comment_is_sending);
                } else {
                    ToastHelper.showToastShort("评论字数不能小于两个字");
                }
            } else {
                // Set before the request starts, so a second tap during the request is rejected.
                isSendCommenting = true;
                sendComment(content);
            }
        } else {
            ToastHelper.showToastShort(R.string.comment_need_login);
            Intent intent = new Intent(getContext(), UserLoginActivity.class);
            getContext().startActivity(intent);
        }
    }

    @Override
    protected BaseAdapter initAdapter() {
       return new CommentListAdapter(getContext(), getListData(), R.layout.vod_comment_list_item);
    }

    @Override
    protected String initUrl() {
       return "http://www.tvstation.example/do/myapi/conmmentlist.php";
   }

    @Override
    protected OkHttpClientManager.ResultCallback<Result<Comment>> initResultCallBack() {
	return new OkHttpClientManager.ResultCallback<Result<Comment>>() {
	    @Override
	    public void onError(Request request, Exception e) {
		onError_(request, e);
	    }

	    @Override
	    public void onResponse(Result<Comment> response) {
		onResponse_(response);
	    }
	};
    }


    private void sendComment(String paramContent) {
	// Posts the current user's uid, the list id from getLmid() as "id", and the content exactly as
	// typed.
	OkHttpClientManager.Param[] params = {
	     new OkHttpClientManager.Param("uid", new StringBuilder(String.valueOf(MyApplication.getInstance().getCurrentUser().getUid())).toString()),
		 new OkHttpClientManager.Param("id", new StringBuilder(String.valueOf(getLmid())).toString()),
		 new OkHttpClientManager.Param("content", paramContent),
	};
	OkHttpClientManager.postAsyn("http://www.tvstation.example/do/myapi/conmment.php", params, new OkHttpClientManager.ResultCallback<UploadResult>() {

	    @Override
	    public void onError(Request request, Exception e) {
		ToastHelper.showToastShort(R.string.comment_exception);
	    }

	    @Override
	    public void onResponse(UploadResult response) {
		// Success needs a non-null response that reports isOK. A failure that carries a non-empty
		// server message shows that message; otherwise a generic error string is shown.
		if (response != null && response.isOK()) {
		    ToastHelper.showToastShort(R.string.comment_ok);
		    commentContent.setText("");
		    // 隐藏软键盘
                    InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		    inputmanger.hideSoftInputFromWindow(getActivity().getWindow().peekDecorView().getWindowToken(), 0);
		    // 重新加载数据
		   reLoadDate();
		} else if (response!=null&&!StringUtil.isEmpty(response.getErrMessage())){
		    ToastHelper.showToastLong(response.getErrMessage());
		}else
		    ToastHelper.showToastLong(R.string.comment_error);
	    }

	    @Override
	    public void onAfter() {
		// The busy flag is cleared here, in one place, rather than separately in onResponse and
		// onError.
		isSendCommenting = false;
		super.onAfter();
	    }
	}, TAG);
    }

    @Override
    public void onDestroy() {
	// Cancels outstanding requests posted with TAG before the fragment is destroyed.
	OkHttpClientManager.cancelTag(TAG);
	super.onDestroy();
    }
}
