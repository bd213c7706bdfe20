/* Stand-in for the WeChat SDK's WXWebpageObject (no registry serves the SDK): written from the
 * app's calls. A web page to share. */
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

	public String webpageUrl;
}
