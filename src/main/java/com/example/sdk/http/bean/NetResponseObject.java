/*
 * Generic reply envelope: the common fields of NetResponseBase plus a typed data payload, which
 * toString appends after the base's own text.
 */
package com.example.sdk.http.bean;


public class NetResponseObject<T> extends NetResponseBase {

    private static final long serialVersionUID = 4139585432905816420L;

    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // The payload prints through its own toString, so a null payload prints as null.
        return "NetResponseObject{" +
                super.toString() +
                ", data=" + data +
                "} ";
    }
}
