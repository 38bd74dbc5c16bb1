/*
 * Parcelable base for the payment requests. writeToParcel flattens its fields, including the two
 * nested groups, into a fixed sequence of strings, ints and one byte array. readFromParcel reads
 * that sequence back into an existing instance, and each subclass's CREATOR calls it before
 * reading its own extra fields.
 */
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
  /**
   * It may stay null: writeByteArray and createByteArray carry null across as null.
   */
  public byte[] resData = null;
  public String reserv = "";
  public int mallType = 0;
  public String h5Url = "";
  /**
   * Neither nested object is Parcelable itself. Their fields are written inline after h5Url, and
   * readFromParcel fills the instances that these initializers create.
   */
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
  public void writeToParcel(Parcel parcel, int flags)
  {
    // Sixteen top-level values are written first, in declaration order; readFromParcel must mirror
    // this sequence exactly.
    parcel.writeString(this.offerId);
    parcel.writeString(this.openId);
    parcel.writeString(this.openKey);
    parcel.writeString(this.sessionId);
    parcel.writeString(this.sessionType);
    parcel.writeString(this.zoneId);
    parcel.writeString(this.pf);
    parcel.writeString(this.pfKey);
    parcel.writeString(this.acctType);
    parcel.writeString(this.saveValue);
    // Booleans are stored as an int, 1 or 0, because only ints are written for them.
    parcel.writeInt(this.isCanChange ? 1 : 0);
    parcel.writeInt(this.resId);
    parcel.writeByteArray(this.resData);
    parcel.writeString(this.reserv);
    parcel.writeInt(this.mallType);
    parcel.writeString(this.h5Url);
    // extendInfo's three values follow, then mpInfo's six, always in this order.
    parcel.writeString(this.extendInfo.unit);
    parcel.writeInt(this.extendInfo.isShowNum ? 1 : 0);
    parcel.writeInt(this.extendInfo.isShowListOtherNum ? 1 : 0);
    parcel.writeString(this.mpInfo.payChannel);
    parcel.writeString(this.mpInfo.discountType);
    parcel.writeString(this.mpInfo.discountUrl);
    parcel.writeString(this.mpInfo.discoutId);
    parcel.writeString(this.mpInfo.drmInfo);
    parcel.writeString(this.mpInfo.extras);
  }

  /**
   * Reads back what writeToParcel wrote, in the same order.
   */
  protected void readFromParcel(Parcel parcel)
  {
    // readString can return null, so a string field that defaults to "" may be null after reading.
    this.offerId = parcel.readString();
    this.openId = parcel.readString();
    this.openKey = parcel.readString();
    this.sessionId = parcel.readString();
    this.sessionType = parcel.readString();
    this.zoneId = parcel.readString();
    this.pf = parcel.readString();
    this.pfKey = parcel.readString();
    this.acctType = parcel.readString();
    this.saveValue = parcel.readString();
    // Any nonzero int reads back as true, for example a stored 1.
    this.isCanChange = parcel.readInt() != 0;
    this.resId = parcel.readInt();
    this.resData = parcel.createByteArray();
    this.reserv = parcel.readString();
    this.mallType = parcel.readInt();
    this.h5Url = parcel.readString();
    // This writes into the nested objects that the field initializers created; it does not create
    // new ones.
    this.extendInfo.unit = parcel.readString();
    this.extendInfo.isShowNum = parcel.readInt() != 0;
    this.extendInfo.isShowListOtherNum = parcel.readInt() != 0;
    this.mpInfo.payChannel = parcel.readString();
    this.mpInfo.discountType = parcel.readString();
    this.mpInfo.discountUrl = parcel.readString();
    this.mpInfo.discoutId = parcel.readString();
    this.mpInfo.drmInfo = parcel.readString();
    this.mpInfo.extras = parcel.readString();
  }
}
