/*
 * Saved bill favourite with public fields, so its values can be read directly, and with Parcelable
 * support, so it can be passed in an intent. The only declared constructor reads from a Parcel:
 * favId first, then five strings in the order writeToParcel writes them.
 */
package com.allenex.easypay.models.response;

import android.os.Parcel;
import android.os.Parcelable;

public class FavoriteBill implements Parcelable {
    public int favId;
    public String billerCode;
    public String billingAccount;
    public String nameEN;
    public String nameAR;
    public String imageName;

    /**
     * Parcel uses this to rebuild a FavoriteBill through the protected constructor.
     */
    public static final Parcelable.Creator<FavoriteBill> CREATOR
            = new Parcelable.Creator<FavoriteBill>() {
        public FavoriteBill createFromParcel(Parcel in) {
            return new FavoriteBill(in);
        }

        public FavoriteBill[] newArray(int size) {
            return new FavoriteBill[size];
        }
    };

    /**
     * The read order must match writeToParcel exactly: the int first, then the biller code, the
     * account, the two names and the image name.
     */
    protected FavoriteBill(Parcel in) {
        favId = in.readInt();
        billerCode = in.readString();
        billingAccount = in.readString();
        nameEN = in.readString();
        nameAR = in.readString();
        imageName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(favId);
        dest.writeString(billerCode);
        dest.writeString(billingAccount);
        dest.writeString(nameEN);
        dest.writeString(nameAR);
        dest.writeString(imageName);
    }
}
