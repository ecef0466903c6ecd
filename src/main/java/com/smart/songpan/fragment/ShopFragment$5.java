package com.smart.songpan.fragment;

import io.reactivex.functions.Consumer;

/**
 * Error consumer that pairs with ShopFragment$4.
 */
class ShopFragment$5 implements Consumer<Throwable> {
            /*
             * 重载accept，用于处理订阅到的错误
             */
            @Override//相应函数
            public void accept(Throwable result) throws Exception {
                ShopFragment.getHeadView(null);
                throw null;
            }
        }
