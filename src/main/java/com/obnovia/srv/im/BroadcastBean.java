/*
 * Carries a broadcast's role, numeric type, store ID and external data in two copies: private
 * string fields, and attributes added through the inherited addAttribute on an element named
 * bcext. Setters write both copies. Getters prefer the field and fall back to getValueByKey, so a
 * bean filled only through attributes still reads back. JSON goes through toString and the String
 * constructor, and Parcels use a fixed order of role, type, data and store that
 * BroadcastBeanCreator reads back.
 */
package com.obnovia.srv.im;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.obnovia.lib.util.AppLogger;
import com.obnovia.srv.im.model.AttributedExtension;

import org.json.JSONException;
import org.json.JSONObject;

public class BroadcastBean extends AttributedExtension implements Parcelable
{
    public static final String             BROADCASTTYPE  = "broadcast_type";
    public static final String             ELEMENT        = "bcext";
    public static final String             EXTERNALDATA   = "external_data";
    public static final String             NAMESPACE      = "urn:xmpp:message:3";
    public static final String             ROLETYPE       = "role_type";
    public static final String             STORE_ID       = "store_id";
    @SuppressWarnings("unchecked")
    public final static Parcelable.Creator CREATOR        = new BroadcastBeanCreator();
    private String                         broadcast_type = "";
    private String                         external_data  = "";
    private String                         role_type      = "";
    private String                         store_id       = "";

    public BroadcastBean()
    {
        super(ELEMENT, NAMESPACE);
    }

    /**
     * Fills only the attribute copies, so the getters reach these values through getValueByKey.
     * toString, which reads only the fields, reports empty strings for them.
     */
    public BroadcastBean(RoleType role_type, int broadcast_type, String store_id, String external_data)
    {
        super(ELEMENT, NAMESPACE);

        addAttribute(ROLETYPE, role_type.toString());
        addAttribute(BROADCASTTYPE, String.valueOf(broadcast_type));
        addAttribute(EXTERNALDATA, external_data);
        addAttribute(STORE_ID, store_id);
    }

    public BroadcastBean(Parcel src)
    {
        super(ELEMENT, NAMESPACE);
        this.readFromParcel(src);
    }

    /**
     * Fills only the fields, not the attributes. A missing or JSON-null key leaves its field
     * empty, and text that is not a JSON object is printed and leaves all four fields empty.
     */
    public BroadcastBean(String json)
    {
        super(ELEMENT, NAMESPACE);
        fromJSON(json);
    }

    private void fromJSON(String json)
    {
        try
        {
            JSONObject jsonObject = new JSONObject(json);
            if (!jsonObject.isNull(ROLETYPE))
            {
                this.role_type = jsonObject.getString(ROLETYPE);
            }
            if (!jsonObject.isNull(BROADCASTTYPE))
            {
                this.broadcast_type = jsonObject.getString(BROADCASTTYPE);
            }
            if (!jsonObject.isNull(EXTERNALDATA))
            {
                this.external_data = jsonObject.getString(EXTERNALDATA);
            }
            if (!jsonObject.isNull(STORE_ID))
            {
                this.store_id = jsonObject.getString(STORE_ID);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * A shape check only, with no parsing: "{}" passes and "abc" fails.
     */
    public static boolean isValid(String s)
    {
        return !TextUtils.isEmpty(s) && s.contains("{") && s.contains("}");
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Returns -1 when both the field and the attribute are empty. For example, field "" and
     * attribute "7" give 7. An unparsable attribute is logged and yields -1.
     */
    public int getBroadcastType()
    {
        int broadcastType = -1;
        if (!TextUtils.isEmpty(this.broadcast_type))
        {
            broadcastType = Integer.parseInt(this.broadcast_type);
        }
        else
        {
            String broadcastTypeStr = getValueByKey(BROADCASTTYPE);
            if (!TextUtils.isEmpty(broadcastTypeStr))
            {
                try
                {
                    broadcastType = Integer.parseInt(broadcastTypeStr);
                }
                catch (Exception e)
                {
                    AppLogger.e(e);
                }
            }
        }
        return broadcastType;
    }

    public String getExternalData()
    {
        if (!TextUtils.isEmpty(this.external_data))
        {
            return this.external_data;
        }
        else
        {
            return getValueByKey(BroadcastBean.EXTERNALDATA);
        }
    }

    /**
     * fromString maps an unknown or missing name to RoleType.all.
     */
    public RoleType getRoleType()
    {
        if (!TextUtils.isEmpty(this.role_type))
        {
            return RoleType.fromString(this.role_type);
        }
        else
        {
            return RoleType.fromString(getValueByKey(ROLETYPE));
        }
    }

    /* 消息所属的门店ID，可以为空*/
    public String getStoreId()
    {
        if (!TextUtils.isEmpty(this.store_id))
        {
            return this.store_id;
        }
        else
        {
            return getValueByKey(BroadcastBean.STORE_ID);
        }
    }

    /**
     * Reads in writeToParcel order, and each setter updates both the field and its attribute.
     */
    public void readFromParcel(Parcel src)
    {
        setRoleType(RoleType.valueOf(src.readString()));
        setBroadcastType(src.readInt());
        setExternalData(src.readString());
        setStoreId(src.readString());
    }

    public void setBroadcastType(int broadcastType)
    {
        this.broadcast_type = String.valueOf(broadcastType);
        // The int is stored as text in both copies, so 3 becomes "3".
        addAttribute(BROADCASTTYPE, String.valueOf(this.broadcast_type));
    }

    public void setExternalData(String externalData)
    {
        this.external_data = externalData;
        addAttribute(EXTERNALDATA, externalData);
    }

    public void setRoleType(RoleType roleType)
    {
        this.role_type = roleType.toString();
        addAttribute(ROLETYPE, roleType.toString());
    }

    public void setStoreId(String storeId)
    {
        this.store_id = storeId;
        addAttribute(STORE_ID, storeId);
    }

    /**
     * Writes only the fields, under the same keys the String constructor reads, so a bean built
     * from JSON round-trips.
     */
    @Override
    public String toString()
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put(ROLETYPE, this.role_type);
            jsonObject.put(BROADCASTTYPE, this.broadcast_type);
            jsonObject.put(EXTERNALDATA, this.external_data);
            jsonObject.put(STORE_ID, this.store_id);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Writes through the getters, so attribute-only values are included. The type may be -1.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.getRoleType().toString());
        dest.writeInt(this.getBroadcastType());
        dest.writeString(this.getExternalData());
        dest.writeString(this.getStoreId());
    }
}
