/*
 * Payment request for goods. writeToParcel appends two fields after the base ones, and CREATOR
 * reads them back in the same order after readFromParcel.
 */
package com.tencent.unipay.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request to buy goods: adds the goods token URL and its type after the base fields.
 */
public class UnipayGoodsRequest extends UnipayPayBaseRequest
{
  public static Parcelable.Creator CREATOR = new Parcelable.Creator()
  {
    @Override
    public UnipayGoodsRequest createFromParcel(Parcel parcel)
    {
      UnipayGoodsRequest request = new UnipayGoodsRequest();
      request.readFromParcel(parcel);
      // These must come after readFromParcel: the URL string, then the int type, matching the
      // order of the writes.
      request.goodsTokenUrl = parcel.readString();
      request.tokenType = parcel.readInt();
      return request;
    }

    @Override
    public UnipayGoodsRequest[] newArray(int size)
    {
      return new UnipayGoodsRequest[size];
    }
  };
  public String goodsTokenUrl = "";
  public int tokenType = 0;

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    // The base fields are written first, so the extra fields always follow them in the parcel.
    super.writeToParcel(parcel, flags);
    parcel.writeString(this.goodsTokenUrl);
    parcel.writeInt(this.tokenType);
  }
}
