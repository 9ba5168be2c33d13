package com.allenex.easypay.models.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.allenex.easypay.models.amr.trx;

/**
 * The push payment reply: status 0 is a payment made, and then trx is the payment as the
 * merchant transactions list shows it (approval code, amount with the tip, merchant and card).
 */
public class pushPaymentRs implements Parcelable {
    public int status;
    public trx trx;

    public pushPaymentRs() {
    }

    protected pushPaymentRs(Parcel in) {
        status = in.readInt();
        trx = in.readParcelable(com.allenex.easypay.models.amr.trx.class.getClassLoader());
    }

    public static final Creator<pushPaymentRs> CREATOR = new Creator<pushPaymentRs>() {
        @Override
        public pushPaymentRs createFromParcel(Parcel in) {
            return new pushPaymentRs(in);
        }

        @Override
        public pushPaymentRs[] newArray(int size) {
            return new pushPaymentRs[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeParcelable(trx, flags);
    }
}
