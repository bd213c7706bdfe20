package com.obnovia.srv.im;

/**
 * Final with no members, so it can be neither subclassed nor used for anything.
 */
public final class ConstantsHolder {
}
