package com.smart.songpan.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class ShopFragment$8 implements SwipeRefreshLayout.OnRefreshListener {
            public final ShopFragment fragment;

            public ShopFragment$8(ShopFragment fragment) {
                this.fragment = fragment;
            }

            @Override
            public void onRefresh() {
                // The flag is set before loading, so list touches stay blocked until
                // finishLoadData clears it.
                ShopFragment.setFragmentRefreshing(fragment, true);
                fragment.loadData();
            }
    }
