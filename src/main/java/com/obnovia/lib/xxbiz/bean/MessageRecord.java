/*
 * Builds one row of a recent-messages list from a database cursor and resolves a display name,
 * logo and subtitle for the sender. The constructor reads the raw row and derives a name from the
 * jid. It then looks that name up as a seller, then as a mall seller, then as a member through the
 * local DAOs, falling back to store name plus sender name when no local record is found. The
 * getters return what the constructor stored.
 */
package com.obnovia.lib.xxbiz.bean;

import android.database.Cursor;
import android.text.TextUtils;

import com.obnovia.lib.util.DeviceInfo;
import com.obnovia.lib.xxbiz.dao.MemberDao;
import com.obnovia.lib.xxbiz.dao.SellerDao;

/**
 * 内容管理的最新动态信息
 */
public class MessageRecord {
    
	private String jid = "";
	private String message = "";
	private int kind = 0;
	private int unread = 0;
	private long date = 0;
	//display name
	private String displayName = "";
	private String logo = "";
	private String subtitle = "";
    
    public MessageRecord() {

    }
    
    public MessageRecord(Cursor cursor) {
    	// getColumnIndexOrThrow throws IllegalArgumentException if any of these five columns is
    	// missing, so the query must select all of them.
    	int jidColumn = cursor.getColumnIndexOrThrow("jid");
        int messageColumn = cursor.getColumnIndexOrThrow("message");
        int dateColumn = cursor.getColumnIndexOrThrow("date");
        int storeNameColumn = cursor.getColumnIndexOrThrow("store_name");
        int senderNameColumn = cursor.getColumnIndexOrThrow("sender_name");

        String storeName = cursor.getString(storeNameColumn);
        String senderName = cursor.getString(senderNameColumn);
        
        jid = cursor.getString(jidColumn);
        message = cursor.getString(messageColumn);
        date = cursor.getLong(dateColumn);
        
        // 得到显示名称
        displayName = DeviceInfo.getNameFromJid(jid);
        // Both seller checks run before branching; when a name matches both, the isSeller branch
        // wins because it is tested first.
        boolean isSeller = SellerDao.getInstance().existsByNameAndMall(displayName, 0);
        boolean isMallSeller = SellerDao.getInstance().existsByNameAndMall(displayName, 1);
        if(isSeller){//  是商家
        	// 设置会员名称
        	SellerBean seller = SellerDao.getInstance().findByName(displayName);
        	if(seller != null){
        		if(!TextUtils.isEmpty(seller.nickname)){
        			displayName = seller.nickname;
        		}
        		if(!TextUtils.isEmpty(seller.sellerRole)){
        			// The role is prefixed after the nickname swap, so nickname Li with role
        			// Manager yields "Manager-Li", and the mall branch turns that into
        			// "商城Manager-Li".
        			displayName = seller.sellerRole + "-" + displayName;
        		}
        		logo = seller.avatar;
        		subtitle = seller.tel;
        	} else {
        		// 如果在本地, 没有找到, 则字符串拼接一下
		  		displayName = storeName + senderName;
        	}
        	
        }else if(isMallSeller){
        	// 设置会员名称
        	SellerBean seller = SellerDao.getInstance().findByName(displayName);
        	if(seller != null){
        		if(!TextUtils.isEmpty(seller.nickname)){
        			displayName = seller.nickname;
        		}
        		if(!TextUtils.isEmpty(seller.sellerRole)){
        			displayName = seller.sellerRole + "-" + displayName;
        		}
        		// 商城+销售名称
        		displayName = "商城" + displayName;
        		logo = seller.avatar;
        		subtitle = seller.tel;
        	} else {
        		// 如果在本地, 没有找到, 则字符串拼接一下
		  		displayName = storeName + senderName;
        	}
        	
        } else {
        	// For members, the store-level alias otherName is preferred over the member nickname.
        	// The logo comes from the member avatar and the subtitle from the store-level phone.
        	MemberBean member = MemberDao.getInstance().getMemberByName(displayName);
        	if(member != null){
        		StoreMember storeMember = MemberDao.getInstance().getStoreMember(member.memberId);
        		if(storeMember != null){
        			if(!TextUtils.isEmpty(storeMember.otherName)){
	        			displayName = storeMember.otherName;
	        		}else if(!TextUtils.isEmpty(member.nickname)){
	        			displayName = member.nickname;
	        		}
        			
        			logo = member.avatar;
        			subtitle = storeMember.otherTel;
        		}else{
        			// 如果在本地, 没有找到, 则字符串拼接一下
        	  		displayName = storeName + senderName;
        		}
        		
        		// This runs whether or not a store member was found, so a member without store
        		// data, or with an empty otherTel, still gets member.tel as subtitle.
        		if(TextUtils.isEmpty(subtitle)){
        			subtitle = member.tel;
        		}
        	} else {
        		// 如果在本地, 没有找到, 则字符串拼接一下
        		displayName = storeName + senderName;
        	}
        }
    }

    public String getLogo(){
    	return this.logo;
    }

    public String getSubtitle(){
    	return this.subtitle;
    }
    
    public String getDisplayName() {
        return displayName;
    }
    
    public String getJid() {
        return jid;
    }

    public String getMessage() {
        return message;
    }

    public int getKind() {
        return kind;
    }

    public long getDate() {
        return date;
    }

}
