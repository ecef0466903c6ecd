/*
 * Reply with the user's credit state; data holds the integral points and the signed flag, both
 * read-only, so a new reply is needed to see them change.
 */
package com.smart.core.cmsdata.model.v1_1;

/**
 * The user's credit: integral points, signed 1 when today's sign-in is done.
 */
public class Credit extends BaseInfo {
    private CreditInfo data;

    public CreditInfo getData() {
        return data;
    }

    public static class CreditInfo {
        private int integral;
        private int signed;

        public int getIntegral() {
            return integral;
        }

        public int getSigned() {
            return signed;
        }
    }
}
