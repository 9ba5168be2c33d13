package com.allenex.easypay.models.response;

import android.os.Parcel;
import android.os.Parcelable;

public class pushPaymentRs implements Parcelable {

    public pushPaymentRs() {
    }

    protected pushPaymentRs(Parcel in) {
    }

    public static final Creator<pushPaymentRs> CREATOR = new Creator<pushPaymentRs>() {
        @Override
        public pushPaymentRs createFromParcel(Parcel in) {
            return new pushPaymentRs(in);
        }

        @Override
        public pushPaymentRs[] newArray(int size) {
            return new pushPaymentRs[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
