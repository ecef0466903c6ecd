/*
 * Builds a short toast by appending the result's message and then the caller's suffix to the
 * caller's builder, and shows it.
 */
package com.smart.core.cloudnewyear;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.tools.ToastHelper;

public final class InfoToaster {

    public static void showMessageToast(BaseInfo result, StringBuilder sb, String resultMessageFormat) {
        sb.append(result.getMessage());
        sb.append(resultMessageFormat);
        ToastHelper.showToastShort(sb.toString());
    }
}
