package app.util;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

/**
 * View lookups shared by the hand-written view bindings and the ButterKnife-style
 * {@code *_ViewBinding} classes.
 *
 * The child lookups return null when the view is missing, so each binding can name the id
 * that failed; the "required" lookups with a description throw at once instead.
 */
public final class ViewFinder {

    private ViewFinder() {
    }

    /**
     * Finds the view with the given id below the children of rootView (rootView itself is not
     * matched). Returns null when rootView holds no such view.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup rootViewGroup = (ViewGroup) rootView;
        int childCount = rootViewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = rootViewGroup.getChildAt(i).findViewById(id);
            if (view != null) {
                return (T) view;
            }
        }
        return null;
    }

    /** Same as {@link #findChildViewById(View, int)}. */
    public static <T extends View> T findChildView(View rootView, int id) {
        return findChildViewById(rootView, id);
    }

    /** Same as {@link #findChildViewById(View, int)}. */
    public static <T extends View> T findChildById(View rootView, int id) {
        return findChildViewById(rootView, id);
    }

    /** Same as {@link #findChildViewById(View, int)}. */
    public static <T extends View> T findChild(View rootView, int id) {
        return findChildViewById(rootView, id);
    }

    /** Same as {@link #findChildViewById(View, int)}. */
    public static <T extends View> T find(View rootView, int id) {
        return findChildViewById(rootView, id);
    }

    /** Same as {@link #findChildViewById(View, int)}. */
    public static <T extends View> T findView(View rootView, int id) {
        return findChildViewById(rootView, id);
    }

    /** Same as {@link #findChildViewById(View, int)}; the caller reports a null result. */
    public static <T extends View> T requireView(View rootView, int id) {
        return findChildViewById(rootView, id);
    }

    /** Same as {@link #findChildViewById(View, int)}; the caller reports a null result. */
    public static <T extends View> T findRequiredView(View rootView, int id) {
        return findChildViewById(rootView, id);
    }

    /**
     * Finds the view with the given id in source, or throws naming the binding target
     * (who) that needed it.
     */
    public static View findRequiredView(View source, int id, String who) {
        View view = source.findViewById(id);
        if (view != null) {
            return view;
        }
        String name = getResourceEntryName(source, id);
        throw new IllegalStateException("Required view '" + name + "' with ID " + id + " for " + who
                + " was not found. If this view is optional add '@Nullable' (fields) or '@Optional'"
                + " (methods) annotation.");
    }

    /** {@link #findRequiredView(View, int, String)} cast to cls. */
    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        View view = findRequiredView(source, id, who);
        return castView(view, id, who, cls);
    }

    /** Finds the view with the given id in source cast to cls, or null when it is missing. */
    public static <T> T findViewAsType(View source, int id, String who, Class<T> cls) {
        View view = source.findViewById(id);
        return castView(view, id, who, cls);
    }

    /** Casts view to cls, or throws naming the binding target (who) when it has another type. */
    public static <T> T castView(View view, int id, String who, Class<T> cls) {
        try {
            return cls.cast(view);
        } catch (ClassCastException e) {
            String name = getResourceEntryName(view, id);
            throw new IllegalStateException("View '" + name + "' with ID " + id + " for " + who
                    + " was of the wrong type. See cause for more info.", e);
        }
    }

    /** Logs a debug line built from the format and its argument. */
    public static void debug(String tag, String format, Object arg) {
        Log.d(tag, String.format(format, arg));
    }

    /** Logs an error message with its cause. */
    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    private static String getResourceEntryName(View view, int id) {
        if (view == null || view.isInEditMode()) {
            return "<unavailable while editing>";
        }
        try {
            return view.getContext().getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return String.valueOf(id);
        }
    }
}
