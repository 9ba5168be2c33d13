/*
 * Wraps one pushPaymentRs so it can travel in a Parcel: writeToParcel writes it as a nested
 * Parcelable, the Parcel constructor reads it back, and CREATOR is the factory Android calls to do
 * that.
 */
package com.allenex.easypay.models.amr;

import android.os.Parcel;
import android.os.Parcelable;

import com.allenex.easypay.models.response.pushPaymentRs;

public class pushPaymentRsData implements Parcelable {

    public pushPaymentRs pushPaymentRs;

    public pushPaymentRsData() {
        pushPaymentRs = new pushPaymentRs();
    }

    protected pushPaymentRsData(Parcel in) {
        // The pushPaymentRs class loader lets the Parcel find that class's own CREATOR; this
        // single read must match the single writeParcelable call.
        pushPaymentRs = in.readParcelable(com.allenex.easypay.models.response.pushPaymentRs.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags are passed on so the nested object is written with the same options.
        dest.writeParcelable(pushPaymentRs, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<pushPaymentRsData> CREATOR = new Creator<pushPaymentRsData>() {
        @Override
        public pushPaymentRsData createFromParcel(Parcel in) {
            return new pushPaymentRsData(in);
        }

        @Override
        public pushPaymentRsData[] newArray(int size) {
            return new pushPaymentRsData[size];
        }
    };
}
