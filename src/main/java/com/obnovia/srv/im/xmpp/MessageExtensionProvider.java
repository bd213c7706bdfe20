/*
 * Turns a msgext element in the urn:xmpp:message:2 namespace into a MsgExtension holding every
 * attribute of its start tag by name.
 */
package com.obnovia.srv.im.xmpp;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

import com.obnovia.srv.im.model.MsgExtension;

class MessageExtensionProvider implements PacketExtensionProvider {

	@Override
	public PacketExtension parseExtension(XmlPullParser parser) {
		MsgExtension ext = new MsgExtension();
		int count = parser.getAttributeCount();
		// With zero attributes the loop is skipped and an empty extension is returned.
		for (int i = 0; i < count; i++) {
			ext.addAttribute(parser.getAttributeName(i), parser.getAttributeValue(i));
		}
		return ext;
	}

}
