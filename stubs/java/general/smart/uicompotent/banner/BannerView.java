/**
 * Stand-in for the maker's own UI library (general.smart, not public): banner.BannerView, a carousel.
 * Each entry of the list given to build becomes a page made by the ItemViewCreate. Pages turn by themselves
 * every delayTime seconds, a row of points at the bottom marks the current one, a tap reports the page's
 * entry to the ItemClick, and the default background shows while the list is empty.
 */
package general.smart.uicompotent.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends FrameLayout {

    private final ImageView mDefaultView;

    private final ViewPager mPager;

    private final LinearLayout mPoints;

    private int mPointSelectedRes;

    private int mPointNormalRes;

    private int mPointSize;

    /** Seconds between automatic page turns; 0 turns pages only by hand. */
    private int mDelaySeconds = 0;

    private ItemClick mItemClick;

    private ItemViewCreate<?> mItemViewCreate;

    private final List<View> mPages = new ArrayList<>();

    private final Runnable mTurnPage = new Runnable() {
        @Override
        public void run() {
            if (mPages.size() > 1) {
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mPages.size(), true);
            }
            scheduleTurn();
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDefaultView = new ImageView(context);
        mDefaultView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mDefaultView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPager = new ViewPager(context);
        mPager.setId(View.generateViewId());
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPoints = new LinearLayout(context);
        mPoints.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams pointsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.RIGHT);
        int margin = (int) (8 * context.getResources().getDisplayMetrics().density);
        pointsParams.setMargins(margin, margin, margin, margin);
        addView(mPoints, pointsParams);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPoint(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A finger on the pager holds the automatic turning until the pager settles.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    removeCallbacks(mTurnPage);
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    scheduleTurn();
                }
            }
        });
    }

    /** Drawables of the current page's point and of the others, and the point's width and height in px. */
    public void setPointsRes(int selectedRes, int normalRes, int size) {
        mPointSelectedRes = selectedRes;
        mPointNormalRes = normalRes;
        mPointSize = size;
    }

    /** Drawable shown while there is no page. */
    public void setDefaultBackGround(int res) {
        mDefaultView.setImageResource(res);
    }

    public BannerView delayTime(int seconds) {
        mDelaySeconds = seconds;
        return this;
    }

    public BannerView setItemClick(ItemClick itemClick) {
        mItemClick = itemClick;
        return this;
    }

    public BannerView setItemViewCreate(ItemViewCreate<?> itemViewCreate) {
        mItemViewCreate = itemViewCreate;
        return this;
    }

    /** Replaces every page with one made from each entry, and starts again at the first. */
    public void build(List<Object> list) {
        removeCallbacks(mTurnPage);
        mPages.clear();
        for (final Object entry : list) {
            View page = mItemViewCreate.oneItemCreate(entry);
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClick != null) {
                        mItemClick.onItemClick(entry);
                    }
                }
            });
            mPages.add(page);
        }
        mPager.setAdapter(new PagesAdapter(new ArrayList<>(mPages)));
        mDefaultView.setVisibility(mPages.isEmpty() ? VISIBLE : GONE);
        mPoints.removeAllViews();
        if (mPages.size() > 1) {
            for (int i = 0; i < mPages.size(); i++) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mPointSize, mPointSize);
                params.leftMargin = mPointSize / 2;
                mPoints.addView(new ImageView(getContext()), params);
            }
            showPoint(0);
        }
        scheduleTurn();
    }

    private void showPoint(int position) {
        for (int i = 0; i < mPoints.getChildCount(); i++) {
            ((ImageView) mPoints.getChildAt(i)).setImageResource(i == position ? mPointSelectedRes : mPointNormalRes);
        }
    }

    private void scheduleTurn() {
        removeCallbacks(mTurnPage);
        if (mDelaySeconds > 0 && mPages.size() > 1 && isAttachedToWindow()) {
            postDelayed(mTurnPage, mDelaySeconds * 1000L);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleTurn();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTurnPage);
        super.onDetachedFromWindow();
    }

    /** One page a view; BannerGirdView shows its pages with it too. */
    public static class PagesAdapter extends PagerAdapter {

        private final List<View> mViews;

        public PagesAdapter(List<View> views) {
            mViews = views;
        }

        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = mViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public interface ItemClick {
        /** entry is the list entry of the tapped page. */
        void onItemClick(Object entry);
    }

    /** Makes the page for one list entry; T names the page's view type for the caller. */
    public interface ItemViewCreate<T> {
        View oneItemCreate(Object entry);
    }
}
