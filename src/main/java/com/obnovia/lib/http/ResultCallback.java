/*
 * Receives the result of each HttpRequestTask on that task's worker thread, with the task's tag
 * and the caller's callbackTag passed through unchanged.
 */
package com.obnovia.lib.http;

/**             
 * @Package：com.obnovia.lib.http
 * @ClassName: ResultCallback
 * @Description: 请求返回接口，控制权交给调用者,需要注意这个可能非UI线程，慎重操作UI，可以用在handler中处理
 * tag为请求标识，用于跟踪log，callbackTag为调用者关注的参数，在onResult的时候原样返回，考虑到线程安全，不应该在此处做请求，避免回调链反复嵌套回调、导致线程无法释放
 * 注意如果代码中使用到回调链的话，请考虑资源回收释放，避免内存泄露
 */
public interface ResultCallback {
    public void onResult(String tag, Object callbackTag, HttpResult result);
}
