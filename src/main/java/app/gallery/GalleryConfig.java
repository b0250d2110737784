/*
 * Combines a factory for a j2.m_2 disk cache with helpers that keep a bitmap cache in shape. The
 * untyped fields mean different things depending on the method. g() reads owner as a String and
 * target as a j2.s listener. The cache methods read store as a String-keyed LinkedHashMap, target
 * as a map from group to item list, and owner as a PendingMessage. trimToSize keeps size as the
 * running byte total and hands each evicted entry to entryRemoved.
 */
package app.gallery;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import x0.o1_2;
import x0.z0_2;

import app.anim.ClassroomSessionSource;

public final class GalleryConfig implements j2.e_2 {
    public Object owner;
    public Object target;
    public Object store;
    public int size;
    public int limit;

    /**
     * The default setup passes 8 to g6.r_2 for the store and starts both size and limit at 8000.
     */
    public GalleryConfig() {
        store = new g6.r_2(8);
        size = 8000;
        limit = 8000;
    }

    public GalleryConfig(int variant) {
    }

    /**
     * Builds a fresh j2.m_2 from owner, size, limit and store on each call, and attaches target as
     * its listener only when one is set.
     */
    @Override
    public j2.f_2 g() {
        j2.b_2 imgDiskCache = new j2.m_2((String) owner, size, limit, (g6.r_2) store);
        j2.s listener = (j2.s) target;
        if (listener != null) {
            imgDiskCache.r(listener);
        }
        return imgDiskCache;
    }

    /**
     * Measures an entry by its bitmap's byte count, so the value must be a BitmapDrawable; a
     * negative count throws with the key and value in the message.
     */
    public static int sizeOf(Object value, String key) {
        final int byteCount = ((BitmapDrawable) value).getBitmap().getByteCount();

        if (byteCount < 0) {
            throw new IllegalStateException("Negative size: " + key + "=" + value);
        }
        return byteCount;
    }

    /**
     * Looks the key up under the instance lock; a null key throws instead of returning null, so a
     * null result only means the key is absent.
     */
    public Object get2(String key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }
        Object value;
        synchronized (this) {
            value = ((LinkedHashMap) store).get(key);
            if (value == null) {
                return null;
            }
        }
        return value;
    }

    /**
     * Evicts entries in store iteration order, skipping ignoreKey, until size is at most maxSize
     * or the entries run out. Example: with size 10000, maxSize 8000 and entries of 1500 then 1000
     * bytes, size drops to 8500 and then 7500, and the loop stops.
     */
    public void trimToSize(int maxSize, final String ignoreKey) {
        synchronized (this) {
            Iterator<Map.Entry<String, Object>> iterator = ((LinkedHashMap<String, Object>) store).entrySet().iterator();

            while (iterator.hasNext() && size > maxSize) {
                if (((LinkedHashMap) store).isEmpty()) {
                    break;
                }

                Map.Entry<String, Object> toEvict = iterator.next();
                final String key = toEvict.getKey();

                if (ignoreKey != null && ignoreKey.equals(key)) {
                    continue;
                }

                final Object value = toEvict.getValue();
                size -= sizeOf(value, key);
                // Removing through the iterator keeps the iteration valid, whereas calling remove
                // on the map during iteration would throw ConcurrentModificationException.
                iterator.remove();

                // keys of the form "group@item" are also listed under their group
                String[] parts = key.split("@");
                // For "album@p1" the parts are album and p1: p1 leaves the album list, and the
                // album entry is dropped once its list is empty.
                if (parts.length > 1) {
                    ArrayList group = (ArrayList) ((LinkedHashMap) target).get(parts[0]);
                    if (group != null) {
                        group.remove(parts[1]);
                        if (group.isEmpty()) {
                            ((LinkedHashMap) target).remove(parts[0]);
                        }
                    }
                }

                // Runs after size and both maps are updated; null as the new value marks the
                // change as an eviction.
                entryRemoved(value, null, key);
            }
        }
    }

    /**
     * A key missing from PendingMessage.useCounts counts as zero uses, and the isRecycled check
     * stops the bitmap from being recycled twice.
     */
    public void entryRemoved(Object oldValue, Object newValue, String key) {
        BitmapDrawable drawable = (BitmapDrawable) oldValue;
        PendingMessage pending = (PendingMessage) owner;

        // the bitmap is only recycled while nothing else still uses it
        Integer useCount = (Integer) pending.useCounts.get(key);
        if (useCount == null || useCount.intValue() == 0) {
            Bitmap bitmap = drawable.getBitmap();
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Only the first animation whose a.c() has bit 8 set is applied: its a.b() goes to
     * ClassroomSessionSource.interpolate with limit and 0, and the result becomes target's Y
     * translation.
     */
    public void updateTranslation(o1_2 insets, List<z0_2> animations) {
        for (z0_2 animation : animations) {
            if ((animation.a.c() & 8) != 0) {
                float translation = ClassroomSessionSource.interpolate(limit, animation.a.b(), 0);
                ((View) target).setTranslationY(translation);
                return;
            }
        }
    }
}
