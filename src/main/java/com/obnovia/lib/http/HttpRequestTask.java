/*
 * Runs a form-encoded HTTP POST on its own thread and reports one HttpResult to a ResultCallback.
 * A subclass implements doRequest, usually by adding fields with addParam and then calling post.
 * run calls doRequest up to three times and passes the last result, with tag and callbackTag, to
 * the callback on this worker thread. The static device fields are shared by all tasks, are filled
 * by initDeviceInfo, and are added as headers by post when not empty.
 */
package com.obnovia.lib.http;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

import com.obnovia.lib.util.AppUtils;

/**             
 * @Package：com.obnovia.lib.http
 * @ClassName: HttpRequestTask
 * @Description: 所有需要http请求的都需要继承该类，
 * 						该类提供一些通用通能，例如post请求、设置UA等
 * 					子类需要实现虚函数doRequest，用于执行具体的请求
 * 					子类完成请求后，调用callback回调将结果返回，如果要在UI显示，可用context的getMainLooper
 */
public abstract class HttpRequestTask extends Thread {

    /**
     * Shared by every task in the process; they stay null until initDeviceInfo runs, and post
     * leaves out the header for any that is null or empty.
     */
    public static String macAddress = null;
    public static String deviceId = null;
    public static String serialNumber = null;
    public static String appVersion = null;

    public static void initDeviceInfo(Context context) {
        macAddress = AppUtils.getMacAddress(context);
        deviceId = AppUtils.getDeviceId(context);
        serialNumber = AppUtils.getSerialNumber();
        try {
            // If the package lookup throws, appVersion keeps its previous value, which is null on
            // a first call, so no version header is sent.
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public HttpRequestTask(String tag, ResultCallback callback, Object callbackTag) {
        this.tag = tag;
        this.callback = callback;
        this.callbackTag = callbackTag;
    }

    /**
     * Encoded as the body of every post call on this task, so fields added once are sent again on
     * each of run's attempts.
     */
    private List<NameValuePair> params = new ArrayList<NameValuePair>();

    public void addParam(String name, String value) {
        params.add(new BasicNameValuePair(name, value));
    }

    private String tag = new String();

    private ResultCallback callback = null;
    private Object callbackTag = null;

    /**
     * Called by run up to three times; the status of the returned result decides whether another
     * attempt follows.
     */
    public abstract HttpResult doRequest();

    public HttpResult post(String url, String userAgent) {
        HttpParams httpParams = new BasicHttpParams();

        int TIMEOUT_MILLISEC = 20000; // = 20 seconds
        HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT_MILLISEC);
        HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_MILLISEC);
        AbstractHttpClient httpClient = new DefaultHttpClient(httpParams);
        try {
            return post(httpClient, url, userAgent);
        } finally {
            // Each call has its own client, so its connections are closed on every way out.
            httpClient.getConnectionManager().shutdown();
        }
    }

    /**
     * Steps run in a fixed order, each with its own failure code: headers, then body encoding
     * (param_error), then sending (net_error), then the status check (server_error unless 200),
     * then reading the body (read_error). An empty body also gives server_error.
     */
    private HttpResult post(AbstractHttpClient httpClient, String url, String userAgent) {
        HttpContext httpContext = new BasicHttpContext();
        HttpPost post = new HttpPost(url);
        post.setHeader(HTTP.USER_AGENT, userAgent);
        post.setHeader(HTTP.CONTENT_TYPE, "application/x-www-form-urlencoded");
        HttpResponse response = null;
        if (!TextUtils.isEmpty(macAddress)) {
            post.setHeader("XX-Mac-Addr", macAddress);
        }
        if (!TextUtils.isEmpty(deviceId)) {
            post.setHeader("XX-DeviceId", deviceId);
        }
        if (!TextUtils.isEmpty(serialNumber)) {
            post.setHeader("XX-Serial", serialNumber);
        }
        if (!TextUtils.isEmpty(appVersion)) {
            post.setHeader("android-version", appVersion);
        }
        try {
            // Fields are form-encoded as UTF-8, so for example name "q" with value "a b" becomes
            // q=a+b.
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
            post.setEntity(entity);
            // The form entity is repeatable, so reading it for the log line does not use up the
            // body that is sent later.
            Log.d(tag, "request:" + url + ", post data:" + EntityUtils.toString(entity));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // param_error ends run's retry loop, since encoding the same fields again would fail
            // the same way.
            return new HttpResult(ResultCode.param_error, "参数错误");
        } catch (ParseException e) {
            e.printStackTrace();
            return new HttpResult(ResultCode.param_error, "参数错误");
        } catch (IOException e) {
            e.printStackTrace();
            return new HttpResult(ResultCode.param_error, "参数错误");
        }

        try {
            response = httpClient.execute(post, httpContext);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            return new HttpResult(ResultCode.net_error, "网络连接异常，请检查网络后重试");
        } catch (IOException e) {
            e.printStackTrace();
            return new HttpResult(ResultCode.net_error, "网络连接异常，请检查网络后重试");
        }
        String xmlData = null;
        int reqCode = response.getStatusLine().getStatusCode();
        Log.v("post", "http responseCode == " + reqCode);
        HttpResult result;
        // Only exactly 200 is accepted; another 2xx status such as 204 takes the error branch,
        // with its code in the message.
        if (reqCode == 200) {
            try {
                xmlData = EntityUtils.toString(response.getEntity());
                Log.d(tag, "response:" + xmlData);
            } catch (ParseException e) {
                e.printStackTrace();
                return new HttpResult(ResultCode.read_error, "读取网络数据错误.");
            } catch (IOException e) {
                e.printStackTrace();
                return new HttpResult(ResultCode.read_error, "读取网络数据错误");
            } catch (Exception e) {
                e.printStackTrace();
                return new HttpResult(ResultCode.read_error, "读取网络数据错误");
            } catch (Throwable e) {
                e.printStackTrace();
                return new HttpResult(ResultCode.read_error, "读取网络数据错误");
            }

            // Carriage returns are removed before the length check, so "a\r\nb" becomes "a\nb" and
            // a body made only of "\r" counts as empty.
            xmlData = xmlData.replaceAll("\r", "");

            if (xmlData.length() > 0) {
                result = new HttpResult(xmlData);
            } else {
                result = new HttpResult(ResultCode.server_error, "服务错误,请稍后重试");
            }

        } else {
            result = new HttpResult(ResultCode.server_error,
                    String.format("网络错误,错误号:%d，可能原因:网络不可用。", reqCode));
        }
        return result;
    }

    // 请求重试3次，控制权交给子类
    @Override
    public void run() {
        // A placeholder only: the loop runs at least once, so doRequest's first result replaces
        // it.
        HttpResult result = new HttpResult();
        // Stops early on succeed or param_error; any other status starts another attempt. For
        // example, net_error, net_error, succeed reports succeed after three calls, while three
        // net_error results report the third one.
        for (int i = 0; i < 3; ++i) {
            result = doRequest();
            if (result.status == ResultCode.param_error || result.status == ResultCode.succeed) {
                break;
            }
        }
        if (callback != null) {
            callback.onResult(tag, callbackTag, result);
        }
    }
}
