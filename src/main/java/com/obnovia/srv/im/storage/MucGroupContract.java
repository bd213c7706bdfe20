/*
 * Content URI through which group-chat rows are addressed.
 */
package com.obnovia.srv.im.storage;

import android.net.Uri;

public class MucGroupContract {
	public static final Uri CONTENT_URI = Uri.parse("content://com.obnovia.srv.im.ysx.provider.IM/muc_group");
}
