package com.tencent.unipay.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request to subscribe to a product: adds the service and the product after the base fields.
 */
public class UnipaySubscribeRequest extends UnipayPayBaseRequest
{
  public static Parcelable.Creator CREATOR = new Parcelable.Creator()
  {
    @Override
    public UnipaySubscribeRequest createFromParcel(Parcel paramParcel)
    {
      UnipaySubscribeRequest request = new UnipaySubscribeRequest();
      request.readFromParcel(paramParcel);
      request.serviceCode = paramParcel.readString();
      request.serviceName = paramParcel.readString();
      request.productId = paramParcel.readString();
      request.remark = paramParcel.readString();
      return request;
    }

    @Override
    public UnipaySubscribeRequest[] newArray(int paramInt)
    {
      return new UnipaySubscribeRequest[paramInt];
    }
  };
  public String serviceCode = "";
  public String serviceName = "";
  public String productId = "";
  public String remark = "";

  @Override
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    super.writeToParcel(paramParcel, paramInt);
    paramParcel.writeString(this.serviceCode);
    paramParcel.writeString(this.serviceName);
    paramParcel.writeString(this.productId);
    paramParcel.writeString(this.remark);
  }
}
