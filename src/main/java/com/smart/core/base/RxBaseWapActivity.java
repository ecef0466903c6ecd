/*
 * Abstract base for screens. onCreate sets the layout from getLayoutId, binds ButterKnife views,
 * runs initViews, applies ImmersionBar and registers the activity with MyApplication through
 * addActivity. onDestroy unbinds the views and hands the same instance to removeActivity.
 * Subclasses provide the layout id, view setup and the loading hooks.
 */
package com.smart.core.base;

import android.content.res.Resources;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.smart.songpan.app.MyApplication;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

public abstract class RxBaseWapActivity extends RxAppCompatActivity {
    private Unbinder bind;
    private MyApplication application;

    private Boolean needstatus=true;

    public Boolean getNeedstatus() {
        return needstatus;
    }

    public void setNeedstatus(Boolean needstatus) {
        this.needstatus = needstatus;
    }

    /**
     * application is assigned only in onCreate, so this must not be called before it.
     */
    public void removeALLActivity()
        {
            application.removeALLActivity();
        }
        private RxBaseWapActivity oContext;
    /**
     * Every call applies a freshly defaulted Configuration, so all fields, not just font scale,
     * are reset each time resources are read.
     */
    @Override
    public Resources getResources() {//还原字体大小，不根据系统字体大小而变化
        Resources resources = super.getResources();
        android.content.res.Configuration configuration = new android.content.res.Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the content view must exist before ButterKnife.bind finds views, and
        // binding must precede initViews.
        setContentView(getLayoutId());
        bind = ButterKnife.bind(this);
        initViews(savedInstanceState);
        ImmersionBar.with(this).init();
        if (application == null) {
            //得到Application对象
            application = (MyApplication) getApplication();
        }
        // Saved so onDestroy removes exactly the instance registered below.
        oContext=this;
        application.addActivity(this);
    }
    public abstract int getLayoutId();

    //初始化 View 操作放在这里
    public abstract void initViews(Bundle savedInstanceState);

    public abstract void initToolBar();
    //刷新 操作放在这里
    public void initRefreshLayout() {
        //customize the refreshLayout
    }
    //初始化 RecyclerView 操作放在这里
    public void initRecyclerView() {
    }
    //加载数据 操作放在这里
    public abstract void loadData();
    //结束刷新操作放在这里
    public abstract void finishLoadData();
    //结束加载更多操作放在这里
    public abstract void finishLoadMoreData();



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Relies on bind and application having been set in onCreate.
        bind.unbind();
        application.removeActivity(oContext);
    }
}
