/*
 * Holds one page's reply, read and replaced through its two accessors.
 */
package com.example.sdk.http.utils;

public interface IPage<T> {

    T getPageResponse();

    void setPageResponse(T pageResponse);
}
