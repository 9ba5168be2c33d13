/*
 * Parcelable recipient with a name and an account, both strings, which are readable through
 * getters but have no setters.
 */
package com.allenex.easypay.models.response;

import android.os.Parcel;
import android.os.Parcelable;

public class To implements Parcelable {
    private String name;
    private String account;

    public To() {
    }

    /**
     * Reads name first and account second, matching writeToParcel; swapping either pair would swap
     * the two values.
     */
    protected To(Parcel in) {
        name = in.readString();
        account = in.readString();
    }

    public static final Creator<To> CREATOR = new Creator<To>() {
        @Override
        public To createFromParcel(Parcel in) {
            return new To(in);
        }

        @Override
        public To[] newArray(int size) {
            return new To[size];
        }
    };

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(account);
    }
}
