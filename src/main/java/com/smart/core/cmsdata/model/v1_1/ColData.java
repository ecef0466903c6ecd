/*
 * Pairs the channel list with the count of fixed channels so both travel as one object; it does
 * not extend BaseInfo, so it carries no status, and callers fill both parts through the setters.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

/**
 * The channel list joined with the number of fixed channels (built on the client).
 */
public class ColData {
    private List<ColInfoList.ColInfo> colInfo;
    private int colnum;

    public List<ColInfoList.ColInfo> getColInfo() {
        return colInfo;
    }

    public void setColInfo(List<ColInfoList.ColInfo> colInfo) {
        this.colInfo = colInfo;
    }

    public int getColnum() {
        return colnum;
    }

    public void setColnum(int colnum) {
        this.colnum = colnum;
    }
}
