/*
 * Holds one page of order details from a BaseInfo answer, with the entries kept in data.
 */
package com.smart.core.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.util.List;

/**
 * A page of the user's own service requests (asked for or served).
 */
public class XWMmyOrderList extends BaseInfo {
    private List<XWMOrderDetail.OrderDetail> data;

    public List<XWMOrderDetail.OrderDetail> getData() {
        return data;
    }
}
