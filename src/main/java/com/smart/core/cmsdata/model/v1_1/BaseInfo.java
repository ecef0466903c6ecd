/*
 * Base of every reply type here, giving status and message; the setters let a client also build a
 * failed reply by hand, and subclasses add a typed data field.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;

/**
 * Common part of every server reply: status 1 means OK, message explains a failure.
 */
public class BaseInfo implements Serializable {
    /**
     * Defaults to 0 when unset, which is not the success value 1.
     */
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
