package com.dorbeza.tcpassapp.tw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Looper;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;

import com.dorbeza.tcpassapp.tw.ui.base.EServiceActivity;
import com.dorbeza.tcpassapp.tw.ui.base.FunTCActivity;
import com.dorbeza.tcpassapp.tw.ui.base.LoadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import app.banner.CardListFragment;
import app.banner.HomeFragment;
import app.banner.HomeEserviceFragment;
import app.banner.HomeFragment2;
import app.data.JsonModelBase;
import app.home.cards.CardViewHolder;
import app.data.JsonWrapper;
import app.locale.AppLanguage;
import app.login.LocaleListFragment;
import app.login.LoginFragment;
import app.login.NestedListHolder;
import app.login.PhoneCodeFragment;
import app.pushmessage.MessageListFragment;
import app.session.SessionManager2;
import app.support.ActionItem;
import app.support.FaqFragment2;
import app.ui.BrowserFragment;
import app.widget.PickerDialog;

/**
 * The e-service core jobs from the program's start, against the stand-in server: the home tab
 * (grid, banners, news, weather, unread dot) and its quick-function editor, sign-in with account
 * and password with the login page's dialing-code picker and language switch, the bottom tabs,
 * the side menu (server groups, fixed entries, sign-out, language list), the toolbar bell and
 * back-twice exit.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreJobsTest extends EServiceTestBase {

    /** A stored member's start ends on the home tab: grid, activity banner, news and weather. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeTabShowsGridBannersNewsAndWeather() throws Exception {
        // the news the server holds carry a title of three lines and more at 411dp
        Field seed = server.getClass().getDeclaredField("seed");
        seed.setAccessible(true);
        ((JsonObject) seed.get(server)).getAsJsonArray("news").forEach(n -> n.getAsJsonObject().addProperty("title",
                "冬季市集全區攤位滿意度問卷調查結果公布，感謝各位市民踴躍參與並提供寶貴意見，得獎名單與領獎時間地點請見活動頁面說明，領獎時請攜帶市民卡"));
        EServiceActivity activity = openHome();
        HomeFragment2 home = (HomeFragment2) activity.navigator.top();
        runUntil(() -> home.bannerPager.getAdapter() != null && home.newsPager.getAdapter() != null);
        // with no saved order the grid holds the server's first nine functions in its order
        assertEquals("f01", ((JsonModelBase) home.functionList.get(0)).getString("uuid"));
        assertEquals("f09", ((JsonModelBase) home.functionList.get(8)).getString("uuid"));
        assertEquals(9, home.recyclerView.getAdapter().getItemCount());
        // published activities only; news of the e-service target
        assertTrue(home.bannerItems.size() > 0);
        assertEquals(home.bannerItems.size(), home.bannerPager.getAdapter().getCount());
        assertTrue(home.newsPager.getAdapter().getCount() > 0);
        // the shown news page's title, under its picture, draws two lines or more inside the pager,
        // none cut part-way, the last one ending in an ellipsis
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = (TextView) ((ViewGroup) home.newsViews.get(home.newsPager.getCurrentItem() % home.newsViews.size())).getChildAt(2);
        Rect drawn = new Rect(0, 0, title.getWidth(), title.getHeight());
        home.newsPager.offsetDescendantRectToMyCoords(title, drawn);
        Layout lines = title.getLayout();
        int room = Math.min(title.getHeight(), home.newsPager.getHeight() - drawn.top) - title.getTotalPaddingTop();
        int whole = 0;
        while (whole < lines.getLineCount() && lines.getLineBottom(whole) <= room) {
            whole++;
        }
        assertTrue("news title: " + whole + " whole lines of " + lines.getLineCount() + " in " + room + "px, the next cut part-way or the last without an ellipsis",
                whole >= 2 && (whole == lines.getLineCount() || lines.getLineTop(whole) >= room) && lines.getEllipsisCount(whole - 1) > 0);
        assertEquals("16-24°C", home.temperatureText.getText().toString());
        assertEquals("20%", home.popText.getText().toString());
        // the member has unread messages: the toolbar bell carries the dot
        assertEquals(View.VISIBLE, home.toolbar.dotImage.getVisibility());
    }

    /** The edit screen of the quick functions: take one out, put another in, save; the home grid follows. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void editedQuickFunctionsKeepTheirOrder() throws Exception {
        EServiceActivity activity = openHome();
        HomeFragment2 home = (HomeFragment2) activity.navigator.top();
        home.getView().findViewById(R.id.layout_function_manage).performClick();
        runUntil(() -> activity.navigator.top() instanceof HomeEserviceFragment
                && ((HomeEserviceFragment) activity.navigator.top()).selected.size() == 9);
        HomeEserviceFragment edit = (HomeEserviceFragment) activity.navigator.top();
        assertEquals(1, edit.candidates.size());
        // take f01 out of the nine, then put the candidate f10 in
        removeIcon(edit.selectedList, 0).performClick();
        assertEquals(8, edit.selected.size());
        removeIcon(edit.shareList, 0).performClick();
        assertEquals(9, edit.selected.size());
        assertEquals("f10", ((JsonModelBase) edit.selected.get(8)).getString("uuid"));
        edit.getView().findViewById(R.id.btn_finish).performClick();
        AlertDialog saved = awaitDialog();
        assertEquals(activity.getString(R.string.homeEservice_edit_title), shadowOf(saved).getMessage().toString());
        saved.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        activity.onBackPressed();
        runUntil(() -> activity.navigator.top() == home && "f02".equals(((JsonModelBase) home.functionList.get(0)).getString("uuid")));
        assertEquals("f02", ((JsonModelBase) home.functionList.get(0)).getString("uuid"));
        assertEquals("f10", ((JsonModelBase) home.functionList.get(8)).getString("uuid"));
    }

    /** The remove/add button of the card at the position in a grid of the edit screen. */
    private static View removeIcon(RecyclerView list, int position) throws InterruptedException {
        runUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return ((CardViewHolder) list.findViewHolderForAdapterPosition(position)).removeIcon;
    }

    /**
     * Sign-in with account and password: the member is stored and the e-service home opens; the
     * side menu the login asked for fills the home's drawer when its answer lands after the home.
     */
    @Test
    public void signInWithPasswordOpensTheEServiceHome() throws Exception {
        LoadActivity launcher = start().get();
        LoginFragment login = openLogin(launcher);
        // the requests queued on the main thread (the login's side menu) wait until the home is
        // created; the sign-in's own request runs on a thread of its own
        List<Runnable> held = new CopyOnWriteArrayList<>();
        AtomicBoolean holding = new AtomicBoolean(true);
        ShadowPausedAsyncTask.overrideExecutor(work -> {
            if (holding.get() && Looper.myLooper() == Looper.getMainLooper()) {
                held.add(work);
            } else {
                AsyncTask.THREAD_POOL_EXECUTOR.execute(work);
            }
        });
        try {
            login.phoneInput.setText("0912345678");
            login.passwordInput.setText("Secret123");
            login.submitButton.performClick();
            Intent opened = awaitStarted(launcher, EServiceActivity.class);
            assertNotNull("the e-service home opens", opened);
            assertTrue(SessionManager2.isLoggedIn());
            assertEquals("m-0001", ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("sub"));
            assertTrue(LoginFragment.loggedIn);
            holding.set(false);
            EServiceActivity home = Robolectric.buildActivity(EServiceActivity.class, opened).setup().get();
            assertFalse("the login asked for the side menu", held.isEmpty());
            held.forEach(AsyncTask.THREAD_POOL_EXECUTOR::execute);
            signOutFromTheSideMenu(home);
        } finally {
            ShadowPausedAsyncTask.overrideExecutor(null);
        }
    }

    /** A wrong password: the server's message is shown and nobody is signed in. */
    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        LoadActivity launcher = start().get();
        LoginFragment login = openLogin(launcher);
        login.phoneInput.setText("0912345678");
        login.passwordInput.setText("Secret999");
        login.submitButton.performClick();
        AlertDialog dialog = awaitDialog();
        assertNotNull(dialog);
        assertEquals("帳號或密碼錯誤", shadowOf(dialog).getMessage().toString());
        assertFalse(SessionManager2.isLoggedIn());
        assertTrue(launcher.navigator.top() instanceof LoginFragment);
    }

    /** An empty password: the sign-in check names the missing field and nobody is signed in. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void signInWithoutPasswordNamesTheMissingField() throws Exception {
        LoadActivity launcher = start().get();
        LoginFragment login = openLogin(launcher);
        login.phoneInput.setText("0912345678");
        login.submitButton.performClick();
        AlertDialog dialog = awaitDialog();
        assertEquals("Please enter the password.\n", shadowOf(dialog).getMessage().toString());
        // its words read on what is drawn under them: the message on the window's ground, OK on its button
        CampaignVoteTest.assertReads((TextView) dialog.findViewById(android.R.id.message));
        CampaignVoteTest.assertReads(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(SessionManager2.isLoggedIn());
    }

    /** The bottom tabs of the e-service home: activities, cards, discount page, back home. */
    @Test
    public void bottomNavigationOpensEachTab() throws Exception {
        EServiceActivity activity = openHome();
        activity.bottomNav.setSelectedItemId(R.id.menu_cards);
        runUntil(() -> activity.navigator.top() instanceof CardListFragment);
        assertTrue(activity.navigator.top() instanceof CardListFragment);
        // the server's first tab-bar entry is the activity block list
        activity.bottomNav.setSelectedItemId(R.id.menu_activity);
        runUntil(() -> activity.navigator.top() instanceof HomeFragment);
        assertTrue(activity.navigator.top() instanceof HomeFragment);
        activity.bottomNav.setSelectedItemId(R.id.menu_discount);
        runUntil(() -> activity.navigator.top() instanceof BrowserFragment);
        assertTrue(activity.navigator.top() instanceof BrowserFragment);
        activity.bottomNav.setSelectedItemId(R.id.menu_third_HD);
        runUntil(() -> activity.navigator.top() instanceof HomeFragment2);
        assertTrue(activity.navigator.top() instanceof HomeFragment2);
    }

    /** The side menu holds the server's activity groups and the fixed entries; sign-out ends on the login screen. */
    @Test
    public void sideMenuFromTheServerAndSignOut() throws Exception {
        signOutFromTheSideMenu(openHome());
    }

    /** Opens the side menu, checks its server group and fixed entries, and signs out from it. */
    private static void signOutFromTheSideMenu(EServiceActivity activity) throws InterruptedException {
        activity.bottomNav.setSelectedItemId(R.id.menu_drawer);
        // the drawer slides in frame by frame (computeScroll is what each drawn frame calls)
        runUntil(() -> {
            activity.drawerLayout.computeScroll();
            return activity.drawerLayout.isDrawerOpen(GravityCompat.START);
        });
        assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        // the menu table is built in the background from the server's answer
        runUntil(() -> !activity.menuAdapter.groups.isEmpty() && !activity.menuAdapter.groups.contains(null));
        List<String> titles = new ArrayList<>();
        for (Object group : activity.menuAdapter.groups) {
            titles.add(((ActionItem) group).text);
        }
        // the gold member sees the level-1 group of the server; the fixed entries end with sign-out
        assertEquals("冬季集點", titles.get(0));
        assertEquals(activity.getString(R.string.menu_sign_out), titles.get(titles.size() - 1));
        int signOut = titles.size() - 1;
        activity.menuList.performItemClick(null,
                activity.menuList.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(signOut)), signOut);
        AlertDialog ask = awaitDialog();
        assertEquals(activity.getString(R.string.ask_message_logout), shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runUntil(() -> activity.navigator.top() instanceof LoginFragment);
        assertTrue(activity.navigator.top() instanceof LoginFragment);
        assertFalse(SessionManager2.isLoggedIn());
    }

    /** Back on the home tab: the first press only warns, a second one within 3 s leaves the app. */
    @Test
    public void backTwiceOnTheHomeExits() throws Exception {
        EServiceActivity activity = openHome();
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.press_back_again_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** The login page's country code: the picker lists the codes, the search narrows them, a pick sets the code. */
    @Test
    public void dialingCodePickerSetsTheLoginCode() throws Exception {
        LoadActivity launcher = start().get();
        LoginFragment login = openLogin(launcher);
        login.countryCodeView.performClick();
        runUntil(() -> launcher.navigator.top() instanceof PhoneCodeFragment
                && ((PhoneCodeFragment) launcher.navigator.top()).adapter.getItemCount() > 1);
        PhoneCodeFragment picker = (PhoneCodeFragment) launcher.navigator.top();
        ((EditText) picker.getView().findViewById(R.id.search_input)).setText("japan");
        assertEquals(1, picker.adapter.getItemCount());
        runUntil(() -> picker.recyclerView.findViewHolderForAdapterPosition(0) != null);
        RecyclerView codes = ((NestedListHolder) picker.recyclerView.findViewHolderForAdapterPosition(0)).nestedRecyclerView;
        runUntil(() -> codes.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, codes.getAdapter().getItemCount());
        codes.findViewHolderForAdapterPosition(0).itemView.performClick();
        runUntil(() -> launcher.navigator.top() == login);
        assertEquals("JP", login.countryCode);
        assertEquals("+81", login.dialingCode);
        assertEquals("JP +81", login.countryCodeView.getText().toString());
    }

    /** The login page's account kind: e-mail hides the country code and asks for an e-mail, mobile brings it back. */
    @Test
    public void accountKindSwitchesTheCountryCodeAndHint() throws Exception {
        LoadActivity launcher = start().get();
        LoginFragment login = openLogin(launcher);
        assertEquals(launcher.getString(R.string.home_enter_phone_hint), login.phoneInput.getHint().toString());
        login.emailRadio.performClick();
        assertEquals(View.GONE, login.countryCodeView.getVisibility());
        assertEquals(launcher.getString(R.string.home_enter_email_hint), login.phoneInput.getHint().toString());
        login.phoneRadio.performClick();
        assertEquals(View.VISIBLE, login.countryCodeView.getVisibility());
        assertEquals(login.countryCode + " " + login.dialingCode, login.countryCodeView.getText().toString());
    }

    /** The login page's language icon: the picked language is kept and the page's inputs start over. */
    @Test
    public void loginPageLanguageSwitch() throws Exception {
        LoadActivity launcher = start().get();
        LoginFragment login = openLogin(launcher);
        login.phoneInput.setText("0912345678");
        login.getView().findViewById(R.id.iconLang).performClick();
        PickerDialog picker = (PickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // the user turns the wheel to the second language (English) and confirms
        NumberPicker wheel = picker.findViewById(R.id.picker);
        wheel.setValue(1);
        picker.valueListener.onValueChange(wheel, 0, 1);
        picker.findViewById(R.id.btnConfirm).performClick();
        assertEquals(AppLanguage.EN, AppLanguage.savedLanguage());
        assertEquals(AppLanguage.EN.locale, launcher.getResources().getConfiguration().locale);
        assertEquals("", login.phoneInput.getText().toString());
        assertEquals(1, login.selectedCountryIndex);
    }

    /** The language list of the side menu's header: picking a language asks, then switches and logs it. */
    @Test
    public void languageListSwitchesTheAppLanguage() throws Exception {
        EServiceActivity activity = openHome();
        activity.findViewById(R.id.btn_language).performClick();
        runUntil(() -> activity.navigator.top() instanceof LocaleListFragment
                && ((LocaleListFragment) activity.navigator.top()).recyclerView.findViewHolderForAdapterPosition(1) != null);
        LocaleListFragment list = (LocaleListFragment) activity.navigator.top();
        assertEquals(AppLanguage.values().length, list.adapter.getItemCount());
        assertEquals(AppLanguage.EN, list.items.get(1));
        list.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        AlertDialog ask = awaitDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runUntil(() -> !server.languageLog.isEmpty());
        assertEquals(AppLanguage.EN, AppLanguage.savedLanguage());
        assertEquals("en", server.languageLog.get(server.languageLog.size() - 1).get("langCode").getAsString());
    }

    /** The home toolbar's bell opens the message list. */
    @Test
    public void toolbarBellOpensTheMessages() throws Exception {
        EServiceActivity activity = openHome();
        HomeFragment2 home = (HomeFragment2) activity.navigator.top();
        home.toolbar.rightBellLayout.performClick();
        runUntil(() -> activity.navigator.top() instanceof MessageListFragment);
        assertTrue(activity.navigator.top() instanceof MessageListFragment);
    }

    /** A fixed entry of the side menu opens its screen and closes the menu. */
    @Test
    public void sideMenuEntryOpensItsScreen() throws Exception {
        EServiceActivity activity = openHome();
        activity.bottomNav.setSelectedItemId(R.id.menu_drawer);
        runUntil(() -> !activity.menuAdapter.groups.isEmpty() && !activity.menuAdapter.groups.contains(null));
        int faq = -1;
        for (int i = 0; i < activity.menuAdapter.groups.size(); i++) {
            if (activity.getString(R.string.menu_common_problem_item).equals(((ActionItem) activity.menuAdapter.groups.get(i)).text)) {
                faq = i;
            }
        }
        assertTrue(faq >= 0);
        activity.menuList.performItemClick(null,
                activity.menuList.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(faq)), faq);
        runUntil(() -> activity.navigator.top() instanceof FaqFragment2);
        assertTrue(activity.navigator.top() instanceof FaqFragment2);
    }

    /** The e-service home's floating button (the activity gave it its action) shows and opens FunTC. */
    @Test
    public void floatingButtonOpensFunTC() throws Exception {
        EServiceActivity activity = openHome();
        assertEquals(View.VISIBLE, activity.floatButton.getVisibility());
        activity.floatButton.performClick();
        assertNotNull("FunTC opens", awaitStarted(activity, FunTCActivity.class));
    }

    /** Clearing the dialing-code search lists every code again, not only those the search matched. */
    @Test
    public void dialingCodeSearchClearedListsEveryCodeAgain() throws Exception {
        LoadActivity launcher = start().get();
        openLogin(launcher).countryCodeView.performClick();
        runUntil(() -> launcher.navigator.top() instanceof PhoneCodeFragment
                && ((PhoneCodeFragment) launcher.navigator.top()).adapter.getItemCount() > 1);
        PhoneCodeFragment picker = (PhoneCodeFragment) launcher.navigator.top();
        int[] codes = new int[2];
        for (Object group : picker.adapter.items) codes[0] += ((JsonModelBase) group).getList().length();
        EditText search = picker.getView().findViewById(R.id.search_input);
        search.setText("japan");
        search.setText("");
        for (Object group : picker.adapter.items) codes[1] += ((JsonModelBase) group).getList().length();
        assertTrue(codes[0] > 1);
        assertEquals(codes[0], codes[1]);
    }
}
