/*
 * Builds a POI detail share request from the option's mUid plus HttpClient.getPhoneInfo(), records
 * it under the key "url" through the inherited a, then calls b(false) and a(false).
 */
package com.baidu.platform.core.e;

import com.baidu.mapapi.http.HttpClient;
import com.baidu.mapapi.search.share.PoiDetailShareURLOption;

public class c extends com.baidu.platform.base.e {

    public c(PoiDetailShareURLOption option) {
        a(option);
    }

    @Override // com.baidu.platform.base.e
    public String a(com.baidu.platform.domain.c params) {
        return params.p();
    }

    private void a(PoiDetailShareURLOption option) {
        StringBuilder url = new StringBuilder("http://wapmap.baidu.com/s?tn=Detail&pid=");
        // mUid is appended unescaped; a null uid is written as the text null.
        url.append(option.mUid).append("&smsf=3");
        url.append(HttpClient.getPhoneInfo());
        a.a("url", url.toString());
        b(false);
        a(false);
    }
}
