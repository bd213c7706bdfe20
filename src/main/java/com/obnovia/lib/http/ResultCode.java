/*
 * How a request ended; HttpRequestTask.run retries on every value except succeed and param_error.
 */
package com.obnovia.lib.http;

/**             
 * @Package：com.obnovia.lib.http
 * @ClassName: ResultCode
 * @Description: 返回值状态描述，只是用来做指示，让调用者了解错误类型，不代表服务器具体返回值
 */
public enum ResultCode {
    unkonw, succeed, param_error, cancel, net_error, read_error, server_error, parse_error
}
