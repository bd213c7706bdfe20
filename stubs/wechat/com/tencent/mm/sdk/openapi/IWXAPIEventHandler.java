/* Stand-in for the WeChat SDK's IWXAPIEventHandler (no registry serves the SDK): written from the
 * app's WXEntryActivity and WXPayEntryActivity, which implement it. */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
