/*
 * Raw-typed ArrayList subclass that adds no members of its own.
 */
package com.brivolin.androidClassroom.fragment;

import java.util.ArrayList;

public final class ItemList extends ArrayList {
}
