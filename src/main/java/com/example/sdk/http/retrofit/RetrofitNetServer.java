/*
 * Runs Retrofit calls against a log server on Android background threads and hands each outcome to
 * an INetCallback on the main thread. addUserOperateLog builds the call through a lazily created
 * Retrofit client and passes it to doNetObjAsync. The doNet helpers execute the call synchronously
 * inside an AsyncTask and let the callback post-process the payload in the background. They reduce
 * the result to a body, a result code and an error message, then in onPostExecute call onSuc or
 * onError followed by onEnd. Delivery depends on an owner tag checked with GeneraLifeObser, and
 * the doTest helpers skip the network entirely.
 */
package com.example.sdk.http.retrofit;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.example.sdk.bean.LogBean;
import com.example.sdk.config.Constances;
import com.example.sdk.http.bean.NetResponseBase;
import com.example.sdk.http.bean.NetResponseObject;
import com.example.sdk.http.bean.NetResponseObjectArray;
import com.example.sdk.http.bean.Params;
import com.example.sdk.http.retrofit.inf.NetRetrofitInfs;
import com.example.sdk.http.utils.INetAdapter;
import com.example.sdk.http.utils.INetCallback;
import com.example.sdk.http.utils.IPage;
import com.example.sdk.http.utils.NetServer;
import com.example.sdk.utils.GeneraLifeObser;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.jiongbull.jlog.JLog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * One object serves both the NetServer and INetAdapter contracts; its Retrofit client and service
 * proxy are created on first use and reused for every later log call.
 */
public class RetrofitNetServer implements NetServer, INetAdapter {
  public static final String LIST_URL_END = ".json";
  private NetRetrofitInfs logNetRetrofitInfs;
  /**
   * Built once by getLogRetrofit and shared by the service proxy; stays null until the first log
   * request.
   */
  private Retrofit logRetrofit;
  // the system property "statistics.log.url" points the logs at another server
  private final String logBaseUrl = System.getProperty("statistics.log.url", "http://log.example:6688/");
  private final String TEST_TAG = "test";
  /**
   * Prefix of errorMessage whenever a helper catches an exception: the text becomes "catch_error "
   * followed by the exception's toString().
   */
  public final String ERROR_CATCH = "catch_error";
  public final String ERROR_FAILD = "faild_error";

  @SuppressWarnings("ConstantConditions")
  @Override
  public Call<NetResponseObject<LogBean>> addUserOperateLog(String tag, RequestBody body,
                                                            INetCallback<LogBean> callback) {
    // The call is handed to doNetObjAsync, which executes it on a pool thread, and the same Call
    // object is returned to the caller.
    Call<NetResponseObject<LogBean>> call = getLogNetAdapterService().addUserOperate(body);
    doNetObjAsync(tag, call, callback);
    return call;
  }

  @Override
  public <T> void get(String url, INetCallback<T> callback) {

  }

  @Override
  public <T> Call<NetResponseObjectArray<T>> getArray(String url, boolean needUrlEnd,
                                                      INetCallback<List<T>> callback) {
    return null;
  }

  @Override
  public <T> Call<NetResponseObject<T>> getObj(String url, boolean needUrlEnd,
                                               INetCallback<T> callback) {
    return null;
  }

  @Override
  public <T> Call<?> getArrayPost(String tag, Map<String, Object> map,
                                  final INetCallback<List<T>> callback) {
    return null;
  }

  @Override
  public <T> Call<?> getArrayPostPage(String tag, Map<String, Object> map,
                                      final INetCallback<NetResponseObjectArray<T>> callback) {
    return null;
  }

  @Override
  public <T> Call<NetResponseObject<T>> getObjPost(String tag, Map<String, Object> map,
                                                   final INetCallback<T> callback) {
    return null;
  }

  @Override
  public boolean hasSetContext() {
    return false;
  }

  @Override
  public void setContext(Context context) {

  }

  /**
   * Base for the network helpers, carrying the owner tag checked before each callback, the
   * callback and the Retrofit call. Subclasses do the work in doInBackground and report in
   * onPostExecute, which is why the base doInBackground does nothing.
   */
  public static class NetAsync<T, E> extends AsyncTask<Void, Void, Void> {
    public String owner;
    public INetCallback<E> callback;
    public Call<T> call;

    public NetAsync(String owner, Call<T> call, INetCallback<E> callback) {
      this.call = call;
      this.owner = owner;
      this.callback = callback;
    }

    @Override
    public Void doInBackground(Void... voids) {
      return null;
    }

    /**
     * executeOnExecutor with THREAD_POOL_EXECUTOR lets several requests run at once, whereas a
     * plain execute() would queue them on AsyncTask's serial executor.
     */
    public void ex() {
      executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }
  }

  /**
   * Variant whose doInBackground result of type E goes straight to onPostExecute; the doTest
   * helpers build it with a null call.
   */
  public static class NetTestAsync<T, E> extends AsyncTask<Void, Void, E> {
    public INetCallback<E> callback;
    public Call<T> call;

    public NetTestAsync(Call<T> call, INetCallback<E> callback) {
      this.call = call;
      this.callback = callback;
    }

    @Override
    public E doInBackground(Void... voids) {
      return null;
    }

    public void ex() {
      executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }
  }

  /**
   * Executes a call whose body wraps a list and lets the callback transform the list off the main
   * thread. Only the list is delivered, and url serves only the log lines.
   */
  private <T> void doNetAsync(final String tag, final Call<NetResponseObjectArray<T>> call,
                final INetCallback<List<T>> callback, final String url) {
    new NetAsync<NetResponseObjectArray<T>, List<T>>(tag, call, callback) {
      public NetResponseObjectArray<T> body;
      // Stays at this start value only if an exception is thrown before any code is assigned;
      // every other path overwrites it with the HTTP code or the body's getRs().
      public int resultCode = 32;
      public String errorMessage;
      public Throwable throwable;

      @Override
      public Void doInBackground(Void... params) {
        try {
          // execute() blocks the current thread, which is acceptable because doInBackground runs
          // on a pool thread, never the main thread.
          Response<NetResponseObjectArray<T>> response = call.execute();

          if (response == null) {
            resultCode = 30;
            errorMessage = "can't get response";
          } else if (!response.isSuccessful()) {
            errorMessage = response.message();
            if (TextUtils.isEmpty(errorMessage)) {
              errorMessage = response.errorBody().string();
            }
            resultCode = response.code();
          } else {
            body = response.body();
            // The IPage hook sees the body before any check, so it may receive null or an error
            // response.
            setPageResponse(callback, body);
            if (body != null) {
              NetResponseBase rb = null;
              String error = null;
              // Post-processing runs only if the server flagged success and the owner is still
              // alive. Otherwise the body's own error text is taken, even when only the owner
              // check failed.
              if (body.isNetOk() && GeneraLifeObser.isOwnerLife(owner)) {
                // A non-null list returned by the callback replaces the data list in the body
                // before whenSucdoOthers runs.
                List<T> list = callback.doInBackground(body.getData().getList());
                //list == null, 表示该业务不需要处理doInBackground的返回值.
                if (list != null && list != body.getData()) {
                  body.getData().setList(list);
                }
                body.whenSucdoOthers(body);
                rb = body;
              } else {
                error = body.getError();
                rb = body;
              }
              // The result code comes from the body's getRs(), not from the HTTP status. onSuc
              // therefore needs getRs() == 200 as well as a null or empty error.
              resultCode = rb.getRs();
              errorMessage = error;
            } else {
              resultCode = response.code();
              errorMessage = "response is return null body";
            }
          }
        } catch (Exception e) {
          // Any exception, including one thrown by the callback's doInBackground, is kept so
          // onError can pass it on; resultCode keeps whatever value it held when the exception
          // hit.
          e.printStackTrace();
          throwable = e;
          errorMessage = ERROR_CATCH + " " + e.toString();
        }

        return null;
      }

      @Override
      public void onProgressUpdate(Void... values) {
      }

      @Override
      public void onPostExecute(Void result) {
        deliver();
      }

      void deliver() {
        // The owner is checked again on the main thread; if it has gone, none of onSuc, onError or
        // onEnd is called.
        if (!GeneraLifeObser.isOwnerLife(owner)) {
          return;
        }
        // Success needs all three conditions. A body with getRs() 200 and a null getError() gives
        // onSuc(list), while getRs() 500 with error text gives onError(null, text, 500).
        if (TextUtils.isEmpty(errorMessage)
                && (body != null)
                && (resultCode == 200)) {
          JLog.e(url + " $ in onSuc :  msg:" + String.valueOf(body.getData().getList()));

          callback.onSuc(body.getData().getList());
        } else {
          JLog.e(url + " $ in error :  msg:" + errorMessage + "  nr:" + String.valueOf(body));
          callback.onError(throwable, errorMessage, resultCode);
        }
        // onEnd follows either branch, so it fires once for every delivered result.
        callback.onEnd();
      }
    }.ex();
  }

  /**
   * Same flow as doNetAsync, except the callback transforms and receives the whole
   * NetResponseObjectArray, so paging data in the body reaches the caller; there is no IPage hook
   * or logging here.
   */
  private <T> void doNetPageAsync(final String tag, final Call<NetResponseObjectArray<T>> call,
                  final INetCallback<NetResponseObjectArray<T>> callback) {
    new NetAsync<NetResponseObjectArray<T>, NetResponseObjectArray<T>>(tag, call, callback) {
      public NetResponseObjectArray<T> body;
      public int resultCode = 32;
      public String errorMessage;
      public Throwable throwable;

      @Override
      public Void doInBackground(Void... params) {
        try {
          Response<NetResponseObjectArray<T>> response = call.execute();

          if (response == null) {
            resultCode = 30;
            errorMessage = "can't get response";
          } else if (!response.isSuccessful()) {
            errorMessage = response.message();
            if (TextUtils.isEmpty(errorMessage)) {
              errorMessage = response.errorBody().string();
            }
            resultCode = response.code();
          } else {
            body = response.body();
            if (body != null) {
              NetResponseBase rb = null;
              String error = null;
              if (body.isNetOk() && GeneraLifeObser.isOwnerLife(owner)) {
                NetResponseObjectArray<T> nra = callback.doInBackground(body);
                //nra == null, 表示该业务不需要处理doInBackground的返回值.
                if (nra != null && body != nra) {
                  // A different object returned by the callback replaces the body outright, so
                  // whenSucdoOthers and getRs() below read from the replacement.
                  body = nra;
                }
                body.whenSucdoOthers(body);
                rb = body;
              } else {
                error = body.getError();
                rb = body;
              }
              resultCode = rb.getRs();
              errorMessage = error;
            } else {
              resultCode = response.code();
              errorMessage = "response is return null body";
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
          throwable = e;
          errorMessage = ERROR_CATCH + " " + e.toString();
        }

        return null;
      }

      @Override
      public void onProgressUpdate(Void... values) {
      }

      @Override
      public void onPostExecute(Void result) {
        // As in the other helpers, a gone owner suppresses every callback, onEnd included.
        if (!GeneraLifeObser.isOwnerLife(owner)) {

          return;
        }
        if (TextUtils.isEmpty(errorMessage)
                && (body != null)
                && (resultCode == 200)) {

          callback.onSuc(body);
        } else {
          callback.onError(throwable, errorMessage, resultCode);
        }
        callback.onEnd();
      }
    }.ex();
  }

  /**
   * Handles a raw String body. Unlike the other helpers, it takes the result code straight from
   * the HTTP status and reports the request URL to the callback.
   */
  private void doNetStringAsync(final String owner, final Call<String> call,
                final INetCallback<String> callback) {
    new NetAsync<String, String>(owner, call, callback) {
      public String body;
      public int resultCode = 32;
      public String errorMessage;
      public Throwable throwable;

      @Override
      public Void doInBackground(Void... voids) {
        try {
          Response<String> response = call.execute();
          if (response == null) {
            resultCode = 30;
            errorMessage = "can't get response";
          } else if (!response.isSuccessful()) {
            // The request URL is recorded on both the HTTP-error and success paths, but not when
            // execute() throws or returns null.
            setRequestUrl(callback, response);
            errorMessage = response.message();
            if (TextUtils.isEmpty(errorMessage)) {
              errorMessage = response.errorBody().string();
            }
            resultCode = response.code();
          } else {
            setRequestUrl(callback, response);
            body = response.body();
            // Any 2xx other than 200 passes isSuccessful but later fails the resultCode == 200
            // test; for example, a 201 with a body reaches onError(null, null, 201).
            resultCode = response.code();

            if (body != null) {
              // If the owner has gone, the body is kept unchanged, and onPostExecute then drops it
              // anyway.
              if(GeneraLifeObser.isOwnerLife(owner)) {
                String clazz = callback.doInBackground(body);
                //clazz == null, 表示该业务不需要处理doInBackground的返回值.
                if (clazz != null && (!TextUtils.equals(clazz, body))) {
                  // The early return skips nothing else; it only ends doInBackground with the
                  // replaced string.
                  body = clazz;
                  return null;
                }
              }
            } else {
              // A 204 reply, for which Retrofit skips conversion and yields a null body, ends in
              // onError(null, "response is return null body", 204).
              errorMessage = "response is return null body";
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
          throwable = e;
          errorMessage = ERROR_CATCH + " " + e.toString();
        }

        return null;
      }

      @Override
      public void onProgressUpdate(Void... values) {
      }

      @Override
      public void onPostExecute(Void result) {
        if (!GeneraLifeObser.isOwnerLife(owner)) {
          return;
        }
        if (TextUtils.isEmpty(errorMessage) && body != null && resultCode == 200) {

          callback.onSuc(body);
        } else {

          callback.onError(throwable, errorMessage, resultCode);
        }
        callback.onEnd();
      }
    }.ex();
  }

  /**
   * Object variant used by addUserOperateLog. The callback transforms body.getData(), and onSuc
   * receives the data object rather than the wrapper.
   */
  private <T> void doNetObjAsync(final String tag, final Call<NetResponseObject<T>> call,
                 final INetCallback<T> callback) {
    new NetAsync<NetResponseObject<T>, T>(tag, call, callback) {
      public NetResponseObject<T> body;
      public int resultCode = 32;
      public String errorMessage;
      public Throwable throwable;

      @Override
      public Void doInBackground(Void... params) {
        try {
          Response<NetResponseObject<T>> response = call.execute();
          if (response == null) {
            resultCode = 30;
            errorMessage = "can't get response";
          } else if (!response.isSuccessful()) {
            errorMessage = response.message();
            if (TextUtils.isEmpty(errorMessage)) {
              errorMessage = response.errorBody().string();
            }
            resultCode = response.code();
          } else {
            body = response.body();
            if (body != null) {
              NetResponseBase rb = null;
              String error = null;
              if (body.isNetOk() && GeneraLifeObser.isOwnerLife(owner)) {
                T t = callback.doInBackground(body.getData());
                //t == null, 表示该业务不需要处理doInBackground的返回值.
                if (t != null && t != body.getData()) {
                  // Because the comparison is by identity, returning the same object leaves the
                  // body untouched and only a different object is stored.
                  body.setData(t);
                }
                body.whenSucdoOthers(body);
                rb = body;
              } else {
                error = body.getError();
                rb = body;
              }
              resultCode = rb.getRs();
              errorMessage = error;
            } else {
              resultCode = response.code();
              errorMessage = "response is return null body";
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
          throwable = e;
          errorMessage = ERROR_CATCH + " " + e.toString();
        }

        return null;
      }

      @Override
      public void onProgressUpdate(Void... values) {
      }

      @Override
      public void onPostExecute(Void result) {
        if (!GeneraLifeObser.isOwnerLife(owner)) {
          return;
        }
        if (TextUtils.isEmpty(errorMessage) && body != null && resultCode == 200) {

          callback.onSuc(body.getData());
        } else {
          callback.onError(throwable, errorMessage, resultCode);
        }
        callback.onEnd();
      }
    }.ex();
  }


  /**
   * Delivers a list without any network call. After a random pause, the callback's own
   * doInBackground(null) builds the list, which goes straight to onSuc.
   */
  private <T> void doTestAsync(final INetCallback<List<T>> callback) {
    new NetTestAsync<Void, List<T>>(null, callback) {

      @Override
      public List<T> doInBackground(Void[] voids) {

        return loadList();
      }


      private List<T> loadList() {
        // random delay of 50 ms to 10 s to mimic a network call
        try {
          // Math.random() lies in [0, 1), so the pause is at least 50 ms and below 10 000 ms; for
          // example, 0.5 gives 50 + 4975 = 5025 ms.
          long millis = (long) (Math.random() * 9950 + 50);
          Thread.sleep(millis);
        } catch (InterruptedException e) {
          // An interrupt only cuts the pause short; the list is still built and delivered.
          e.printStackTrace();
        }
        List<T> list = callback.doInBackground(null);

        return list;
      }

      @Override
      public void onPostExecute(List<T> ts) {
        // There is no owner check and no error path, so onSuc receives whatever the callback
        // returned, null included, then onEnd runs.
        callback.onSuc(ts);
        callback.onEnd();
      }
    }.ex();
  }

  /**
   * Page counterpart of doTestAsync: same pause, and the callback builds the whole
   * NetResponseObjectArray itself.
   */
  private <T> void doTestPageAsync(final INetCallback<NetResponseObjectArray<T>> callback) {
    new NetTestAsync<Void, NetResponseObjectArray<T>>(null, callback) {

      @Override
      public NetResponseObjectArray<T> doInBackground(Void[] voids) {

        return loadPage();
      }


      private NetResponseObjectArray<T> loadPage() {
        try {
          // Same 50 ms to under 10 s range as in doTestAsync.
          long millis = (long) (Math.random() * 9950 + 50);
          Thread.sleep(millis);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
        NetResponseObjectArray<T> list = callback.doInBackground(null);

        return list;
      }

      @Override
      public void onPostExecute(NetResponseObjectArray<T> ts) {
        super.onPostExecute(ts);
        callback.onSuc(ts);
        callback.onEnd();
      }
    }.ex();
  }

  /**
   * Object counterpart of doTestAsync; the value the callback builds from null is delivered
   * unchecked.
   */
  private <T> void doTestObjAsync(final INetCallback<T> callback) {
    new NetTestAsync<Void, T>(null, callback) {

      @Override
      public T doInBackground(Void[] voids) {
        try {
          long millis = (long) (Math.random() * 9950 + 50);
          Thread.sleep(millis);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
        T list = callback.doInBackground(null);

        return list;
      }

      @Override
      public void onPostExecute(T ts) {
        super.onPostExecute(ts);
        callback.onSuc(ts);
        callback.onEnd();
      }
    }.ex();
  }

  @Override
  public <T> void post(String url, Params params, INetCallback<T> callback) {

  }

  /**
   * The Retrofit proxy is created once and cached here, so later calls reuse it.
   */
  private NetRetrofitInfs getLogNetAdapterService() {
    if (logNetRetrofitInfs == null) {
      logNetRetrofitInfs = getLogRetrofitService(NetRetrofitInfs.class);
    }
    return logNetRetrofitInfs;
  }
  /**
   * Builds the OkHttp client and Retrofit instance on the first call and returns the cached
   * instance afterwards.
   */
  private Retrofit getLogRetrofit() {
    if (logRetrofit == null) {
      HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
      HttpLoggingInterceptor.Level level;
      // Request and response bodies are logged in full only when Constances.IS_TESTING is set;
      // otherwise the interceptor logs nothing.
      if (Constances.IS_TESTING) {
        level = HttpLoggingInterceptor.Level.BODY;
      } else {
        level = HttpLoggingInterceptor.Level.NONE;
      }
      logInterceptor.setLevel(level);

      // Read and write timeouts are 30 s each, while the connect timeout is left at OkHttp's
      // default.
      OkHttpClient client = new OkHttpClient.Builder()
              .addInterceptor(logInterceptor)
              .readTimeout(30, TimeUnit.SECONDS)
              .writeTimeout(30, TimeUnit.SECONDS)
              .build();

      // Retrofit tries converters in registration order. String bodies go to the scalars converter
      // and every other type falls through to Gson, so swapping the two would let Gson claim
      // String too.
      logRetrofit = new Retrofit.Builder()
              .client(client)
              .baseUrl(logBaseUrl)
              .addConverterFactory(ScalarsConverterFactory.create())
              .addConverterFactory(GsonConverterFactory.create())
              .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
              .build();
    }
    return logRetrofit;
  }

  private <T> T getLogRetrofitService(Class<T> clazz) {
    return getLogRetrofit().create(clazz);
  }

  /**
   * Walks from the raw response to its request and then its URL, stopping quietly at the first
   * null, and passes the URL string to the callback. The raw response's request is the last one
   * OkHttp sent, so after a redirect the callback gets the redirected URL.
   */
  private void setRequestUrl(INetCallback callback, Response response) {
    if(callback != null && response != null) {
      okhttp3.Response rawResponse = response.raw();
      if(rawResponse != null) {
        Request request = rawResponse.request();
        if(request != null) {
          HttpUrl httpUrl = request.url();
          if(httpUrl != null) {
            callback.setRequestUrl(httpUrl.toString());
          }
        }
      }
    }
  }

  /**
   * Only callbacks that also implement IPage receive the response. Exceptions from setPageResponse
   * are printed and swallowed, so they cannot abort the network task.
   */
  private void setPageResponse(INetCallback callback, Object response) {
    try {
      if(callback instanceof IPage) {
        ((IPage)callback).setPageResponse(response);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
