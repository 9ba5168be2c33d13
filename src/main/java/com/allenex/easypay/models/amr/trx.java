/*
 * One transaction record with dateTime, amount, currency and approvalCode strings plus To, From
 * and Tips objects, able to pass through a Parcel. The no-arg constructor creates empty To, From
 * and Tips, while the Parcel constructor reads them back instead, so they come back null if null
 * was written.
 */
package com.allenex.easypay.models.amr;

import android.os.Parcel;
import android.os.Parcelable;

import com.allenex.easypay.models.response.From;
import com.allenex.easypay.models.response.Tips;
import com.allenex.easypay.models.response.To;

public class trx implements Parcelable{
    public String dateTime;
    public String amount;
    public String currency;
    public String approvalCode;
    public To to;
    public From from;
    public Tips tips;
    public trx() {
        to = new To();
        from= new From();
        tips = new Tips();
    }

    protected trx(Parcel in) {
        // Reads in the order writeToParcel writes: four strings, then to, from and tips. Changing
        // either side alone shifts every later value.
        dateTime = in.readString();
        amount = in.readString();
        currency = in.readString();
        approvalCode = in.readString();
        to = in.readParcelable(To.class.getClassLoader());
        from = in.readParcelable(From.class.getClassLoader());
        tips = in.readParcelable(Tips.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dateTime);
        dest.writeString(amount);
        dest.writeString(currency);
        dest.writeString(approvalCode);
        // writeParcelable records each object's class name, which readParcelable uses with the
        // given class loader to find that class's CREATOR.
        dest.writeParcelable(to, flags);
        dest.writeParcelable(from, flags);
        dest.writeParcelable(tips, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<trx> CREATOR = new Creator<trx>() {
        @Override
        public trx createFromParcel(Parcel in) {
            return new trx(in);
        }

        @Override
        public trx[] newArray(int size) {
            return new trx[size];
        }
    };
}
