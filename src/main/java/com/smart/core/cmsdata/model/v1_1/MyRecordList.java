/*
 * Reply whose data reuses CollectList.Collect for every kind of record, so one list type serves
 * them all.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

/**
 * The user's favourites, comments, history or likes, newest first.
 */
public class MyRecordList extends BaseInfo {
    private List<CollectList.Collect> data;

    public List<CollectList.Collect> getData() {
        return data;
    }
}
