/*
 * Lists the kinds of message sender and parses their exact, case-sensitive names. "seller" gives
 * seller, while "Seller", other text or null gives buyer.
 */
package com.obnovia.srv.im.model;

public enum SenderType {
    buyer,
    seller,
    maller,
    supplier,
    system;

    public static SenderType parse(String s) {
        try {
            return valueOf(s);
        } catch (Exception e) {
            return buyer;
        }
    }

}
