/* Stand-in for the WeChat SDK's ConstantsAPI (no registry serves the SDK): written from the app's
 * calls. The request/response types (BaseReq/BaseResp.getType()); WXEntryActivity takes 2 for a
 * share. */
package com.tencent.mm.sdk.constants;

public final class ConstantsAPI {

	public static final int COMMAND_SENDAUTH = 1;
	public static final int COMMAND_SENDMESSAGE_TO_WX = 2;
	public static final int COMMAND_PAY_BY_WX = 5;

	private ConstantsAPI() {
	}
}
