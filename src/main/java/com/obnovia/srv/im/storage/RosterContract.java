/*
 * Content URI through which roster rows are addressed.
 */
package com.obnovia.srv.im.storage;

import android.net.Uri;

public class RosterContract {
	public static final Uri CONTENT_URI = Uri.parse("content://com.obnovia.srv.im.ysx.provider.IM/roster");
}
