/*
 * Saved remittance favourite holding the payee's details, the purpose, the amount and the two ids.
 * It is passed between screens as a Parcelable. The full constructor, the Parcel constructor and
 * writeToParcel all use the same field order: five strings, then the float amount, then the two
 * ints.
 */
package com.allenex.easypay.models.response;

import android.os.Parcel;
import android.os.Parcelable;

public class FavoriteRem implements Parcelable {
    private String userId;
    private String name;
    private String natId;
    private String mobile;
    private String purpOfRem;
    /**
     * Kept as a float, and written and read with writeFloat and readFloat, so amounts carry float
     * precision.
     */
    private float amount;
    private int favId;
    private int purposeId;

    /**
     * Argument order is userId, name, natId, mobile, purpOfRem, amount, favId, purposeId; the two
     * ints at the end are easy to swap because they share a type.
     */
    public FavoriteRem(String userId, String name, String natId, String mobile, String purpOfRem, float amount, int favId, int purposeId) {
        this.userId = userId;
        this.name = name;
        this.natId = natId;
        this.mobile = mobile;
        this.purpOfRem = purpOfRem;
        this.amount = amount;
        this.favId = favId;
        this.purposeId = purposeId;
    }

    /**
     * Reads the values in the same order writeToParcel writes them; any change to the fields must
     * be made in both methods.
     */
    protected FavoriteRem(Parcel in) {
        userId = in.readString();
        name = in.readString();
        natId = in.readString();
        mobile = in.readString();
        purpOfRem = in.readString();
        amount = in.readFloat();
        favId = in.readInt();
        purposeId = in.readInt();
    }

    public static final Creator<FavoriteRem> CREATOR = new Creator<FavoriteRem>() {
        @Override
        public FavoriteRem createFromParcel(Parcel in) {
            return new FavoriteRem(in);
        }

        @Override
        public FavoriteRem[] newArray(int size) {
            return new FavoriteRem[size];
        }
    };

    public int getFavId() {
        return favId;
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(name);
        dest.writeString(natId);
        dest.writeString(mobile);
        dest.writeString(purpOfRem);
        dest.writeFloat(amount);
        dest.writeInt(favId);
        dest.writeInt(purposeId);
    }
}
