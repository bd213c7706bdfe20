/* Stand-in for the WeChat SDK's BaseResp (no registry serves the SDK): written from the app's
 * calls. The answer IWXAPI.handleIntent hands to IWXAPIEventHandler.onResp. The app's receivers
 * take -2 as cancelled and -1 as failed. */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_COMM = -1;
		int ERR_USER_CANCEL = -2;
		int ERR_AUTH_DENIED = -4;
	}

	public int errCode;

	public abstract int getType();
}
