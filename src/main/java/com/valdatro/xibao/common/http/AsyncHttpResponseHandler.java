/*
 * Base callback whose methods do nothing unless overridden, except that failures are logged.
 */
package com.valdatro.xibao.common.http;

import android.util.Log;

import com.squareup.okhttp.Request;

import java.io.IOException;

/**
 * 网络请求回调。HttpClient 在主线程上调用它的方法：
 * 服务器有回复时 onSuccess(回复正文)，请求发不出去或读不到回复时 onFailure。
 * 页面按需重写这两个方法。
 */
public class AsyncHttpResponseHandler {

    private static final String TAG = "AsyncHttpResponse";

    /**
     * 服务器回复的正文（JSON 文本）。
     */
    public void onSuccess(String content) {
    }

    /**
     * 网络错误。
     */
    public void onFailure(Request request, IOException e) {
        // request is null when HttpClient could not build the request at all, for example from a
        // malformed address.
        Log.w(TAG, "请求失败:" + (request == null ? "" : request.urlString()), e);
    }
}
