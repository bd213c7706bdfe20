/*
 * An XML message extension named "msgext" in namespace "urn:xmpp:message:2" that also has a JSON
 * form of the same data. A value can live in two places: a public field that feeds the JSON
 * written by toString and read by the string constructor, and, when set through the type
 * constructor or a setter, an attribute that feeds toXML. Most getters read the field first and
 * fall back to the attribute when the field is empty. So an extension holding only attributes, or
 * only fields, still answers.
 */
package com.obnovia.srv.im.model;

import android.text.TextUtils;

import com.obnovia.lib.util.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgExtension extends AttributedExtension {
    public static final String KEY = "msgext";
    public static final String NS = "urn:xmpp:message:2";
    public static final String KEY_MSGTYPE = "type";
    public static final String KEY_THUMBURL = "thumb_url";
    public static final String KEY_REMOTE_URL = "remote_url";
    public static final String KEY_FILE_SIZE = "file_size";
    public static final String KEY_VOICE_URL = "voice_url";
    public static final String KEY_VOICE_LENGTH = "voice_len";
    public static final String KEY_EXTERNAL_DATA = "external_data";
    public static final String KEY_STORE_ID = "store_id";
    public static final String KEY_STORE_NAME = "store_name";
    public static final String KEY_SENDER_NAME = "sender_name";
    public static final String KEY_MESSAGE_TEXT = "text";
    public static final String KEY_MESSAGE_PACKET_ID = "packetId";
    /**
     * Holds a SenderType constant name as text, set by setSenderType and turned back into the enum
     * by SenderType.parse.
     */
    public String senderType = "";
    /**
     * -1 marks the type as unset, which makes getMsgType fall back to the "type" attribute.
     */
    public int msgType = -1;
    public String thumbUrl = "";
    public String remoteUrl = "";
    public String fileSize = "";
    public String voiceUrl = "";
    public String voiceLength = "";
    public String externalData = "";
    public String storeId = "";
    public String storeName = "";
    public String senderName = "";
    /**
     * Kept only in the field: no setter adds it as an attribute, so it appears in toString's JSON
     * but never in toXML.
     */
    public String text = "";
    /**
     * Only read from and written to JSON; no getter, setter or attribute uses it.
     */
    public String packetId = "";


    /**
     * Starts with no attributes and default fields, so toXML gives only the element and namespace.
     */
    public MsgExtension() {
        super("msgext", NS);
    }


    /**
     * Example: new MsgExtension(2) sets msgType 2 and the attribute type='2', so toXML gives
     * <msgext xmlns='urn:xmpp:message:2' type='2'/>.
     */
    public MsgExtension(int msgType) {
        super("msgext", NS);
        this.msgType = msgType;
        addAttribute(KEY_MSGTYPE, msgType + "");
    }

    /**
     * A substring test, not a parse. Any non-empty string containing "{" and "type" passes, so
     * {"type":1} and {"subtype":0} both return true, while null or "" returns false.
     */
    public static boolean isMsgExtensionJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        return json.contains("{") && json.contains(KEY_MSGTYPE);
    }

    /**
     * Fills only fields, never attributes, so an extension built from JSON gives an XML element
     * without attributes.
     */
    public MsgExtension(String json) {
        super("msgext", NS);
                loadFromJson(json);
    }

    /**
     * Keys are read in order, each only when present and non-null. Malformed JSON or a non-integer
     * "type" stops reading there, prints the stack trace and leaves later fields at their
     * defaults.
     */
    private void loadFromJson(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            if (!obj.isNull(KEY_MSGTYPE)) {
                this.msgType = obj.getInt(KEY_MSGTYPE);
            }
            if (!obj.isNull(KEY_THUMBURL)) {
                this.thumbUrl = obj.getString(KEY_THUMBURL);
            }
            if (!obj.isNull(KEY_REMOTE_URL)) {
                this.remoteUrl = obj.getString(KEY_REMOTE_URL);
            }
            if (!obj.isNull(KEY_FILE_SIZE)) {
                this.fileSize = obj.getString(KEY_FILE_SIZE);
            }
            if (!obj.isNull(KEY_VOICE_URL)) {
                this.voiceUrl = obj.getString(KEY_VOICE_URL);
            }
            if (!obj.isNull(KEY_VOICE_LENGTH)) {
                this.voiceLength = obj.getString(KEY_VOICE_LENGTH);
            }
            if (!obj.isNull(KEY_EXTERNAL_DATA)) {
                this.externalData = obj.getString(KEY_EXTERNAL_DATA);
            }
            if (!obj.isNull(KEY_STORE_ID)) {
                this.storeId = obj.getString(KEY_STORE_ID);
            }
            if (!obj.isNull(KEY_STORE_NAME)) {
                this.storeName = obj.getString(KEY_STORE_NAME);
            }
            if (!obj.isNull(KEY_SENDER_NAME)) {
                this.senderName = obj.getString(KEY_SENDER_NAME);
            }
            if (!obj.isNull("sender_type")) {
                this.senderType = obj.getString("sender_type");
            }
            if (!obj.isNull("text")) {
                this.text = obj.getString("text");
            }
            if (!obj.isNull(KEY_MESSAGE_PACKET_ID)) {
                this.packetId = obj.getString(KEY_MESSAGE_PACKET_ID);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: with msgType -1 and the attribute type='3' it returns 3. With no such attribute, or
     * an unparsable one such as "abc" (which is logged), it returns -1.
     */
    public int getMsgType() {
        if (this.msgType != -1)
            return this.msgType;
        int type = -1;
        String typeStr = getValueByKey(KEY_MSGTYPE);
        if (!TextUtils.isEmpty(typeStr)) {
            try {
                type = Integer.parseInt(typeStr);
            } catch (Exception e) {
                AppLogger.e(e);
            }
        }
        return type;
    }

    /**
     * Sizes are stored as decimal text in both the fields and the attributes, so a fileSize of
     * 2048 becomes "2048" in JSON and file_size='2048' in XML.
     */
    public void setMedia(String thumbUrl, String remoteUrl, String voiceUrl, long fileSize, long voiceSize) {
        this.thumbUrl = thumbUrl;
        this.remoteUrl = remoteUrl;
        this.voiceUrl = voiceUrl;
        this.fileSize = fileSize + "";
        this.voiceLength = voiceSize + "";
        addAttribute(KEY_THUMBURL, thumbUrl);
        addAttribute(KEY_REMOTE_URL, remoteUrl);
        addAttribute(KEY_FILE_SIZE, fileSize + "");
        addAttribute(KEY_VOICE_URL, voiceUrl);
        addAttribute(KEY_VOICE_LENGTH, voiceSize + "");
    }

    /**
     * An empty field, not just a null one, triggers the fallback. When no attribute was ever
     * added, the fallback yields "".
     */
    public String getThumbUrl() {
        if (!TextUtils.isEmpty(this.thumbUrl))
            return this.thumbUrl;
        return getValueByKey(KEY_THUMBURL);
    }

    public String getRemoteUrl() {
        if (!TextUtils.isEmpty(this.remoteUrl))
            return this.remoteUrl;

        return getValueByKey(KEY_REMOTE_URL);
    }

    public String getVoiceUrl() {
        if (!TextUtils.isEmpty(this.voiceUrl))
            return this.voiceUrl;
        return getValueByKey(KEY_VOICE_URL);
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Example: an empty field with the attribute voice_len='12' returns 12. A missing attribute
     * returns 0, and so does an unparsable one, which is also logged.
     */
    public long getVoiceLength() {
        long voiceLength = 0;
        if (!TextUtils.isEmpty(this.voiceLength))
            return Long.parseLong(this.voiceLength);
        String voiceLengthStr = getValueByKey(KEY_VOICE_LENGTH);
        if (!TextUtils.isEmpty(voiceLengthStr)) {
            try {
                voiceLength = Long.parseLong(voiceLengthStr);
            } catch (Exception e) {
                AppLogger.e(e);
            }
        }
        return voiceLength;
    }

    /**
     * Same field-then-attribute lookup as getVoiceLength, for "file_size", with 0 as the default.
     */
    public long getFileSize() {
        long fileSize = 0;
        if (!TextUtils.isEmpty(this.fileSize))
            return Long.parseLong(this.fileSize);

        String fileSizeStr = getValueByKey(KEY_FILE_SIZE);
        if (!TextUtils.isEmpty(fileSizeStr)) {
            try {
                fileSize = Long.parseLong(fileSizeStr);
            } catch (Exception e) {
                AppLogger.e(e);
            }
        }
        return fileSize;
    }

    /**
     * Stores the constant's name, so seller becomes "seller", in both the field and the
     * "sender_type" attribute.
     */
    public void setSenderType(SenderType senderType) {
        this.senderType = senderType.toString();
        addAttribute("sender_type", this.senderType);
    }

    /**
     * A missing or unknown value comes back as buyer, because SenderType.parse falls back to it.
     */
    public SenderType getSenderType() {
        return !TextUtils.isEmpty(senderType) ? SenderType.parse(senderType) : SenderType.parse(getValueByKey("sender_type"));
    }


    public String getStoreId() {
        return !TextUtils.isEmpty(storeId) ? storeId : getValueByKey(KEY_STORE_ID);
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
        addAttribute(KEY_STORE_ID, storeId);
    }

    public String getStoreName() {
        return !TextUtils.isEmpty(storeName) ? storeName : getValueByKey(KEY_STORE_NAME);
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
        addAttribute(KEY_STORE_NAME, storeName);
    }

    public String getSenderName() {
        if (!TextUtils.isEmpty(this.senderName)) return senderName;
        return getValueByKey(KEY_SENDER_NAME);
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
        addAttribute("sender_name", senderName);
    }

    public void setExternalData(String externalData) {
        this.externalData = externalData;
        addAttribute("external_data", externalData);
    }

    public String getExternalData() {
        if (!TextUtils.isEmpty(externalData)) return externalData;
        return getValueByKey(KEY_EXTERNAL_DATA);
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        // Every field is written, defaults included, so the JSON has all thirteen keys unless a
        // field holds null, whose key org.json drops. The keys match those loadFromJson reads, so
        // this output rebuilds the fields through the string constructor.
        JSONObject obj = new JSONObject();
        try {
            obj.put(KEY_MSGTYPE, this.msgType);
            obj.put(KEY_THUMBURL, this.thumbUrl);
            obj.put(KEY_REMOTE_URL, this.remoteUrl);
            obj.put(KEY_FILE_SIZE, this.fileSize);
            obj.put(KEY_VOICE_URL, this.voiceUrl);
            obj.put(KEY_VOICE_LENGTH, this.voiceLength);
            obj.put(KEY_EXTERNAL_DATA, this.externalData);
            obj.put(KEY_STORE_ID, this.storeId);
            obj.put(KEY_STORE_NAME, this.storeName);
            obj.put(KEY_SENDER_NAME, this.senderName);
            obj.put("sender_type", this.senderType);
            obj.put("text", this.text);
            obj.put(KEY_MESSAGE_PACKET_ID, this.packetId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }
}
