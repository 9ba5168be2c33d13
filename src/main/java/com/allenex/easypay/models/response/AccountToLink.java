/*
 * Carries an account that can be linked, with its primary and linked markers stored as strings
 * rather than booleans, and passes between screens as a Parcelable. Both markers have setters, so
 * a screen can change them before handing the object on. The Parcel constructor reads the five
 * strings in exactly the order writeToParcel writes them: id, name, type, primary and linked.
 */
package com.allenex.easypay.models.response;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountToLink implements Parcelable {
    private String accountId;
    private String name;
    private String type;
    private String isPrimary;
    private String isLinked;

    public AccountToLink(String accountId, String name, String type, String isPrimary, String isLinked) {
        this.accountId = accountId;
        this.name = name;
        this.type = type;
        this.isPrimary = isPrimary;
        this.isLinked = isLinked;
    }

    /**
     * Reads the strings in the same order writeToParcel writes them; adding or reordering a field
     * means changing both methods.
     */
    protected AccountToLink(Parcel in) {
        accountId = in.readString();
        name = in.readString();
        type = in.readString();
        isPrimary = in.readString();
        isLinked = in.readString();
    }

    public static final Creator<AccountToLink> CREATOR = new Creator<AccountToLink>() {
        @Override
        public AccountToLink createFromParcel(Parcel in) {
            return new AccountToLink(in);
        }

        @Override
        public AccountToLink[] newArray(int size) {
            return new AccountToLink[size];
        }
    };

    public String getAccountId() {
        return accountId;
    }

    public String getName() {
        return name;
    }

    public String getIsPrimary() {
        return isPrimary;
    }

    public String getIsLinked() {
        return isLinked;
    }

    /**
     * Takes the marker string as given, with no check on its value.
     */
    public void setIsPrimary(String isPrimary) {
        this.isPrimary = isPrimary;
    }

    public void setIsLinked(String isLinked) {
        this.isLinked = isLinked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accountId);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(isPrimary);
        dest.writeString(isLinked);
    }
}
