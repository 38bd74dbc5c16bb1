package com.tencent.unipay.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Fields shared by every payment request a game sends. The field names are those of the payment
 * SDK's requests, which are filled from these by name. Subclasses write their own fields after
 * these and read them back in the same order.
 */
public class UnipayPayBaseRequest implements Parcelable
{
  public String offerId = "";
  public String openId = "";
  public String openKey = "";
  public String sessionId = "";
  public String sessionType = "";
  public String zoneId = "";
  public String pf = "";
  public String pfKey = "";
  public String acctType = "";
  public String saveValue = "";
  public boolean isCanChange = true;
  public int resId = 0;
  public byte[] resData = null;
  public String reserv = "";
  public int mallType = 0;
  public String h5Url = "";
  public ExtendInfo extendInfo = new ExtendInfo();
  public MpInfo mpInfo = new MpInfo();

  public static class ExtendInfo
  {
    public String unit = "";
    public boolean isShowNum = true;
    public boolean isShowListOtherNum = true;
  }

  public static class MpInfo
  {
    public String payChannel = "";
    public String discountType = "";
    public String discountUrl = "";
    public String discoutId = "";
    public String drmInfo = "";
    public String extras = "";
  }

  public String getOfferId()
  {
    return this.offerId;
  }

  public String getOpenId()
  {
    return this.openId;
  }

  public String getOpenKey()
  {
    return this.openKey;
  }

  public String getSessionId()
  {
    return this.sessionId;
  }

  public String getSessionType()
  {
    return this.sessionType;
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    paramParcel.writeString(this.offerId);
    paramParcel.writeString(this.openId);
    paramParcel.writeString(this.openKey);
    paramParcel.writeString(this.sessionId);
    paramParcel.writeString(this.sessionType);
    paramParcel.writeString(this.zoneId);
    paramParcel.writeString(this.pf);
    paramParcel.writeString(this.pfKey);
    paramParcel.writeString(this.acctType);
    paramParcel.writeString(this.saveValue);
    paramParcel.writeInt(this.isCanChange ? 1 : 0);
    paramParcel.writeInt(this.resId);
    paramParcel.writeByteArray(this.resData);
    paramParcel.writeString(this.reserv);
    paramParcel.writeInt(this.mallType);
    paramParcel.writeString(this.h5Url);
    paramParcel.writeString(this.extendInfo.unit);
    paramParcel.writeInt(this.extendInfo.isShowNum ? 1 : 0);
    paramParcel.writeInt(this.extendInfo.isShowListOtherNum ? 1 : 0);
    paramParcel.writeString(this.mpInfo.payChannel);
    paramParcel.writeString(this.mpInfo.discountType);
    paramParcel.writeString(this.mpInfo.discountUrl);
    paramParcel.writeString(this.mpInfo.discoutId);
    paramParcel.writeString(this.mpInfo.drmInfo);
    paramParcel.writeString(this.mpInfo.extras);
  }

  /**
   * Reads back what writeToParcel wrote, in the same order.
   */
  protected void readFromParcel(Parcel paramParcel)
  {
    this.offerId = paramParcel.readString();
    this.openId = paramParcel.readString();
    this.openKey = paramParcel.readString();
    this.sessionId = paramParcel.readString();
    this.sessionType = paramParcel.readString();
    this.zoneId = paramParcel.readString();
    this.pf = paramParcel.readString();
    this.pfKey = paramParcel.readString();
    this.acctType = paramParcel.readString();
    this.saveValue = paramParcel.readString();
    this.isCanChange = paramParcel.readInt() != 0;
    this.resId = paramParcel.readInt();
    this.resData = paramParcel.createByteArray();
    this.reserv = paramParcel.readString();
    this.mallType = paramParcel.readInt();
    this.h5Url = paramParcel.readString();
    this.extendInfo.unit = paramParcel.readString();
    this.extendInfo.isShowNum = paramParcel.readInt() != 0;
    this.extendInfo.isShowListOtherNum = paramParcel.readInt() != 0;
    this.mpInfo.payChannel = paramParcel.readString();
    this.mpInfo.discountType = paramParcel.readString();
    this.mpInfo.discountUrl = paramParcel.readString();
    this.mpInfo.discoutId = paramParcel.readString();
    this.mpInfo.drmInfo = paramParcel.readString();
    this.mpInfo.extras = paramParcel.readString();
  }
}
