/*
 * Parcelable request for a monthly service. It extends the base request's parcel with three
 * strings and a flag, written after the base fields and read back in the same sequence by CREATOR.
 */
package com.tencent.unipay.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request to open or renew a monthly service: adds the service and its options after the base
 * fields.
 */
public class UnipayMonthRequest extends UnipayPayBaseRequest
{
  public static Parcelable.Creator CREATOR = new Parcelable.Creator()
  {
    @Override
    public UnipayMonthRequest createFromParcel(Parcel parcel)
    {
      UnipayMonthRequest request = new UnipayMonthRequest();
      request.readFromParcel(parcel);
      request.serviceCode = parcel.readString();
      request.serviceName = parcel.readString();
      request.remark = parcel.readString();
      // autoPay travels as an int: it is written as 1 or 0, and any nonzero value reads back as
      // true.
      request.autoPay = parcel.readInt() != 0;
      return request;
    }

    @Override
    public UnipayMonthRequest[] newArray(int size)
    {
      return new UnipayMonthRequest[size];
    }
  };
  public String serviceCode = "";
  public String serviceName = "";
  public String remark = "";
  public boolean autoPay = false;

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    // The base fields go first; the service code, name, remark and autoPay must keep this order to
    // match createFromParcel.
    super.writeToParcel(parcel, flags);
    parcel.writeString(this.serviceCode);
    parcel.writeString(this.serviceName);
    parcel.writeString(this.remark);
    parcel.writeInt(this.autoPay ? 1 : 0);
  }
}
