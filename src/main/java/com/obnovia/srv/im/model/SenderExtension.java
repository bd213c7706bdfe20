/*
 * An empty "sender" element in namespace "urn:xmpp:sender" whose attributes are added through
 * addAttribute.
 */
package com.obnovia.srv.im.model;

public class SenderExtension extends AttributedExtension {

    public SenderExtension() {
        super("sender", "urn:xmpp:sender");
    }
}
