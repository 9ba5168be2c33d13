/*
 * Parcelable cash-by-code request for a receiver given by name, national id and mobile, with a
 * double amount, an account id and a long transaction date.
 */
package com.allenex.easypay.models.v3;

import android.os.Parcel;
import android.os.Parcelable;

public class CashByCodeRq implements Parcelable {
    public String sessionToken;
    public String rcvrName;
    public String rcvrNid;
    public String rcvrMobile;
    public double amount;
    public int accountId;
    public long trxDate;

    /**
     * Only the receiver fields and the amount are set here, so sessionToken stays null and
     * accountId and trxDate stay 0 until a caller assigns them.
     */
    public CashByCodeRq(String rcvrName, String rcvrNid, String rcvrMobile, double amount) {
        this.rcvrName = rcvrName;
        this.rcvrNid = rcvrNid;
        this.rcvrMobile = rcvrMobile;
        this.amount = amount;
    }

    /**
     * Reads the seven fields in the same order writeToParcel writes them: three strings after
     * sessionToken, then double, int and long; the types and the order must match on both sides.
     */
    protected CashByCodeRq(Parcel in) {
        sessionToken = in.readString();
        rcvrName = in.readString();
        rcvrNid = in.readString();
        rcvrMobile = in.readString();
        amount = in.readDouble();
        accountId = in.readInt();
        trxDate = in.readLong();
    }

    public static final Creator<CashByCodeRq> CREATOR = new Creator<CashByCodeRq>() {
        @Override
        public CashByCodeRq createFromParcel(Parcel in) {
            return new CashByCodeRq(in);
        }

        @Override
        public CashByCodeRq[] newArray(int size) {
            return new CashByCodeRq[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sessionToken);
        dest.writeString(rcvrName);
        dest.writeString(rcvrNid);
        dest.writeString(rcvrMobile);
        dest.writeDouble(amount);
        dest.writeInt(accountId);
        dest.writeLong(trxDate);
    }
}
