/*
 * A RelativeLayout that inflates a given layout, binds its RecyclerView and fills it as a
 * four-column grid of shortcut entries, built either from column info or from life-service data.
 * Each attach method turns its input into HomeGridItem objects in the shared gridlist. It hands
 * that list to a grid adapter and registers a click listener that reads the tapped entry back from
 * gridlist by position. Taps on column entries branch on the entry's type and style to open a
 * screen through NewsUtil, a web page or a specific activity. A progress dialog is created on
 * first use and can be shown and cancelled around loading work.
 */
package com.smart.songpan.banner;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.cmsdata.model.v1_1.HomeGridItem;
import com.smart.core.cmsdata.model.v1_1.LifeData;
import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.core.creditshop.CreditActivity;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.NewsUtil;
import com.smart.core.xwmcenter.XWMHomeActivity;
import com.smart.songpan.R;
import com.smart.songpan.activity.LifeActivity;
import com.smart.songpan.activity.UserLoginActivity;
import com.smart.songpan.adapter.section.HomeGridAdapter;
import com.smart.songpan.adapter.section.LifeGridAdapter;
import com.smart.songpan.app.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class GirdBannerItemView extends RelativeLayout {
    /**
     * Set by the binding class when ButterKnife.bind runs in the inflating constructor; it stays
     * null for views built through the other two constructors.
     */
    @BindView(R.id.recycle_bianming_item)
    public RecyclerView gridview;

    /**
     * Passed to each adapter and read by the click listeners; the attach methods only append to
     * it, and adapter positions are used as indexes into it.
     */
    private List<HomeGridItem> gridlist = new ArrayList();

    /**
     * Null until the first showProgressBar call, then reused for every later call.
     */
    private ProgressDialog mProgressDialog;

    public GirdBannerItemView(Context context, int res) {
        // Chains down to the three-argument constructor, then inflates res with this view as an
        // attached parent so the RecyclerView exists before ButterKnife.bind looks it up; binding
        // first would fail to find recycle_bianming_item.
        this(context, null);
        LayoutInflater.from(getContext()).inflate(res, this, true);
        ButterKnife.bind(this);
    }

    public GirdBannerItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GirdBannerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void attachEntity(List<ColInfoList.ColInfo> colinit) {
        final GridLayoutManager managers = new GridLayoutManager(getContext(), 4);
        gridview.setHasFixedSize(true);

        gridview.setLayoutManager(managers);
        for (int i = 0; i < colinit.size(); i++) {
            // A null icon becomes an empty string; the other ColInfo values are stored as
            // returned, and the type and style stored here drive the click dispatch below.
            HomeGridItem item = new HomeGridItem(1, colinit.get(i).getIcon() == null ? "" : colinit.get(i).getIcon(), colinit.get(i).getName(), colinit.get(i).getType(), colinit.get(i).getContent(), colinit.get(i).getId(), colinit.get(i).getStyle(), colinit.get(i).getHasbanner());
            gridlist.add(item);
        }

        final BaseRecyclerViewAdapter adapter =
                new HomeGridAdapter(gridview, gridlist);

        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                if (gridlist.get(position).getType() == 2) {
                    // For type 2 the style picks the fragment name; style 6 instead starts
                    // XWMHomeActivity without any entry data, and unlisted styles fall back to
                    // HomeFragment.
                    switch (gridlist.get(position).getStyle()) {
                        case 1://政务
                            NewsUtil.GoTypeinforActivity(getContext(), parseInt(gridlist.get(position).getValue()), "ZhengWuFragment", gridlist.get(position).getTitle(), gridlist.get(position).getHasbanner());
                            break;
                        case 2://乡政
                            NewsUtil.GoTypeinforActivity(getContext(), parseInt(gridlist.get(position).getValue()), "XiangZhengFragment", gridlist.get(position).getTitle(), gridlist.get(position).getHasbanner());
                            break;
                        case 3://单页面
                            NewsUtil.GoTypeinforActivity(getContext(), parseInt(gridlist.get(position).getValue()), "SingleFragment", gridlist.get(position).getTitle(), gridlist.get(position).getHasbanner());
                            break;
                        case 4://天府
                            NewsUtil.GoTypeinforActivity(getContext(), parseInt(gridlist.get(position).getValue()), "TianFuFragment", gridlist.get(position).getTitle(), gridlist.get(position).getHasbanner());
                            break;
                        case 5:
                            NewsUtil.GoTypeinforActivity(getContext(), parseInt(gridlist.get(position).getValue()), "ListvodFragment", gridlist.get(position).getTitle(), gridlist.get(position).getHasbanner());
                            break;
                        case 6:
                            Intent gggg = new Intent(getContext(), XWMHomeActivity.class);
                            getContext().startActivity(gggg);
                            break;
                        case 7:
                            NewsUtil.GoTypeinforActivity(getContext(), parseInt(gridlist.get(position).getValue()), "XWMCountryFragment", gridlist.get(position).getTitle(), gridlist.get(position).getHasbanner());
                            break;
                        default:
                            NewsUtil.GoTypeinforActivity(getContext(), parseInt(gridlist.get(position).getValue()), "HomeFragment", gridlist.get(position).getTitle(), gridlist.get(position).getHasbanner());
                            break;
                    }
                } else if (gridlist.get(position).getType() == 1) {
                    // Type 1 shows the value as a web page: a WapOpinion is built from the value
                    // (in two argument slots), the thumbnail, the title and -1. The thumbnail is
                    // the icon when it is non-empty, otherwise an empty string.
                    String thumbinfo = "";
                    if (gridlist.get(position).getIcon() != null && gridlist.get(position).getIcon().length() > 0) {
                        thumbinfo = gridlist.get(position).getIcon();
                    }

                    WapOpinion server = new WapOpinion(true, false, gridlist.get(position).getValue(), gridlist.get(position).getValue(), thumbinfo, gridlist.get(position).getTitle(), -1);
                    NewsUtil.GoShowWapActivity(getContext(), server);
                } else if (gridlist.get(position).getType() == 3) {
                    // For type 3, styles 1, 2 and 100 have their own fragments; any other style
                    // opens FragmentColNews.
                    switch (gridlist.get(position).getStyle()) {
                        case 1://活动
                            NewsUtil.GoTypeinforActivity(getContext(), parseInt(gridlist.get(position).getValue()), "HuoDongFragment", gridlist.get(position).getTitle(), gridlist.get(position).getHasbanner());
                            break;
                        case 2://论坛
                            NewsUtil.GoTypeinforActivity(getContext(), parseInt(gridlist.get(position).getValue()), "LunYingFragment", gridlist.get(position).getTitle(), gridlist.get(position).getHasbanner());
                            break;
                        case 100:
                            NewsUtil.GoTypeinforActivity(getContext(), parseInt(gridlist.get(position).getValue()), "BigShopFragment", gridlist.get(position).getTitle(), gridlist.get(position).getHasbanner());
                            break;
                        default:
                            NewsUtil.GoTypeinforActivity(getContext(), parseInt(gridlist.get(position).getValue()), "FragmentColNews", gridlist.get(position).getTitle(), gridlist.get(position).getHasbanner());
                            break;
                    }
                } else if (gridlist.get(position).getType() == 5) {
                    NewsUtil.GoTypeinforActivity(getContext(), parseInt(gridlist.get(position).getValue()), "SubjectListFragment", gridlist.get(position).getTitle(), gridlist.get(position).getHasbanner());
                } else if (gridlist.get(position).getType() == 6) {
                    // Type 6 acts only when the value is exactly "8" or "5" (爆料, as ModulerUtil
                    // opens it). Any other value does nothing.
                    if (gridlist.get(position).getValue().equals("8"))
                        NewsUtil.GoTypeinforActivity(getContext(), parseInt(gridlist.get(position).getValue()), "BianMingFragment", gridlist.get(position).getTitle(), gridlist.get(position).getHasbanner());
                    else if (gridlist.get(position).getValue().equals("5"))
                        NewsUtil.GoTypeinforActivity(getContext(), parseInt(gridlist.get(position).getValue()), "UGCBaoLiaoFragment", gridlist.get(position).getTitle(), gridlist.get(position).getHasbanner());
                } else if (gridlist.get(position).getType() == 7) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), LifeActivity.class);
                    // LifeActivity receives the parsed value under send_int, so a non-numeric
                    // value arrives as -1.
                    intent.putExtra("send_int", parseInt(gridlist.get(position).getValue()));
                    getContext().startActivity(intent);
                } else if (gridlist.get(position).getType() == 8) {
                    Intent intent = new Intent();
                    // With no signed-in user the same intent goes to the login screen instead of
                    // the credit shop.
                    if (MyApplication.getInstance().getCurrentUser() == null) {
                        intent.setClass(getContext(), UserLoginActivity.class);
                    }else {
                        intent.setClass(getContext(), CreditActivity.class);
                    }
                    getContext().startActivity(intent);
                } else if (gridlist.get(position).getType() == 10) {
                    // Type 10 goes straight to FragmentColNews whatever the style.
                    NewsUtil.GoTypeinforActivity(getContext(), parseInt(gridlist.get(position).getValue()), "FragmentColNews", gridlist.get(position).getTitle(), gridlist.get(position).getHasbanner());
                }
            }
        });
        gridview.setAdapter(adapter);
    }

    public void attachEntity_Life(List<LifeData.LifeSidelist> colinit) {
        final GridLayoutManager managers = new GridLayoutManager(getContext(), 4);
        gridview.setHasFixedSize(true);
        // The cast requires gridview's parent in the inflated layout to be a LinearLayout,
        // otherwise this throws ClassCastException; the margins are 20 pixels on the left and
        // right.
        final LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) gridview.getLayoutParams();
        param.setMargins(20, 0, 20, 0);
        gridview.setLayoutParams(param);
        gridview.setLayoutManager(managers);
        for (int i = 0; i < colinit.size(); i++) {
            // getCancomment fills the slot that attachEntity fills with the column type; the
            // content is left empty, the style is fixed at 0 and hasbanner at 1.
            HomeGridItem item = new HomeGridItem(1, colinit.get(i).getImg() == null ? "" : colinit.get(i).getImg(), colinit.get(i).getName(), colinit.get(i).getCancomment(), "", colinit.get(i).getId(), 0, 1);
            gridlist.add(item);
        }

        final BaseRecyclerViewAdapter adapter =
                new LifeGridAdapter(gridview, gridlist);


        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // Every life entry opens FragmentLife with getLmid as the id and banner flag 1,
                // without looking at type or style.
                NewsUtil.GoTypeinforActivity(getContext(), gridlist.get(position).getLmid(), "FragmentLife", gridlist.get(position).getTitle(), 1);
            }
        });


        gridview.setAdapter(adapter);
    }


    /**
     * Returns the decimal value of s, or -1 when s is not a valid int: "12" gives 12, while "abc"
     * or "" gives -1. Integer.parseInt also throws NumberFormatException for null, so null gives
     * -1. Callers pass the -1 on as an id.
     */
    public int parseInt(String s) {
        int fr = -1;
        try {
            fr = Integer.parseInt(s);
        } catch (NumberFormatException nfe) {
            // not a number: keep -1
        }
        return fr;
    }


    public void showProgressBar() {
        // Only the first call builds the dialog. Touches outside it do not dismiss it, but the
        // back key can cancel it.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getContext());
            mProgressDialog.setMessage("正在加载...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }


    public void hideProgressBar() {
        // Expects showProgressBar to have created mProgressDialog first; cancel also dismisses the
        // dialog.
        mProgressDialog.cancel();
    }
}
