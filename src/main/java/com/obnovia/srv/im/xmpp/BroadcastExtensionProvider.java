/*
 * Turns a bcext element in the urn:xmpp:message:3 namespace into a BroadcastBean that holds each
 * start-tag attribute as a name/value pair.
 */
package com.obnovia.srv.im.xmpp;

import com.obnovia.srv.im.BroadcastBean;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

class BroadcastExtensionProvider implements PacketExtensionProvider {

	@Override
	public PacketExtension parseExtension(XmlPullParser parser) {
		BroadcastBean bext = new BroadcastBean();
		// An element with no attributes yields an empty bean; child elements and text are not
		// read.
		int count = parser.getAttributeCount();
		for (int i = 0; i < count; i++) {
			bext.addAttribute(parser.getAttributeName(i), parser.getAttributeValue(i));
		}
		return bext;
	}

}
