/*
 * Holds one chat message as mutable fields: addresses, text, media paths and URLs, sizes, store
 * and sender details, and delivery state. Fields default to empty strings and zero, except state,
 * which starts at 1, and sender type, which starts as buyer. The message crosses processes as a
 * Parcelable, and the reader must follow writeToParcel's order. It has two JSON forms: toJsonMedia
 * and the JSONObject constructor share the media keys, while toJson builds a fuller payload with
 * other key names that the constructor does not read.
 */
package com.obnovia.srv.im;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.obnovia.lib.util.DeviceInfo;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.srv.im.model.SenderType;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageBean implements Parcelable
{
    @SuppressWarnings("unchecked")
    public final static Parcelable.Creator CREATOR        = new MessageBeanCreator();
    private int                            flag           = 0;
    private long                           timestamp      = 0L;
    /**
     * fromJid is parcelled but left out of both JSON forms. toJson takes its "from" value
     * elsewhere.
     */
    private String                         fromJid        = "";
    private String                         text           = "";
    private String                         toJid          = "";
	private String                         externalData   = "";
    private String remark       = "";
    private int                            state          = 1;
    private int                            status         = 0;
    private int    type           = 0;
    private String packetId       = "";
    private String localPath      = "";
    private String localVoicePath = "";
    private String thumbUrl       = "";
    private String remoteUrl      = "";
    private String remoteVoiceUrl = "";
    private long   fileSize       = 0L;
    private String fileKey        = "";
    private long   voiceLength    = 0L;

    private String extraInfo  = "";
    private String extraText  = "";
    private String storeId    = "";
    private String storeName  = "";
    private String senderName = "";

    /**
     * writeToParcel calls toString on this, so a null set here makes parcelling throw.
     */
    private SenderType senderType = SenderType.buyer;
    private int        memberType = 0;

    public MessageBean()
    {

    }

    /**
     * Reads only the keys that toJsonMedia writes, and absent or JSON-null keys keep their
     * defaults. A value of the wrong type, such as "type":"abc", throws inside the try. The error
     * is printed, and that field and every later one keep their defaults.
     */
    public MessageBean(JSONObject jsonObject)
    {
        try
        {
            if (!jsonObject.isNull("message"))
            {
                this.text = jsonObject.getString("message");
            }

            if (!jsonObject.isNull("type"))
            {
                this.type = jsonObject.getInt("type");
            }
            if (!jsonObject.isNull("external_data"))
            {
                this.externalData = jsonObject.getString("external_data");
            }
			if (!jsonObject.isNull("localPath"))
            {
                this.localPath = jsonObject.getString("localPath");
            }
			if (!jsonObject.isNull("remoteUrl"))
            {
                this.remoteUrl = jsonObject.getString("remoteUrl");
            }
			if (!jsonObject.isNull("localVoicePath"))
            {
                this.localVoicePath = jsonObject.getString("localVoicePath");
            }
			if (!jsonObject.isNull("voiceLength"))
            {
                this.voiceLength = jsonObject.getLong("voiceLength");
            }
            if (!jsonObject.isNull("remoteVoiceUrl"))
            {
                this.remoteVoiceUrl = jsonObject.getString("remoteVoiceUrl");
            }
            if (!jsonObject.isNull("thumbUrl"))
            {
                this.thumbUrl = jsonObject.getString("thumbUrl");
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

	/*媒体相关字段转为JSON*/
	public String toJsonMedia() 
	{
        // Uses the keys the JSONObject constructor reads, so these nine fields survive a round
        // trip. IDs, addresses and store data are left out. A JSONException is printed, and the
        // object built so far is still returned.
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("type", this.type);
            jsonObject.put("message", this.text);
			jsonObject.put("remoteUrl", this.remoteUrl);
			jsonObject.put("localPath", this.localPath);
            jsonObject.put("external_data", this.externalData);
			jsonObject.put("localVoicePath", this.localVoicePath);
            jsonObject.put("voiceLength", this.voiceLength);
            jsonObject.put("remoteVoiceUrl", this.remoteVoiceUrl);
            jsonObject.put("thumbUrl", this.thumbUrl);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return jsonObject.toString();
	}

    public void setMemberType(int memberType)
    {
        this.memberType = memberType;
    }

    public void setTimestamp(long timestamp)
    {
        this.timestamp = timestamp;
    }

    public void setSenderType(SenderType senderType)
    {
        this.senderType = senderType;
    }

    public void setLocalVoicePath(String localVoicePath)
    {
        this.localVoicePath = localVoicePath;
    }

    /*整条消息连同发送方和接收方转为JSON*/
    public String toJson() 
	{
        // Keys here differ from toJsonMedia (remote_url, voice_url, voice_len, text), so the
        // JSONObject constructor cannot read this output back.
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("packetId", this.packetId);
            jsonObject.put("type", this.type);
            jsonObject.put("text", this.text);

            jsonObject.put("remote_url", this.remoteUrl);
            jsonObject.put("thumb_url", this.thumbUrl);
            jsonObject.put("voice_url", this.remoteVoiceUrl);
            jsonObject.put("voice_len", this.voiceLength);
            jsonObject.put("file_size", this.fileSize);

            jsonObject.put("external_data", this.externalData);

            jsonObject.put("store_id", this.storeId);
            jsonObject.put("store_name", this.storeName);
            jsonObject.put("sender_name", this.senderName);
            // The enum is stored as is, and JSONObject.toString renders it through its toString,
            // for example "buyer".
            jsonObject.put("sender_type", this.senderType);
            // "from" is the user ID held by AccountSettings, not fromJid, so it names the local
            // account whatever fromJid holds.
            jsonObject.put("from", AccountSettings.getInstance().getUserId());
            // "to" is derived from toJid by DeviceInfo.parseName rather than copied.
            jsonObject.put("to", DeviceInfo.parseName(this.toJid));
            jsonObject.put("member_type", this.memberType);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public void setRemoteVoiceUrl(String remoteVoiceUrl)
    {
        this.remoteVoiceUrl = remoteVoiceUrl;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public void setFileSize(long fileSize)
    {
        this.fileSize = fileSize;
    }

    public String getLocalVoicePath()
    {
        return this.localVoicePath;
    }

    public void setState(int state)
    {
        this.state = state;
    }

    public void setVoiceLength(long voiceLength)
    {
        this.voiceLength = voiceLength;
    }

    public void setFromJid(String fromJid)
    {
        this.fromJid = fromJid;
    }

    public String getRemoteVoiceUrl()
    {
        return this.remoteVoiceUrl;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public void setToJid(String toJid)
    {
        this.toJid = toJid;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public String getFromJid()
    {
        return this.fromJid;
    }

    public void setFlag(int flag)
    {
        this.flag = flag;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    public String getToJid()
    {
        return this.toJid;
    }

    public void setRemark(String remark)
    {
        this.remark = remark;
    }

    public int getType()
    {
        return this.type;
    }

    public void setLocalPath(String localPath)
    {
        this.localPath = localPath;
    }

    public String getText()
    {
        return this.text;
    }

    public void setThumbUrl(String thumbUrl)
    {
        this.thumbUrl = thumbUrl;
    }

    public int getState()
    {
        return this.state;
    }

    public void setRemoteUrl(String remoteUrl)
    {
        this.remoteUrl = remoteUrl;
    }

    public long getTimestamp()
    {
        return this.timestamp;
    }

    public void setExternalData(String externalData)
    {
        this.externalData = externalData;
    }

    public int getStatus()
    {
        return this.status;
    }

    public void setFileKey(String fileKey)
    {
        this.fileKey = fileKey;
    }

    public int getFlag()
    {
        return this.flag;
    }

    public void setPacketId(String packetId)
    {
        this.packetId = packetId;
    }

    public String getLocalPath()
    {
        return this.localPath;
    }

    public void setExtraInfo(String extraInfo)
    {
        this.extraInfo = extraInfo;
    }

    public String getThumbUrl()
    {
        // Falls back to remoteUrl when no thumbnail is set: thumbUrl "" and remoteUrl "u" give
        // "u". toJson and writeToParcel read the field directly, so the fallback is never
        // serialised.
        return TextUtils.isEmpty(this.thumbUrl) ? this.remoteUrl : this.thumbUrl;
    }

    public void setExtraText(String extraText)
    {
        this.extraText = extraText;
    }

    public String getRemoteUrl()
    {
        return this.remoteUrl;
    }

    /* 消息所属的门店ID，可以为空*/
    public void setStoreId(String storeId)
    {
        this.storeId = storeId;
    }

    public long getFileSize()
    {
        return this.fileSize;
    }

	/* 消息所属的门店名 */
    public void setStoreName(String storeName)
    {
        this.storeName = storeName;
    }

    public String getExternalData()
    {
        return this.externalData;
    }

    public String getFileKey()
    {
        return this.fileKey;
    }

    public String getPacketId()
    {
        return this.packetId;
    }

    public long getVoiceLength()
    {
        return this.voiceLength;
    }

    /* 消息所属的门店ID，可以为空*/
    public String getStoreId()
    {
        return storeId;
    }

	/* 消息所属的门店名 */
    public String getStoreName()
    {
        return this.storeName;
    }

    /* 发送者的名字 */
    public String getSenderName()
    {
        return this.senderName;
    }

    /* 发送者的名字 */
    public void setSenderName(String senderName)
    {
        this.senderName = senderName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The reader must take these values back in exactly this order and with these types:
        // string, string, int, string and so on. A new field has to be appended here and in the
        // reader at the same position.
        dest.writeString(this.fromJid);
        dest.writeString(this.toJid);
        dest.writeInt(this.type);
        dest.writeString(this.text);
        dest.writeString(this.remark);
        dest.writeInt(this.state);
        dest.writeLong(this.timestamp);
        dest.writeInt(this.status);
        dest.writeInt(this.flag);
        dest.writeString(this.packetId);
        dest.writeString(this.localPath);
        dest.writeString(this.localVoicePath);
        dest.writeString(this.thumbUrl);
        dest.writeString(this.remoteUrl);
        dest.writeString(this.remoteVoiceUrl);
        dest.writeLong(this.fileSize);
        dest.writeString(this.fileKey);
        dest.writeLong(this.voiceLength);

        dest.writeString(this.extraInfo);
        dest.writeString(this.extraText);
        dest.writeString(this.externalData);
        dest.writeString(this.storeId);
        dest.writeString(this.storeName);
        dest.writeString(this.senderName);

        // senderType travels as its name, so the reader must map that name back to a SenderType
        // constant.
        dest.writeString(this.senderType.toString());
        dest.writeInt(this.memberType);

    }

    public SenderType getSenderType()
    {
        return this.senderType;
    }
}
