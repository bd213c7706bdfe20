/* Stand-in for the WeChat SDK's pay answer (no registry serves the SDK): what
 * WXPayEntryActivity.onResp receives for a PayReq (it reads errCode and getType()). */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {

	@Override
	public int getType() {
		return ConstantsAPI.COMMAND_PAY_BY_WX;
	}
}
