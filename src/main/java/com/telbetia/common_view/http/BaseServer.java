/*
 * Wraps xUtils3 HTTP calls: createParams and createTokenParams build RequestParams carrying a
 * token parameter, downloadFile saves a GET response to a given path and reports percent progress,
 * and httpGet and httpPost parse a string response into the type argument of the caller's
 * observer. Both request methods read that type by reflection from the observer's runtime class,
 * so the observer must be a class that declares MyObserver with a concrete type. When getCache
 * returns true, onCache keeps the cached body and onSuccess parses that instead of the network
 * body; GET parses with Gson and POST with fastjson.
 */
package com.telbetia.common_view.http;

import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;

import io.reactivex.rxjava3.core.Observer;

import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import io.reactivex.rxjava3.disposables.Disposable;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 封装xUtils3网络请求
 */
public class BaseServer {
    protected final String TAG = "ucl";
    /**
     * 下载资源的回调函数
     */
    public interface DownloadCallback{
        /**
         * 回调的处理逻辑
         */
        void httpSucc();
        void httpErr();

        /**
         * Receives an integer percentage from onLoading, 0 to 100 while current does not exceed
         * total.
         */
        void httpProgress(int percent);
    }
    /**
     * 将参数处理放到一起
     */
    public RequestParams createParams(String url, Map<String, Object> parms){
        // Cache age is 7*24*60*60*1000 = 604,800,000 ms and the connect timeout 30000 ms is 30 s;
        // caller entries are added after the token, parms is iterated so it must be non-null, and
        // an empty map leaves only the token.
        RequestParams resultParams = new RequestParams(url);
        // 缓存一个7天
        resultParams.setCacheMaxAge(7 * 24 * 60 * 60 * 1000L);
        resultParams.addParameter("token", "android_token");
        resultParams.setConnectTimeout(30000);
        // 添加其他添加参数
        for (Map.Entry<String, Object> entry : parms.entrySet()){
            resultParams.addParameter(entry.getKey(), entry.getValue());
        }
        return resultParams;
    }

    /**
     * 创建带有token的请求参数
     * @param url
     * @return
     */
    public RequestParams createTokenParams(String url){
        RequestParams params = new RequestParams(url);
        params.addParameter("token", "TOKEN_PLACEHOLDER");
        return  params;
    }

    /**
     * 下载文件到指定路径
     * @param url
     * @param filePath
     * @param callBack
     */
    public  void downloadFile(String url, String filePath, DownloadCallback callBack){
        // Runs only when external storage is mounted; otherwise it returns without calling any
        // callback method. The file is saved to filePath exactly as given.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String mRootDir = Environment.getExternalStorageDirectory().getAbsolutePath();
            String fileDir = mRootDir + File.separator;
            RequestParams params = new RequestParams(url);
            // 保存的绝对路径
            params.setSaveFilePath(filePath);
            x.http().get(params, new Callback.ProgressCallback<File>() {
                @Override
                public void onSuccess(File result) {
                    // Only signals success; the saved File is not passed on.
                    callBack.httpSucc();

                }
                @Override
                public void onLoading(long total, long current, boolean isDownloading) {
                    // 下载的进度函数
                    if (total <= 0) return;
                    // Unknown or zero totals are skipped above to avoid dividing by zero;
                    // multiplying before dividing keeps small ratios, so 512 of 2048 gives
                    // 51200/2048 = 25 instead of 0.
                    int p = (int)(current * 100 / total);
                    callBack.httpProgress(p);
                }
                @Override
                public void onStarted() { }
                @Override
                public void onWaiting() { }
                @Override
                public void onFinished() { }
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Cancellation is handled by the empty onCancelled, so a cancelled download
                    // calls neither httpSucc nor httpErr.
                    callBack.httpErr();
                }
                @Override
                public void onCancelled(Callback.CancelledException cex) { }
            });
        }
    }

    /**
     * 带缓存开关的观察者，泛型参数用于确定返回结果解析的类型
     * @param <T>
     */
    public interface MyObserver<T> extends Observer<T>{
        /**
         * Defaults make onSubscribe and onComplete optional, so implementers supply only onError,
         * onNext and getCache; getCache is unboxed when a cached body arrives.
         */
        @Override
        default void onSubscribe(Disposable d){}

        @Override
        default  void onComplete(){
        }

        @Override
        void onError(Throwable e);

        @Override
        void onNext(T o);

        public Boolean getCache();

    }

    /**
     * 使用Get方法请求
     * @param params
     * @param observer
     * @param <Result>
     */
    public <Result> void httpGet(RequestParams params, final MyObserver<Result> observer){
        // Scans the runtime class's directly declared generic interfaces for one whose text
        // contains "Observer" and takes its first type argument, so an anonymous new
        // MyObserver<Foo>(){} yields Foo; the match is cast to ParameterizedType, and if nothing
        // matches the type stays null.
        final Type[] types = observer.getClass().getGenericInterfaces();
        Type type = null;
        for (Type t :
                types) {
            if (t.toString().contains("Observer")) {
                Type[] t2 = ((ParameterizedType) t).getActualTypeArguments();
                if (t2 != null && t2.length > 0)
                    type = t2[0];
            }
        }
        final Type finalType = type;
        x.http().get(params, new Callback.CacheCallback<String>() {
            // Per-request state: set in onCache when the observer accepts the cached body, then
            // read in onSuccess.
            private boolean mUseCache;
            private String mResult;
            @Override
            public void onSuccess(String result) {
                if (mUseCache) {
                    handlerResult(mResult);
                } else {
                    handlerResult(result);
                }
            }

            /**
             * 处理返回结果
             * @param result
             */
            private void handlerResult(String result) {
                try {
                    // A parse failure or an exception thrown by onNext goes to onError, and
                    // onComplete is called only after onNext returns normally.
                    Result res = new Gson().fromJson(result, finalType);
                    observer.onNext(res);
                    observer.onComplete();
                } catch (Exception e) {
                    observer.onError(e);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                observer.onError(throwable);
            }

            @Override
            public void onCancelled(CancelledException e) {
            }
            @Override
            public void onFinished() {
            }
            @Override
            public boolean onCache(String result) {
                // The boolean is returned to xUtils, and true also makes onSuccess parse this
                // cached body instead of the network result.
                if (observer.getCache()){
                    mUseCache = true;
                    mResult = result;
                    return true;
                }else{
                    return false;
                }
            }
        });
    }

    public <Result> void httpPostForm(RequestParams params, final MyObserver<Result> observer){
    }
    /**
     * 使用POST方法
     * @param params
     * @param observer
     * @param <Result>
     */

    public <Result> void httpPost(RequestParams params, final MyObserver<Result> observer){
        final Type[] types = observer.getClass().getGenericInterfaces();
        Type type = null;
        for (Type t :
                types) {
            if (t.toString().contains("Observer")) {
                Type[] t2 = ((ParameterizedType) t).getActualTypeArguments();
                if (t2.length > 0)
                    type = t2[0];
            }
        }
        final Type finalType = type;
        x.http().post(params, new Callback.CacheCallback<String>() {
            private boolean mUseCache;
            private String mResult;
            @Override
            public void onSuccess(String result) {
                if (mUseCache){
                    handlerResult(mResult);
                }else {
                    handlerResult(result);
                }
            }
            /**
             * 处理返回结果
             * @param result
             */
            private void handlerResult(String result) {
                try {
                    // POST responses are parsed with fastjson, while httpGet uses Gson, with the
                    // same onNext, onComplete and onError sequence.
                    Result res = JSON.parseObject(result, finalType);
                    observer.onNext(res);
                    observer.onComplete();
                } catch (Exception e) {
                    observer.onError(e);
                }
            }
            @Override
            public void onError(Throwable throwable, boolean b) {
                // Throwables whose text contains this null-unboxing message are dropped, so for
                // those the observer gets neither onNext nor onError.
                if (!throwable.toString().contains("Attempt to invoke virtual method 'boolean java.lang.Boolean.booleanValue()' on a null object reference")){
                    observer.onError(throwable);
                }
            }
            @Override
            public void onCancelled(CancelledException e) { }
            @Override
            public void onFinished() {
            }
            @Override
            public boolean onCache(String result) {
                if (observer.getCache()){
                    mUseCache = true;
                    mResult = result;
                    return true;
                }else{
                    return false;
                }
            }
        });
    }

    protected void printParams(RequestParams params) {
        try {
            // Prints the params with a "ucl" prefix; if toString throws, the exception message is
            // printed instead.
            System.out.println("ucl" +params.toString());
        }catch (Exception e){
            System.out.println("ucl"+ e.getMessage());
        }
    }

    /**
     * 添加参数，key为空时不添加，value为空时写入空串
     * @param params
     * @param key
     * @param value
     */
    public void putNonNullParams(RequestParams params, String key, String value) {
        if ( TextUtils.isEmpty(key)){
            // 丢弃空的key值
            return;
        }
        // TextUtils.isEmpty treats null and "" alike, so a null value is sent as an empty string
        // rather than skipped.
        if ( TextUtils.isEmpty(value)){
            params.addParameter(key, "");
        }else{
            params.addParameter(key, value);
        }
    }

}
