/*
 * Binds the video detail screen's views into VodDetailActivity and routes five taps to its
 * onViewClicked. The constructor finds required views under a root and casts the typed ones. Each
 * clickable view gets a debounced listener that passes on the tapped view, so onViewClicked must
 * tell them apart by id. The clickable views are also held here, because unbind() must remove
 * their listeners after nulling the activity's fields; unbind() may run only once.
 */
package com.smart.songpan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.core.widget.PowerfulRecyclerView;
import com.smart.songpan.R;

import general.smart.uicompotent.IJKPlayer.IJKPlayerView;

public class VodDetailActivity_ViewBinding implements Unbinder {
  private VodDetailActivity target;

  /**
   * Kept only so unbind() can detach the click listener; the comment icon, comment text and share
   * views have no field on the activity at all.
   */
  private View viewNewsDigg;

  private View viewNewsFav;

  private View viewCommentIcon;

  private View viewComment;

  private View viewNewsShare;

  @UiThread
  public VodDetailActivity_ViewBinding(VodDetailActivity target) {
    // Uses the window's decor view as the root, so call it only after the activity's content view
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VodDetailActivity_ViewBinding(final VodDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: found first, then cast when the activity has a field for it,
    // then given its listener.
    View view;
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    target.mRvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'mRvComment'", PowerfulRecyclerView.class);
    target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
    // The description names both the field and the method, so the exception for a missing id says
    // what needed it.
    view = Utils.findRequiredView(source, R.id.news_digg, "field 'news_digg' and method 'onViewClicked'");
    // castView checks the class of the already-found view and throws with the field name if it is
    // not an ImageView.
    target.news_digg = Utils.castView(view, R.id.news_digg, "field 'news_digg'", ImageView.class);
    viewNewsDigg = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the first click's handling
    // is released, so a rapid double tap on like reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.news_fav, "field 'news_fav' and method 'onViewClicked'");
    target.news_fav = Utils.castView(view, R.id.news_fav, "field 'news_fav'", ImageView.class);
    viewNewsFav = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The player and back icon are bound without listeners here.
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mPlayerView'", IJKPlayerView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    // Method-only binding: the view is found and listened to, but no activity field receives it.
    view = Utils.findRequiredView(source, R.id.fl_comment_icon, "method 'onViewClicked'");
    viewCommentIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment, "method 'onViewClicked'");
    viewComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.news_share, "method 'onViewClicked'");
    viewNewsShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VodDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind() throw instead of running again.
    this.target = null;

    target.mFlContent = null;
    target.mRvComment = null;
    target.mTvCommentCount = null;
    target.news_digg = null;
    target.news_fav = null;
    target.mPlayerView = null;
    target.iv_back = null;

    // Listeners are removed before the views are dropped; each anonymous listener captures target,
    // so a view left with one would keep the activity reachable.
    viewNewsDigg.setOnClickListener(null);
    viewNewsDigg = null;
    viewNewsFav.setOnClickListener(null);
    viewNewsFav = null;
    viewCommentIcon.setOnClickListener(null);
    viewCommentIcon = null;
    viewComment.setOnClickListener(null);
    viewComment = null;
    viewNewsShare.setOnClickListener(null);
    viewNewsShare = null;
  }
}
