/*
 * Holds the parsed reply for the new-year home page. The base reply fields come from BaseInfo.
 * data carries the topic's header picture and description, plus the module list typed as
 * ColInfoList.ColInfo. The class only has getters, so nothing here sets the fields.
 */
package com.smart.core.cloudnewyear;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;

import java.util.List;

/**
 * Reply of the new-year topic home: the topic header and its modules (columns).
 */
public class NewYearIndex extends BaseInfo {
    private IndexData data;

    public IndexData getData() {
        return data;
    }

    public static class IndexData {
        private Topic topic;
        /** Modules by type: 201 riddles, 202 shop, 203 red envelopes, 204 new-year pages. */
        private List<ColInfoList.ColInfo> moduler;

        public Topic getTopic() {
            return topic;
        }

        public List<ColInfoList.ColInfo> getModuler() {
            return moduler;
        }
    }

    public static class Topic {
        private String defaultpic;
        private String description;

        public String getDefaultpic() {
            return defaultpic;
        }

        public String getDescription() {
            return description;
        }
    }
}
