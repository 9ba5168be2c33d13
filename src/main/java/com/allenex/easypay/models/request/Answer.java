/*
 * Parcelable pair of a question id and its answer text. writeToParcel writes the int and then the
 * string, and the Parcel constructor reads them back in that same order, so the two must change
 * together.
 */
package com.allenex.easypay.models.request;

import android.os.Parcel;
import android.os.Parcelable;

public class Answer implements Parcelable {
    private int questionId;
    private String answer;

    public Answer(int questionId, String answer) {
        this.questionId = questionId;
        this.answer = answer;
    }

    protected Answer(Parcel in) {
        questionId = in.readInt();
        answer = in.readString();
    }

    /**
     * Parcel uses this to rebuild an Answer; newArray returns a typed array whose slots are null.
     */
    public static final Creator<Answer> CREATOR = new Creator<Answer>() {
        @Override
        public Answer createFromParcel(Parcel in) {
            return new Answer(in);
        }

        @Override
        public Answer[] newArray(int size) {
            return new Answer[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(questionId);
        dest.writeString(answer);
    }
}
