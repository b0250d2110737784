package listeners;

import com.brivolin.androidClassroom.uicomponent.FloatingActionMenu;

/**
 * Close-outside listener of the screens' floating action menus; kind names the screen (12 the
 * daily activity list, 13 the single report list). Like the report list's own listener, it leaves
 * the screen as it is when a touch outside the buttons closes the menu: the menu closing is all
 * that happens.
 */
public final class IntentFactory implements FloatingActionMenu.OnMenuCloseOutsideListener {
    public final int kind;

    public IntentFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public void onMenuCloseOutside() {
    }
}
