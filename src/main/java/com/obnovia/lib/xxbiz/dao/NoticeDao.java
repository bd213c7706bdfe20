/*
 * Stores notices in the notice table and reads them by id, by type, or all at once, newest first
 * by create_time. Row/object conversion goes through NoticeTable. syncNotices upserts a list in
 * one transaction. For each newly inserted notice of type 0 it also starts a voice-file download,
 * with VoiceDownloadCallback receiving the result.
 */
package com.obnovia.lib.xxbiz.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obnovia.lib.http.FileDownloader;
import com.obnovia.lib.xxbiz.bean.NoticeBean;
import com.obnovia.lib.xxbiz.database.NoticeTable;
import com.obnovia.srv.im.media.UploadConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NoticeDao extends BaseDao {

	private static NoticeDao instance=null;
	
	public NoticeDao(){
		super("notice");
	}
	
	public static NoticeDao getInstance(){
		if(instance==null){
			instance=new NoticeDao();
		}
		
		return instance;
	}
	
	/**
	 * 根据noticeId查询公告对象
	 */
	public NoticeBean getNoticeById(String noticeId){
		// Stays the default NoticeBean when no row has this notice_id.
		NoticeBean notice=new NoticeBean();
		SQLiteDatabase db=getWritableDb();
		String[] selectionArgs=new String[]{noticeId};
		Cursor cursor=db.query("notice", NoticeTable.columns, "notice_id=?", selectionArgs, null, null, null);	
		if(cursor!=null&&cursor.moveToNext()){
			notice=NoticeTable.fromCursor(cursor);
		}
		if(cursor!=null){
			cursor.close();
		}
		return notice;
	}
	
	/**
	 * 根据公告类型查询公告列表
	 */
	public List getNoticesByType(int noticeType){
		List list=new ArrayList();
		SQLiteDatabase db=getReadableDb();
		String[] selectionArgs=new String[]{String.valueOf(noticeType)};
		// Sorted by create_time descending, so the newest notice of the type comes first.
		Cursor cursor=db.query("notice", NoticeTable.columns,"notice_type=?", selectionArgs, null, null, "create_time desc");	
		if(cursor!=null){
			while(cursor.moveToNext()){		
				NoticeBean notice=NoticeTable.fromCursor(cursor);
				list.add(notice);
			}
			cursor.close();
		}
		return list;
	}
	
	/**
	 * 获取所有公告
	 */
	public List getAllNotices(){
		
		SQLiteDatabase db=getReadableDb();
		List list=new ArrayList();
		Cursor cursor=db.query("notice", NoticeTable.columns, null, null, null, null, "create_time desc");
		if(cursor!=null){
			while(cursor.moveToNext()){
				NoticeBean notice=NoticeTable.fromCursor(cursor);
				list.add(notice);
			}
			cursor.close();
		}
		return list;
	}
	
	
	/**
	 * 同步公告到数据库中
	 */
	public void syncNotices(List list){		
				
		SQLiteDatabase db=getWritableDb();
		
		try {
			db.beginTransaction();
			for(int i=0;i<list.size();i++){		
			NoticeBean notice=(NoticeBean)list.get(i);	
			ContentValues values=new ContentValues();
			values.put("title", notice.title);
			values.put("content", notice.content);
			values.put("voiceurl", notice.voiceUrl);
			values.put("voicelong", notice.voiceLength);
			// An existing notice only gets title, content, voiceurl and voicelong refreshed; other
			// stored columns keep their values.
			int flag=db.update("notice", values, "notice_id=?", new String[]{String.valueOf(notice.noticeId)});
			if(flag==0){
				// Zero updated rows means the notice is new, so the full NoticeTable row is built
				// and inserted.
				values=NoticeTable.toContentValues(notice);
				db.insert("notice", null, values);
				// 新插入的类型为0的公告需下载其语音文件
				if (notice.noticeType==0){
					FileDownloader downloader = new FileDownloader();
					// The download starts inside the loop, before the transaction commits, and is
					// given the notice's voiceUrl.
					downloader.setBaseDir(context, UploadConfig.uploadUrl, "ysx"+File.separator+"voice");
					VoiceDownloadCallback callBack=new VoiceDownloadCallback(this);
					downloader.download(notice.voiceUrl, null, callBack);
				}
			}
			}
			db.setTransactionSuccessful();
			
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			db.endTransaction();
		}
	}

	/**
	 * 添加公告到数据库中
	 */
	public void insertNotices(List list){		
				
		SQLiteDatabase db=getWritableDb();
		
		try {
			db.beginTransaction();
			for(int i=0;i<list.size();i++){	
				NoticeBean notice=(NoticeBean)list.get(i);
				ContentValues values=NoticeTable.toContentValues(notice);
				// Plain inserts with no update check first; a failing insert rolls back the whole
				// batch.
				db.insert("notice", null, values);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			db.endTransaction();
		}
	}
	
	
	/**
	 * 修改某条公告信息
	 */
	public void updateNotice(NoticeBean notice) {
		SQLiteDatabase db = getWritableDb();
		ContentValues values = new ContentValues();
		values.put("title", notice.title);
		values.put("content",notice.content);
		values.put("voiceurl", notice.voiceUrl);
		values.put("voicelong", notice.voiceLength);
		values.put("voice_automatic", notice.voiceAutomatic);
		values.put("notice_figure", notice.figure);
		// Besides the fields syncNotices refreshes, this also writes voice_automatic and
		// notice_figure.
		db.update("notice", values, "notice_id=?", new String[] {String.valueOf(notice.noticeId)});
		
	}
	
	
	/**
	 * 根据id号，批量删除公告
	 */
	public void deleteNotices(String[] noticeIds){
		try {
			SQLiteDatabase db=getWritableDb();
			// Each id is deleted on its own, without a transaction; an exception ends the loop
			// silently, and earlier deletions stay.
			for (int i=0; i<noticeIds.length; i++){
				db.delete("notice", "notice_id=?",new String[]{noticeIds[i]});		
				
			}
		} catch (Exception e) {
			
		}
	}

	/**
	 * 获取最新的公告
	 */
	public NoticeBean getLatestNotice(){
		NoticeBean notice=new NoticeBean();
		SQLiteDatabase db=getWritableDb();
		// With create_time descending, the first row is the newest notice; an empty table yields a
		// default NoticeBean.
		Cursor cursor=db.query("notice", NoticeTable.columns, null, null, null, null,"create_time desc");
		if(cursor.moveToNext()){
			notice=NoticeTable.fromCursor(cursor);
		}
		cursor.close();
		return notice;
	}
}
