/*
 * Parcelable carrier for a payment outcome: writeToParcel flattens its eleven public fields, and
 * CREATOR, a UnipayResponseCreator, rebuilds them in the other process.
 */
package com.tencent.unipay.plugsdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of a payment as the game receives it. Written in the order UnipayResponseCreator reads:
 * six ints, then five strings.
 */
public class UnipayResponse implements Parcelable
{
        /**
         * Android looks up this static field by the name CREATOR when unparcelling, so renaming it
         * stops the class from being read back.
         */
        public static final Parcelable.Creator CREATOR = new UnipayResponseCreator();

        public int resultCode;
        public int resultInerCode;
        public int realSaveNum;
        public int payChannel;
        public int payState;
        public int provideState;
        public String resultMsg = "";
        public String extendInfo = "";
        public String payReserve1 = "";
        public String payReserve2 = "";
        public String payReserve3 = "";

        @Override
        public int describeContents()
        {
                // 0 means the parcel carries no file descriptors.
                return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
                dest.writeInt(resultCode);
                dest.writeInt(resultInerCode);
                dest.writeInt(realSaveNum);
                dest.writeInt(payChannel);
                dest.writeInt(payState);
                dest.writeInt(provideState);
                // The strings default to empty, but writeString also accepts null, and a null
                // written here reads back as null.
                dest.writeString(resultMsg);
                dest.writeString(extendInfo);
                dest.writeString(payReserve1);
                dest.writeString(payReserve2);
                dest.writeString(payReserve3);
        }
}
