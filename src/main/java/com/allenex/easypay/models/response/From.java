/*
 * Parcelable holder for one account string. The parcel constructor reads back exactly the one
 * string that writeToParcel writes, so the two must change together.
 */
package com.allenex.easypay.models.response;

import android.os.Parcel;
import android.os.Parcelable;

public class From implements Parcelable {
    private String account;

    public From() {
    }

    protected From(Parcel in) {
        account = in.readString();
    }

    /**
     * Android rebuilds From objects from a parcel through this public static final CREATOR;
     * newArray only sizes an array of nulls.
     */
    public static final Creator<From> CREATOR = new Creator<From>() {
        @Override
        public From createFromParcel(Parcel in) {
            return new From(in);
        }

        @Override
        public From[] newArray(int size) {
            return new From[size];
        }
    };

    public String getAccount() {
        return account;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(account);
    }
}
