/*
 * Process-wide static list and counter, starting empty and at zero.
 */
package app.home;

import java.util.ArrayList;

public abstract class SharedCounters {
    public static ArrayList instances = new ArrayList<>();
    public static int count;
}
