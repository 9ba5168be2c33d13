/*
 * Holds the two strings returned for a created remittance and lets them pass between Android
 * components as a Parcelable: writeToParcel writes remNum then refNum, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package com.allenex.easypay.models.remittance;

import android.os.Parcel;
import android.os.Parcelable;

public class CreateRemittanceRs implements Parcelable {
    public static final Creator<CreateRemittanceRs> CREATOR = new Creator<CreateRemittanceRs>() {
        @Override
        public CreateRemittanceRs createFromParcel(Parcel in) {
            return new CreateRemittanceRs(in);
        }

        @Override
        public CreateRemittanceRs[] newArray(int size) {
            return new CreateRemittanceRs[size];
        }
    };
    private String remNum;
    private String refNum;


    public CreateRemittanceRs() {
    }

    /**
     * Reads must follow the write order in writeToParcel; swapping them would silently exchange
     * remNum and refNum.
     */
    protected CreateRemittanceRs(Parcel in) {
        remNum = in.readString();
        refNum = in.readString();
    }

    public String getRefNum() {
        return refNum;
    }

    public String getRemNum() {
        return remNum;
    }

    public void setRefNum(String refNum) {
        this.refNum = refNum;
    }

    public void setRemNum(String remNum) {
        this.remNum = remNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(remNum);
        dest.writeString(refNum);
    }
}
