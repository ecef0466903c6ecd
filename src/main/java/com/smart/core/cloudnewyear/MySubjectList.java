/*
 * Holds the subject list response. BaseInfo supplies the status and message, and data is the list
 * of subjects that MySubjectFragment copies into its rows on status 1.
 */
package com.smart.core.cloudnewyear;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.util.List;

public class MySubjectList extends BaseInfo {
    private List<MySubjectData> data;

    public List<MySubjectData> getData() {
        return data;
    }

    public void setData(List<MySubjectData> data) {
        this.data = data;
    }

    /**
     * One subject; its id and name are passed on when its row is tapped.
     */
    public class MySubjectData {
        private String defaultpic;
        private int id;
        private String name;

        public String getDefaultpic() {
            return defaultpic;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setDefaultpic(String defaultpic) {
            this.defaultpic = defaultpic;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
