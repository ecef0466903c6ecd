/*
 * Base fragment that turns scattered visibility signals into two states, created and shown, and
 * fires the load hook when the fragment becomes shown while its view exists. onViewCreated and
 * onDestroyView drive the created state. setUserVisibleHint and onHiddenChanged drive
 * visibilityChanged, which computes shown from the whole parent chain and then repeats for child
 * fragments.
 */
package com.smart.core.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.smart.core.tools.ToastHelper;
import com.smart.songpan.app.MyApplication;
import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Base of the app's fragments: inflates getLayoutResId(), binds ButterKnife, then calls finishCreateView.
 * <p>
 * Lazy loading: the fragments keep a "view created" and a "shown to the user" flag and test them in their own
 * load hook. Each fragment uses its own names for them, so this base keeps every name true:
 * the created flags are set just before finishCreateView and cleared when the view is destroyed (a fragment may
 * clear its own one after its first load); the shown flags follow setUserVisibleHint (pages of a
 * FragmentPagerAdapter), onHiddenChanged (show/hide) and the same of the parent fragments. Whenever the fragment
 * becomes shown while its view exists, the load hook runs, whatever name the fragment gave it. Before the view
 * exists the fragment calls its hook itself at the end of finishCreateView.
 */
public abstract class RxLazyFragment extends RxFragment {

    /**
     * ButterKnife binding, released and nulled in onDestroyView.
     */
    private Unbinder bind;

    /** True from the end of onViewCreated until onDestroyView. */
    private boolean viewReady = false;

    /** Set by newInstance: true for pages made to sit among others. Nothing in the base depends on it. */
    private boolean multi = false;

    // "The view is created" under the names the fragments use.
    protected boolean isPrepared = false;
    protected boolean viewCreated = false;
    protected boolean isViewCreated = false;
    protected boolean isCreateViewFinished = false;

    // "The user sees this fragment" under the names the fragments use.
    protected boolean isVisible = false;
    protected boolean isUserVisible = false;
    protected boolean userVisible = false;
    protected boolean isVisibleToUser = false;
    protected boolean isUiVisible = false;
    protected boolean visibleToUser = false;

    @LayoutRes
    public abstract int getLayoutResId();

    /** Runs once the view is inflated and bound; the created flags are already true. */
    public abstract void finishCreateView(Bundle state);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bind = ButterKnife.bind(this, view);
        // The flags are raised before finishCreateView, so a fragment that calls its hook there
        // already sees itself as created and, where it applies, as shown.
        setCreated(true);
        setShown(isShownToUser());
        finishCreateView(savedInstanceState);
        // Set last, so while finishCreateView runs a visibility change cannot fire the hook on top
        // of the fragment's own call.
        viewReady = true;
    }

    @Override
    public void onDestroyView() {
        // Cleared first, so a visibility change during teardown never loads into a dying view.
        viewReady = false;
        setCreated(false);
        super.onDestroyView();
        if (bind != null) {
            bind.unbind();
            bind = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean hint) {
        super.setUserVisibleHint(hint);
        // super runs first, so getUserVisibleHint already returns the new hint when shown is
        // recomputed.
        visibilityChanged();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // isHidden already reflects the new state when this runs.
        visibilityChanged();
    }

    /** Re-reads whether the user sees this fragment; on becoming shown with a view, runs the load hook. */
    private void visibilityChanged() {
        // isVisible stands for all the shown aliases; if a subclass writes it directly, this
        // comparison uses the subclass's value.
        boolean wasShown = isVisible;
        boolean shown = isShownToUser();
        setShown(shown);
        // Only a change from false to true loads: e.g. swiping to a page (hint true, previously
        // false, view ready) loads once, while a second true hint does nothing.
        if (shown && !wasShown && viewReady) {
            onShown();
        }
        // Pages inside this fragment are shown or hidden with it.
        if (isAdded()) {
            // Children are visited only once the fragment is added, since setUserVisibleHint can
            // arrive before attachment.
            for (Fragment child : getChildFragmentManager().getFragments()) {
                // instanceof also skips any null entries the list may hold.
                if (child instanceof RxLazyFragment) {
                    ((RxLazyFragment) child).visibilityChanged();
                }
            }
        }
    }

    /** Not hidden, the current page where it sits in a pager, and the same holds for every parent fragment. */
    private boolean isShownToUser() {
        Fragment f = this;
        while (f != null) {
            // E.g. for the current page of a pager inside a hidden fragment, its own checks pass
            // but the parent's isHidden makes the result false.
            if (f.isHidden() || !f.getUserVisibleHint()) {
                return false;
            }
            f = f.getParentFragment();
        }
        return true;
    }

    private void setCreated(boolean created) {
        isPrepared = created;
        viewCreated = created;
        isViewCreated = created;
        isCreateViewFinished = created;
    }

    private void setShown(boolean shown) {
        isVisible = shown;
        isUserVisible = shown;
        userVisible = shown;
        isVisibleToUser = shown;
        isUiVisible = shown;
        visibleToUser = shown;
    }

    /** The load hook under all its names; each fragment overrides one of them, the others do nothing. */
    private void onShown() {
        // All six run, with lazyLoad first; only the ones a subclass overrides do anything.
        lazyLoad();
        tryLoad();
        tryLoadData();
        lazyLoadData();
        loadDataIfNeeded();
        loadIfReady();
    }

    /** Load hook: loads when the flags allow it. */
    public void lazyLoad() {
    }

    /** Load hook (other name). */
    public void tryLoad() {
    }

    /** Load hook (other name). */
    public void tryLoadData() {
    }

    /** Load hook (other name). */
    public void lazyLoadData() {
    }

    /** Load hook (other name). */
    public void loadDataIfNeeded() {
    }

    /** Load hook (other name). */
    public void loadIfReady() {
    }

    /** Sends the fragment's request. */
    public void loadData() {
    }

    public void showProgressBar() {
    }

    public void hideProgressBar() {
    }

    /** Tells the user that the content could not be loaded. */
    public void showLoadFail() {
        // Default failure message; subclasses may override it.
        ToastHelper.showToastShort("加载失败，请稍后重试");
    }

    public void setMulti(boolean multi) {
        this.multi = multi;
    }

    public Context getApplicationContext() {
        // When detached from an activity, this falls back to the application instance.
        return getActivity() != null ? getActivity().getApplicationContext() : MyApplication.getInstance();
    }
}
