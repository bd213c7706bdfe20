/*
 * Rebuilds a MessageBean from a Parcel by reading its fields one after another and passing each
 * one to a setter. createFromParcel and newArray, the two methods Parcelable.Creator requires,
 * delegate to createMessage and createArray.
 */
package com.obnovia.srv.im;

import android.os.Parcel;
import android.os.Parcelable;
import com.obnovia.srv.im.model.SenderType;

/**
 * 从Parcel中还原MessageBean的Creator
 */
class MessageBeanCreator implements Parcelable.Creator<MessageBean> {
	public MessageBean createMessage(Parcel s) {
		// Parcel stores no field names, so these reads must keep the exact order and types the
		// writer used; reading one field out of place shifts every later value.
		MessageBean msg = new MessageBean();
		msg.setFromJid(s.readString());
		msg.setToJid(s.readString());
		msg.setType(s.readInt());
		msg.setText(s.readString());
		msg.setRemark(s.readString());
		msg.setState(s.readInt());
		msg.setTimestamp(s.readLong());
		msg.setStatus(s.readInt());
		msg.setFlag(s.readInt());
		msg.setPacketId(s.readString());
		msg.setLocalPath(s.readString());
		msg.setLocalVoicePath(s.readString());
		msg.setThumbUrl(s.readString());
		msg.setRemoteUrl(s.readString());
		msg.setRemoteVoiceUrl(s.readString());
		msg.setFileSize(s.readLong());
		msg.setFileKey(s.readString());
		msg.setVoiceLength(s.readLong());
		msg.setExtraInfo(s.readString());
		msg.setExtraText(s.readString());
		msg.setExternalData(s.readString());

		msg.setStoreId(s.readString());
		msg.setStoreName(s.readString());
		msg.setSenderName(s.readString());
		// The sender type travels as a string and is turned back into a SenderType by parse.
		msg.setSenderType(SenderType.parse(s.readString()));
		msg.setMemberType(s.readInt());
		return msg;
	}

	public MessageBean[] createArray(int size) {
		return new MessageBean[size];
	}

	@Override
	public MessageBean createFromParcel(Parcel p) {
		return createMessage(p);
	}

	@Override
	public MessageBean[] newArray(int size) {
		return createArray(size);
	}
}
