/*
 * Turns a sender element in the urn:xmpp:sender namespace into a SenderExtension that keeps the
 * start tag's attributes as name/value pairs.
 */
package com.obnovia.srv.im.xmpp;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

import com.obnovia.srv.im.model.SenderExtension;

class SenderExtensionProvider implements PacketExtensionProvider {

	@Override
	public PacketExtension parseExtension(XmlPullParser parser) {
		SenderExtension se = new SenderExtension();
		int count = parser.getAttributeCount();
		// Only attributes are copied; nested content of the element is ignored.
		for (int i = 0; i < count; i++) {
			se.addAttribute(parser.getAttributeName(i), parser.getAttributeValue(i));
		}
		return se;
	}

}
