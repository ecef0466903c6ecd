/*
 * Builds and drives the "my" settings screen: a grid of shortcut entries, two preference switches,
 * cache-size and version labels, and the current user's avatar and nickname. onCreateView inflates
 * the layout once and wires the listeners, startGetData fills the values from preferences and the
 * application's current user, and a broadcast receiver registered in onActivityCreated redraws the
 * user section on login, logout, avatar or nickname changes. Grid subtitles live in mListStrtitle,
 * which the sign-in and points requests overwrite at index 6 before asking the adapter to redraw.
 * The cache label is recomputed on resume, when the page becomes visible, and after the background
 * clean finishes.
 */
package com.smart.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.qr_codescan.MipcaActivityCapture;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.share.tools.ShareTools;
import com.smart.activity.AboutActivity;
import com.smart.activity.CollectionActivity;
import com.smart.activity.PersionalActivity;
import com.smart.common.OkHttpClientManager;
import com.smart.songpan.app.MyApplication;
import com.smart.songpan.app.SmartContent;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.ToastHelper;
import com.smart.helpers.UpdateHelper;
import com.smart.material.widget.Switch;
import com.smart.model.UserResult;
import com.smart.songpan.InteractionActivity;
import com.smart.songpan.R;
import com.smart.songpan.activity.UserLoginActivity;
import com.smart.utils.FileUtil;
import com.smart.utils.ImageUtil;
import com.smart.core.tools.StringUtil;
import com.smartlib.fragment.SmartFragment;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyFragment extends SmartFragment implements View.OnClickListener {

    private TextView versionName;
    private TextView cacheSize;
    private TextView nickName;
    private ImageView headImage;
    private ShareTools mShareTools;
    /**
     * Grid of shortcut entries whose clicks are dispatched by position in onCreateView.
     */
    private GridView listview_life1;
    private myGridViewAdapter mGVAdapter;
    private List<String> mListStr;
    /**
     * Mutable subtitle list shared with the adapter, so replacing an entry and calling
     * notifyDataSetChanged changes what the grid shows.
     */
    private List<String> mListStrtitle = new ArrayList();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The receiver is registered here and unregistered in onDestroy, so it stays live for the
        // fragment's whole lifetime, not just while it is visible.
        super.onActivityCreated(savedInstanceState);
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("com.smatrt.songpan.bc.user_login");
        mFilter.addAction("com.smatrt.songpan.bc.user_cancel");
        mFilter.addAction("com.smatrt.songpan.bc.user_headimg_change");
        mFilter.addAction("com.smatrt.songpan.bc.user_nickname_change");
        mFilter.addAction("com.smatrt.songpan.bc.fragment_change");
        getActivity().registerReceiver(mReceiver, mFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views and listeners are built only when mRootView is still null, so a fragment whose
        // view is requested again keeps the same widgets and does not attach duplicate listeners.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_my_layout, null);

            headImage = (ImageView) mRootView.findViewById(R.id.my_user_head_image);
            headImage.setOnClickListener(this);

            mShareTools = new ShareTools(getContext());

            listview_life1 = (GridView) mRootView.findViewById(R.id.listview_my);
            // Copied element by element into the ArrayList mListStrtitle because the list from
            // Arrays.asList has a fixed size, and the remove(6) and add(6, ...) calls in the
            // network callbacks would throw on it.
            mListStr = Arrays.asList(getActivity().getResources().getStringArray(R.array.my_strs2));
            for (int i = 0; i < mListStr.size(); i++) {
                mListStrtitle.add(mListStr.get(i));
            }

            // Titles come from my_strs1 and set the item count, while subtitles and icons are read
            // at the same position, so my_strs2 and my_imgs1 must have at least as many entries as
            // my_strs1.
            mGVAdapter = new myGridViewAdapter(getActivity(), Arrays.asList(getActivity().getResources().getStringArray(R.array.my_strs1)), mListStrtitle, getActivity().getResources().obtainTypedArray(R.array.my_imgs1), 0);
            listview_life1.setAdapter(mGVAdapter);

            nickName = (TextView) mRootView.findViewById(R.id.my_user_name);

            Switch mSwitch = (Switch) mRootView.findViewById(R.id.my_auto_play);
            // Each switch writes its new state straight to preferences, and startGetData later
            // reads the same keys back to set the checked state.
            mSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(Switch view, boolean checked) {
                    PreferencesHelper.getInstance().saveAutoPlay(checked);
                }
            });

            mSwitch = (Switch) mRootView.findViewById(R.id.my_hard_decoding);
            mSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(Switch view, boolean checked) {
                    PreferencesHelper.getInstance().saveHardDecoding(checked);
                }
            });

            cacheSize = (TextView) mRootView.findViewById(R.id.my_cache_size);
            versionName = (TextView) mRootView.findViewById(R.id.my_version_name);

            mRootView.findViewById(R.id.my_collection).setOnClickListener(this);
            mRootView.findViewById(R.id.my_about).setOnClickListener(this);
            mRootView.findViewById(R.id.my_version_update).setOnClickListener(this);
            mRootView.findViewById(R.id.my_erweima).setOnClickListener(this);
            mRootView.findViewById(R.id.my_clean_cache).setOnClickListener(this);

            listview_life1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent();
                    switch (position) {

                        case 0:
                            startToCollect();
                            break;
                        case 1:
                            startToSaomiao();
                            break;

                        case 2:
                            intent.setClass(getActivity(), InteractionActivity.class);
                            getActivity().startActivity(intent);
                            break;

                        case 3:
                            startToAbout();
                            break;

                        case 4:
                            startToCleanCache();
                            break;

                        case 5:
                            startToUpdate();
                            break;
                        default:
                            break;
                    }

                }
            });


        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    /**
     * Sends a user with no current login to the login screen instead of signing in, because
     * GoToSigned reads the uid from the current user.
     */
    private void startSigne() {
        if (MyApplication.getInstance().getCurrentUser() == null) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), UserLoginActivity.class);
            startActivity(intent);
        } else {
            GoToSigned();
        }
    }

    private void GoToSigned() {

        // The uid is appended to the query string. onError is empty, so a network failure shows
        // nothing to the user.
        OkHttpClientManager.getAsyn("http://www.county-media.example/do/myapi/sign_money.php?uid=" + MyApplication.getInstance().getCurrentUser().getUid(), new OkHttpClientManager.ResultCallback<UserResult>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(UserResult response) {
                if (response != null) {
                    if (response.getStatus() == 1) {
                        // Replaces the subtitle at index 6 with the returned balance followed by a
                        // points suffix. This needs at least seven subtitles; with fewer,
                        // remove(6) throws IndexOutOfBoundsException.
                        mListStrtitle.remove(6);
                        mListStrtitle.add(6, response.getUser().getMoney() + "积分");
                        mGVAdapter.notifyDataSetChanged();
                        ToastHelper.showToastShort("签到成功");
                    } else {
                        // A non-1 status shows the server's own message, while a null response
                        // falls back to the generic data_error string.
                        ToastHelper.showToastShort(response.getMsg());
                    }
                } else {
                    ToastHelper.showToastShort(R.string.data_error);
                }
            }
        }, this);
    }

    /**
     * Same request pattern as GoToSigned but only reads the balance. It shows no success toast,
     * and any non-1 status shows the generic error instead of the server message. It assumes a
     * current user is set.
     */
    private void GoToMoney() {
        OkHttpClientManager.getAsyn("http://www.county-media.example/do/myapi/my_money.php?uid=" + MyApplication.getInstance().getCurrentUser().getUid(), new OkHttpClientManager.ResultCallback<UserResult>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(UserResult response) {
                if (response != null) {
                    if (response.getStatus() == 1) {
                        mListStrtitle.remove(6);
                        mListStrtitle.add(6, response.getUser().getMoney() + "积分");
                        mGVAdapter.notifyDataSetChanged();
                    } else {
                        ToastHelper.showToastShort(R.string.data_error);
                    }
                } else {
                    ToastHelper.showToastShort(R.string.data_error);
                }
            }
        }, this);
    }

    @Override
    protected void startGetData() {
        Switch mSwitch = (Switch) mRootView.findViewById(R.id.my_auto_play);
        mSwitch.setChecked(PreferencesHelper.getInstance().getAutoPlay());

        mSwitch = (Switch) mRootView.findViewById(R.id.my_hard_decoding);
        mSwitch.setChecked(PreferencesHelper.getInstance().getHardDecoding());

        // The label text is "clean cache (size)". startToCleanCache compares against this exact
        // format with a size of 0M, so both must change together.
        cacheSize.setText("清理缓存 (" + FileUtil.getCacheSize() + ")");
        versionName.setText("版本信息 (" + MyApplication.getInstance().getVersionName() + ")");

        if (MyApplication.getInstance().getCurrentUser() != null) {
            loginOk();
        }
    }

    // startToShake and startToBaoliao are in the current 我的 (com.smart.songpan.fragment.MyFragment)

    private void startToSaomiao() {
        // Opens the QR-code capture screen, which is reached from grid position 1.
        Intent intent = new Intent(getActivity(), MipcaActivityCapture.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Handles the avatar and the standalone rows. Several of them reach the same actions as
        // the grid positions, and the avatar routes to either login or profile.
        switch (v.getId()) {
            case R.id.my_user_head_image:
                startToLogin();
                break;

            case R.id.my_collection:
                startToCollect();
                break;

            case R.id.my_erweima:
                startToErweima();
                break;
            case R.id.my_clean_cache:
                startToCleanCache();
                break;

            case R.id.my_version_update:
                startToUpdate();
                break;

            case R.id.my_about:
                startToAbout();
                break;

            default:
                break;
        }
    }

    /**
     * Grid adapter that pairs a title, a subtitle and an icon at each position. It holds the
     * subtitle list by reference, so edits made by the fragment show up on the next redraw.
     */
    public class myGridViewAdapter extends BaseAdapter {
        private Context mContext;
        private List<String> mListStr, mListStr1;
        private TypedArray imgs;

        public myGridViewAdapter(Context context, List<String> mListStr, List<String> mListStr1, TypedArray imgs, int type) {
            this.mContext = context;
            this.mListStr = mListStr;
            this.mListStr1 = mListStr1;
            this.imgs = imgs;
        }

        @Override
        public int getCount() {
            // The item count comes from the titles only. A shorter subtitle list or icon array
            // fails in getView, not here.
            return mListStr.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mHolder;
            // Uses the standard holder pattern: a new row is inflated and tagged with its holder
            // once, and a recycled row reuses the tagged holder to skip repeated findViewById
            // calls.
            if (convertView == null) {
                mHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.my_gv_item, null);
                mHolder.mImageView = (ImageView) convertView.findViewById(R.id.my_gv_img);
                mHolder.mTextView = (TextView) convertView.findViewById(R.id.my_title);
                mHolder.mTextView1 = (TextView) convertView.findViewById(R.id.my_midtitle);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }
            // Reads the drawable at the row's position from the TypedArray. The TypedArray is
            // never recycled, so it stays valid for every later redraw.
            mHolder.mImageView.setImageDrawable(imgs.getDrawable(position));
            mHolder.mTextView.setText(mListStr.get(position));

            // Position 5 is the update entry, so its subtitle shows the running version name and
            // ignores whatever mListStrtitle holds there.
            if (position == 5) {
                mHolder.mTextView1.setText("当前版本" + MyApplication.getInstance().getVersionName());
            } else {
                mHolder.mTextView1.setText(mListStr1.get(position));
            }
            return convertView;
        }

        class ViewHolder {
            ImageView mImageView;
            TextView mTextView, mTextView1;
        }

    }

    /**
     * Requires a current user, because every branch dereferences getCurrentUser without a null
     * check. An empty icon URL falls back to the default avatar without starting a load.
     */
    private void loginOk() {
        if (!StringUtil.isEmpty(MyApplication.getInstance().getCurrentUser().getIcon())) {
            ImageLoader.getInstance().displayImage(MyApplication.getInstance().getCurrentUser().getIcon(), headImage, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    // The loader may finish with a null bitmap. Only a real bitmap is rounded and
                    // replaces the avatar; otherwise the view is left as the loader set it.
                    if (bitmap != null) {
                        headImage.setImageBitmap(ImageUtil.getRoundImage(bitmap));
                    }
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        } else {
            headImage.setImageResource(R.drawable.user_gender_boy);
        }

        // An empty or null nickname shows a placeholder prompt instead of a blank label.
        if (TextUtils.isEmpty(MyApplication.getInstance().getCurrentUser().getTruename())) {
            nickName.setText("您还没有昵称");
        } else {
            nickName.setText(MyApplication.getInstance().getCurrentUser().getTruename());
        }

    }

    /**
     * Resets the avatar and name to the logged-out state. The redraw re-reads mListStrtitle, so
     * any points text set earlier at index 6 stays as it is.
     */
    private void loginCancel() {
        nickName.setText(R.string.no_login);
        headImage.setImageResource(R.drawable.user_gender_boy);
        mGVAdapter.notifyDataSetChanged();
    }

    private void startToAbout() {
        Intent intent = new Intent(getActivity(), AboutActivity.class);
        startActivity(intent);
    }

    private void startToCleanCache() {

        // Decides that there is nothing to clean by comparing the label text, not by measuring the
        // cache. If FileUtil reports an empty cache as anything other than 0M, the clean task runs
        // anyway.
        if ("清理缓存 (0M)".equals(cacheSize.getText())) {
            ToastHelper.showToastShort("没有缓存可以清理");
        } else {
            new CleanAsyncTask().execute();
        }

    }

    private void startToCollect() {
        Intent intent = new Intent(getActivity(), CollectionActivity.class);
        startActivity(intent);
    }

    private void startToLogin() {
        Intent intent = new Intent();

        if (MyApplication.getInstance().getCurrentUser() == null) {
            intent.setClass(getActivity(), UserLoginActivity.class);
        } else {
            intent.setClass(getActivity(), PersionalActivity.class);
        }

        startActivity(intent);
    }

    private void startToErweima() {
        // Opens the share dialog with the app title and its download page link, reached through
        // the my_erweima row.
        mShareTools.openShare("智慧城市", "http://www.county-media.example/apk_url.htm", "");
    }

    private void startToUpdate() {
        UpdateHelper helper = new UpdateHelper(getContext(), new UpdateHelper.ChooseListener() {
            @Override
            public void ChooseCallBack(int index) {
                // Index 0 from the update check means no newer version, so the user gets a short
                // confirmation. Other indexes are left to UpdateHelper.
                if (index == 0) {
                    ToastHelper.showToastShort("当前是最新版本");
                }
            }

            @Override
            public void CherckUpdataOk() {

            }
        });

        helper.checkUpdateInfo();
    }

    /**
     * Deletes the image-loader cache directory in doInBackground, off the main thread, then
     * updates the label in onPostExecute, which runs on the main thread where views may be
     * touched.
     */
    private class CleanAsyncTask extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {

            FileUtil.deleteFile(SmartContent.IMAGELOADER_CACHE_PATH);

            // The result string is unused by onPostExecute. An empty string is returned only to
            // satisfy the type.
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            ToastHelper.showToastShort("清理完成");
            cacheSize.setText("清理缓存 (" + FileUtil.getCacheSize() + ")");
            super.onPostExecute(result);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes the cache size whenever this page becomes visible, for example after images
        // were cached while another page was showing.
        if (getUserVisibleHint()) {
            changeCacheSize();
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onActivityCreated. Leaving it out would leak the receiver
        // and keep calling into a destroyed fragment.
        getActivity().unregisterReceiver(this.mReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        changeCacheSize();
    }

    private void changeCacheSize() {
        // This can be reached through setUserVisibleHint before onCreateView has assigned
        // cacheSize. The isCreate flag from SmartFragment guards that case.
        if (isCreate) {
            cacheSize.setText("清理缓存 (" + FileUtil.getCacheSize() + ")");
        }
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Login and avatar-change broadcasts both run loginOk, which reloads the avatar and
            // nickname together.
            if (intent.getAction().equals("com.smatrt.songpan.bc.user_login")) {
                loginOk();
            } else if (intent.getAction().equals("com.smatrt.songpan.bc.user_cancel")) {
                loginCancel();
            } else if (intent.getAction().equals("com.smatrt.songpan.bc.user_headimg_change")) {
                loginOk();
            } else if (intent.getAction().equals("com.smatrt.songpan.bc.user_nickname_change")) {
                // Unlike loginOk, this sets the raw nickname with no placeholder for an empty
                // value, and it assumes a user is still logged in.
                nickName.setText(MyApplication.getInstance().getCurrentUser().getTruename());
            } else if (intent.getAction().equals("com.smatrt.songpan.bc.fragment_change")) {
                // A page-switch broadcast refreshes the cache label only when send_int is 4.
                // getExtras is read without a null check, so the sender must attach that extra.
                if (intent.getExtras().getInt("send_int") == 4) {
                    changeCacheSize();
                }
            }
        }
    };

}
