/*
 * Parcelable payment request that carries only the fields of UnipayPayBaseRequest. It keeps the
 * inherited writeToParcel, so CREATOR's single readFromParcel call reads back everything that was
 * written.
 */
package com.tencent.unipay.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request to buy game currency: the base fields only.
 */
public class UnipayGameRequest extends UnipayPayBaseRequest
{
  public static Parcelable.Creator CREATOR = new Parcelable.Creator()
  {
    @Override
    public UnipayGameRequest createFromParcel(Parcel parcel)
    {
      UnipayGameRequest request = new UnipayGameRequest();
      request.readFromParcel(parcel);
      return request;
    }

    @Override
    public UnipayGameRequest[] newArray(int size)
    {
      return new UnipayGameRequest[size];
    }
  };
}
