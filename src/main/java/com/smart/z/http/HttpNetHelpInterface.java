package com.smart.z.http;

public interface HttpNetHelpInterface {

    void success(String URL,Object response);

    void fail(String URL);

    /**
     * RestHelp calls this when a request times out.
     */
    void timeOut(String URL);

}
