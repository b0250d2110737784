/*
 * Hosts a full-screen list screen whose content depends on an integer state read from the
 * launching intent: 1 shows a filterable promotions list, 2 a two-page simulate pager, 3 an
 * app-info fragment, and 5 a two-page preview pager. onCreate builds the search view, registers
 * the icon callbacks with BusManager and then builds the content view, toolbar and status bar
 * color in that order. The fragments and pagers are created only later, in onCreateOptionsMenu,
 * after the menu items they touch exist. Choices and the back action end the activity and are
 * reported to the rest of the SDK through EventBus posts that always carry the state.
 */
package abbi.io.abbisdk.powermode.ui.testcampaigns;

import abbi.io.abbisdk.Analytics;
import abbi.io.abbisdk.BusKeys;
import abbi.io.abbisdk.BusCallback;
import abbi.io.abbisdk.BusManager;
import abbi.io.abbisdk.Colors;
import abbi.io.abbisdk.ElementMapper;
import abbi.io.abbisdk.ElementSelectedEvent;
import abbi.io.abbisdk.EventBus;
import abbi.io.abbisdk.ExpandableSearchView;
import abbi.io.abbisdk.FilterDrawerBuilder;
import abbi.io.abbisdk.GoalsFragment;
import abbi.io.abbisdk.GoalsPreviewFragment;
import abbi.io.abbisdk.ActionDispatcher2;
import abbi.io.abbisdk.Logger;
import abbi.io.abbisdk.PreviewFragment;
import abbi.io.abbisdk.PreviewPagerAdapter;
import abbi.io.abbisdk.PromotionsFragment;
import abbi.io.abbisdk.R;
import abbi.io.abbisdk.SimulatePagerAdapter;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import c.b0.a.a_2;
import c.b0.a.b_2;
import c.l.d.s;
import c.l.d.x;

import java.util.ArrayList;

/**
 * Implements the PromotionsFragment selection callbacks by finishing itself and posting the chosen
 * items, with the current state, to EventBus.
 */
public class WMPromotionsActivity extends c.b.k.d_2 implements PromotionsFragment.OnItemSelectedListener {

    public Toolbar toolbar;
    public ExpandableSearchView searchView;
    public LinearLayout contentLayout;
    /**
     * Created only by setupTabs, so it stays null in states 1 and 3.
     */
    public b_2 viewPager;
    /**
     * Set only in state 2 by setupSimulatePager; its non-null value is what lets runSimulation and
     * the filter listener reach the pager's fragments.
     */
    public a_2 pagerAdapter;
    /**
     * Read from the "activity_state" extra, defaulting to 0; with 0 no title, drawer or fragment
     * is set up, and the menu holds only the search item.
     */
    public int activityState;
    /**
     * Non-null only when setupDrawer succeeded, which happens only in states 1 and 2.
     */
    public DrawerLayout drawerLayout;
    /**
     * Set only by showFragment in state 1; in state 2 the promotions list lives inside the pager
     * instead.
     */
    public PromotionsFragment promotionsFragment;

    // Managed Items
    public MenuItem searchItem;
    /**
     * Created only in state 2; updateToolbar checks the state before touching it.
     */
    public MenuItem simulateItem;
    /**
     * Created in states 1 and 2, and read by the filter and page listeners.
     */
    public MenuItem filterItem;

    // Managed Icons
    public BusCallback searchExpandedIcon;
    /**
     * Each icon callback is registered with BusManager under its own key in initIcons, and its
     * bitmap is read when the toolbar and menu are built.
     */
    public BusCallback simulateIcon;
    public BusCallback searchIcon;
    public BusCallback navigationIcon;
    public BusCallback filterIcon;
    public BusCallback filterActiveIcon;

    /**
     * The steps must run in this order: setupToolbar adds the toolbar to contentLayout, which
     * setupContentView creates.
     */
    private void setupViews() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setupContentView();
        setupToolbar();
        applyStatusBarColor();
    }

    @Override
    public void onBackPressed() {
        // When drawerLayout exists and its C check on the right edge is true, back calls d on that
        // edge and the activity stays open.
        if ((drawerLayout != null) && drawerLayout.C(Gravity.RIGHT)) {
            drawerLayout.d(Gravity.RIGHT);
        } else {
            // Otherwise the state is posted so listeners know which mode was left before the
            // activity closes.
            Bundle bundle = new Bundle();
            bundle.putInt("state", activityState);
            EventBus.getInstance().post("walkme.sdk.BUS_KEY_PROMOTION_ACTIVITY_GONE", bundle);
            super.onBackPressed();
        }
    }

    /**
     * Status bar color is changed only on API 21 and newer; older devices keep the default bar.
     */
    private void applyStatusBarColor() {
        Window window = getWindow();

        // clear FLAG_TRANSLUCENT_STATUS flag:
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            window.setStatusBarColor(Color.parseColor(Colors.STATUS_BAR_COLOR));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // State 1 adds its list fragment again in showFragment, so saved fragments are not
        // restored for it.
        super.onCreate(getIntent().getIntExtra("activity_state", 0) == 1 ? null : savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A missing extra gives 0, which matches none of the titled states.
        activityState = getIntent().getIntExtra("activity_state", 0);
        // The search view must exist before initIcons, because setupViews runs inside it and
        // onCreateOptionsMenu later sets it as the search item's action view.
        setupSearchView();
        initIcons();
    }

    /**
     * Registration and view setup share one try block, so any exception here is swallowed and the
     * remaining views are not built.
     */
    private void initIcons() {
        try {
            searchExpandedIcon = new BusCallback();
            simulateIcon = new BusCallback();
            searchIcon = new BusCallback();
            navigationIcon = new BusCallback();
            filterIcon = new BusCallback();
            filterActiveIcon = new BusCallback();
            BusManager.getInstance().register(BusKeys.SEARCH_EXPANDED_ICON, searchExpandedIcon);
            BusManager.getInstance().register(BusKeys.SIMULATE_ICON, simulateIcon);
            BusManager.getInstance().register(BusKeys.SEARCH_ICON, searchIcon);
            BusManager.getInstance().register(BusKeys.NAVIGATION_ICON, navigationIcon);
            BusManager.getInstance().register(BusKeys.FILTER_ICON, filterIcon);
            BusManager.getInstance().register(BusKeys.FILTER_ACTIVE_ICON, filterActiveIcon);

            setupViews();
        } catch (Exception ignored) {
        }
    }

    private void setupToolbar() {
        // Because contentLayout is a vertical LinearLayout and the toolbar is added first, the
        // toolbar sits above any tabs or pager added later.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        toolbar = new Toolbar(this);
        toolbar.setId(R.id.abbi_walk_power_mode_searchtoolbar);
        toolbar.setBackgroundColor(Color.parseColor(Colors.TOOLBAR_COLOR));
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setLayoutParams(params);
        // Relies on initIcons having registered navigationIcon before this runs.
        toolbar.setNavigationIcon(new BitmapDrawable(getResources(), navigationIcon.getBitmap()));

        // States without a case here, such as 0, leave the toolbar without a title.
        switch (activityState) {
            case 1:
                toolbar.setTitle("Preview");
                break;
            case 3:
                toolbar.setTitle("App Info");
                break;
            case 5:
                toolbar.setTitle("Captured Items");
                break;
            case 2:
                toolbar.setTitle("Simulate");
                break;
        }

        c.h.n.x.w0(toolbar, (float) 1);
        setSupportActionBar(toolbar);

        // The navigation icon takes the same path as the system back key, so the drawer check and
        // the "gone" post also apply to it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        contentLayout.addView(toolbar);
    }

    private void setupContentView() {
        contentLayout = new LinearLayout(this);
        RelativeLayout.LayoutParams fitWindow = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackgroundColor(Color.WHITE);
        contentLayout.setId(R.id.abbi_walk_power_mode_main_activity_layout);

        // States 2 and 1 wrap contentLayout in a filter drawer; every other state sets
        // contentLayout directly as the full-window content view.
        if ((activityState == 2) || (activityState == 1)) {
            setupDrawer();
        } else {
            contentLayout.setLayoutParams(fitWindow);
            setContentView(contentLayout);
        }
    }

    /**
     * Builds the filter drawer around contentLayout and makes the drawer the content view. A
     * failure is logged, and drawerLayout then stays null.
     */
    private void setupDrawer() {
        try {
            FilterDrawerBuilder builder = new FilterDrawerBuilder(this, contentLayout);
            drawerLayout = builder.build();

            DrawerLayout.e_2 params = new DrawerLayout.e_2(
                    DrawerLayout.e_2.MATCH_PARENT, DrawerLayout.e_2.MATCH_PARENT);
            params.a = Gravity.RIGHT;
            setContentView(drawerLayout, params);

            builder.setOnFilterChangedListener(new FilterDrawerBuilder.OnFilterChangedListener() {
                @Override
                public void onFilterChanged(ArrayList<String> selectedFilters) {
                    // An empty selection restores the plain filter icon, and any selection shows
                    // the active one; with one filter chosen, the active icon is set and that
                    // one-item list is passed on.
                    if (selectedFilters.isEmpty()) {
                        filterItem.setIcon(new BitmapDrawable(getResources(), filterIcon.getBitmap()));
                    } else {
                        filterItem.setIcon(new BitmapDrawable(getResources(), filterActiveIcon.getBitmap()));
                    }
                    // State 1 filters its own promotionsFragment; state 2 filters page 0 of the
                    // simulate pager, the promotions page.
                    if (promotionsFragment != null) {
                        promotionsFragment.applyFilter(selectedFilters);
                    } else if (pagerAdapter != null){
                        PromotionsFragment promotionFragment = ((PromotionsFragment)pagerAdapter.instantiateItem(viewPager, 0));
                        promotionFragment.applyFilter(selectedFilters);
                    }
                }
            });
        } catch (Exception e) {
            Logger.log("Failed to create filter view" + e.getMessage());
        }
    }

    /**
     * The switch uses activityState, and the parameter only goes into the bundle; callers pass
     * activityState, so both agree.
     */
    private void showFragment(int state) {
        x transaction;
        switch (activityState) {
            case 1:
                promotionsFragment = new PromotionsFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("state",state);
                promotionsFragment.setArguments(bundle);
                // The search view sends its query text straight to the promotions fragment in
                // state 1; the pager states rewire it per page.
                searchView.setOnQueryTextListener(promotionsFragment);
                transaction = getSupportFragmentManager().m();
                // The fragment is given the id of contentLayout set in setupContentView.
                transaction.c(R.id.abbi_walk_power_mode_main_activity_layout, promotionsFragment);
                transaction.j();
                break;
            case 3:
                transaction = getSupportFragmentManager().m();
                transaction.d(R.id.abbi_walk_power_mode_main_activity_layout, new ActionDispatcher2(), "");
                transaction.j();
                break;
            case 2:
                setupTabs();
                setupSimulatePager();
                break;
            case 5:
                setupTabs();
                setupPreviewPager();
                break;
        }
    }

    /**
     * For states other than 3, the search item is added first, then the filter item (states 1 and
     * 2) and the simulate item (state 2 only).
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (activityState != 3) {
            searchItem = menu.add(Menu.NONE, 123, Menu.NONE, "Search");
            searchItem.setIcon(new BitmapDrawable(getResources(), searchIcon.getBitmap()));
            // COLLAPSE_ACTION_VIEW lets the item expand into searchView and collapse back, which
            // fires the listeners set in setupSearchListeners.
            searchItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS |MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
            searchItem.setActionView(searchView);
            setupSearchListeners();
            if ((activityState == 2) || (activityState == 1)) {
                filterItem = menu.add(Menu.NONE, R.id.abbi_walk_power_mode_filter_toolbar_icon, Menu.NONE, "Filter");
                filterItem.setIcon(new BitmapDrawable(getResources(), filterIcon.getBitmap()));
                filterItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            }
            if (activityState == 2) {
                simulateItem = menu.add(Menu.NONE, R.id.abbi_walk_power_mode_simulate_toolbar_icon, Menu.NONE, "Simulate");
                simulateItem.setIcon(new BitmapDrawable(getResources(), simulateIcon.getBitmap()));
                simulateItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            }
        }

        // Content is built only after the menu items exist, because the filter and page listeners
        // set the filter item's icon and visibility; any other state shows no fragment.
        if ((activityState == 1) || (activityState == 2) ||
                (activityState == 3) || (activityState == 5))
                {
                    showFragment(activityState);
                }
                return true;
            }

    private void setupSearchView() {
        searchView = new ExpandableSearchView(this);
        searchView.setQueryHint("Search Campaigns");
        searchView.setSubmitButtonEnabled(false);
    }

    /**
     * Used in state 5: page 0 is a PreviewFragment and any other page a GoalsPreviewFragment.
     */
    private void setupPreviewPager() {
        PreviewPagerAdapter previewAdapter = new PreviewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(previewAdapter);
        previewAdapter.notifyDataSetChanged();

        final b_2.j_2 onPageChangeListener = new b_2.j_2() {
            @Override
            public void onPageScrolled(int i, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(final int position) {
                ExpandableSearchView searchView = WMPromotionsActivity.this.searchView;
                s adapter = previewAdapter;
                b_2 target = viewPager;
                searchView.setOnQueryTextListener( (position == 0) ?
                        ((PreviewFragment) adapter.instantiateItem(target, position)) :
                        ((GoalsPreviewFragment) adapter.instantiateItem(target, position)));
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        };
        viewPager.addOnPageChangeListener(onPageChangeListener);
        // Calls the same listener once for the page already showing, so the search view is wired
        // before any swipe.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                onPageChangeListener.onPageSelected(viewPager.getCurrentItem());
            }
        });
    }

    /**
     * Builds a full-size container holding the pager, styles a tab strip and adds it as a child of
     * the pager. A failure while building the tabs is only logged, and the pager is still added
     * below the toolbar.
     */
    private void setupTabs() {
        LinearLayout container = new LinearLayout(WMPromotionsActivity.this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setLayoutParams(params);

        viewPager = new b_2(WMPromotionsActivity.this);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        viewPager.setLayoutParams(lp2);
        viewPager.setId(R.id.abbi_walk_power_mode_view_pager);

        try {
            e.c.a.c.p0.d_2 tabs = new e.c.a.c.p0.d_2(WMPromotionsActivity.this);
            LinearLayout.LayoutParams layoutParamsTabs = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tabs.setBackgroundColor(Color.parseColor(Colors.TOOLBAR_COLOR));

            tabs.setLayoutParams(layoutParamsTabs);
            try {
                // Both arguments use the same color, so selected and unselected tab text look
                // alike.
                tabs.J(Color.parseColor(Colors.TAB_TEXT), Color.parseColor(Colors.TAB_TEXT));
            } catch (Throwable t) {
                Logger.log(t.getMessage());
            }
            tabs.setSelectedTabIndicatorColor(Color.parseColor(Colors.TAB_INDICATOR));

            b_2.g_2 params2 = new b_2.g_2();
            params2.height = b_2.g_2.WRAP_CONTENT;
            params2.width = b_2.g_2.MATCH_PARENT;
            params2.b = 48;
            viewPager.addView(tabs, params2);
        } catch (Throwable t) {
            Logger.log(t.getMessage());
        }
        container.addView(viewPager);
        contentLayout.addView(container);
    }

    /**
     * Used in state 2: page 0 holds the PromotionsFragment and page 1 the GoalsFragment;
     * runSimulation reads both.
     */
    private void setupSimulatePager() {
        pagerAdapter = new SimulatePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();


        final b_2.j_2 onPageChangeListener = new b_2.j_2() {
            @Override
            public void onPageScrolled(int i, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                ExpandableSearchView searchView = WMPromotionsActivity.this.searchView;
                a_2 adapter =  pagerAdapter;
                b_2 target =  viewPager;
                // Filtering applies only to promotions, so the filter item is shown on page 0 and
                // hidden on the goals page.
                if (position == 0) {
                    searchView.setOnQueryTextListener( (PromotionsFragment) adapter.instantiateItem(target, position));
                    filterItem.setVisible(true);
                } else {
                    searchView.setOnQueryTextListener( (GoalsFragment) adapter.instantiateItem(target, position));
                    filterItem.setVisible(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) { }
        };
        viewPager.addOnPageChangeListener(onPageChangeListener);
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                onPageChangeListener.onPageSelected(viewPager.getCurrentItem());
            }
        });
    }

    /**
     * Expanding the search turns the toolbar white and gives the simulate item the expanded-search
     * icon; collapsing restores the given color and the simulate icon.
     */
    private void setupSearchListeners() {
        if (searchView != null) {
            searchView.setOnSearchViewCollapsedEventListener(new ExpandableSearchView.OnSearchCollapsedListener() {
                @Override
                public void onSearchCollapsed() {
                    updateToolbar(Color.parseColor("#FF0084FF"), new BitmapDrawable(getResources(), simulateIcon.getBitmap()));
                }
            });
            searchView.setOnSearchViewExpandedEventListener(new ExpandableSearchView.OnSearchExpandedListener() {
                @Override
                public void onSearchExpanded() {
                    updateToolbar(Color.WHITE, new BitmapDrawable(getResources(), searchExpandedIcon.getBitmap()));
                }
            });
        }
    }

    /**
     * Only state 2 has pagerAdapter; at least one selection is needed, so 0 goals and 2 promotions
     * still run, while 0 and 0 does nothing.
     */
    private void runSimulation() {
        if (pagerAdapter != null) {
            PromotionsFragment promotionsFragment = ((PromotionsFragment) pagerAdapter.instantiateItem(viewPager, 0));
            GoalsFragment goalsFragment = ((GoalsFragment) pagerAdapter.instantiateItem(viewPager, 1));
            if ((goalsFragment.getSelectedGoalIds().length > 0) || (promotionsFragment.getSelectedPromotions().length > 0)) {
                // This finishes the activity and posts before the goal names are tracked.
                onPromotionsAndGoalsSelected(promotionsFragment.getSelectedPromotions(), goalsFragment.getSelectedGoalIds());
                Analytics.getInstance().track(Analytics.CATEGORY, Analytics.ACTION, "POWER_MODE_SIMULATE_GOALS_NAMES", goalsFragment.getSelectedGoalNames());
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.abbi_walk_power_mode_simulate_toolbar_icon) {
            runSimulation();
        } else if (item.getItemId() == R.id.abbi_walk_power_mode_filter_toolbar_icon) {
            // The filter item exists only in states 1 and 2, the same states that build
            // drawerLayout.
            drawerLayout.J(Gravity.RIGHT);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Work is posted with runOnUiThread so callers on any thread can change the toolbar. The
     * drawable parameter shadows the simulateIcon field.
     */
    public void updateToolbar(final int colorID, final Drawable simulateIcon) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toolbar.setBackgroundColor(colorID);
                if (activityState == 2) {
                    simulateItem.setIcon(simulateIcon);
                }
            }
        });
    }

    public void updateToolbarTitle(String title) {
        try {
            if (toolbar != null) {
                toolbar.setTitle(title);
            }
        } catch (Error e) {
            Logger.log(e.getMessage());
        }
    }

    /**
     * Finishes first, then posts the chosen ids and the state at once under the promotion-chosen
     * key.
     */
    @Override
    public void onPromotionSelected(long[] promotions) {
        try {
            finish();
            Bundle bundle = new Bundle();
            bundle.putLongArray("promotions", promotions);
            bundle.putInt("state", activityState);
            EventBus.getInstance().post("walkme.sdk.BUS_KEY_PROMOTION_CHOSEN", bundle);
        } catch (Exception e) {
            Logger.log("Problem selecting promotions: " + e.getLocalizedMessage());
        }
    }

    @Override
    public void onScreenSelected(final ElementMapper screenEntry) {
        try {
            finish();
            final Bundle bundle = new Bundle();
            bundle.putString("screen", screenEntry.getScreenName());
            bundle.putInt("state", activityState);
            // Unlike the promotion posts, this post runs on the main looper 200 ms after finish()
            // is called; the bundle is final so the delayed runnable can use it.
            new android.os.Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getInstance().post("walkme.sdk.BUS_KEY_RECAPTURE_SCREEN_CHOSEN", bundle);
                }
            }, 200);
        } catch (Exception e) {
            Logger.log("Problem selecting promotions: " + e.getLocalizedMessage());
        }
    }

    /**
     * Follows onScreenSelected: finish, then the element name and state are posted after the same
     * 200 ms delay.
     */
    @Override
    public void onElementSelected(final ElementSelectedEvent event) {
        try {
            finish();
            final Bundle bundle = new Bundle();
            bundle.putString("element", event.getElementName());
            bundle.putInt("state", activityState);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getInstance().post("walkme.sdk.BUS_KEY_SHOW_ELEMENT_CHOSEN", bundle);
                }
            }, 200);
        } catch (Exception e) {
            Logger.log("Problem selecting promotions: " + e.getLocalizedMessage());
        }
    }

    /**
     * Uses the same key as onPromotionSelected but adds a "goals" array, so receivers can tell a
     * simulate run by that extra entry.
     */
    public void onPromotionsAndGoalsSelected(long[] promotions, long[] goals) {
        try {
            finish();
            Bundle bundle = new Bundle();
            bundle.putLongArray("promotions", promotions);
            bundle.putInt("state", activityState);
            bundle.putLongArray("goals", goals);
            EventBus.getInstance().post("walkme.sdk.BUS_KEY_PROMOTION_CHOSEN", bundle);
        } catch (Exception exception) {
            Logger.log("Problem selecting promotions: " + exception.getLocalizedMessage());
        }
    }
}
