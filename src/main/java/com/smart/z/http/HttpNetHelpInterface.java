package com.smart.z.http;

public interface HttpNetHelpInterface {

    void success(String URL,Object response);

    void fail(String URL);

    /**
     * RestHelp also calls this when a request completes normally.
     */
    void timeOut(String URL);

}
