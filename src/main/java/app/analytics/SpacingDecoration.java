/*
 * Adapts three sources to one Iterator, chosen by constructor: the keys of a ParamSet's contents,
 * the items of a StringCollection, or the values behind an iterator of map entries. Each method
 * switches on kind and delegates to the wrapped iterator.
 */
package app.analytics;

import java.util.Iterator;
import java.util.Map;

import values.StringCollection;

public final class SpacingDecoration
        implements Iterator {
    // 0: parameter keys, 1: string items, 2: map entry values
    public final int kind;
    public final Iterator source;

    public SpacingDecoration(ParamSet paramSet) {
        this.kind = 0;
        this.source = paramSet.contents.keySet().iterator();
    }

    public SpacingDecoration(Iterator iterator) {
        this.kind = 2;
        // Calling getClass on a null iterator throws at construction rather than on first use.
        iterator.getClass();
        this.source = iterator;
    }

    public SpacingDecoration(StringCollection stringCollection) {
        this.kind = 1;
        this.source = stringCollection.items.iterator();
    }

    @Override
    public final boolean hasNext() {
        switch (this.kind) {
            case 0: {
                return this.source.hasNext();
            }
        }
        switch (this.kind) {
            case 1: {
                return this.source.hasNext();
            }
        }
        return this.source.hasNext();
    }

    @Override
    public final Object next() {
        switch (this.kind) {
            case 0: {
                // Keys and items are cast to String, so a non-string element throws
                // ClassCastException here.
                return (String)this.source.next();
            }
        }
        switch (this.kind) {
            case 1: {
                return (String)this.source.next();
            }
        }
        // Kind 2 unwraps each Map.Entry and yields only its value.
        return ((Map.Entry)this.source.next()).getValue();
    }

    @Override
    public final void remove() {
        switch (this.kind) {
            case 0: {
                // Keys and string items are read-only through this iterator; only kind 2 passes
                // removal on to its source.
                throw new UnsupportedOperationException("Remove not supported");
            }
        }
        switch (this.kind) {
            case 1: {
                throw new UnsupportedOperationException();
            }
        }
        this.source.remove();
    }
}
