/*
 * Provides the content URI for message rows and a projection naming all 23 columns of the message
 * table created in MessageDatabaseHelper.
 */
package com.obnovia.srv.im.storage;

import android.net.Uri;

public class MessageContract {

	public static final Uri CONTENT_URI = Uri.parse("content://com.obnovia.srv.im.ysx.provider.IM/message");

	public static final String[] PROJECTION = { "_id", "date", "direction", "jid", "message",
			"msg_type", "dialog_type", "status" ,"pid","groupchat_sender", "local_path", "thumb_url",
			"remote_url", "voice_url", "fail_reason", "file_size","voice_length", "voice_local_path",
			"external_data", "store_id","store_name", "sender_name" ,"sender_type"};

}
