/*
 * Shows one content fragment, picked by name from the launching intent, beneath a title bar with a
 * back button. initViews reads the title, an id, the fragment name and a banner flag from the
 * intent extras, builds the matching fragment and places it in the seach_fl container. It then
 * makes back close the activity and shows the title. It dereferences back and titleview, so the
 * view binding must already have filled them when initViews runs.
 */
package com.smart.core.xwmcenter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.circle.FragmentCircle;
import com.smart.core.share.ShareTools;
import com.smart.songpan.R;

public class XWMTypeActivity extends RxBaseActivity {
    @BindView(R.id.back)
    public View back;
    @BindView(R.id.title)
    public TextView titleview;
    @BindView(R.id.live_share)
    public ImageView live_share;
    /**
     * Title text from the send_title extra; it is empty when the extra is absent.
     */
    private String title;
    /**
     * Passed to the fragments that take an id; it stays 0 when send_int is absent.
     */
    private int id =0;

    /**
     * Fragment name matched by the switch in initViews.
     */
    private String type;
    private ShareTools myshare;
    /**
     * Banner flag given to the first three fragment kinds; it defaults to 1, here and when
     * send_int_string is absent.
     */
    private int hasbanner =1;
    @Override
    public int getLayoutId() {
        return R.layout.activity_xwmtype;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void initViews(Bundle savedInstanceState) {
        // The intent must carry an extras bundle; only missing keys fall back to the defaults
        // given here.
        title = getIntent().getExtras().getString("send_title","");
        id = getIntent().getExtras().getInt("send_int",0);
        // An absent or unknown name matches no case, so no fragment is attached and only the title
        // bar shows.
        type=getIntent().getExtras().getString("send_fragmenttype","");
        hasbanner =getIntent().getExtras().getInt("send_int_string",1);
        myshare = new ShareTools(this);
        RxLazyFragment rxLazyFragment = null;
        // Pick the fragment to show by its class name passed in the intent
        switch (type)
        {
            // The first three kinds get the id, false and the banner flag; for example, send_int 5
            // with send_int_string 0 gives newInstance(5, false, 0).
            case "XWMFragment":
                rxLazyFragment = XWMFragment.newInstance(id, false,hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, rxLazyFragment).commit();
                break;
            case "XWMFragmentColNews":
                rxLazyFragment = XWMFragmentColNews.newInstance(id, false,hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, rxLazyFragment).commit();
                break;
            case "XWMCountryFragment":
                rxLazyFragment = XWMCountryFragment.newInstance(id, false,hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, rxLazyFragment).commit();
                break;

            // The "my" list fragments ignore id and hasbanner and take only the false flag.
            case "XWMMyJoinFragment":
                rxLazyFragment = XWMMyJoinFragment.newInstance(false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, rxLazyFragment).commit();
                break;
            // The circle fragment gets no arguments, so id, the banner flag and the title do not
            // affect its content.
            case "FragmentCircle":
                rxLazyFragment = new FragmentCircle();
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, rxLazyFragment).commit();
                break;
            // The home fragment gets the id but not the banner flag.
            case "XWMFragmnetHome":
                rxLazyFragment = XWMFragmnetHome.newInstance(id, false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, rxLazyFragment).commit();
                break;
            case "XWMMyApplyFragment":
                rxLazyFragment = XWMMyApplyFragment.newInstance(false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, rxLazyFragment).commit();
                break;
            case "XWMMyServiceFragment":
                rxLazyFragment = XWMMyServiceFragment.newInstance(false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, rxLazyFragment).commit();
                break;
        }
        // Back closes the activity instead of popping the fragment, because the fragment is
        // replaced without being added to the back stack.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleview.setText(title);

    }

    @Override
    public void loadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void finishLoadData() {

    }

}
