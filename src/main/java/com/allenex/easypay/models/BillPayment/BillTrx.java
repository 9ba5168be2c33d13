/*
 * Holds one bill payment transaction, with amounts as doubles and names and messages as strings,
 * and is Parcelable so it can travel between Android components.
 */
package com.allenex.easypay.models.BillPayment;

import android.os.Parcel;
import android.os.Parcelable;

public class BillTrx implements Parcelable {
    public double amount;
    public String billerCode;
    public String epayTrxNumber;
    public double feeAmount;
    public String trxDateTime;
    public String enName;
    public String arName;
    public String arMsg;
    public String enMsg;


    /**
     * Android needs this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<BillTrx> CREATOR
            = new Parcelable.Creator<BillTrx>() {
        public BillTrx createFromParcel(Parcel in) {
            return new BillTrx(in);
        }

        public BillTrx[] newArray(int size) {
            return new BillTrx[size];
        }
    };

    public BillTrx()
    {
    }

    /**
     * Reads the nine fields in exactly the order writeToParcel writes them; adding, removing or
     * reordering a field on one side only would shift every value after it.
     */
    protected BillTrx(Parcel in) {
        amount = in.readDouble();
        billerCode = in.readString();
        epayTrxNumber = in.readString();
        feeAmount = in.readDouble();
        trxDateTime = in.readString();
        enName = in.readString();
        arName = in.readString();
        arMsg = in.readString();
        enMsg = in.readString();
    }


    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(amount);
        dest.writeString(billerCode);
        dest.writeString(epayTrxNumber);
        dest.writeDouble(feeAmount);
        dest.writeString(trxDateTime);
        dest.writeString(enName);
        dest.writeString(arName);
        dest.writeString(arMsg);
        dest.writeString(enMsg);
    }
}
