/*
 * Content URI for group-chat members and a projection of their table's columns except _id.
 */
package com.obnovia.srv.im.storage;

import android.net.Uri;

public class MucUserContract {
	public static final Uri CONTENT_URI = Uri.parse("content://com.obnovia.srv.im.ysx.provider.IM/muc_user");

	public static final String[] PROJECTION = { "jid", "alias", "room_jid" };
}
