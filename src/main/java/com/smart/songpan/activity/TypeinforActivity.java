/*
 * Hosts one content fragment, chosen by name from the launching intent, under a title bar with a
 * back button and an optional share button. initViews reads the title, id, fragment type, banner
 * flag and image from the extras. It maps the type string to a fragment factory call and replaces
 * the seach_fl container with the result. Only the AppInfoFragment case shows the share button,
 * which opens the ShareTools dialog. An unmatched type leaves the container empty, while the title
 * and back button still work.
 */
package com.smart.songpan.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.circle.FragmentCircle;
import com.smart.core.cloudnewyear.MySubjectFragment;
import com.smart.core.cloudnewyear.MySubjectInfoList;
import com.smart.core.myhelp.MyHelpFragment;
import com.smart.core.share.ShareTools;
import com.smart.core.xwmcenter.XWMCountryFragment;
import com.smart.core.xwmcenter.XWMFragment;
import com.smart.songpan.R;
import com.smart.songpan.fragment.AboutFragment;
import com.smart.songpan.fragment.AppInfoFragment;
import com.smart.songpan.fragment.BianMingFragment;
import com.smart.songpan.fragment.BigShopFragment;
import com.smart.songpan.fragment.FragmentColNews;
import com.smart.songpan.fragment.FragmentLife;
import com.smart.songpan.fragment.HomeFragment;
import com.smart.songpan.fragment.HuoDongFragment;
import com.smart.songpan.fragment.ListvodFragment;
import com.smart.songpan.fragment.MyCollectFragment;
import com.smart.songpan.fragment.MyCommnetFragment;
import com.smart.songpan.fragment.MyHistoryFragment;
import com.smart.songpan.fragment.MyZanFragment;
import com.smart.songpan.fragment.LunYingFragment;
import com.smart.songpan.fragment.NewsReadFragment;
import com.smart.songpan.fragment.SingleFragment;
import com.smart.songpan.fragment.SubjectFragment;
import com.smart.songpan.fragment.SubjectListFragment;
import com.smart.songpan.fragment.TianFuFragment;
import com.smart.songpan.fragment.UGCBaoLiaoFragment;
import com.smart.songpan.fragment.XiangZhengFragment;
import com.smart.songpan.fragment.XiangZheng_XWMFragment;
import com.smart.songpan.fragment.ZhengWuFragment;

public class TypeinforActivity extends RxBaseActivity {
    @BindView(R.id.back)
    public View back;
    @BindView(R.id.title)
    public TextView titleview;
    @BindView(R.id.live_share)
    public ImageView live_share;
    /**
     * Read from the send_title, send_string and send_fragmenttype extras; each defaults to an
     * empty string.
     */
    private String type, img, title;
    /**
     * From send_int, default 0; it is the first argument of most fragment factories.
     */
    private int id = 0;
    /**
     * From send_int_string, default 1. It is forwarded to the factories that take a third argument
     * and to HomeFragment.setBanner.
     */
    private int hasbanner =1;
    /**
     * Created in initViews and reached from the share listener through getShareTools.
     */
    private ShareTools myshare;

    @Override
    public int getLayoutId() {
        return R.layout.activity_typeinfor;
    }

    @Override
    public void initToolBar() {

    }

    /**
     * The annotation silences the restricted-API lint check that openTransaction triggers.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void initViews(Bundle savedInstanceState) {
        title = getIntent().getExtras().getString("send_title", "");
        id = getIntent().getExtras().getInt("send_int", 0);
        type = getIntent().getExtras().getString("send_fragmenttype", "");
        hasbanner = getIntent().getExtras().getInt("send_int_string", 1);
        img = getIntent().getExtras().getString("send_string", "");
        myshare = new ShareTools(this);
        RxLazyFragment fragment = null;
        // Labels must match the type string exactly. Each case builds its fragment and commits a
        // replace into seach_fl, so at most one fragment is attached per call. Most factories
        // receive id and false, and some also get hasbanner.
        switch (type) {

            // The only case that also forwards the img extra.
            case "XiangZheng_XWMFragment":
                fragment = XiangZheng_XWMFragment.newInstance(id, false,img);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, fragment).commit();
                break;
            // The only case that forwards the title extra to its fragment.
            case "MySubjectInfoList":
                fragment = MySubjectInfoList.newInstance(id, title);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, fragment).commit();
                break;
            case "SubjectListFragment":
                // Ignores id and hasbanner and passes fixed values.
                fragment = SubjectListFragment.newInstance(false, 0);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, fragment).commit();
                break;
            case "BianMingFragment":
                fragment = BianMingFragment.newInstance();
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, fragment).commit();
                break;
            case "SubjectFragment":
                fragment = SubjectFragment.newInstance(id, false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, fragment).commit();
                break;
            case "XWMCountryFragment":
                fragment = XWMCountryFragment.newInstance(id, false,hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, fragment).commit();
                break;
            case "XWMFragment":
                fragment = XWMFragment.newInstance(id, false,hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, fragment).commit();
                break;
            case "AboutFragment":
                // These account pages are built directly and receive none of the extras.
                fragment = new AboutFragment();
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, fragment).commit();
                break;
            case "MyCollectFragment":
                fragment = new MyCollectFragment();
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, fragment).commit();
                break;
            case "MyCommnetFragment":
                fragment = new MyCommnetFragment();
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, fragment).commit();
                break;
            case "MyHistoryFragment":
                fragment = new MyHistoryFragment();
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, fragment).commit();
                break;
            case "MyZanFragment":
                fragment = new MyZanFragment();
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, fragment).commit();
                break;
            case "MyHelpFragment":
                // Receives only id.
                fragment = MyHelpFragment.newInstance(id);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, fragment).commit();
                break;

            // setBanner is called before the commit, so the fragment holds the flag before it is
            // attached.
            case "HomeFragment":
                fragment = HomeFragment.newInstance(id, false);
                ((HomeFragment) fragment).setBanner(hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, fragment).commit();
                break;

            case "XiangZhengFragment":
                fragment = XiangZhengFragment.newInstance(id, false,hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, fragment).commit();
                break;

            case "ZhengWuFragment":
                fragment = ZhengWuFragment.newInstance(id, false,hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, fragment).commit();
                break;
            case "TianFuFragment":
                fragment = TianFuFragment.newInstance(id, false,hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, fragment).commit();
                break;

            case "BigShopFragment":
                fragment = BigShopFragment.newInstance(id, false,hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, fragment).commit();
                break;
            case "LunYingFragment":
                fragment = LunYingFragment.newInstance(id, false,hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, fragment).commit();
                break;
            case "FragmentCircle":
                fragment = new FragmentCircle();
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, fragment).commit();
                break;

            case "SingleFragment":
                fragment = SingleFragment.newInstance(id, false,hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, fragment).commit();
                break;
            case "HuoDongFragment":
                fragment = HuoDongFragment.newInstance(id, false,hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, fragment).commit();
                break;

            case "ListvodFragment":
                fragment = ListvodFragment.newInstance(id, false,hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, fragment).commit();
                break;

            case "FragmentLife":
                fragment = FragmentLife.newInstance(id, false,hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, fragment).commit();
                break;

            case "FragmentColNews":
                fragment = FragmentColNews.newInstance(id, false,hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, fragment).commit();
                break;

            case "UGCBaoLiaoFragment":
                // The instance is committed directly, so fragment stays null in this case.
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, UGCBaoLiaoFragment.newInstance(false)).commit();
                break;

            case "NewsReadFragment":
                fragment = NewsReadFragment.newInstance(id, false,hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, fragment).commit();
                break;

            case "MySubjectFragment":
                fragment = MySubjectFragment.newInstance(false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, fragment).commit();
                break;
            // Only this case reveals the share button. Its click passes the app name, a download
            // link, an empty string, the app name again, null and -1 to showShareDialog.
            case "AppInfoFragment":
                fragment = new AppInfoFragment();
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, fragment).commit();
                live_share.setVisibility(View.VISIBLE);
                live_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getShareTools(TypeinforActivity.this).showShareDialog(TypeinforActivity.this.getString(R.string.app_name),
                                "http://www.app-site.example/Show/downloadapp",
                                "", TypeinforActivity.this.getString(R.string.app_name),
                                null, -1);
                    }
                });
                break;


        }
        // Set after the switch, so back and title work whatever fragment type was given.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TypeinforActivity.this.finish();
            }
        });
        titleview.setText(title);

    }

    /**
     * Static accessor the anonymous share listener uses to reach myshare.
     */
    public static ShareTools getShareTools(TypeinforActivity context) {
        return context.myshare;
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
