/*
 * Base activity for the drawer and bottom-tab screens, tying a FragmentNavigator, a
 * BottomNavigationView and a DrawerLayout together. setupNavigator, setupBottomNav and setupDrawer
 * fill navigator, bottomNav and drawerLayout, and the navigation methods then work through them.
 * Drawer menu actions go through resolveNavigation, which selects a bottom tab, pushes a fragment
 * by class name or opens a browser page. The open* methods switch to a sibling activity in a fresh
 * task, while clearSessionAndExit and openLoadScreen drop static singletons first. Back presses
 * close the drawer, then pop fragments, and on the last screen need a second press to exit.
 */
package app.nav;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.dorbeza.tcpassapp.tw.ui.base.CustomActivActivity;
import com.dorbeza.tcpassapp.tw.ui.base.EServiceActivity;
import com.dorbeza.tcpassapp.tw.ui.base.FunTCActivity;
import com.dorbeza.tcpassapp.tw.ui.base.LoadActivity;
import com.dorbeza.tcpassapp.tw.ui.base.RoastActivity;
import com.dorbeza.tcpassapp.tw.ui.base.TCPassApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.common.util.AppUtils;
import app.bank.DialogActionListener;
import app.bank.DismissDialogClickListener;
import app.state.CameraStateMachine;
import app.config.AppConfig;
import app.data.JsonWrapper;
import app.data.SelectableOption;
import app.dispatch.SwitchingCallback;
import app.dynamite.DynamiteLoader;
import app.state.AppState;
import app.intent.IntentUtils2;
import app.locale.ActivMenuHelper;
import app.locale.AppLanguage;
import app.login.LoginFragment;
import app.menu.MenuManager;
import app.menu.PreferenceStore;
import app.session.SessionManager2;
import app.support.ActionItem;
import app.support.ActivationListAdapter;
import app.ui.BrowserFragment;
import app.util2.InputTextUtils;

public abstract class DrawerBaseActivity extends androidx.appcompat.app.AppCompatActivity implements DrawerLayout.DrawerListener {
    /**
     * Static, so all instances share it. onCreate overwrites it with the private preferences of
     * whichever activity was created last.
     */
    public static SharedPreferences sharedPreferences;
    public static final String[] locationPermissions = {"android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS"};
    /**
     * Read by onBackPressed: while it is non-null, back presses go to the double-press exit of its
     * activity instead of popping fragments.
     */
    public static LoginFragment currentFragment = null;
    public static boolean launchPending = true;
    public static boolean skipNextTabSelection = false;
    public static boolean fidoLoginPending = false;
    public TextView usernameView;
    public FirebaseAuth firebaseAuth;
    public ImageView avatarView;
    public TextView levelView;
    public TextView nameView;
    /**
     * Starts at 0, so the first back press on the last screen always falls outside the
     * three-second window and only shows the toast.
     */
    public long lastBackPressTime = 0L;
    /**
     * Stays null until setupDrawer runs. toggleDrawer, setDrawerState and onBackPressed check it
     * for null, but bottomNav and navigator are used without any check.
     */
    public DrawerLayout drawerLayout = null;
    public ActivationListAdapter menuAdapter = null;
    public ExpandableListView menuList = null;
    public BottomNavigationView bottomNav = null;
    public FragmentNavigator navigator = null;
    /**
     * Set to true by the first onResume and never reset here.
     */
    public boolean resumed = false;
    public final DismissDialogClickListener dispatcher = new DismissDialogClickListener(2);
    public final DialogActionListener clickHandler = new DialogActionListener(this, 1);

    /**
     * Delegates to navigator, so setupNavigator must have run first or this throws
     * NullPointerException.
     */
    public final void pushFragment(BaseFragment fragment) {
        navigator.push(fragment);
    }

    /**
     * Creates the fragment by reflection through its public no-argument constructor. If the class
     * is missing, can't be created or isn't a BaseFragment, the stack trace is printed and nothing
     * is pushed.
     */
    public final void pushFragmentByName(String className) {
        FragmentNavigator fragmentNavigator = navigator;
        try {
            fragmentNavigator.push((BaseFragment) Class.forName(className).newInstance());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public final void openLoadScreen(Bundle bundle) {
        // Order matters: the MenuManager, SessionManager2 and PreferenceStore instances are
        // dropped and the task is finished before LoadActivity starts in a new cleared task. Only
        // then are initServices and the saved locale applied to the application.
        clearSessionAndExit();
        Intent loadIntent = new Intent(this, LoadActivity.class);
        if (bundle != null) {
            loadIntent.putExtras(bundle);
        }
        // The new activity starts a fresh task with nothing behind it.
        loadIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(loadIntent);
        TCPassApplication application = (TCPassApplication) getApplication();
        application.initServices();
        AppLanguage.applySavedLocale(application.getResources());
    }

    /**
     * Setting the selected id runs the listener that setupBottomNav installed, so the actual tab
     * switch happens there. bottomNav must already exist.
     */
    public final void selectBottomItem(int itemId) {
        bottomNav.setSelectedItemId(itemId);
    }

    /**
     * Precondition: SessionManager2's userInfo must be set. setupDrawer calls this only when
     * logged in with a non-null profile.
     */
    public final void updateUserHeader() {
        String name = ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("name");
        String username = ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("preferred_username");
        String username2 = ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("preferred_username2");
        // Levels 1, 2 and 3 are tested in that order, and the first match sets both the label text
        // and the avatar tint. Any other level gets the last pair.
        if (ActivMenuHelper.isGoldLevel(1)) {
            levelView.setText(getString(2131755579));
            avatarView.setColorFilter(getColor(2131034271), PorterDuff.Mode.SRC_IN);
        } else if (ActivMenuHelper.isGoldLevel(2)) {
            levelView.setText(getString(2131755580));
            avatarView.setColorFilter(getColor(2131034272), PorterDuff.Mode.SRC_IN);
        } else if (ActivMenuHelper.isGoldLevel(3)) {
            levelView.setText(getString(2131755577));
            avatarView.setColorFilter(getColor(2131034269), PorterDuff.Mode.SRC_IN);
        } else {
            levelView.setText(getString(2131755578));
            avatarView.setColorFilter(getColor(2131034270), PorterDuff.Mode.SRC_IN);
        }
        nameView.setText(name);
        // preferred_username wins over preferred_username2. If both are blank, the view is set to
        // GONE instead of being shown empty.
        if (InputTextUtils.isNotBlank(username)) {
            usernameView.setText(username);
            usernameView.setVisibility(View.VISIBLE);
        } else if (InputTextUtils.isNotBlank(username2)) {
            usernameView.setText(username2);
            usernameView.setVisibility(View.VISIBLE);
        } else {
            usernameView.setVisibility(View.GONE);
        }
    }

    public final void setupTransparentStatusBar() {
        Window window = getWindow();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Draw behind a transparent status bar with dark icons
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // setStatusBarColor needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Turns a drawer menu action into a screen change and returns what was opened. It returns
     * ("Fragment", className) for a fragment or (url, text) for a web page. It returns ("", "")
     * when nothing matched, when the command is neither 1 nor 3, or when an exception was caught.
     */
    public final SelectableOption resolveNavigation(ActionItem action) {
        int actionCmd = action.actionCmd;
        String text = action.text;
        // Command 1 names a fragment class in actionString. The drawer closes without animation,
        // and the first branch that matches both the running activity type and the class's
        // superclass decides what happens.
        if (actionCmd == 1) {
            String className = action.actionString;
            if (!TextUtils.isEmpty(className)) {
                setDrawerState(false);
                try {
                    // An unknown class name throws here and lands in the catch, which ends in the
                    // empty option. Only the superclass is tested against the base types, so
                    // naming a base class itself doesn't match.
                    Class<?> superclass = Class.forName(className).getSuperclass();
                    if (this instanceof EServiceActivity && ToolbarFragment.class.isAssignableFrom(superclass)) {
                        if (action.actionCmd == 1) {
                            int itemId;
                            // Texts are compared with localized strings, so the mapping follows
                            // the current locale. In EServiceActivity one text maps to a bottom
                            // tab, and any other text pushes a new instance of the class.
                            if (text.equals(getString(2131756131))) {
                                itemId = 2131231465;
                            } else {
                                itemId = -1;
                            }
                            if (itemId != -1) {
                                selectBottomItem(itemId);
                                return new SelectableOption("Fragment", className);
                            }
                            pushFragmentByName(className);
                            return new SelectableOption("Fragment", className);
                        }
                    } else if (this instanceof FunTCActivity && NavigationFragment.class.isAssignableFrom(superclass)) {
                        if (action.actionCmd == 1) {
                            int itemId;
                            // Four menu texts each map to one bottom tab. For example, text equal
                            // to the second string selects item 2131231471 instead of pushing a
                            // fragment.
                            if (text.equals(getString(2131756145))) {
                                // Choosing this tab also clears the static skipNextTabSelection flag.
                                skipNextTabSelection = false;
                                itemId = 2131231469;
                            } else if (text.equals(getString(2131756149))) {
                                itemId = 2131231471;
                            } else if (text.equals(getString(2131756146))) {
                                itemId = 2131231467;
                            } else if (text.equals(getString(2131756147))) {
                                itemId = 2131231470;
                            } else {
                                itemId = -1;
                            }
                            if (itemId != -1) {
                                selectBottomItem(itemId);
                                return new SelectableOption("Fragment", className);
                            }
                            pushFragmentByName(className);
                            return new SelectableOption("Fragment", className);
                        }
                    } else if (this instanceof CustomActivActivity && ThemedToolbarFragment.class.isAssignableFrom(superclass)
                            && AppConfig.getInstance().hasAccount()) {
                        // This branch needs an account. If the action's query differs from the
                        // configured target, the method falls through to the empty option, and the
                        // later CustomActivActivity branch is never tried.
                        if (action.actionCmd == 1 && action.query.equals((String) AppConfig.getInstance().target)) {
                            // extraPath is upper-cased before it is parsed into a menu group, and
                            // the action's height field serves as the sub type. Both then go
                            // through CameraStateMachine.stateIndex.
                            int type = ActivMenuHelper.parseMenuGroup(action.extraPath.toUpperCase());
                            int subType = action.height;
                            int itemId;
                            // Each group index from 0 to 3 accepts its own four sub-type indices,
                            // which map in order to the same four bottom items. For example, group
                            // 1 with sub index 9 selects 2131231457, while group 1 with sub index
                            // 0 matches nothing and the class is pushed.
                            switch (CameraStateMachine.stateIndex(type)) {
                                case 0:
                                    switch (CameraStateMachine.stateIndex(subType)) {
                                        case 0:
                                            itemId = 2131231459;
                                            break;
                                        case 2:
                                            itemId = 2131231457;
                                            break;
                                        case 4:
                                            itemId = 2131231458;
                                            break;
                                        case 5:
                                            itemId = 2131231460;
                                            break;
                                        default:
                                            itemId = -1;
                                            break;
                                    }
                                    break;
                                case 1:
                                    switch (CameraStateMachine.stateIndex(subType)) {
                                        case 8:
                                            itemId = 2131231459;
                                            break;
                                        case 9:
                                            itemId = 2131231457;
                                            break;
                                        case 10:
                                            itemId = 2131231458;
                                            break;
                                        case 11:
                                            itemId = 2131231460;
                                            break;
                                        default:
                                            itemId = -1;
                                            break;
                                    }
                                    break;
                                case 2:
                                    switch (CameraStateMachine.stateIndex(subType)) {
                                        case 12:
                                            itemId = 2131231459;
                                            break;
                                        case 13:
                                            itemId = 2131231457;
                                            break;
                                        case 14:
                                            itemId = 2131231458;
                                            break;
                                        case 15:
                                            itemId = 2131231460;
                                            break;
                                        default:
                                            itemId = -1;
                                            break;
                                    }
                                    break;
                                case 3:
                                    switch (CameraStateMachine.stateIndex(subType)) {
                                        case 16:
                                            itemId = 2131231459;
                                            break;
                                        case 17:
                                            itemId = 2131231457;
                                            break;
                                        case 18:
                                            itemId = 2131231458;
                                            break;
                                        case 19:
                                            itemId = 2131231460;
                                            break;
                                        default:
                                            itemId = -1;
                                            break;
                                    }
                                    break;
                                default:
                                    itemId = -1;
                                    break;
                            }
                            if (itemId != -1) {
                                selectBottomItem(itemId);
                                return new SelectableOption("Fragment", className);
                            }
                            pushFragmentByName(className);
                            return new SelectableOption("Fragment", className);
                        }
                    } else if (this instanceof CustomActivActivity && ToolbarFragment.class.isAssignableFrom(superclass)) {
                        // Other ToolbarFragment subclasses in CustomActivActivity are always
                        // pushed, with no tab lookup and no account check.
                        pushFragmentByName(className);
                        return new SelectableOption("Fragment", className);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
            return new SelectableOption("", "");
        }
        if (actionCmd == 3) {
            // Command 3 opens the web page in title2 and closes the drawer with animation. Two
            // texts map to bottom tabs, and other texts push a BrowserFragment built from the URL
            // and text. Both paths return the URL and text.
            setDrawerState(true);
            int itemId;
            if (text.equals(getString(2131756123))) {
                itemId = 2131231463;
            } else if (text.equals(getString(2131756129))) {
                itemId = 2131231464;
            } else {
                itemId = -1;
            }
            String url = action.title2;
            if (itemId != -1) {
                selectBottomItem(itemId);
                return new SelectableOption(url, text);
            }
            pushFragment(BrowserFragment.newInstance(url, text));
            return new SelectableOption(url, text);
        }
        // Any other command changes nothing and leaves the drawer as it is.
        return new SelectableOption("", "");
    }

    public final void openCustomActivity(Bundle bundle) {
        Intent intent = new Intent(this, CustomActivActivity.class);
        // The bundle goes to putExtras as given, whereas openEService and openFunTC skip a null
        // bundle.
        intent.putExtras(bundle);
        // The task flags leave only the started activity in its new task, and
        // overridePendingTransition(0, 0) turns off the switch animation.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    public final void openEService(Bundle bundle) {
        Intent intent = new Intent(this, EServiceActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    public final void openFunTC(Bundle bundle) {
        // When this is an EServiceActivity and isGoldLevel(3) is false, the app stays in this
        // activity. A browser page built from a formatted string resource is pushed, with an empty
        // extra and BUNDLE_KEY_IS_NEED_BACK set to false, and the bundle argument is ignored.
        if (this instanceof EServiceActivity && !ActivMenuHelper.isGoldLevel(3)) {
            setDrawerState(true);
            Bundle browserArgs = IntentUtils2.bundleOf("BUNDLE_KEY_URL",
                    InputTextUtils.formatContextMessage(getBaseContext(), getString(2131756198)),
                    "BUNDLE_KEY_TITLE", getString(2131756139));
            browserArgs.putString("BUNDLE_KEY_EXTRA", "");
            browserArgs.putBoolean("BUNDLE_KEY_IS_NEED_BACK", false);
            BrowserFragment browserFragment = new BrowserFragment();
            browserFragment.setArguments(browserArgs);
            pushFragment(browserFragment);
            return;
        }
        Intent intent = new Intent(this, FunTCActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    public final void openRoast(Bundle bundle) {
        Intent intent = new Intent(this, RoastActivity.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    public final void toggleDrawer() {
        DrawerLayout layout = this.drawerLayout;
        if (layout != null) {
            // If no drawer exists at the start edge, this throws IllegalArgumentException. A null
            // drawerLayout is ignored.
            if (!layout.isDrawerOpen(GravityCompat.START)) {
                this.drawerLayout.openDrawer(GravityCompat.START);
            } else {
                this.drawerLayout.closeDrawer(GravityCompat.START, true);
            }
        }
    }

    // Ignores the system font size setting
    @Override
    public final Resources getResources() {
        // Each call checks the shared Configuration. When fontScale differs, it is forced to 1.0
        // and written back with updateConfiguration, so a system scale of 1.3 becomes 1.0 and
        // sp-sized text renders at default size.
        Resources resources = super.getResources();
        if (resources != null) {
            Configuration configuration = resources.getConfiguration();
            if (configuration.fontScale != 1.0F) {
                configuration.fontScale = 1.0F;
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            }
        }
        return resources;
    }

    public final void replaceFragment(BaseFragment fragment) {
        // Delegates to the navigator's trimAndReplace, with the same precondition as pushFragment.
        navigator.trimAndReplace(fragment);
    }

    @Override
    public final void onBackPressed() {
        DynamiteLoader.logVerbose("onBackPressed");
        // Order: an open drawer is closed and uses up the press. Next, a registered login fragment
        // routes to the double-press exit. Otherwise the navigator pops or exits.
        DrawerLayout layout = this.drawerLayout;
        if (layout != null) {
            if (layout.isDrawerOpen(GravityCompat.START)) {
                this.drawerLayout.closeDrawers();
                return;
            }
        }
        Fragment fragment = DrawerBaseActivity.currentFragment;
        // The fragment's activity is cast to DrawerBaseActivity, so the fragment must be attached
        // to one, and its lastBackPressTime times the double press.
        if (fragment != null) {
            ((DrawerBaseActivity) fragment.getActivity()).handleDoubleBackExit();
        } else {
            popFragmentOrExit();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A non-null saved state means the system is recreating the activity. It then goes to the
        // load screen, which finishes this task, but the rest of onCreate still runs.
        if (bundle != null) {
            openLoadScreen(bundle);
        }
        sharedPreferences = getPreferences(MODE_PRIVATE);
        boolean preferencesLoaded = PreferenceStore.getInstance().loaded;
        boolean sessionLoaded = SessionManager2.getInstance().loaded;
        // Services are initialized again when either the preference store or the session is not
        // loaded.
        if (!preferencesLoaded || !sessionLoaded) {
            ((TCPassApplication) getApplication()).initServices();
        }
        firebaseAuth = FirebaseAuth.getInstance();
        // applySavedLocale receives resources from the overridden getResources, so the font scale
        // is already forced to 1.0.
        AppLanguage.applySavedLocale(getResources());
        DynamiteLoader.logVerbose("onCreate: 1");
    }

    /**
     * The drawer callbacks are empty here, and subclasses may override them since they aren't
     * final.
     */
    @Override
    public void onDrawerSlide(View view, float offset) {}

    @Override
    public void onDrawerStateChanged(int state) {}

    @Override
    public void onDrawerClosed(View view) {}

    @Override
    public void onDrawerOpened(View view) {}

    @Override
    public final void onRestart() {
        super.onRestart();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (!resumed) {
            resumed = true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // navigator.top needs setupNavigator to have run. On each start, unless there is no top or
        // it is a LaunchFragment, the top fragment sends getTCShopInfo, then censorToken if logged
        // in, then getAppVersion, each with an empty JSON body.
        BaseFragment current = navigator.top();
        if (current != null && !(current instanceof LaunchFragment)) {
            AppState.getInstance();
            current.runNetworkTask(AppUtils.createRequest(current.getActivity(), "COMMON/getTCShopInfo", new JSONObject(), false));
            SessionManager2.getInstance();
            if (SessionManager2.isLoggedIn()) {
                current.runNetworkTask(AppUtils.createRequest(current.getActivity(), "COMMON/censorToken", new JSONObject(), false));
            }
            current.runNetworkTask(AppUtils.createRequest(current.getActivity(), "COMMON/getAppVersion", new JSONObject(), false));
        }
    }

    /**
     * Uses the same reflective creation and printed-only failures as pushFragmentByName, but
     * replaces through trimAndReplace.
     */
    public final void replaceFragmentByName(String className) {
        FragmentNavigator fragmentNavigator = navigator;
        try {
            fragmentNavigator.trimAndReplace((BaseFragment) Class.forName(className).newInstance());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public final void requestPermissionsIfNeeded(String[] permissions) {
        ArrayList<String> missing = new ArrayList<>();
        // Only permissions not granted yet are collected, in input order. If every one is granted,
        // no request is made.
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permissions[i]);
            }
        }
        // The result comes back to onRequestPermissionsResult with request code 2000. An empty
        // input array requests nothing.
        if (missing.size() > 0) {
            String[] missingArray = new String[missing.size()];
            for (int i = 0; i < missing.size(); i++) {
                missingArray[i] = missing.get(i);
            }
            ActivityCompat.requestPermissions(this, missingArray, 2000);
        }
    }

    /**
     * Always closes the start drawer, and the argument only chooses whether it animates. Before
     * setupDrawer, when drawerLayout is still null, the call does nothing.
     */
    public final void setDrawerState(boolean animate) {
        DrawerLayout layout = this.drawerLayout;
        if (layout != null) {
            layout.closeDrawer(GravityCompat.START, animate);
        }
    }

    /**
     * Empty here, and subclasses may override it.
     */
    public void onMenuReady() {}

    public final void clearSessionAndExit() {
        // Each static instance is set to null only when present. finishAffinity then finishes this
        // activity and the ones below it in the task that share its affinity.
        if (MenuManager.instance != null) {
            MenuManager.getInstance();
            MenuManager.instance = null;
        }
        if (SessionManager2.instance != null) {
            SessionManager2.getInstance();
            SessionManager2.instance = null;
        }
        if (PreferenceStore.instance != null) {
            PreferenceStore.getInstance();
            PreferenceStore.instance = null;
        }
        finishAffinity();
    }

    // A second back press within 3 seconds exits the app
    public final void handleDoubleBackExit() {
        // Example: with lastBackPressTime at 0, the first press shows the toast and stamps the
        // time. A press 2500 ms later exits, and one 3500 ms later shows the toast again and
        // restamps. Exactly 3000 ms still exits.
        if (System.currentTimeMillis() - lastBackPressTime <= 3000L) {
            clearSessionAndExit();
        } else {
            lastBackPressTime = System.currentTimeMillis();
            Toast.makeText(this, getString(2131756336), Toast.LENGTH_SHORT).show();
        }
    }

    public final void setupBottomNav() {
        bottomNav = (BottomNavigationView) findViewById(2131230857);
        // A null tint list keeps each icon's own colors instead of tinting them by selection
        // state.
        bottomNav.setItemIconTintList(null);
        bottomNav.setOnItemSelectedListener(new SwitchingCallback(this, 10));
    }

    public final void setupNavigator() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentNavigator fragmentNavigator = new FragmentNavigator();
        fragmentNavigator.fragmentManager = fragmentManager;
        // The navigator listens to the back stack. This must run before push, replace or top are
        // used.
        fragmentManager.addOnBackStackChangedListener(fragmentNavigator);
        navigator = fragmentNavigator;
    }

    public void setupDrawer() {
        DrawerLayout layout = (DrawerLayout) findViewById(2131231021);
        this.drawerLayout = layout;
        layout.addDrawerListener(this);
        this.drawerLayout.setFitsSystemWindows(true);
        this.drawerLayout.setClipToPadding(false);
        // A swipe does not open the drawer.
        this.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // The adapter starts with no groups and with enterEnabled and checkRequired off.
        ActivationListAdapter adapter = new ActivationListAdapter();
        adapter.groups = new ArrayList<>();
        adapter.enterEnabled = false;
        adapter.checkRequired = false;
        adapter.activity = this;
        adapter.context = this;
        adapter.inflater = LayoutInflater.from(this);
        menuAdapter = adapter;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((RelativeLayout) this.drawerLayout.findViewById(2131231570))
                .getLayoutParams();
        // The system's status_bar_height dimen is looked up by name, and identifier 0 means it
        // wasn't found, so the spacer height becomes 0.
        int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
        layoutParams.height = identifier > 0 ? getResources().getDimensionPixelSize(identifier) : 0;
        View header = findViewById(2131231699);
        avatarView = (ImageView) header.findViewById(2131231202);
        levelView = (TextView) header.findViewById(2131231952);
        nameView = (TextView) header.findViewById(2131231924);
        usernameView = (TextView) header.findViewById(2131232088);
        SessionManager2.getInstance();
        boolean loggedIn = SessionManager2.isLoggedIn();
        JsonWrapper profile = (JsonWrapper) SessionManager2.getInstance().userInfo;
        if (loggedIn && profile != null) {
            updateUserHeader();
        }
        // The drawer owns the menu, so a menu answer that lands after it is handed to it.
        MenuManager.getInstance().owner = this;
        MenuManager.getInstance().refreshMenuList();
        ((TextView) header.findViewById(2131231999)).setOnClickListener(new ItemClickListener(0, this));
        ((TextView) header.findViewById(2131231861)).setOnClickListener(new ItemClickListener(1, this));
        // The footer shows a label plus a fixed version text. It is added before setAdapter, which
        // older platform versions require for list footers.
        View footer = View.inflate(this, 2131427688, null);
        ((TextView) footer.findViewById(2131232094)).setText(getString(2131756173) + " 2.77");
        menuList = (ExpandableListView) this.drawerLayout.findViewById(2131231062);
        menuList.addFooterView(footer);
        menuList.setAdapter(menuAdapter);
        menuList.setOnGroupClickListener(new GroupClickListener(this));
    }

    public final void popFragmentOrExit() {
        // With a single entry on the navigator, back goes to the double-press exit instead of
        // popping the last screen.
        if (navigator.size() == 1) {
            handleDoubleBackExit();
        } else {
            try {
                FragmentManager fragmentManager = navigator.fragmentManager;
                List list;
                if (fragmentManager == null) {
                    list = null;
                } else {
                    list = fragmentManager.getFragments();
                }
                // The fragment before the last in the manager's list is compared with the top by
                // class. In a list ending in two LoginFragment screens, back takes the
                // double-press exit rather than popping.
                int size = list.size();
                BaseFragment top = navigator.top();
                Fragment previous = (Fragment) list.get(size - 2);
                if (previous != null && top != null && top.getClass().equals(previous.getClass())) {
                    handleDoubleBackExit();
                } else if (top != null) {
                    navigator.pop();
                }
            } catch (Exception exception) {
                // Any failure above, such as a null fragment manager or fewer than two fragments
                // in its list, falls back to popping the top if there is one.
                exception.printStackTrace();
                if (navigator.top() != null) {
                    navigator.pop();
                }
            }
        }
    }

    public final void logout(boolean clear) {
        // DialogClickListener2 calls this with false. After the session logs out, the drawer
        // closes without animation and a new LoginFragment is pushed on top of the current stack.
        SessionManager2.getInstance().logout(this, clear);
        setDrawerState(false);
        pushFragmentByName(LoginFragment.class.getName());
    }
}
