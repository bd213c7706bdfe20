/*
 * Declares an empty final class that has no fields or methods of its own.
 */
package com.obnovia.xunxin.biz.ysx;

public final class YsxHelper {
}
