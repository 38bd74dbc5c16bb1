/*
 * Parcelable pay request that adds a request-type string to the base request's parcel data, so the
 * type survives being passed between components.
 */
package com.tencent.unipay.request;

import android.os.Parcel;
import android.os.Parcelable;

public class UnipayNetRequest extends UnipayPayBaseRequest
{
  public static String NET_REQ_MP = "mp";
  public static String NET_REQ_QQ = "qq";
  public static Parcelable.Creator CREATOR = new Parcelable.Creator()
  {
    @Override
    public UnipayNetRequest createFromParcel(Parcel parcel)
    {
      UnipayNetRequest request = new UnipayNetRequest();
      request.readFromParcel(parcel);
      // Must follow readFromParcel, because writeToParcel writes the type after the base fields;
      // changing either order misreads the parcel.
      request.reqType = parcel.readString();
      return request;
    }

    @Override
    public UnipayNetRequest[] newArray(int size)
    {
      return new UnipayNetRequest[size];
    }
  };
  public String reqType = "";

  public String getReqType()
  {
    return this.reqType;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    super.writeToParcel(parcel, flags);
    parcel.writeString(this.reqType);
  }
}
