/*
 * Declares an empty final class with no members and no behavior.
 */
package com.brivolin.androidClassroom.fragment;

public final class FragmentPlaceholder {
}
