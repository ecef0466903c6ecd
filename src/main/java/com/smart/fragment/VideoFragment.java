/*
 * Plays a live TV stream and offers a seven-day program schedule in a tabbed pager, a comment
 * panel, a popup for posting text with a picture, and a switch to a radio list. onCreateView wires
 * the views, the player and two broadcast receivers, then fetches the live list asynchronously.
 * That response sets the channel id, starts the stream and builds the day tabs. Broadcasts from
 * then on steer what the player plays through changePlayUrl and changeFragmentData. The upload
 * popup collects text and an optional image from the gallery or camera via onActivityResult and
 * sends them with HttpUploadFile, whose callbacks close the progress dialog and reset the form.
 */
package com.smart.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.smart.songpan.activity.MainActivity;
import com.smart.common.HttpUploadFile;
import com.smart.common.OkHttpClientManager;
import com.smart.songpan.app.MyApplication;
import com.smart.songpan.app.SmartContent;
import com.smart.common.UploadListener;
import com.smart.common.UploadParam;
import com.smart.fragment.sub.ListLiveProgramFragMent;
import com.smart.fragment.sub.ListRadioFragment;
import com.smart.core.tools.AnimHelper;
import com.smart.model.Live;
import com.smart.model.Result;
import com.smart.player.SmartMediaPlayer;
import com.smart.songpan.R;
import com.smart.songpan.activity.UserLoginActivity;
import com.smart.core.tools.CommonUtil;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.StringUtil;
import com.smart.widget.CommentLayout;
import com.smartlib.fragment.SmartFragment;
import com.smartlib.view.SmartHorizontalTabScrollViewPager;
import com.squareup.okhttp.Request;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.radio.RadioService;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends SmartFragment implements View.OnClickListener, UploadListener, RadioGroup.OnCheckedChangeListener {

	/**
	 * The single player instance. initPlayer releases any earlier one before replacing it, and
	 * onPause, the radio tab and the fragment_change broadcast release it.
	 */
	private MyPlayer player;
	private View mView, mBack;
	private TextView mTitle, commentEdit;
	private View parentView;
	private String title = " ";
	private RadioGroup mliveRG;
	private ListRadioFragment radio_list_fragment;
	private String playUrl = "";
	private View header, contentLayout;
	private AudioManager mAudioManager;
	/**
	 * nTempHeight is the 16:9 portrait height, used at init and again when leaving full screen.
	 * curPlayingFragmentIndex is the tab whose program is playing. id is the live channel id,
	 * which stays -1 until the live list arrives.
	 */
	private int nTempHeight, curPlayingFragmentIndex = 0, id = -1;
	private BatteryReceiver mBatteryReceiver;
	private boolean isPause = false;
	/**
	 * 0 while the video tab is checked and 1 for radio. The fragment_change broadcast reads it so
	 * that it does not restart video under the radio list.
	 */
	private int curtab = 0;
	private TabFragmentPagerAdapter mAdapter;
	private List<String> pageTitleList = new ArrayList<String>();
	private SmartHorizontalTabScrollViewPager vPager;
	private List<ListLiveProgramFragMent> fragments;
	/**
	 * Rotation centre for the 3D flip. 0 means not measured yet, so hideOrShow computes it from
	 * vPager on the first flip.
	 */
	private float centerX = 0, centerY = 0;
	private CommentLayout commentLayout;
	private View commentView,programListLayout;
	private FragmentManager fragmentManager;
	private PopupWindow pop = null;
	private LinearLayout baoliao_popup;
	private EditText commentEdit_pop;
	private ImageView baoliao_live_img;
	private TextView upload;
	private List<Live> liveList;
	/**
	 * Path of the picture to upload; the empty string means no picture. isHaveContent,
	 * showPicSelectDialog and ResetLayout all rely on that convention.
	 */
	private String mUploadFile = "";
	private HttpUploadFile mUpload = null;
	private List<String> mUploadFileList;
	private boolean isSoftKeybordShow = false;
	/**
	 * Previous keyboard reading, so that onSoftKeyBoardVisible fires only when visibility changes.
	 */
	private boolean isLastShow = false;
	private int softKeybordHieght = 0;
	/**
	 * Request codes that route camera and gallery results in onActivityResult.
	 */
	private static final int PIC_CAMERA_RESULT = 1;
	private static final int PIC_SELECT_RESULT = 2;
	/**
	 * Stream URL of the first live entry. changePlayUrl reuses it when a broadcast asks to return
	 * to live (state 1).
	 */
	private String liveUrl;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root view is inflated once and reused if the fragment's view is created again.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.activity_live_player, null);
		}
		parentView = mRootView;
		LibsChecker.checkVitamioLibs(getActivity());

		contentLayout = mRootView.findViewById(R.id.content_layout);
		commentView = mRootView.findViewById(R.id.live_comment_layout);
		programListLayout = mRootView.findViewById(R.id.program_list_layout);
		commentLayout = (CommentLayout) mRootView.findViewById(R.id.live_commentlayout);
		commentEdit = (TextView) mRootView.findViewById(R.id.live_comment_edittext);

		// The list must exist before createTab runs from the network callback and before exit or
		// the receivers index into it.
		fragments = new ArrayList<ListLiveProgramFragMent>();
		// Order matters: initView sets the container height before initPlayer attaches to
		// mp_container, and Initpop needs the activity window for its keyboard listener.
		initView();
		initPlayer();
		initData();
		Initpop();

		// Besides battery updates, this receiver handles the fragment_change action, which
		// releases or restarts the player.
		mBatteryReceiver = new BatteryReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_BATTERY_CHANGED);
		filter.addAction("com.smatrt.songpan.bc.fragment_change");
		getActivity().registerReceiver(mBatteryReceiver, filter);
		
		// The fetch is asynchronous. Until it answers, id is -1, no day tabs exist and the player
		// has no path.
		GetLiveURL();
		
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * Requests the live channel list. On status 1 the first entry supplies the title, id and
	 * stream URL; these go to the comment layout and the player before the seven day tabs are
	 * built. Errors and other statuses leave the screen without a stream.
	 */
	private void GetLiveURL()
	{
		OkHttpClientManager.getAsyn("http://www.tvstation.example/do/myapi/livelist.php",
				new OkHttpClientManager.ResultCallback<Result<Live>>() {

					@Override
					public void onError(Request request, Exception e) {
						
					}

					@Override
					public void onResponse(Result<Live> response) {

						if (response!=null) {
							
							if (response.getStatus()==1) {
								
								liveList = response.getList();
								title = liveList.get(0).getTitle();
								id = liveList.get(0).getId();
								liveUrl = liveList.get(0).getLiveurl();
								// The comment layout needs the channel id so that loadCommentData
								// fetches this channel's comments.
								commentLayout.setId_(id);
								player.setLiveName(title);
								player.IsLive(true);
								player.setVideoPath(liveUrl);
								createTab(true,null);
							}
						}
					}
					
				},this);
	}
	@Override
	protected void startGetData() {

	}

	/**
	 * Releases any existing player first, so two players never share the container. The new one
	 * attaches to mp_container, whose 16:9 height initView has already set.
	 */
	private void initPlayer() {
		if (player != null)
			player.release();
		player = null;
		player = new MyPlayer(getActivity());
		player.attach(mRootView.findViewById(R.id.mp_container), getActivity());
	}

	@SuppressLint("ResourceAsColor")
	private void initView() {
		// The child fragment manager holds both the static radio list fragment and the pager's
		// schedule pages.
		fragmentManager = getChildFragmentManager();
		radio_list_fragment = (ListRadioFragment) fragmentManager.findFragmentById(R.id.radio_list_fragment);
		radio_list_fragment.setLmid(-2);
		header = mRootView.findViewById(R.id.fm_player_header);
		mTitle = (TextView) mRootView.findViewById(R.id.title);
		mTitle.setText(title);
		mView = mRootView.findViewById(R.id.mp_container);
		mBack = mRootView.findViewById(R.id.back);
		mBack.setOnClickListener(this);
		mliveRG = (RadioGroup) mRootView.findViewById(R.id.live_rdiogroup);
		mliveRG.setOnCheckedChangeListener(this);
		// Child ids become 0, 1, … by position, so check(0) selects the first (video) button.
		// Because initPlayer runs after initView, the player null check in onCheckedChanged skips
		// startPlay on this first call.
		setRadioButtonId();
		mliveRG.check(0);
		mRootView.findViewById(R.id.live_change_to_program_btn).setOnClickListener(this);
		mRootView.findViewById(R.id.live_comment_btn).setOnClickListener(this);
		mRootView.findViewById(R.id.live_send_comment_btn).setOnClickListener(this);
		mRootView.findViewById(R.id.live_comment_edittext).setOnClickListener(this);
		vPager = (SmartHorizontalTabScrollViewPager) mRootView.findViewById(R.id.tab_viewpager);
		// The tab indicator is a fifth of the screen width; for example, a 1080 px screen gives
		// 216 px.
		vPager.setBottomScrollWidth(DisplayUtil.getScreenWidth(getContext()) / 5);
		vPager.setArrowBg(R.drawable.iv_navagation_scroll_left, R.drawable.iv_navagation_scroll_right);

		vPager.setScrollTabColor(R.color.red);
		// 16:9 player area
		nTempHeight = DisplayUtil.getScreenWidth(getContext()) * 9 / 16;
		RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				nTempHeight);
		mView.setLayoutParams(mParams);
		mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
	}

	/**
	 * Ids follow child position. onCheckedChanged treats id 0 as the video tab and every other id
	 * as radio.
	 */
	private void setRadioButtonId() {
		for (int i = 0; i < mliveRG.getChildCount(); i++) {
			mliveRG.getChildAt(i).setId(i);
		}
	}

	private void initData() {
		registerBroadCast();

	}

	/**
	 * The three actions handled by mBroadcastReceiver. Both onDestroyView and exit unregister it.
	 */
	private void registerBroadCast() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("com.smart.songpan.bc.refresh_curplay_program");
		myIntentFilter.addAction("com.smart.songpan.bc.live_program_change");
		myIntentFilter.addAction("com.smart.songpan.bc.refresh_live_date");
		getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	/**
	 * Set when onPause released a visible player, so that onResume restarts it. A fragment paused
	 * while not visible to the user is not restarted.
	 */
	private boolean isShowUser = false;

	@Override
	public void onResume() {
		super.onResume();
		if (player != null && isShowUser) {
			reStartToPlay();
			isShowUser = false;
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// getUserVisibleHint limits this to the page the user sees. The isRelease check skips a
		// player already released by the radio tab or the fragment_change broadcast.
		if (player != null && getUserVisibleHint() && !player.isRelease()) {
			isShowUser = true;
			player.release();
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Each unregister is wrapped because exit may already have removed the same receiver, and
		// Android's unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered.
		try {
			getActivity().unregisterReceiver(mBroadcastReceiver);
		} catch (Exception e) {
		}
		try {
			getActivity().unregisterReceiver(mBatteryReceiver);
		} catch (Exception e) {
		}
	}

	private void reStartToPlay() {
		player.startPlay();
	}

	/**
	 * Rebuilds seven day tabs, from index 0 (today) to index 6 (six days back). Each tab gets a
	 * radio button in vPager and a schedule page set up with the channel id, its date and the
	 * given list.
	 */
	private void createTab(boolean isFirst,List<Object> list) {
		// Clearing both lists keeps page i and title i aligned when the tabs are rebuilt.
		if (fragments != null) {
			fragments.clear();
		}
		if (pageTitleList != null) {
			pageTitleList.clear();
		}
		for (int i = 0; i < 7; i++) {
			String text = "";
			if (i==0) {
				// Fixed labels for today, yesterday and the day before. From index 3 the label is
				// the DateUtil date with its first five characters removed.
				text = "今天";
			}else if(i==1){
				text = "昨天";
			}else if(i==2){
				text = "前天";
			}else {
				text =  DateUtil.get_day_of_day_old(-i).substring(5);
			}
			pageTitleList.add(text);
			RadioButton rb = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.nav_radiogroup_item,
					null);
			rb.setId(i);
			rb.setTextSize(16);
			rb.setText(text);
			vPager.addRadioButton(rb);
			ListLiveProgramFragMent fragment = new ListLiveProgramFragMent();
			fragment.SetInitPara(id,DateUtil.get_day_of_day(-i),true,list);
			fragments.add(fragment);
		}
		// A new adapter is created for each rebuild. changeRadioGroup(0) then selects today.
		mAdapter = new TabFragmentPagerAdapter(getActivity(), fragments);
		vPager.setViewPagerAdapter(mAdapter);
		vPager.showAndHideArrow();
		vPager.changeRadioGroup(0);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Serves schedule pages from the shared fragments list and titles from pageTitleList by
	 * position. createTab fills both lists in the same loop, so index i matches in each. The pages
	 * belong to this fragment's child fragment manager.
	 */
	private class TabFragmentPagerAdapter extends FragmentPagerAdapter {

		private List<ListLiveProgramFragMent> fragmentsList;

		public TabFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		public TabFragmentPagerAdapter(FragmentActivity activity, List<ListLiveProgramFragMent> list) {
			super(VideoFragment.this.getChildFragmentManager());
			fragmentsList = list;
		}

		@Override
		public Fragment getItem(int position) {
			return fragmentsList.get(position);
		}

		@Override
		public int getCount() {
			return fragmentsList.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return pageTitleList.get(position).toString();
		}
	}

	/**
	 * The comment button flips the content to comments, and the program button flips it back. The
	 * comment field opens the upload popup from the bottom. upload_live and baoliao_live_img sit
	 * inside the popup, which also uses this listener.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.live_comment_btn:
			hideOrShow(false);
			break;
		case R.id.live_comment_edittext:
			baoliao_popup.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.activity_translate_in));
			pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.back:
			exit();
			break;
		case R.id.live_change_to_program_btn:
			hideOrShow(true);
			break;
		case R.id.upload_live:
			CompleteBaoliao();
			break;
		case R.id.baoliao_live_img:
			showPicSelectDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * Detaches both receivers and tells every schedule page to closeData. The player is left as it
	 * is.
	 */
	private void exit() {
		if (mBroadcastReceiver != null)
			try {
				getActivity().unregisterReceiver(mBroadcastReceiver);
			} catch (Exception e) {
			}
		if (mBatteryReceiver != null)
			try {
				getActivity().unregisterReceiver(mBatteryReceiver);
			} catch (Exception e) {
			}
		for (int i = 0; i < fragments.size(); i++) {
			if (fragments.get(i) != null) {
				fragments.get(i).closeData();
			}
		}
	}

	/**
	 * For live_program_change, the playing marker first moves to the visible tab, then send_string
	 * is played as a replay (send_int 0) or live resumes (1). For refresh_live_date, page 0 is
	 * closed and every page is set up again for the shifted dates. refresh_curplay_program tells
	 * the playing page to update, passing whether the player is live.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.smart.songpan.bc.live_program_change".equals(action)) {
				checkCurPlayingFragment();
				changePlayUrl(intent.getStringExtra("send_string"), intent.getIntExtra("send_int", -1));
			} else if ("com.smart.songpan.bc.refresh_live_date".equals(action)) {
				fragments.get(0).closeData();
				changeFragmentData();
			} else if ("com.smart.songpan.bc.refresh_curplay_program".equals(action)) {
				fragments.get(curPlayingFragmentIndex).changeLiveProgram(
						player.isLive());
			}
		}
	};

	/**
	 * State 0 saves the URL in playUrl so that changeFragmentData can later pass it to the pages.
	 * State 1 ignores the URL and goes back to liveUrl. Any other value, such as the -1 default
	 * when send_int is absent, changes nothing.
	 */
	private void changePlayUrl(String url, int state) {
		if (state == 0) {
			playUrl = url;
			player.IsLive(false);
			player.setVideoPath(url);
		}else  if(state == 1){
			player.IsLive(true);
			player.setVideoPath(liveUrl);
		}
	}

	/**
	 * If the user is viewing a different tab than the one playing, the old page is given state -1
	 * and the visible tab becomes the playing one.
	 */
	private void checkCurPlayingFragment() {
		if (curPlayingFragmentIndex != vPager.getCurrentItem()) {
			fragments.get(curPlayingFragmentIndex).changeLiveProgramState(-1);
			curPlayingFragmentIndex = vPager.getCurrentItem();
		}
	}

	/**
	 * The playing index moves one tab along, with 6 wrapping to 0: index 2 becomes 3, and index 6
	 * becomes 0. Every page is then marked for init and given its date plus a list holding the
	 * live flag, a DateUtil date and playUrl.
	 */
	private void changeFragmentData() {
		curPlayingFragmentIndex = curPlayingFragmentIndex == 6 ? 0 : curPlayingFragmentIndex + 1;
		for (int i = 0; i < fragments.size(); i++) {
			List<Object> list = new ArrayList<Object>();
			list.add(player.isLive());
			list.add(DateUtil.get_day_of_day(-id));
			list.add(playUrl);
			fragments.get(i).setIsInit(true);
			fragments.get(i).SetInitPara(id,DateUtil.get_day_of_day(-i),false,list);
		}
		// Page 0 is always reloaded. For a replay, the pager follows the moved page, or reloads it
		// if it is already showing. When live, the pager returns to today.
		fragments.get(0).reLoadData();
		if (!player.isLive() && vPager.getCurrentItem() != curPlayingFragmentIndex) {
			vPager.setViewPagerCurrentItem(curPlayingFragmentIndex);
		}else if (!player.isLive() && vPager.getCurrentItem() == curPlayingFragmentIndex) {
			fragments.get(curPlayingFragmentIndex).reLoadData();
		}
		else if (player.isLive() && vPager.getCurrentItem()!=0) {
			vPager.setViewPagerCurrentItem(0);
		}
	}

	/**
	 * Adds the layout, window-flag and orientation changes for full screen. It then hands the
	 * toggle to SmartMediaPlayer through super.
	 */
	private class MyPlayer extends SmartMediaPlayer {

		public MyPlayer(Context context) {
			super(context);
		}

		@Override
		public void OnFullScreen(View view) {
			try {
				// Leaving full screen restores the 16:9 height, drops FLAG_FULLSCREEN, forces
				// portrait and shows the host's top and bottom bars. Entering does the reverse. A
				// locked player returns before super in either state, so the toggle is ignored.
				if (player.isFullScreen() && !player.isLock()) {
					RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							nTempHeight);
					view.setLayoutParams(mParams);
					getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
					getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
					getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					((MainActivity) getActivity()).showTopAndBottom();
				} else {
					if (player.isLock()) {
						return;
					}
					RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT);
					view.setLayoutParams(mParams);
					getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
					getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
					getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					((MainActivity) getActivity()).hideTopAndBottom();
				}
			} catch (Exception ex) {
				// Any exception here, such as a host that is not a MainActivity, is printed, and
				// super still runs.
				System.out.println(ex.getMessage());
			}
			super.OnFullScreen(view);
		}
	}

	/**
	 * Pauses a playing player before releasing it. It runs when fragment_change carries
	 * send_boolean true.
	 */
	private void startToReleasePlayer() {
		if (player != null) {
			if (player.isPlaying()) {
				player.pause();
			}
			player.release();
		}
	}

	/**
	 * Computes battery percent as level × 100 / scale. For example, level 45 with scale 50 gives
	 * 90; scale 0 gives 0, and the result is capped at 100. Charging sets the charging flag;
	 * discharging and not-charging clear it. Other statuses leave it unchanged.
	 */
	private class BatteryReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
				int level = intent.getIntExtra("level", 0);
				int scale = intent.getIntExtra("scale", 100);
				int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
				int percent = scale > 0 ? level * 100 / scale : 0;
				if (percent > 100)
					percent = 100;
				if (player != null) {
					player.setBatteryLevel(percent);
				}
				switch (status) {
				case BatteryManager.BATTERY_STATUS_CHARGING:
					player.setBatteryCharging(true);
					break;
				case BatteryManager.BATTERY_STATUS_DISCHARGING:
					player.setBatteryCharging(false);
					break;
				case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
					player.setBatteryCharging(false);
					break;
				}
			} else if (intent.getAction().equals("com.smatrt.songpan.bc.fragment_change")) {
				// True releases the player. False restarts it unless the radio tab (curtab 1) is
				// showing.
				if (intent.getBooleanExtra("send_boolean", false)) {
					startToReleasePlayer();
				} else {
					if (curtab != 1) {
						reStartToPlay();
					}
				}
			}

		}
	}

	/**
	 * Finishes the second half of the flip. hideOrShow turns contentLayout from 0 to ±90 degrees;
	 * when that ends, this swaps the visible panel while it is edge-on. It then turns the rest of
	 * the way: 270 to 360 toward the program list, or 90 to 0 toward the comments.
	 */
	class RotateListener implements Animation.AnimationListener {
		private boolean visiable;

		public RotateListener(boolean visiable) {
			this.visiable = visiable;
		}

		public void setVisiable(boolean visiable) {
			this.visiable = visiable;
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// visiable true shows the program list and hides the comments; false does the
			// opposite.
			commentView.setVisibility(visiable?View.GONE:View.VISIBLE);
			programListLayout.setVisibility(visiable?View.VISIBLE:View.GONE);
			if (visiable) {
				programListLayout.requestFocus();
				AnimHelper.start3DRotate(contentLayout, centerX, centerY, 270, 360, null, false);
			} else {
				commentView.requestFocus();
				AnimHelper.start3DRotate(contentLayout, centerX, centerY, 90, 0, null, false);
			}
			// Comments are reloaded every time the comment side comes into view.
			if (!visiable) {
				commentLayout.loadCommentData();
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationStart(Animation animation) {

		}

	}

	/**
	 * true flips to the program list (0 to 90 degrees), and false flips to the comments (0 to
	 * -90). The centre comes from vPager's measured size; for example, an 800 by 600 pager gives
	 * (400, 300).
	 */
	private void hideOrShow(boolean visiable) {
		if (centerX == 0) {
			centerX = vPager.getWidth() / 2.0f;
			centerY = vPager.getHeight() / 2.0f;
		}
		if (visiable) {
			AnimHelper.start3DRotate(contentLayout, centerX, centerY, 0, 90, new RotateListener(
					visiable), true);
		} else {
			AnimHelper.start3DRotate(contentLayout, centerX, centerY, 0, -90, new RotateListener(
					visiable), true);
		}
	}

	/**
	 * Created on the first upload and reused afterwards. The arguments make it indeterminate and
	 * not cancellable by the user.
	 */
	private ProgressDialog selectorDialog = null;

	public void ShowProgressDlg() {
		if (selectorDialog == null)
			selectorDialog = ProgressDialog.show(getActivity(), null, "请稍候...", true, false);

		selectorDialog.show();
	}

	/**
	 * Called from the upload callbacks, after CompleteBaoliao has shown the dialog.
	 */
	public void CancleProgressDlg() {
		selectorDialog.cancel();
	}

	@Override
	public void OnProgress(Integer progress) {

	}

	@Override
	public void OnSuccess(Object result) {
		CancleProgressDlg();
		Toast.makeText(getActivity(), "上传成功", Toast.LENGTH_SHORT).show();
		ResetLayout();
	}
	/**
	 * Cancels any running task and drops the reference, so the next CompleteBaoliao creates a
	 * fresh HttpUploadFile.
	 */
	private void StopUpload()
	{
		if (mUpload != null)
			mUpload.CancelUploadTask();
		mUpload = null;
	}
	private void ResetLayout()
	{
		mUploadFile = "";
		commentEdit_pop.setText("");
		baoliao_live_img.setBackgroundResource(R.drawable.icon_addpic_unfocused);
		baoliao_live_img.setImageBitmap(null);
		StopUpload();
	}
	@Override
	public void OnFailed(Object result) {
		CancleProgressDlg();
		String s = String.valueOf(result);
		new AlertDialog.Builder(getActivity())
				.setTitle("出错了!")
				.setMessage("上传发生错误:" + s)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).show();
	}
	/**
	 * Builds the upload popup once. A background drawable together with outside-touchable lets a
	 * touch outside dismiss it, and tapping the popup's own parent area dismisses it too. The
	 * global layout listener on the decor view tracks keyboard visibility for the whole window.
	 */
	private void Initpop() {
		pop = new PopupWindow(getActivity());
		View view = getActivity().getLayoutInflater().inflate(R.layout.live_baoliao_pop, null);

		baoliao_popup = (LinearLayout) view.findViewById(R.id.ll_live_pop);
		pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(view);
		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent_live);
		parent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				baoliao_popup.clearAnimation();
			}
		});
		baoliao_live_img = (ImageView) view.findViewById(R.id.baoliao_live_img);
		baoliao_live_img.setOnClickListener(this);
		upload = (TextView) view.findViewById(R.id.upload_live);
		upload.setOnClickListener(this);
		commentEdit_pop = (EditText) view.findViewById(R.id.input_live);
		final View decorView = getActivity().getWindow().getDecorView();
		decorView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// The soft keyboard counts as shown when the visible frame is under 80% of the window height
						Rect rect = new Rect();
						decorView.getWindowVisibleDisplayFrame(rect);
						// For example, a 1920 px window with a 1100 px visible frame gives 0.57,
						// which is below 0.8, so the keyboard counts as shown.
						int displayHight = rect.bottom - rect.top;
						int hight = decorView.getHeight();
						boolean isVisble = false;
						if (((double) displayHight / hight) < 0.8) {
							isVisble = true;
						}
						// Only changes are reported. softKeybordHieght records the visible frame
						// height at that moment.
						if (isVisble != isLastShow) {
							softKeybordHieght = displayHight;
							onSoftKeyBoardVisible(isVisble);
						}
						isLastShow = isVisble;
					}
				});
	}
	/**
	 * When the keyboard hides while the popup is open, the popup is dismissed and shown again at
	 * the bottom with its slide-in animation.
	 */
	private void onSoftKeyBoardVisible(boolean show) {
		isSoftKeybordShow = show;
		if (isSoftKeybordShow == false) {
			if (pop.isShowing()) {
				pop.dismiss();
				baoliao_popup.clearAnimation();
				
				baoliao_popup.startAnimation(AnimationUtils.loadAnimation(getActivity(),R.anim.activity_translate_in));
				pop.showAtLocation(parentView,Gravity.BOTTOM, 0, 0);
			}
		}

	}
	/**
	 * Checks the network, then login (opening the login screen if needed), then that there is text
	 * or a picture. It then uploads the user id, the trimmed text, a one-item file list (the empty
	 * string when only text is given), the channel id as lmid and type "image". This fragment
	 * receives progress and result callbacks.
	 */
	private void CompleteBaoliao() {
		if (CommonUtil.isNetworkAvailable(getActivity()) == false) {
			Toast.makeText(getActivity(), "没有网络，请开启Wifi或者3G", Toast.LENGTH_SHORT).show();
			return;
		}
		if (MyApplication.getInstance().getCurrentUser() == null) {
			Toast.makeText(getActivity(), "登录后才能上传", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(getActivity(), UserLoginActivity.class);
			startActivity(intent);
			return;
		}
		
		if (isHaveContent() == false) {
			Toast.makeText(getActivity(), "请输入文字或添加图片", Toast.LENGTH_SHORT).show();
			return;
		}
		UploadParam param = new UploadParam();
		mUploadFileList = new ArrayList<String>();
		mUploadFileList.add(mUploadFile);
		param.setUid(MyApplication.getInstance().getCurrentUser()
				.getUid());
		param.setBlcontent(commentEdit_pop.getText().toString().trim());
		param.setFilename(mUploadFileList);
		param.setLmid(id+"");
		
		
		mUpload = new HttpUploadFile();
		mUpload.setUrl("http://www.tvstation.example/do/myapi/live_conmment.php");
		param.setType("image");
		mUpload.setUploadListener(this);
		mUpload.execute(param);
		ShowProgressDlg();
	}
	/**
	 * Returns false only when the trimmed text is empty and no picture is set, so whitespace-only
	 * text with no picture counts as empty.
	 */
	private boolean isHaveContent() {
		String strText = commentEdit_pop.getText().toString().trim();
		if (strText.length() == 0 && mUploadFile.equals("")) {
			return false;
		}
		return true;
	}
	/**
	 * Shows a bottom dialog with camera and gallery buttons and a third button. The third button
	 * deletes the current picture when one is set, or just cancels otherwise. Both pick paths
	 * return through onActivityResult with their request codes.
	 */
	private void showPicSelectDialog() {
		View view = getActivity().getLayoutInflater().inflate(
				R.layout.photo_choose_dialog, null);
		final Dialog nevModeDialog = new Dialog(getActivity(),
				R.style.transparentFrameWindowStyle);
		nevModeDialog.setContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Button simuBt = (Button) view.findViewById(R.id.simu_nev);
		simuBt.setText("拍照");
		Button timeBt = (Button) view.findViewById(R.id.time_nev);
		timeBt.setText("本地图片");
		Button cancelBt = (Button) view.findViewById(R.id.cancel_nev);

		if (mUploadFile != "" && mUploadFile != null) {
			cancelBt.setText("删除图片");
			cancelBt.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					mUploadFile = "";
					baoliao_live_img
							.setBackgroundResource(R.drawable.icon_addpic_unfocused);
					baoliao_live_img.setImageBitmap(null);
					nevModeDialog.dismiss();
				}
			});
		} else {
			cancelBt.setText("取消");
			cancelBt.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					nevModeDialog.dismiss();
				}
			});
		}

		simuBt.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				OpenCamera(MediaStore.ACTION_IMAGE_CAPTURE, PIC_CAMERA_RESULT);
				nevModeDialog.dismiss();

			}

		});

		timeBt.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent, PIC_SELECT_RESULT);
				nevModeDialog.dismiss();
			}
		});

		// Full width, x 0 and y set to the display height, together with the animation style,
		// position the dialog at the bottom of the screen.
		Window window = nevModeDialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = getActivity().getWindowManager().getDefaultDisplay().getHeight();
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		nevModeDialog.onWindowAttributesChanged(wl);
		nevModeDialog.setCanceledOnTouchOutside(true);
		nevModeDialog.show();
	}

	/**
	 * 打开摄像头
	 */
	private void OpenCamera(String strType, int nResultCode) {
		// The caller supplies the action. With ACTION_IMAGE_CAPTURE and no output URI, the camera
		// returns a small bitmap in the "data" extra, which onActivityResult saves.
		Intent intent = new Intent();

		intent.setAction(strType);

		startActivityForResult(intent, nResultCode);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled picks are ignored. A gallery URI is turned into a file path by
		// StringUtil.getPath.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case PIC_SELECT_RESULT: {
				Uri uri = data.getData();
				mUploadFile = StringUtil.getPath(getActivity(), uri);
				ShowPic();

			}
				break;
			case PIC_CAMERA_RESULT: {
				Uri uri = data.getData();
				// Without a URI, the thumbnail is written as a JPEG to a fixed cache file,
				// replacing the previous one each time. The path is set only if saving succeeds,
				// but ShowPic runs either way and decodes whatever mUploadFile holds.
				if (uri == null) {
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						Bitmap photo = (Bitmap) bundle.get("data"); 
						String path = SmartContent.IMAGELOADER_CACHE_PATH+
								"/data";
						if (saveImage(photo, path)) {
							mUploadFile = path;
						}
						ShowPic();
					} else {
						return;
					}
				} else {
					mUploadFile = StringUtil.getPath(getActivity(), uri);
					ShowPic();
				}
			}
				break;
			default:
				break;
			}
		}
	}
	/**
	 * Decodes the file at full size. If decodeFile cannot read the path it returns null, which
	 * clears the preview.
	 */
	private void ShowPic() {
		Bitmap bt = BitmapFactory.decodeFile(mUploadFile);
		baoliao_live_img.setImageBitmap(bt);
	}
	/**
	 * Writes the bitmap as a JPEG at quality 100, overwriting any existing file. Any exception is
	 * printed and reported as false.
	 */
	public static boolean saveImage(Bitmap photo, String spath) {
		boolean success = false;
		try {
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(spath, false)); 
			photo.compress(Bitmap.CompressFormat.JPEG, 100, bos); 
			bos.flush();
			bos.close();
			success = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (checkedId == 0) {
			radio_list_fragment.unbindService();
			if (player != null) {
				player.startPlay();
			}
			RadioService.checkService(getActivity());
			contentLayout.setVisibility(View.VISIBLE);
			transaction.hide(radio_list_fragment).commit();
			curtab = 0;
		} else {
			if (player != null) {
				player.release();
			}
			curtab = 1;
			contentLayout.setVisibility(View.GONE);
			transaction.show(radio_list_fragment).commit();
		}
	}
}
