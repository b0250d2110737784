/*
 * Holds an array of Entry objects and moves it across a Parcel as a count followed by each entry.
 * The Parcel constructor reads them back in the same order. Equality and hashing go element by
 * element over the array.
 */
package metadata;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;

public final class Metadata implements Parcelable {

    public static final Parcelable.Creator<Metadata> CREATOR = new MetadataCreator();
    public final Entry[] entries;

    public Metadata(Entry... entries) {
        this.entries = entries;
    }

    public Metadata(ArrayList entries) {
        // Copies the list into a new array of exactly its size. A list element that is not an
        // Entry makes toArray throw ArrayStoreException.
        this.entries = new Entry[entries.size()];
        entries.toArray(this.entries);
    }

    public Metadata(Parcel in) {
        this.entries = new Entry[in.readInt()];
        for (int i = 0; i < this.entries.length; i++) {
            // Entries are read with Entry's class loader, in the order writeToParcel wrote them.
            this.entries[i] = (Entry) in.readParcelable(Entry.class.getClassLoader());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Metadata other = (Metadata) obj;
        return Arrays.equals(entries, other.entries);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(entries);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(entries.length);
        for (Entry entry : entries) {
            dest.writeParcelable(entry, 0);
        }
    }
}
