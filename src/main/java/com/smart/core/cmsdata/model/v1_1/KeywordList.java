/*
 * Reply with hot keywords; data wraps a string list, so read getData().getKeywords() and check
 * both levels for null.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

/**
 * Hot search keywords.
 */
public class KeywordList extends BaseInfo {
    private Keywords data;

    public Keywords getData() {
        return data;
    }

    public static class Keywords {
        private List<String> keywords;

        public List<String> getKeywords() {
            return keywords;
        }
    }
}
