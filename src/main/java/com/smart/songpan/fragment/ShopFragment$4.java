package com.smart.songpan.fragment;

import com.smart.core.cmsdata.model.v1_1.NewsInfoList;

import io.reactivex.functions.Consumer;

class ShopFragment$4 implements Consumer<NewsInfoList> {
            /*
             * 重载accept，用于处理订阅到的数据
             */
            @Override//相应函数
            public void accept(NewsInfoList result) throws Exception {
                if (result != null) {
                    // Status 1 counts as success, the same as in ShopFragment.loadData.
                    if (result.getStatus() == 1) {//请求成功
                        if (result.getData() == null) {
                            ShopFragment.getHeadView(null);
                            throw null;
                        }
                        // 8 is the same value as ShopFragment.PAGE_SIZE, so changing one means
                        // changing the other.
                        if (result.getData().size() < 8) {
                            ShopFragment.getHeadView(null);
                            throw null;
                        }
                    }
                }
                throw null;
            }
        }
