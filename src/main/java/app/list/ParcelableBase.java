/*
 * Abstract Parcelable base that fixes an int position at construction for subclasses to read.
 */
package app.list;

import android.os.Parcelable;

public abstract class ParcelableBase implements Parcelable {
    public final int position;

    public ParcelableBase(int position)  {
        this.position = position;
    }
}
