/*
 * Reply model for NewYearsubjectService.getcdmlist: BaseInfo's fields plus data, a SubjectData
 * holding a resultid and a list of OneSubjectInfo items. Each item has an id, a title, a list of
 * option strings and two result ids. The classes only store and return values; every getter
 * returns the stored field itself, which is null if it was never set.
 */
package com.smart.core.cloudnewyear;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.util.List;

public class OneSubject extends BaseInfo {
    private SubjectData data;

    public SubjectData getData() {
        return data;
    }

    public void setData(SubjectData data) {
        this.data = data;
    }


    /**
     * A non-static inner class, so creating one in code needs an enclosing OneSubject instance, as
     * in outer.new OneSubjectInfo().
     */
    public class OneSubjectInfo {
        private int resultuuid;
        private int resultid;
        private String title;
        private int id;

        public int getId() {
            return id;
        }

        /**
         * Returns the stored list itself, so edits made through it change this object.
         */
        public List<String> getOptions() {
            return options;
        }

        private List<String> options;


        public int getResultid() {
            return resultid;
        }

        public int getResultuuid() {
            return resultuuid;
        }

        public String getTitle() {
            return title;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setOptions(List<String> options) {
            this.options = options;
        }

        public void setResultid(int resultid) {
            this.resultid = resultid;
        }

        public void setResultuuid(int resultuuid) {
            this.resultuuid = resultuuid;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public class SubjectData {

        /**
         * Kept separately from the resultid on each OneSubjectInfo; nothing here links the two
         * values.
         */
        private int resultid;

        public List<OneSubjectInfo> getItem() {
            return item;
        }

        public int getResultid() {
            return resultid;
        }

        public void setItem(List<OneSubjectInfo> item) {
            this.item = item;
        }

        public void setResultid(int resultid) {
            this.resultid = resultid;
        }

        private List<OneSubjectInfo> item;
    }
}
