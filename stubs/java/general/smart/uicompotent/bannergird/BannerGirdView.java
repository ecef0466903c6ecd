/**
 * Stand-in for the maker's own UI library (general.smart, not public): bannergird.BannerGirdView, pages
 * (each typically a small grid) that the user swipes through. Each entry of the list given to build becomes
 * a page made by the ItemViewCreate, and a row of points at the bottom marks the current page.
 */
package general.smart.uicompotent.bannergird;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import general.smart.uicompotent.banner.BannerView;

import java.util.ArrayList;
import java.util.List;

public class BannerGirdView extends FrameLayout {

    private final ViewPager mPager;

    private final LinearLayout mPoints;

    private int mPointSelectedRes;

    private int mPointNormalRes;

    private int mPointSize;

    private ItemViewCreate mItemViewCreate;

    public BannerGirdView(Context context) {
        this(context, null);
    }

    public BannerGirdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerGirdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPager = new ViewPager(context);
        mPager.setId(View.generateViewId());
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPoints = new LinearLayout(context);
        mPoints.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams pointsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        pointsParams.bottomMargin = (int) (4 * context.getResources().getDisplayMetrics().density);
        addView(mPoints, pointsParams);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPoint(position);
            }
        });
    }

    /** Drawables of the current page's point and of the others, and the point's width and height in px. */
    public void setPointsRes(int selectedRes, int normalRes, int size) {
        mPointSelectedRes = selectedRes;
        mPointNormalRes = normalRes;
        mPointSize = size;
    }

    /** Hides the row of points. */
    public void setPointsResGone() {
        mPoints.setVisibility(GONE);
    }

    public void setItemViewCreate(ItemViewCreate itemViewCreate) {
        mItemViewCreate = itemViewCreate;
    }

    /** Replaces every page with one made from each entry, and starts again at the first. */
    public void build(List<Object> list) {
        final List<View> pages = new ArrayList<>();
        for (Object entry : list) {
            pages.add(mItemViewCreate.oneItemCreate(entry));
        }
        mPager.setAdapter(new BannerView.PagesAdapter(pages));
        mPoints.removeAllViews();
        for (int i = 0; i < pages.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mPointSize, mPointSize);
            params.leftMargin = mPointSize / 2;
            params.rightMargin = mPointSize / 2;
            mPoints.addView(new ImageView(getContext()), params);
        }
        showPoint(0);
    }

    private void showPoint(int position) {
        for (int i = 0; i < mPoints.getChildCount(); i++) {
            ((ImageView) mPoints.getChildAt(i)).setImageResource(i == position ? mPointSelectedRes : mPointNormalRes);
        }
    }

    public interface ItemViewCreate {
        /** Makes the page for one list entry. */
        View oneItemCreate(Object entry);
    }
}
