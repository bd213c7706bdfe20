/* Stand-in for the WeChat SDK's BaseReq (no registry serves the SDK): written from the app's
 * calls. A request IWXAPI.sendReq sends. */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

	public String transaction;

	public abstract int getType();
}
