/*
 * Sends one POST to the server's xxapi endpoint and turns its JSON reply into an HttpResult. A
 * caller creates the task with an action query string, adds its own parameters and starts it.
 * doRequest then adds the shared identity parameters, posts, and checks the reply envelope. A
 * non-zero result code becomes an error result with that code, and a missing key or an unparsable
 * body becomes parse_error.
 */
package com.obnovia.lib.xxbiz.sync;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import com.obnovia.lib.config.AppConfig;
import com.obnovia.lib.http.HttpRequestTask;
import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.http.ResultCallback;
import com.obnovia.lib.http.ResultCode;
import com.obnovia.lib.util.AppLogger;
import com.obnovia.lib.xxbiz.store.ImProxy;
import com.obnovia.srv.im.account.AccountSettings;

/**
 * 针对xxapi的http请求任务
 */
public class ApiHttpRequest extends HttpRequestTask {

    /**
     * 基础URL
     */
    private final static String BASE_URL = AppConfig.getServerUrl() + "/xxapi/index.php?";

    /**
     * API路径
     */
	private String action = new String();

	private Context context = null;

    /**
     * 构造函数
     *
     * @param method
     * @param callback
     */
    public ApiHttpRequest(String method, ResultCallback callback, Object requestParameter) {
        super(method, callback, requestParameter);
        // The method string is also the query part of the URL, so "act=store&op=get_store" is
        // requested as BASE_URL followed by that text.
        action = method;
    }

    public ApiHttpRequest(String method, ResultCallback callback, Object requestParameter, Context que) {
        super(method, callback, requestParameter);
        this.action = method;
        this.context = que;
    }

    @Override
    public HttpResult doRequest() {
        String url = BASE_URL + action;

        // 添加更多参数
    	addParam("user_type","seller");
    	// These shared parameters are added inside doRequest, so they join whatever the caller
    	// added before start. The store id and phone are read at send time.
    	addParam("store_id", String.valueOf(AccountSettings.getInstance().getStoreId())); // 账号ID
    	addParam("key", ImProxy.getInstance().getUserPhone());
    	addParam("client", "android");
		addParam("comchannel_id", "30");

        final String userAgent = "XunXin/Biz/Android/1.0";
        HttpResult result = post(url, userAgent);

        boolean success = result.isSuccess();
        try {
            if (success) {
                // A failed transport result skips parsing and is returned as it came.
                JSONObject obj = new JSONObject(result.getData());

                // 判断码
                if (obj.isNull("result")) {
                    System.out.println("解析参数result失败");
                	result = new HttpResult(ResultCode.parse_error, "服务异常");
                } else if (obj.isNull("datas")) {
                    // datas is checked before the result code, so an error reply such as
                    // {"result":3,"error":"x"} with no datas ends as parse_error rather than code
                    // 3.
                    System.out.println("解析参数datas失败");
                	result = new HttpResult(ResultCode.parse_error, "服务异常");
                } else {
                    int resultCode = obj.getInt("result");
                    if (resultCode != 0) {
                        String error = "";
                        if (!obj.isNull("error")) {
                            error = obj.getString("error");
                        }
                        result = new HttpResult(resultCode, error);


                    } else {
                        // 操作成功，则解析结果
                        if (!obj.isNull("debug")) {
                        	AppLogger.logErrorMessage(obj.getString("debug"));
                        }
 		
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            System.out.println("解析包错误参数");
            // Reached for a body that is not JSON, or for a result value that is not an integer.
            result = new HttpResult(ResultCode.parse_error, "服务异常");
        }

        // On result 0 the original HttpResult, raw body included, goes back unchanged.
        return result;
    }
}
