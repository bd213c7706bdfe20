/*
 * Rebuilds BroadcastBean objects from a Parcel by reading the role name, int type, external data
 * and store ID in the order BroadcastBean.writeToParcel writes them. It also allocates typed
 * arrays for the Parcelable framework.
 */
package com.obnovia.srv.im;

import android.os.Parcel;
import android.os.Parcelable;

class BroadcastBeanCreator implements Parcelable.Creator {

  public BroadcastBean readBroadcastBean(Parcel src)
  {
    BroadcastBean bean = new BroadcastBean();
    bean.setRoleType(RoleType.valueOf(src.readString()));
    bean.setBroadcastType(src.readInt());
    bean.setExternalData(src.readString());
    bean.setStoreId(src.readString());

    return bean;
  }

  @Override
  public Object createFromParcel(Parcel src)
  {
    return readBroadcastBean(src);
  }

  public BroadcastBean[] newBroadcastBeanArray(int size) {
    return new BroadcastBean[size];
  }

  @Override
  public Object[] newArray(int size)
  {
    return newBroadcastBeanArray(size);
  }
}
