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
    public UnipayGoodsRequest createFromParcel(Parcel paramParcel)
    {
      UnipayGoodsRequest request = new UnipayGoodsRequest();
      request.readFromParcel(paramParcel);
      request.goodsTokenUrl = paramParcel.readString();
      request.tokenType = paramParcel.readInt();
      return request;
    }

    @Override
    public UnipayGoodsRequest[] newArray(int paramInt)
    {
      return new UnipayGoodsRequest[paramInt];
    }
  };
  public String goodsTokenUrl = "";
  public int tokenType = 0;

  @Override
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    super.writeToParcel(paramParcel, paramInt);
    paramParcel.writeString(this.goodsTokenUrl);
    paramParcel.writeInt(this.tokenType);
  }
}
