/*
 * A phrase record filled from a JSON object; it takes each field only when its key is present and
 * not JSON null.
 */
package com.obnovia.lib.xxbiz.bean;

import org.json.JSONObject;

public class PhraseBean {

	public String typeName = "PhrasegBean";
	public int phraseId = 0;
	public int storeId = 1;        //店铺id
	public int memberId = 1;       //成员id
	public String phraseContent = "";

	
	public PhraseBean(){
	}
	
    public PhraseBean(JSONObject json){
    	// Any exception, such as a non-numeric phrase_id, is printed and stops parsing, so later
    	// fields keep their defaults, which are 1 for storeId and memberId.
    	try{
	        if(!json.isNull("phrase_id")){
	        	this.phraseId = json.getInt("phrase_id");
	        }
	        if(!json.isNull("store_id")){
	        	this.storeId = json.getInt("store_id");
	        }
	        if(!json.isNull("member_id")){
	        	this.memberId = json.getInt("member_id");
	        }
	        if(!json.isNull("phrase_content")){
	        	this.phraseContent = json.getString("phrase_content");
	        }
        
    	}catch(Exception ex){
    		ex.printStackTrace();
    	}
    }
}
