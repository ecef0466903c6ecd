package com.smart.songpan.fragment;

import io.reactivex.functions.Action;

/**
 * Completion action that pairs with ShopFragment$4 and ShopFragment$5.
 */
class ShopFragment$6 implements Action {
            /*
             * 重载action，订阅完成时执行
             */
            @Override
            public void run() throws Exception {
                ShopFragment.getHeadView(null);
                throw null;
            }
        }
