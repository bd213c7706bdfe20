/* Stand-in for the WeChat SDK's WXMediaMessage (no registry serves the SDK): written from the app's
 * calls. A shared message: its object (a web page), title, description and thumbnail. */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

	/** What a message carries; WXWebpageObject is the only kind the app sends. */
	public interface IMediaObject {
	}

	public IMediaObject mediaObject;
	public String title;
	public String description;
	public byte[] thumbData;

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}
