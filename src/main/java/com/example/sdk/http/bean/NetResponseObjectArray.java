/*
 * Response whose data node holds a ListObj page, adding a non-empty check and a typed forward to
 * the base hook.
 */
package com.example.sdk.http.bean;

/**
 * <p>描述：json子节点取名data 的统一json对象</p>
 */

public class NetResponseObjectArray<T> extends NetResponseBase {


    private static final long serialVersionUID = -8350123456433855153L;

    private ListObj<T> data;

    public ListObj<T> getData() {
        return data;
    }

    /**
     * True only when data exists and its list has at least one item; ListObj.size() already turns
     * a missing list into 0.
     */
    public boolean isDataValued() {
        if (data != null) {
            if (data.size() > 0) {
                return true;
            }
        }
        return false;
    }

    public void setData(ListObj<T> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "NetResponseJsonArray{" +
                super.toString() +
                ", data=" + data +
                "} ";
    }

    /**
     * Typed overload that forwards straight to the base hook.
     */
    public void whenSucdoOthers(NetResponseObjectArray<T> netResponseObjectJsonB){
        super.whenSucdoOthers(netResponseObjectJsonB);
    }
}
