/*
 * Parcelable question with a public int id and a description, built directly or rebuilt from a
 * parcel through CREATOR.
 */
package com.allenex.easypay.models.response;

import android.os.Parcel;
import android.os.Parcelable;

public class Question implements Parcelable {
    public int id;
    public String description;

    public Question(int id, String description) {
        this.id = id;
        this.description = description;
    }

    /**
     * Reads id and then description, the order writeToParcel writes them; if the order differs on
     * either side, unparcelling puts values in the wrong fields.
     */
    protected Question(Parcel in) {
        id = in.readInt();
        description = in.readString();
    }

    public static final Creator<Question> CREATOR = new Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel in) {
            return new Question(in);
        }

        @Override
        public Question[] newArray(int size) {
            return new Question[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(description);
    }
}
