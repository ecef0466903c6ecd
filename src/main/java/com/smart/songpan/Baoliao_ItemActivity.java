/*
 * Shows the detail of one posted item passed in the intent as a Comment: the user name, content,
 * view count, a round avatar, and a grid of its images or, for "vod" items, a video thumbnail in
 * the first cell. Tapping the first cell of a "vod" item opens PlayVideoDialog with the first URL;
 * any other cell opens ScanPictureActivity at that position with the full URL list. When the type
 * extra is "fragment_comment", a ListCommentFragment built from "send_int" and the same Comment
 * fills reply_frame. GridAdapter reads that same Comment, so grid positions and click positions
 * share one index.
 */
package com.smart.songpan;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.smart.activity.BaseActivity;
import com.smart.songpan.activity.ScanPictureActivity;
import com.smart.songpan.app.MyApplication;
import com.smart.common.VideoThumbLoader;
import com.smart.core.widget.PlayVideoDialog;
import com.smart.fragment.sub.ListCommentFragment;
import com.smart.core.tools.ToastHelper;
import com.smart.model.Comment;
import com.smart.utils.ImageUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.SmartGridView;

public class Baoliao_ItemActivity extends BaseActivity {
	private String type;
	private Comment paramT;// 话题对象
	private DisplayImageOptions type_first_options;
	private GridAdapter adapter;
	private ImageView talk_headimage;// 用户头像
	private TextView comment_list_item_username;// 用户名
	private TextView comment_list_item_time;// 发布时间
	private TextView comment_list_item_content;// 发布内容
	private TextView bottom_look_count; // 浏览次数
	private SmartGridView mMygridview;// 九宫格Gridview
	private Fragment fragment;

	/**
	 * The options are built in the constructor, before onCreate. Grid images use them with disk
	 * caching on, memory caching off, and a loading and a failure drawable.
	 */
	public Baoliao_ItemActivity() {
		type_first_options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_loading_image_ok_normal)
				.showImageOnFail(R.drawable.default_load_image_fail_normal)
				.cacheInMemory(false).cacheOnDisk(true).build();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Precondition: the intent carries extras with "send_string" and a Comment under
		// "send_object". Both are dereferenced without null checks, and type.equals runs later.
		type = getIntent().getExtras().getString("send_string");
		paramT = (Comment) getIntent().getExtras().getSerializable("send_object");
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.activity_baoliao__item);
		findViewById(R.id.back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		talk_headimage = (ImageView) this.findViewById(R.id.talkabout_headimage);
		comment_list_item_username = (TextView) findViewById(R.id.talkabout_nickname);
		comment_list_item_content = (TextView) findViewById(R.id.talkabout_text_content);
		bottom_look_count = (TextView) this.findViewById(R.id.talkabout_hits);
		mMygridview = (SmartGridView) findViewById(R.id.talk_gridviwe);

		comment_list_item_username.setText(paramT.getUsername());// 用户名
		comment_list_item_content.setText(paramT.getContent());
		// Long content is capped at five visible lines and scrolls within the TextView.
		comment_list_item_content.setMaxLines(5);
		comment_list_item_content.setMovementMethod(ScrollingMovementMethod.getInstance());
		bottom_look_count.setText("浏览" + paramT.getNumber() + "次");
		// The grid is shown only when the URL list is non-null, non-empty and its first entry is
		// non-empty. For example, a list holding one empty string hides the grid entirely.
		if (paramT.getPicurl()!= null
				&& paramT.getPicurl().size() > 0) {
			if (!StringUtil.isEmpty(paramT.getPicurl()
					.get(0))) {
				adapter = new GridAdapter(this, paramT);
				mMygridview.setAdapter(adapter);
				mMygridview.setVisibility(View.VISIBLE);
				mMygridview
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
								// Position 0 of a "vod" item is the video. Every other position,
								// including position 0 of a non-video item, opens the picture
								// viewer at that index.
								if (position == 0
										&& paramT.getType().equals("vod")) {// 视频
									if (!StringUtil.isEmpty(paramT.getPicurl()
											.get(0))) {
										PlayVideoDialog pd = new PlayVideoDialog(Baoliao_ItemActivity.this, paramT.getPicurl().get(0));
										pd.show();
									} else {
										ToastHelper.showToastShort("视频不存在");
									}
								} else {// 图片
									ScanPictureActivity.startActivity(
											Baoliao_ItemActivity.this,
											paramT.getPicurl(),
											position);
								}
							}
						});
			} else {
				mMygridview.setVisibility(View.GONE);
			}
		} else {
			mMygridview.setVisibility(View.GONE);
		}
		// The avatar shows user_gender_boy while loading, on failure and when the loaded bitmap is
		// null. A loaded bitmap is shown after rounding by ImageUtil.getRoundImage.
		ImageLoader.getInstance().displayImage(// 头像
				paramT.getIcon(),
				talk_headimage,
				MyApplication.getInstance().getOption(),
				new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String uri, View view) {
						((ImageView) view).setImageResource(R.drawable.user_gender_boy);
					}

					@Override
					public void onLoadingFailed(String uri, View view,
							FailReason failReason) {
						((ImageView) view).setImageResource(R.drawable.user_gender_boy);
					}

					@Override
					public void onLoadingComplete(String uri, View view,
							Bitmap loadedImage) {
						if (loadedImage != null) {
							((ImageView) view).setImageBitmap(ImageUtil
									.getRoundImage(loadedImage));
						} else {
							((ImageView) view).setImageResource(R.drawable.user_gender_boy);
						}

					}

					@Override
					public void onLoadingCancelled(String uri, View view) {
					}
				});
		// Only "fragment_comment" sets the title from "send_title" and adds the reply list; any
		// other type leaves the title and reply_frame as the layout defines them.
		if (type.equals("fragment_comment")) {
			((TextView) findViewById(R.id.title)).setText(getIntent().getExtras().getString("send_title"));
			fragment=ListCommentFragment.createFragment(getIntent().getExtras().getInt("send_int"),paramT);
			getSupportFragmentManager().openTransaction()
					.replace(R.id.reply_frame, fragment)
					.commit();
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * Shows one cell per URL in the Comment's picurl list, or zero cells when the list is null.
	 * Cells are recycled through a ViewHolder stored as the view's tag.
	 */
	public class GridAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private Comment item;

		public GridAdapter(Context context, Comment paramT) {
			inflater = LayoutInflater.from(context);
			this.item = paramT;
		}

		@Override
		public int getCount() {
			if (item.getPicurl() != null)
				return item.getPicurl().size();
			else
				return 0;
		}

		/**
		 * With a null list this returns the position itself rather than a URL.
		 */
		@Override
		public Object getItem(int position) {
			if (item.getPicurl() != null)
				return item.getPicurl().get(position);
			else
				return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Views are inflated and looked up only once; a recycled convertView reuses the holder
			// from its tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_baoliao_grid,
						parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView
						.findViewById(R.id.item_grida_image_baoliao);
				holder.vod_bg = (ImageView) convertView
						.findViewById(R.id.common_load_image_video_bg);
				holder.progress = convertView
						.findViewById(R.id.talkabout_image_loading1);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (item.getPicurl() != null) {
				// Cell 0 of a "vod" item stores the video URL as the image view's tag, then
				// VideoThumbLoader loads a thumbnail with the progress view and the video overlay,
				// and the overlay is made visible.
				if (item.getType().equals("vod") && position == 0) {// 视频
					String viedourl = item.getPicurl().get(0);
					holder.image.setTag(viedourl);
					VideoThumbLoader.getInstance().showThumbByAsynctack(
							viedourl, holder.image, holder.progress,
							holder.vod_bg, null);
					holder.vod_bg.setVisibility(View.VISIBLE);
				} else {
					// Other cells load the URL at their position. The overlay is hidden on every
					// call because a recycled view may still show it from an earlier video cell.
					ImageLoader.getInstance().displayImage(
							item.getPicurl().get(position), holder.image,
							type_first_options);
					holder.vod_bg.setVisibility(View.GONE);
				}
			}
			return convertView;
		}

		public class ViewHolder {
			public ImageView image;
			public View progress;
			public ImageView vod_bg;
		}

	}
	
	

}
