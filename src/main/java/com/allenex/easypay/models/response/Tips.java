/*
 * Parcelable holder for a tip amount, which is kept as a string, so any number parsing happens
 * outside this class.
 */
package com.allenex.easypay.models.response;

import android.os.Parcel;
import android.os.Parcelable;

public class Tips implements Parcelable {
    public String amount;

    public Tips() {
    }

    /**
     * Reads the single string that writeToParcel writes; a null amount round-trips as null.
     */
    protected Tips(Parcel in) {
        amount = in.readString();
    }

    public static final Creator<Tips> CREATOR = new Creator<Tips>() {
        @Override
        public Tips createFromParcel(Parcel in) {
            return new Tips(in);
        }

        @Override
        public Tips[] newArray(int size) {
            return new Tips[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(amount);
    }
}
