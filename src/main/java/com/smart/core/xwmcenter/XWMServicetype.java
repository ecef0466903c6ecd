/*
 * Holds the parsed list of service types, each an id and a name, along with a flag that marks a
 * type as checked.
 */
package com.smart.core.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.util.List;

/**
 * The service types a request can be filed under.
 */
public class XWMServicetype extends BaseInfo {
    /**
     * Stays null unless the reply is parsed into it.
     */
    private List<Servicetype> data;

    public List<Servicetype> getData() {
        return data;
    }

    public static class Servicetype {
        private int id;
        private String name;
        /** Kept on the client only: whether the type is checked in a list. */
        private boolean isselected;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isIsselected() {
            return isselected;
        }
    }
}
