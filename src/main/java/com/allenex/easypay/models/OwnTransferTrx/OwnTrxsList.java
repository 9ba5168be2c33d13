/*
 * Holds one transfer record (amount, sender and receiver card, reference number, sender name and a
 * numeric date) that Gson fills from the JSON keys named in the annotations and that Android can
 * pass between components through a Parcel. writeToParcel and the Parcel constructor must handle
 * the six fields in the same order, because Parcel values carry no names. CREATOR is what Android
 * calls to rebuild an instance.
 */
package com.allenex.easypay.models.OwnTransferTrx;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OwnTrxsList implements Parcelable {

    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("receiverCard")
    @Expose
    private String receiverCard;
    @SerializedName("refNum")
    @Expose
    private String refNum;
    @SerializedName("senderCard")
    @Expose
    private String senderCard;
    @SerializedName("senderName")
    @Expose
    private String senderName;
    /**
     * Kept as a primitive, so it stays 0 when the JSON has no trxDate key.
     */
    @SerializedName("trxDate")
    @Expose
    private long trxDate;

    public OwnTrxsList() {
    }

    protected OwnTrxsList(Parcel in) {
        // Reads in exactly the order writeToParcel wrote, from amount first to trxDate last;
        // swapping one side alone shifts every later value.
        amount = (String) in.readValue(String.class.getClassLoader());
        receiverCard = (String) in.readValue(String.class.getClassLoader());
        refNum = (String) in.readValue(String.class.getClassLoader());
        senderCard = (String) in.readValue(String.class.getClassLoader());
        senderName = (String) in.readValue(String.class.getClassLoader());
        // writeValue boxed the long as a Long, so the cast and auto-unboxing restore the
        // primitive.
        trxDate = (Long) in.readValue(Long.class.getClassLoader());
    }

    public String getAmount() {
        return amount;
    }

    public String getReceiverCard() {
        return receiverCard;
    }

    public String getRefNum() {
        return refNum;
    }

    public String getSenderCard() {
        return senderCard;
    }

    public String getSenderName() {
        return senderName;
    }

    public long getTrxDate() {
        return trxDate;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setReceiverCard(String receiverCard) {
        this.receiverCard = receiverCard;
    }

    public void setRefNum(String refNum) {
        this.refNum = refNum;
    }

    public void setSenderCard(String senderCard) {
        this.senderCard = senderCard;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setTrxDate(long trxDate) {
        this.trxDate = trxDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // writeValue tags each value with its type, so a null string comes back as null.
        out.writeValue(amount);
        out.writeValue(receiverCard);
        out.writeValue(refNum);
        out.writeValue(senderCard);
        out.writeValue(senderName);
        out.writeValue(trxDate);
    }

    public static final Parcelable.Creator<OwnTrxsList> CREATOR = new Parcelable.Creator<OwnTrxsList>() {
        @Override
        public OwnTrxsList createFromParcel(Parcel in) {
            return new OwnTrxsList(in);
        }

        @Override
        public OwnTrxsList[] newArray(int size) {
            return new OwnTrxsList[size];
        }
    };
}
