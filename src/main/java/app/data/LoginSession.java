package app.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * A saved sign-in on this device, one row of the login_sessions table (the table that
 * app.session.LoginSession maps for the other screens): the account's email and auth token (the
 * password is neither stored nor parcelled), whether the token has expired, whether a PIN is set,
 * and the profile fields the user lists show. Equality covers those eleven values, so an
 * unchanged profile compares equal.
 */
public class LoginSession implements Parcelable {
    public String email;
    public String password;
    public String token;
    public boolean expired;
    public boolean hasPinCode;
    public String uid;
    public String clientId;
    public String firstName;
    public String lastName;
    public String photoUrl;
    public String role;
    /**
     * Kept from the stored row so that saving a session read from the table does not drop the
     * refresh token the other sign-in screens store there; the screens using this class never set it.
     */
    public String refreshToken;

    public LoginSession(String email, String password, String token, boolean expired, boolean hasPinCode,
                        String uid, String clientId, String firstName, String lastName, String photoUrl, String role) {
        this.email = email;
        this.password = password;
        this.token = token;
        this.expired = expired;
        this.hasPinCode = hasPinCode;
        this.uid = uid;
        this.clientId = clientId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.photoUrl = photoUrl;
        this.role = role;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getToken() {
        return token;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public boolean hasPinCode() {
        return hasPinCode;
    }

    public void setHasPinCode(boolean hasPinCode) {
        this.hasPinCode = hasPinCode;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getRole() {
        return role;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LoginSession)) return false;
        LoginSession that = (LoginSession) o;
        return expired == that.expired
                && hasPinCode == that.hasPinCode
                && Objects.equals(email, that.email)
                && Objects.equals(password, that.password)
                && Objects.equals(token, that.token)
                && Objects.equals(uid, that.uid)
                && Objects.equals(clientId, that.clientId)
                && Objects.equals(firstName, that.firstName)
                && Objects.equals(lastName, that.lastName)
                && Objects.equals(photoUrl, that.photoUrl)
                && Objects.equals(role, that.role);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(email, password, token, expired, hasPinCode, uid, clientId, firstName, lastName, photoUrl, role);
    }

    public static final Creator<LoginSession> CREATOR = new Creator<LoginSession>() {
        @Override
        public LoginSession createFromParcel(Parcel in) {
            LoginSession session = new LoginSession(in.readString(), in.readString(), in.readString(),
                    in.readInt() != 0, in.readInt() != 0, in.readString(), in.readString(),
                    in.readString(), in.readString(), in.readString(), in.readString());
            session.refreshToken = in.readString();
            return session;
        }

        @Override
        public LoginSession[] newArray(int size) {
            return new LoginSession[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(email);
        dest.writeString(null); // the password is not copied into parcels
        dest.writeString(token);
        dest.writeInt(expired ? 1 : 0);
        dest.writeInt(hasPinCode ? 1 : 0);
        dest.writeString(uid);
        dest.writeString(clientId);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(photoUrl);
        dest.writeString(role);
        dest.writeString(refreshToken);
    }
}
