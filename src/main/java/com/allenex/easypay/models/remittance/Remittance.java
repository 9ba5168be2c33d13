/*
 * Describes one remittance (sender name, national id, mobile, a float amount, remNum, an integer
 * type and a date string) and implements Parcelable so it can pass between Android components.
 * writeToParcel and the Parcel constructor form a matched pair, and CREATOR calls that constructor
 * when a parcel is unpacked; until set, fields hold null or zero.
 */
package com.allenex.easypay.models.remittance;

import android.os.Parcel;
import android.os.Parcelable;

public class Remittance implements Parcelable {
    private float amount;
    private String senderName;
    private String senderNatId;
    private String senderMobile;
    private String remNum;
    private int type;
    private String date;

    public Remittance() {
    }

    /**
     * Field order here must match writeToParcel exactly: three strings, then the float amount,
     * then remNum, the int type and the date; any mismatch would misassign or misread values.
     */
    protected Remittance(Parcel in) {
        senderName = in.readString();
        senderNatId = in.readString();
        senderMobile = in.readString();
        amount = in.readFloat();
        remNum = in.readString();
        type = in.readInt();
        date = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(senderName);
        dest.writeString(senderNatId);
        dest.writeString(senderMobile);
        dest.writeFloat(amount);
        dest.writeString(remNum);
        dest.writeInt(type);
        dest.writeString(date);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild Remittance instances and
     * arrays from a Parcel.
     */
    public static final Creator<Remittance> CREATOR = new Creator<Remittance>() {
        @Override
        public Remittance createFromParcel(Parcel in) {
            return new Remittance(in);
        }

        @Override
        public Remittance[] newArray(int size) {
            return new Remittance[size];
        }
    };

    public float getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }

    public String getRemNum() {
        return remNum;
    }

    public String getSenderMobile() {
        return senderMobile;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSenderNatId() {
        return senderNatId;
    }

    public int getType() {
        return type;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setRemNum(String remNum) {
        this.remNum = remNum;
    }

    public void setSenderMobile(String senderMobile) {
        this.senderMobile = senderMobile;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setSenderNatId(String senderNatId) {
        this.senderNatId = senderNatId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
