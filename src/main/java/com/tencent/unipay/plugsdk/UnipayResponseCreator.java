/*
 * Rebuilds an UnipayResponse from a parcel for Binder and other Parcelable users, and makes typed
 * arrays for them.
 */
package com.tencent.unipay.plugsdk;

import android.os.Parcel;
import android.os.Parcelable;

class UnipayResponseCreator implements Parcelable.Creator
{

        @Override
        public Object createFromParcel(Parcel src)
        {
                return readFromParcel(src);
        }

        @Override
        public Object[] newArray(int size)
        {
                return createArray(size);
        }
        
        /**
         * Reads six ints (result code, inner code, save count, channel, pay state, provide state),
         * then five strings. The writer must emit the same fields in exactly this order, or every
         * later field comes out shifted.
         */
        public UnipayResponse readFromParcel(Parcel source)
        {
                UnipayResponse item= new UnipayResponse();
                item.resultCode=source.readInt();
                item.resultInerCode=source.readInt();
                item.realSaveNum=source.readInt();
                item.payChannel=source.readInt();
                item.payState=source.readInt();
                item.provideState=source.readInt();
                item.resultMsg=source.readString();
                item.extendInfo=source.readString();
                item.payReserve1=source.readString();
                item.payReserve2=source.readString();
                item.payReserve3=source.readString();
                return item;
        }
        
        /**
         * Returns an array of nulls of the requested size.
         */
        public UnipayResponse[] createArray(int size)
        {
                return new UnipayResponse[size];
        }
}
