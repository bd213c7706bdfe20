/*
 * Uniform result of a request: status names the stage where the request ended, code and message
 * carry an outcome code and text, and data holds the raw body. isSuccess needs status succeed and
 * code 0 together.
 */
package com.obnovia.lib.http;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**             
 * @ClassName: HttpResult
 * @Description: 请求返回值统一转化成该类
 */
public class HttpResult implements Serializable {
    public ResultCode status = ResultCode.unkonw;
    public int code = -1;
    public String message = "";
    private String data = "";
    private String extra = "";

    public HttpResult() {
    }

    /**
     * Sets status to succeed whatever the code is, so for example (5, "x") fails isSuccess only
     * because of its code.
     */
    public HttpResult(int code, String msg) {
        setResult(code, msg);
    }

    public HttpResult(ResultCode status, String msg) {
        setStatus(status, msg);
    }

    /**
     * Code 0 is set here so that a body result passes isSuccess.
     */
    public HttpResult(String responseString) {
        data = responseString;
        status = ResultCode.succeed;
        code = 0;
    }

    public void setResult(int code, String msg) {
        this.status = ResultCode.succeed;
        this.code = code;
        this.message = msg;
    }

    public void setStatus(ResultCode status, String msg) {
        this.status = status;
        this.message = msg;
    }

    public boolean isSuccess() {
        return status == ResultCode.succeed && code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }

    /**
     * Returns a new empty object when data is not valid JSON, so callers still get an object in
     * that case.
     */
    public JSONObject getJsonData() {
        JSONObject scheme = null;
        try {
            scheme = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
            scheme = new JSONObject();
        }
        return scheme;
    }
}
