/*
 * Rebuilds a Metadata from a Parcel through its Parcel constructor and allocates typed Metadata
 * arrays.
 */
package metadata;

import android.os.Parcel;
import android.os.Parcelable;

public final class MetadataCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        return new Metadata(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return new Metadata[size];
    }
}
