package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * A signed-in account handed back by the sign-in popup ("login_user") and used to switch the
 * main screen to it: title is the email, subtitle the password, key the auth token and fragment
 * the user's profile. The same data as LoginUserData, under other names.
 */
public class FragmentTab implements Parcelable {
    public String title;
    public String subtitle;
    public String key;
    public UserProfile fragment;

    public FragmentTab(String title, String subtitle, String key, UserProfile fragment) {
        this.title = title;
        this.subtitle = subtitle;
        this.key = key;
        this.fragment = fragment;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FragmentTab)) return false;
        FragmentTab that = (FragmentTab) o;
        return Objects.equals(title, that.title)
                && Objects.equals(subtitle, that.subtitle)
                && Objects.equals(key, that.key)
                && Objects.equals(fragment, that.fragment);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(title, subtitle, key, fragment);
    }

    public static final Creator<FragmentTab> CREATOR = new Creator<FragmentTab>() {
        @Override
        public FragmentTab createFromParcel(Parcel in) {
            String title = in.readString();
            String subtitle = in.readString();
            String key = in.readString();
            UserProfile profile = in.readParcelable(UserProfile.class.getClassLoader());
            return new FragmentTab(title, subtitle, key, profile);
        }

        @Override
        public FragmentTab[] newArray(int size) {
            return new FragmentTab[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(key);
        dest.writeParcelable(fragment, flags);
    }
}
