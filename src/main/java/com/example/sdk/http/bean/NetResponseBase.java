/*
 * Base of the parsed server responses: holds the return code rs, the error text and the paging
 * counters, and lets a caller attach an IWhenSucDoOther hook. Subclasses add the payload, and
 * whenSucdoOthers hands a finished response to that hook if one was set.
 */
package com.example.sdk.http.bean;

import java.io.Serializable;

/**
 * <p>描述：数据解析的基类</p>
 */

public class NetResponseBase implements Serializable {

    private static final long serialVersionUID = 2614250482510630587L;

    public int rs;//返回码

    public String error;//错误提示

    public int index;

    public int count;

    public int size;

    public int page;

    public int total;

    /**
     * Optional hook; it stays null until setWhenSucDoOther is called.
     */
    private IWhenSucDoOther whenSucDoOther;

    public int getCount() {
        return count;
    }

    public String getError() {
        return error;
    }

    public int getIndex() {
        return index;
    }

    public int getPage() {
        return page;
    }

    public int getRs() {
        return rs;
    }

    public int getSize() {
        return size;
    }

    public int getTotal() {
        return total;
    }

    /**
     * 返回码是否为200.
     */
    public boolean isNetOk(){
        // Only exactly 200 counts as success; other codes, even 201, give false.
        return rs==200;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setRs(int rs) {
        this.rs = rs;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Returns this so the hook can be attached while the response object is built.
     */
    public NetResponseBase setWhenSucDoOther(IWhenSucDoOther whenSucDoOther) {
        this.whenSucDoOther = whenSucDoOther;
        return this;
    }

    @Override
    public String toString() {
        // index and size are left out of this text.
        return "rs='" + rs + '\'' +
                ", error='" + error + '\'' +
                ", count='" + count + '\'' +
                ", page=" + page +
                ", total=" + total ;
    }

    /**如已设置回调,则将结果交给 whenSucDoOther 处理.*/
    public <T extends NetResponseBase> void  whenSucdoOthers(T netResponseBase){
       // With no hook set this does nothing; the response passed in is forwarded as given and need
       // not be this object.
       if (whenSucDoOther!=null) {
           whenSucDoOther.whenSucDoOther(netResponseBase);
       }
    }

    public interface IWhenSucDoOther {
        /**
         * 对返回结果做附加处理,例如存储到数据库.
         * @param netResponseBase 返回结果
         * @param <T>
         */
        <T extends NetResponseBase> void whenSucDoOther(T netResponseBase);
    }

}
