/*
 * Builds typed Retrofit service proxies over one OkHttpClient that is created once, when the class
 * loads. Each getter makes a fresh Retrofit with Gson conversion and RxJava2 call adapters, bound
 * to a fixed or caller-given base URL. The client's interceptors set one User-Agent and choose
 * network or cache from connectivity, rewriting response cache headers. The SSL variant rewrites
 * TLS fields on that same client before building, so the change reaches every service, and Cancel
 * stops calls from all of them at once.
 */
package com.smart.core.cmsdata.api.v1_1;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.smart.core.cloudnewyear.NewYearsubjectService;
import com.smart.core.cmsdata.api.v1_1.service.ApitokenService;
import com.smart.core.cmsdata.api.v1_1.service.CircleServive;
import com.smart.core.cmsdata.api.v1_1.service.CommmonService;
import com.smart.core.cmsdata.api.v1_1.service.CreditAPI;
import com.smart.core.cmsdata.api.v1_1.service.IndexService;
import com.smart.core.cmsdata.api.v1_1.service.LiveServive;
import com.smart.core.cmsdata.api.v1_1.service.LminfolistService;
import com.smart.core.cmsdata.api.v1_1.service.MemberInfoService;
import com.smart.core.cmsdata.api.v1_1.service.MyHelpService;
import com.smart.core.cmsdata.api.v1_1.service.SignServive;
import com.smart.core.cmsdata.api.v1_1.service.StartImgService;
import com.smart.core.cmsdata.api.v1_1.service.UploadService;
import com.smart.core.cmsdata.api.v1_1.service.UploadServiceIgnoreSSL;
import com.smart.core.cmsdata.api.v1_1.service.UserService;
import com.smart.core.cmsdata.api.v1_1.service.WeiBoUserService;
import com.smart.core.cmsdata.api.v1_1.service.WeiXinService;
import com.smart.core.cmsdata.api.v1_1.service.WeiXinUserService;
import com.smart.core.cmsdata.api.v1_1.service.XWMServive;
import com.smart.core.tools.CommonUtil;
import com.smart.songpan.app.MyApplication;

import java.io.IOException;
import java.lang.reflect.Field;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHelper {
    /**
     * Set once by the static initializer and never replaced, so every service shares one
     * dispatcher, connection pool and interceptor chain.
     */
    private static OkHttpClient mOkHttpClient;

    static {
        // Runs on first class load, so the client exists before any getter or Cancel can touch it.
        InitOkHttpClient();
    }

    /**
     * Cancels every queued and running call of every service, since they all share this
     * dispatcher.
     */
    public static void Cancel() {
        mOkHttpClient.dispatcher().cancelAll();
    }

    /**
     * A new Retrofit is built on each call rather than cached; Retrofit throws if v does not end
     * in '/'.
     */
    private static <T> T CreateApi(Class<T> model, String v) {
        return new Retrofit.Builder().baseUrl(v)
                .client(mOkHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(model);
    }

    /**
     * The shared client's TLS fields are overwritten first, so services built afterwards by
     * CreateApi use them too.
     */
    private static <T> T CreateApiIgnoreSSL(Class<T> model, String v) {
        ignoreSSLCheck();
        return new Retrofit.Builder().baseUrl(v)
                .client(mOkHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(model);
    }

    /**
     * Uses Retrofit's own default client, so none of the interceptors or timeouts from
     * InitOkHttpClient apply.
     */
    private static <T> T CreateDefaultApi(Class<T> model, String v) {
        return new Retrofit.Builder().baseUrl(v)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(model);
    }

    /**
     * Most getters target CMS_BASE_URL; only uploads, Weibo, WeiXin and the url overloads point
     * elsewhere.
     */
    public static ApitokenService GetTokenAPI() {
        return CreateApi(ApitokenService.class, BaseUrls.CMS_BASE_URL);
    }

    private static void InitOkHttpClient() {
        // The logger discards every message, so the HEADERS level set below produces no output.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                /**
                 * 在这里我们可以自己搞定log打印
                 */
            }
        });

        MyApplication.getInstance().getDebug().booleanValue();
        logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        // Builds the client only if none exists yet; the static initializer is its only caller
        // here.
        if (mOkHttpClient == null) {
            synchronized (RetrofitHelper.class) {
                if (mOkHttpClient == null) {
                    //同样okhttp3后也使用build设计模式
                    OkHttpClient.Builder builder = new OkHttpClient.Builder()
                            .addInterceptor(logging)
                            .addNetworkInterceptor(new CacheInterceptor())
                            .addNetworkInterceptor(new StethoInterceptor())//2.添加stetho拦截器
                            .retryOnConnectionFailure(true)
                            .connectTimeout(20, TimeUnit.SECONDS)       //设置超时时间
                            .writeTimeout(10, TimeUnit.SECONDS)
                            .readTimeout(10, TimeUnit.SECONDS)
                            .addInterceptor(new UserAgentInterceptor());
                    // Application interceptors run in the order added, logging then User-Agent,
                    // while CacheInterceptor and Stetho run later, at the network level.
                    // Connection failures are retried, with a 20 s connect timeout and 10 s read
                    // and write timeouts.
                    mOkHttpClient = builder.build();
                }
            }
        }

    }

    public static UserService LoginAPI() {
        return CreateApi(UserService.class, BaseUrls.CMS_BASE_URL);
    }

    public static UploadService MMPUploadAPI() {
        return CreateApi(UploadService.class, BaseUrls.MMP_UPLOAD_URL);
    }

    /**
     * Same service as above, but against a caller-given base URL; the getIndexAPI and getSignAPI
     * overloads follow the same pattern.
     */
    public static UploadService MMPUploadAPI(String url) {
        return CreateApi(UploadService.class, url);
    }

    public static MemberInfoService UpdateuserAPI() {
        return CreateApi(MemberInfoService.class, BaseUrls.CMS_BASE_URL);
    }

    public static CircleServive getCircleAPI() {
        return CreateApi(CircleServive.class, BaseUrls.CMS_BASE_URL);
    }

    public static CommmonService getCommonAPI() {
        return CreateApi(CommmonService.class, BaseUrls.CMS_BASE_URL);
    }

    public static CreditAPI getCreditAPI() {
        return CreateApi(CreditAPI.class, BaseUrls.CMS_BASE_URL);
    }

    public static StartImgService getImgAPI() {
        return CreateApi(StartImgService.class, BaseUrls.CMS_BASE_URL);
    }

    public static IndexService getIndexAPI() {
        return CreateApi(IndexService.class, BaseUrls.CMS_BASE_URL);
    }

    public static IndexService getIndexAPI(String url) {
        return CreateApi(IndexService.class, url);
    }

    public static LiveServive getLiveAPI() {
        return CreateApi(LiveServive.class, BaseUrls.CMS_BASE_URL);
    }

    public static LminfolistService getLminfolistAPI() {
        return CreateApi(LminfolistService.class, BaseUrls.CMS_BASE_URL);
    }

    public static MyHelpService getMyHelpAPI() {
        return CreateApi(MyHelpService.class, BaseUrls.CMS_BASE_URL);
    }

    public static NewYearsubjectService getNewYearAPI() {
        return CreateApi(NewYearsubjectService.class, BaseUrls.CMS_BASE_URL);
    }

    public static SignServive getSignAPI() {
        return CreateApi(SignServive.class, BaseUrls.CMS_BASE_URL);
    }

    public static SignServive getSignAPI(String url) {
        return CreateApi(SignServive.class, url);
    }

    public static UploadService getUploadAPI() {
        return CreateApi(UploadService.class, BaseUrls.CMS_UPLOAD_URL);
    }

    public static UploadServiceIgnoreSSL getUploadAPIIgnoreSSL() {
        return CreateApiIgnoreSSL(UploadServiceIgnoreSSL.class, BaseUrls.CMS_UPLOAD_URL);
    }

    public static WeiBoUserService getWeiBoUserAPI() {
        // The weibo.api.url system property can redirect this base URL.
        return CreateApi(WeiBoUserService.class, System.getProperty("weibo.api.url", "https://api.weibo.com/2/"));
    }

    public static WeiXinService getWeiXinTokenAPI() {
        // Token calls append oauth2/ to the weixin.api.url base, so they share one property with
        // getWeiXinUserAPI but use a deeper path, which is only valid if the property ends in '/'.
        return CreateApi(WeiXinService.class, System.getProperty("weixin.api.url", "https://api.weixin.qq.com/sns/") + "oauth2/");
    }

    public static WeiXinUserService getWeiXinUserAPI() {
        return CreateApi(WeiXinUserService.class, System.getProperty("weixin.api.url", "https://api.weixin.qq.com/sns/"));
    }

    public static XWMServive getXWMAPI() {
        return CreateApi(XWMServive.class, BaseUrls.XWM_BASE_URL);
    }


    /**
     * Gives the shared client a new SSL context and hostname verifier that both forward every
     * check to the platform defaults. The fields are written by reflection because a built
     * OkHttpClient has no setters. The field names must match the bundled OkHttp. Any exception is
     * printed and the writes after it are skipped.
     */
    private static void ignoreSSLCheck() {
        SSLContext sc = null;
        try {
            sc = SSLContext.getInstance("SSL");
            // Captured by the anonymous trust manager below, which forwards all three of its
            // methods to it unchanged.
            final X509TrustManager defaultTm = defaultTrustManager();
            sc.init(null, new TrustManager[]{new X509TrustManager() {
                @Override
                public void checkClientTrusted(java.security.cert.X509Certificate[] chain, String authType) throws CertificateException {
                    defaultTm.checkClientTrusted(chain, authType);
                }

                @Override
                public void checkServerTrusted(java.security.cert.X509Certificate[] chain, String authType) throws CertificateException {
                    defaultTm.checkServerTrusted(chain, authType);
                }

                @Override
                public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                    return defaultTm.getAcceptedIssuers();
                }
            }}, new SecureRandom());
        } catch (Exception e) {
            e.printStackTrace();
        }

        final HostnameVerifier hostnameVerifier = new HostnameVerifier() {

            @Override
            public boolean verify(String hostname, SSLSession session) {
                // Looks up the platform default verifier on each check and returns its verdict.
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        };
        try {
            //使用反射技术，解决ssl证书验证
            Class<?> cls = Class.forName("okhttp3.OkHttpClient");
            Field hostnameVerifierField = cls.getDeclaredField("hostnameVerifier");
            hostnameVerifierField.setAccessible(true);
            hostnameVerifierField.set(mOkHttpClient, hostnameVerifier);

            Field sslSocketFactoryField = cls.getDeclaredField("sslSocketFactory");
            sslSocketFactoryField.setAccessible(true);
            sslSocketFactoryField.set(mOkHttpClient, sc.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A null KeyStore makes the factory load the platform's default trusted CAs; the cast throws
     * ClassCastException if the first manager is not an X509TrustManager.
     */
    private static X509TrustManager defaultTrustManager() throws GeneralSecurityException {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init((KeyStore) null);
        return (X509TrustManager) tmf.getTrustManagers()[0];
    }

    /**
     * A network interceptor, so it wraps only the real network exchange, setting the request's
     * cache directive and rewriting the response's.
     */
    public static class CacheInterceptor implements Interceptor {
        private CacheInterceptor() {
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            // When online, requests are forced to the network. When offline they become
            // FORCE_CACHE, meaning only-if-cached with unlimited staleness.
            boolean networkAvailable = CommonUtil.isNetworkAvailable(MyApplication.getInstance());
            request = request.newBuilder()
                    .cacheControl(networkAvailable ? CacheControl.FORCE_NETWORK : CacheControl.FORCE_CACHE)
                    .build();

            Response response = chain.proceed(request);
            // Connectivity is checked again after the exchange, so the header chosen reflects the
            // state when the response arrives, which can differ from the request's branch.
            if (CommonUtil.isNetworkAvailable(MyApplication.getInstance())) {
                int maxAge = 60 * 60;
                // 有网络时, 缓存1小时
                return response.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, max-age=" + maxAge)
                        .build();
            } else {
                // 无网络时，设置超时为1天
                int maxStale = 60 * 60 * 24;
                // maxStale is 86,400 seconds (60 × 60 × 24), and it replaces any Cache-Control the
                // server sent.
                return response.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                        .build();
            }
        }
    }

    /**
     * An application interceptor, so it runs once per call before cache and redirect handling.
     */
    public static class UserAgentInterceptor implements Interceptor {

        private UserAgentInterceptor() {
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();
            // Removing first leaves exactly one User-Agent header, since addHeader alone would
            // keep any caller-set value beside it.
            Request requestWithUserAgent = originalRequest.newBuilder()
                    .removeHeader("User-Agent")
                    .addHeader("User-Agent", BaseUrls.COMMON_UA_STR)
                    .build();
            return chain.proceed(requestWithUserAgent);
        }
    }
}
