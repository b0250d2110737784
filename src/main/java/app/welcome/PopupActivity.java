package app.welcome;

import androidx.fragment.app.FragmentActivity;

/**
 * Base class of the popup screens: each is an Activity started for a result, drawn over the screen
 * that opened it, and it answers with setResult before it finishes.
 */
public class PopupActivity extends FragmentActivity {
}
