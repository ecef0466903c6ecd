/*
 * Response model whose only payload is the nested object holding the rule text. getData returns
 * null when that object is absent.
 */
package com.smart.core.cloudnewyear;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

/**
 * Reply of the red-envelope page info: its rule text.
 */
public class RedEnvelopeInfo extends BaseInfo {
    private RedEnvelope data;

    public RedEnvelope getData() {
        return data;
    }

    public static class RedEnvelope {
        private String rule;

        public String getRule() {
            return rule;
        }
    }
}
