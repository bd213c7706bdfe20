/*
 * A packet extension that renders as one empty XML element whose attributes come from a string
 * map, with the element name and optional namespace fixed at construction.
 */
package com.obnovia.srv.im.model;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.util.StringUtils;

public class AttributedExtension implements PacketExtension {
    /**
     * Starts as the shared immutable empty map. The first addAttribute swaps in a HashMap, and the
     * identity check against EMPTY_MAP tells whether that has happened.
     */
    Map attributes = null;
    private String name;
    private String namespace;

    public AttributedExtension(String name, String namespace) {
        this.name = name;
        this.namespace = namespace;
        this.attributes = Collections.emptyMap();
    }

    @Override // org.jivesoftware.smack.packet.PacketExtension
    public String getElementName() {
        return this.name;
    }

    @Override // org.jivesoftware.smack.packet.PacketExtension
    public String getNamespace() {
        return this.namespace;
    }

    public void addAttribute(String key, String value) {
        if (this.attributes == Collections.EMPTY_MAP) {
            this.attributes = new HashMap();
        }
        this.attributes.put(key, value);
    }

    /**
     * Returns "" when no attribute was ever added, but null for a missing key once the map exists.
     */
    public String getValueByKey(String key) {
        if (this.attributes == Collections.EMPTY_MAP) {
            return "";
        }
        return (String) this.attributes.get(key);
    }

    @Override // org.jivesoftware.smack.packet.PacketExtension
    public CharSequence toXML() {
        StringBuilder buf = new StringBuilder();
        buf.append("<").append(getElementName());
        if (getNamespace() != null) {
            buf.append(" xmlns='").append(getNamespace()).append("'");
        }
        // Keys are written as they are and only values are XML-escaped; HashMap order leaves
        // attribute order unfixed. Example: name "msgext", namespace "urn:xmpp:message:2" and
        // type=1 give <msgext xmlns='urn:xmpp:message:2' type='1'/>.
        for (String key : (Set<String>) this.attributes.keySet()) {
            buf.append(" ").append(key).append("='").append(StringUtils.escapeForXML((String) this.attributes.get(key))).append("'");
        }
        buf.append("/>");
        return buf.toString();
    }
}
