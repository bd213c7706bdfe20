/*
 * Holds one contact's display name, its pinyin sort keys, account, email and user id.
 */
package com.obnovia.xunxin.biz.contact;

public class ContactItem
{

    public String displayName;

    public String pinyin;

    public String pinyinInitial;

    public String account;
    
    public String email;

    public String avatarUrl;

    public int userId;

}
