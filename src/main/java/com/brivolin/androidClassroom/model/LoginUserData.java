/*
 * Bundles a login's email, password, token and UserMetaModel so they can be compared by value and
 * passed between Android components as a Parcel. writeToParcel writes the three strings and then
 * the nested Parcelable, and CREATOR reads them back in that same order, so a change to one must
 * be made to both. equals and hashCode use all four fields.
 */
package com.brivolin.androidClassroom.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class LoginUserData implements Parcelable {
    public String email, password, token;
    public UserMetaModel userMeta;

    public LoginUserData(){}

    /**
     * The constructor stores the given references as they are; nothing is checked for null, and
     * the parcel and equality code accepts null in every field.
     */
    public LoginUserData(String email, String password, String token, UserMetaModel userMeta){
        this.email = email;
        this.password = password;
        this.token = token;
        this.userMeta = userMeta;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LoginUserData)) return false;
        LoginUserData that = (LoginUserData) o;
        if (!Objects.equals(email, that.email)) return false;
        if (!Objects.equals(password, that.password)) return false;
        if (!Objects.equals(token, that.token)) return false;
        // Equality of userMeta is decided by UserMetaModel.equals, so the result depends on that
        // class comparing by value.
        return Objects.equals(userMeta, that.userMeta);
    }

    @Override
    public final int hashCode() {
        int result = email != null ? email.hashCode() : 0;
        result = 31 * result + (password != null ? password.hashCode() : 0);
        result = 31 * result + (token != null ? token.hashCode() : 0);
        result = 31 * result + (userMeta != null ? userMeta.hashCode() : 0);
        return result;
    }

    public static final Parcelable.Creator<LoginUserData> CREATOR = new Parcelable.Creator<LoginUserData>() {
        @Override
        public final LoginUserData createFromParcel(Parcel in) {
            LoginUserData data = new LoginUserData();
            data.email = in.readString();
            data.password = in.readString();
            data.token = in.readString();
            // The UserMetaModel class loader is used to find its CREATOR; a null userMeta written
            // by writeParcelable is read back as null.
            data.userMeta = in.readParcelable(UserMetaModel.class.getClassLoader());
            return data;
        }

        @Override
        public final LoginUserData[] newArray(int size) {
            return new LoginUserData[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(email);
        parcel.writeString(password);
        parcel.writeString(token);
        // The flags passed in are forwarded unchanged to the nested object's own writeToParcel.
        parcel.writeParcelable(userMeta, i);
    }
}
