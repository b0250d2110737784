package metadata;

import android.os.Parcelable;

/** A metadata entry. */
public interface  Entry extends Parcelable {
}
