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
    public UnipayMonthRequest createFromParcel(Parcel paramParcel)
    {
      UnipayMonthRequest request = new UnipayMonthRequest();
      request.readFromParcel(paramParcel);
      request.serviceCode = paramParcel.readString();
      request.serviceName = paramParcel.readString();
      request.remark = paramParcel.readString();
      request.autoPay = paramParcel.readInt() != 0;
      return request;
    }

    @Override
    public UnipayMonthRequest[] newArray(int paramInt)
    {
      return new UnipayMonthRequest[paramInt];
    }
  };
  public String serviceCode = "";
  public String serviceName = "";
  public String remark = "";
  public boolean autoPay = false;

  @Override
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    super.writeToParcel(paramParcel, paramInt);
    paramParcel.writeString(this.serviceCode);
    paramParcel.writeString(this.serviceName);
    paramParcel.writeString(this.remark);
    paramParcel.writeInt(this.autoPay ? 1 : 0);
  }
}
