/*
 * Parcelable request for a subscription. It appends the service code, service name, product ID and
 * remark after the base fields and reads them back in the same order through CREATOR.
 */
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
    public UnipaySubscribeRequest createFromParcel(Parcel parcel)
    {
      UnipaySubscribeRequest request = new UnipaySubscribeRequest();
      request.readFromParcel(parcel);
      // The four strings are read right after readFromParcel, in the order writeToParcel wrote
      // them.
      request.serviceCode = parcel.readString();
      request.serviceName = parcel.readString();
      request.productId = parcel.readString();
      request.remark = parcel.readString();
      return request;
    }

    @Override
    public UnipaySubscribeRequest[] newArray(int size)
    {
      return new UnipaySubscribeRequest[size];
    }
  };
  public String serviceCode = "";
  public String serviceName = "";
  public String productId = "";
  public String remark = "";

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    // If the base fields were not written first, the subclass values would land where
    // readFromParcel expects base fields.
    super.writeToParcel(parcel, flags);
    parcel.writeString(this.serviceCode);
    parcel.writeString(this.serviceName);
    parcel.writeString(this.productId);
    parcel.writeString(this.remark);
  }
}
