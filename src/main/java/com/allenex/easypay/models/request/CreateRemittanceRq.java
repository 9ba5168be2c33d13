/*
 * Carries the data for creating a remittance (session token, name, natId, mobile, purpose text and
 * id, and a float amount) and implements Parcelable so it can be passed between Android
 * components. writeToParcel and the Parcel constructor handle the seven fields in one shared
 * order, and CREATOR rebuilds instances from a parcel.
 */
package com.allenex.easypay.models.request;

import android.os.Parcel;
import android.os.Parcelable;

public class CreateRemittanceRq implements Parcelable {
    private String sessionToken;
    private String name;
    private String natId;
    private String mobile;
    private String purpOfRem;
    private float amount;
    private int purposeId;

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public CreateRemittanceRq() {
    }

    /**
     * Reads must mirror the writeToParcel order: five strings, then the float amount, then the int
     * purposeId.
     */
    protected CreateRemittanceRq(Parcel in) {
        sessionToken = in.readString();
        name = in.readString();
        natId = in.readString();
        mobile = in.readString();
        purpOfRem = in.readString();
        amount = in.readFloat();
        purposeId = in.readInt();
    }

    public static final Creator<CreateRemittanceRq> CREATOR = new Creator<CreateRemittanceRq>() {
        @Override
        public CreateRemittanceRq createFromParcel(Parcel in) {
            return new CreateRemittanceRq(in);
        }

        @Override
        public CreateRemittanceRq[] newArray(int size) {
            return new CreateRemittanceRq[size];
        }
    };

    /**
     * Sets every field except sessionToken, which stays null until setSessionToken is called;
     * nothing here checks the amount or strings.
     */
    public CreateRemittanceRq(String name, String natId, String mobile, String purpOfRem, float amount, int purposeId) {
        this.name = name;
        this.natId = natId;
        this.mobile = mobile;
        this.purpOfRem = purpOfRem;
        this.amount = amount;
        this.purposeId=purposeId;
    }

    public float getAmount() {
        return amount;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getNatId() {
        return natId;
    }

    public String getPurpOfRem() {
        return purpOfRem;
    }

    public int getPurposeId() {
        return purposeId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null sessionToken is written as a null string, which readString returns as null on the
     * other side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sessionToken);
        dest.writeString(name);
        dest.writeString(natId);
        dest.writeString(mobile);
        dest.writeString(purpOfRem);
        dest.writeFloat(amount);
        dest.writeInt(purposeId);
    }
}
