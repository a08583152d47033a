/*
 * Robolectric tests that drive the campaign screens through taps and check what they show: the
 * DorleVel vote from browsing stores to the member's vote list, filtering stores by town and name,
 * rules with attachment downloads, hot message banners, and the contact-us form with its list and
 * detail pages. Each test opens a screen through HomesRoastTest.openRoast or the inherited
 * openCampaign. It then alternates taps with runUntil waits, because loads finish later and fields
 * such as isLoading, storeItems or problemTypes can only be read once they settle.
 * HomesJobsTest.waitTop and shownRow give the fragment on top of the navigator and the rows
 * actually laid out.
 */
package com.dorbeza.tcpassapp.tw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorbeza.tcpassapp.tw.ui.base.RoastActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.config.AppConfig;
import app.dorlevel.DorleVelFragment;
import app.dorlevel.VoteStoreFragment;
import app.nav.NetworkFragment;
import app.store.StoreInfoFragment;
import app.support.ActivityRuleFragment;
import app.support.ContactUsDetailFragment;
import app.support.ContactUsFragment;
import app.support.ContactUsListFragment;
import app.support.HotMessageFragment;
import app.vote.DorleVelListFragment;
import app.vote.VoteDetailFragment;
import app.widget.PickerDialog;

/**
 * The Roast DorleVel vote, a campaign's rules with their attachments, hot messages and contact us
 * with the member's tickets.
 */
@RunWith(RobolectricTestRunner.class)
public class CampaignInfoTest extends CampaignTestBase {

    @Test
    public void dorleVelVoteIsCountedOncePerCategoryAndListed() throws Exception {
        // An empty Bundle starts the roast activity with no extras, and the vote page it shows
        // first is waited for before anything is tapped.
        RoastActivity act = HomesRoastTest.openRoast(new Bundle());
        DorleVelFragment vote = HomesJobsTest.waitTop(act, DorleVelFragment.class);
        // The pot-sign button is waited on rather than tapped at once, because it only enables
        // after the vote page has loaded.
        runUntil(() -> vote.potSignButton.isEnabled());
        // A store tile's link opens the store's page in place of the list; back leads to the vote page.
        tap(vote.potSignButton);
        VoteStoreFragment browse = HomesJobsTest.waitTop(act, VoteStoreFragment.class);
        // storeItems is read only once isLoading is false, so a list still being filled is not
        // taken for the result.
        runUntil(() -> !browse.isLoading && browse.storeItems.size() > 0);
        // Row 0's name is kept so the store page opened from its info link can be matched against
        // it.
        View first = HomesJobsTest.shownRow(browse.storeList, 0).itemView;
        String name = ((TextView) first.findViewById(R.id.store_tile_name)).getText().toString();
        tap(first.findViewById(R.id.store_tile_info));
        StoreInfoFragment page = HomesJobsTest.waitTop(act, StoreInfoFragment.class);
        runUntil(() -> page.storeInfo != null);
        assertEquals(name, ((TextView) page.getView().findViewById(R.id.zis_name)).getText().toString());
        act.onBackPressed();
        // Back must return to the same vote fragment instance (compared with ==, not a new page),
        // and its button must be enabled again before the second visit.
        runUntil(() -> act.navigator.top() == vote && vote.potSignButton.isEnabled());
        tap(vote.potSignButton);
        VoteStoreFragment stores = HomesJobsTest.waitTop(act, VoteStoreFragment.class);
        // Three pot-sign stores in pages of two, asked in the server's shuffled page order.
        runUntil(() -> !stores.isLoading && stores.storeItems.size() > 0);
        // "SCROLL" asks for the next page as a scroll to the end would: with pages of two, the
        // first load gives 2 items and this one brings the total to 3.
        stores.loadStoreList("SCROLL");
        runUntil(() -> !stores.isLoading && stores.storeItems.size() == 3);
        assertEquals(View.GONE, stores.selectedBar.getVisibility());
        assertFalse(stores.countLabel.isShown());
        String picked = "";
        // Rows 0 and 2 take one store from each page. Their names are joined with a newline after
        // each, in tap order, for comparison with the vote detail.
        for (int i : new int[]{0, 2}) {
            View tile = HomesJobsTest.shownRow(stores.storeList, i).itemView;
            picked += ((TextView) tile.findViewById(R.id.store_tile_name)).getText() + "\n";
            tap(tile.findViewById(R.id.store_tile_action));
        }
        // Two taps on two different tiles leave two selected ids, and the bar with the count
        // appears only once something is selected.
        assertEquals(2, stores.selectedStoreIds.size());
        assertEquals(View.VISIBLE, stores.selectedBar.getVisibility());
        // the bar shows how many stores were chosen
        assertTrue(stores.countLabel.isShown());
        assertEquals("Stores chosen: 2", stores.countLabel.getText().toString());
        // Tapping the bar sends the vote. The thanks dialog must be dismissed before the vote page
        // can come back on top.
        tap(stores.selectedBar);
        waitForDialog("感謝您投票給 2 家店").dismiss();
        // The app goes back to the vote page: the pot-sign category is closed for today, the
        // others stay open.
        runUntil(() -> act.navigator.top() == vote && vote.potAlleyButton.isEnabled());
        assertFalse(vote.potSignButton.isEnabled());
        // The member's votes: the row opens the vote with its stores.
        act.bottomNav.setSelectedItemId(R.id.menu_vote_list_NA);
        DorleVelListFragment mine = HomesJobsTest.waitTop(act, DorleVelListFragment.class);
        waitForRows(mine.recyclerView, 1);
        View row = HomesJobsTest.shownRow(mine.recyclerView, 0).itemView;
        assertTrue(texts(row).startsWith("Voted on "));
        tap(row);
        VoteDetailFragment detail = HomesJobsTest.waitTop(act, VoteDetailFragment.class);
        // trim drops the newline the loop adds after the last name, so "A\nC\n" compares as
        // "A\nC".
        assertEquals(picked.trim(), detail.storesView.getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void dorleVelStoresFilterByTownAndNameUntilReset() throws Exception {
        // The town picker takes its colour from the campaign visited last (AppConfig).
        AppConfig.getInstance().primaryColor = "#1E88E5";
        RoastActivity act = HomesRoastTest.openRoast(new Bundle());
        DorleVelFragment vote = HomesJobsTest.waitTop(act, DorleVelFragment.class);
        runUntil(() -> vote.potSignButton.isEnabled());
        tap(vote.potSignButton);
        VoteStoreFragment stores = HomesJobsTest.waitTop(act, VoteStoreFragment.class);
        // The town list holds four rows, "all towns" among them, and the picker below indexes into
        // it.
        runUntil(() -> !stores.isLoading && stores.storeItems.size() > 0 && stores.townList.size() == 4);
        // Town: 北屯區 (the picker's third row after "all towns" and 西屯區) holds two pot-sign stores.
        tap(stores.getView().findViewById(R.id.bt_town));
        // selectedIndex is set directly instead of scrolling the picker, then the confirm button
        // applies it.
        stores.storePicker.selectedIndex = 2;
        tap(stores.storePicker.findViewById(R.id.btnConfirm));
        // the town's own page order (one page) and its page, not the first unfiltered page of two
        runUntil(() -> !stores.isLoading && stores.randomPageIds.size() == 1 && stores.storeItems.size() == 2);
        assertEquals("北屯區", stores.townLabel.getText().toString());
        // And a name: one of them.
        tap(stores.getView().findViewById(R.id.bt_search));
        type(stores.searchDialog.searchInput, "夜市");
        // the typed name reads on the search dialog's ground
        CampaignVoteTest.assertReads(stores.searchDialog.searchInput);
        // The search dialog's form is the first child of its content view. The child second from
        // the end is tapped as the search action.
        ViewGroup form = (ViewGroup) ((ViewGroup) stores.searchDialog.findViewById(android.R.id.content)).getChildAt(0);
        tap(form.getChildAt(form.getChildCount() - 2));
        runUntil(() -> !stores.isLoading && stores.storeItems.size() == 1);
        // The match is checked on the item's toString, so it relies on that string including the
        // store name.
        assertTrue(stores.storeItems.get(0).toString().contains("夜市燒烤"));
        // Reset drops both filters.
        tap(stores.getView().findViewById(R.id.bt_reset));
        // After reset the unfiltered order of two pages is back, and only the first page is loaded
        // until the next SCROLL.
        runUntil(() -> !stores.isLoading && stores.randomPageIds.size() == 2);
        stores.loadStoreList("SCROLL");
        runUntil(() -> !stores.isLoading && stores.storeItems.size() == 3);
    }

    @Test
    public void rulesByCategoryAndAttachmentDownload() throws Exception {
        // The accent colours are set before the page opens. Nothing in this test asserts them.
        AppConfig.getInstance().accentColor = "#FFB300";
        AppConfig.getInstance().accentFontColor = "#212121";
        ActivityRuleFragment rules = (ActivityRuleFragment) openCampaign(ActivityRuleFragment.class);
        // The wait covers both the two category tabs and the first category's title, so the
        // content checks that follow read loaded text.
        runUntil(() -> rules.tabLayout.getTabCount() == 2 && rules.titleView.getText().length() > 0);
        assertEquals("活動辦法", rules.titleView.getText().toString());
        assertEquals("每張發票可集一點。", rules.contentView.getText().toString().trim());
        assertEquals(View.VISIBLE, rules.attachmentLayout.getVisibility());
        waitForRows(rules.attachmentList, 2);
        // A tap on an attachment downloads it; the progress goes when the download is complete.
        View file = HomesJobsTest.shownRow(rules.attachmentList, 0).itemView;
        // texts joins a row's texts with "|". Dropping the separators leaves the file name alone.
        assertEquals("rules.pdf", texts(file).replace("|", ""));
        tap(file);
        // The progress dialog is a static field on NetworkFragment, so it can be checked here
        // without a handle from the rules page.
        assertTrue(NetworkFragment.progressDialog.isShowing());
        // The shadow DownloadManager keeps each enqueued request by its id, so the URL is checked
        // without any real download.
        DownloadManager.Request request = shadowOf(rules.downloadManager).getRequest(rules.downloadId);
        assertTrue(shadowOf(request).getUri().toString().endsWith("/web/files/rules.pdf"));
        // The completion broadcast is sent by hand, carrying the id the fragment enqueued and
        // limited to the app's own package.
        host.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, (long) rules.downloadId).setPackage(host.getPackageName()));
        // The dialog field becomes null on completion, not just hidden, and the wait depends on
        // that.
        runUntil(() -> NetworkFragment.progressDialog == null);
        // The second category has no attachments.
        rules.tabLayout.getTabAt(1).select();
        runUntil(() -> "注意事項".equals(rules.titleView.getText().toString()));
        assertEquals(View.GONE, rules.attachmentLayout.getVisibility());
    }

    @Test
    public void hotMessagesShowTodaysPagesAndOpenTheirLinks() throws Exception {
        HotMessageFragment hot = (HotMessageFragment) openCampaign(HotMessageFragment.class);
        runUntil(() -> hot.bannerViews.size() == 2);
        View root = hot.getView();
        // The root is measured and laid out at 1080 by 1800 px by hand, so the pager and its
        // banners have a size before one is tapped.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1800);
        assertEquals(2, hot.tabLayout.getTabCount());
        // The pager moves to page 1 with no smooth scroll, so the second banner is current at
        // once.
        hot.viewPager.setCurrentItem(1, false);
        tap((View) hot.bannerViews.get(1));
        // The first activity started from the host is the banner's link, opened as a view intent.
        Intent open = startedIntents(host).get(0);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://example.org/hot/bbq", open.getDataString());
    }

    @Test
    public void contactUsWithAGalleryPhotoIsKeptAmongMyQuestions() throws Exception {
        ContactUsFragment form = (ContactUsFragment) openCampaign(ContactUsFragment.class);
        runUntil(() -> form.problemTypes != null && form.problemTypes.size() == 3);
        // The name field is already filled in from the logged-in member before anything is typed.
        assertEquals("Amy Chen", form.nameField.getText().toString());
        tap(form.problemTypeButton);
        runUntil(() -> ShadowDialog.getLatestDialog() instanceof PickerDialog);
        PickerDialog picker = (PickerDialog) ShadowDialog.getLatestDialog();
        // Index 1 picks the second problem type. Its label is read back from the button, so the
        // detail page is compared without repeating it here.
        picker.selectedIndex = 1;
        tap(picker.findViewById(R.id.btnConfirm));
        String category = form.problemTypeButton.getText().toString();
        type(form.titleField, "發票沒有出現");
        type(form.contentField, "昨天存的發票找不到。");
        // A photo from the gallery: the member lets the app read images, picks "gallery" and an image.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        tap(form.getView().findViewById(R.id.bingo_photo_container));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.photo_source_gallery));
        // answerPick returns the gallery image as the result of the pick the form started. The
        // bitmap is then set later, so it is waited for.
        LotteryClaimsTest.answerPick(host, LotteryClaimsTest.galleryImage("contact1"));
        runUntil(() -> form.selectedBitmap != null);
        assertEquals(View.VISIBLE, form.photoPreview.getVisibility());
        tap(form.submitButton);
        waitForDialog("We will answer your question soon.").dismiss();
        // My questions: the new one first, waiting for a reply; it opens with its photo.
        tap(form.profileLayout);
        ContactUsListFragment mine = waitForTop(ContactUsListFragment.class);
        // Two rows: the question just sent plus one the member already had, with the new one at
        // the top.
        waitForRows(mine.listView, 2);
        View row = HomesJobsTest.shownRow(mine.listView, 0).itemView;
        assertTrue(texts(row).startsWith("Q1：發票沒有出現|"));
        tap(row.findViewById(R.id.invoice_row));
        ContactUsDetailFragment detail = waitForTop(ContactUsDetailFragment.class);
        runUntil(() -> detail.titleView.getText().length() > 0);
        assertEquals("Subject: 發票沒有出現", detail.titleView.getText().toString());
        assertEquals("Category: " + category, detail.problemTypeView.getText().toString());
        assertEquals("Question: 昨天存的發票找不到。", detail.contentView.getText().toString());
        assertNotNull(detail.imageView.getDrawable());
        // No reply has come yet, so the reply section is hidden.
        assertEquals(View.GONE, detail.replyLayout.getVisibility());
    }

    @Test
    public void anAnsweredQuestionShowsTheReply() throws Exception {
        ContactUsListFragment mine = (ContactUsListFragment) openCampaign(ContactUsListFragment.class);
        waitForRows(mine.listView, 1);
        tap(HomesJobsTest.shownRow(mine.listView, 0).itemView);
        ContactUsDetailFragment detail = waitForTop(ContactUsDetailFragment.class);
        // Both the visible reply section and its loaded text are waited for, since the section can
        // show before its text is set.
        runUntil(() -> detail.replyLayout.getVisibility() == View.VISIBLE && detail.statusView.getText().length() > 0);
        assertEquals("回覆內容：\n請在登入頁點選忘記密碼。", detail.statusView.getText().toString());
        assertEquals("回覆時間：2026/01/06 09:00:00", detail.replyTimeView.getText().toString());
    }

    @Test
    public void contactUsNeedsCategorySubjectAndQuestion() throws Exception {
        ContactUsFragment form = (ContactUsFragment) openCampaign(ContactUsFragment.class);
        runUntil(() -> form.problemTypes != null);
        tap(form.submitButton);
        // The dialog is found by a text it contains, and its whole window is read so every missing
        // field can be checked in one string.
        String says = texts(waitForDialog(form.getString(R.string.contact_field_content)).getWindow().getDecorView());
        // The name and e-mail come from the member; category, subject and question are missing.
        assertTrue(says, says.contains(form.getString(R.string.picker_title_highlight) + "！")
                && says.contains(form.getString(R.string.contact_field_title))
                && says.contains(form.getString(R.string.contact_field_content)));
        // The name is filled in from the member, so it is not listed as missing.
        assertFalse(says, says.contains(form.getString(R.string.contact_name)));
    }

    @Test
    public void withoutImageAccessThePhotoLeadsToTheAppSettings() throws Exception {
        ContactUsFragment form = (ContactUsFragment) openCampaign(ContactUsFragment.class);
        runUntil(() -> form.problemTypes != null);
        tap(form.getView().findViewById(R.id.bingo_photo_container));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.photo_source_gallery));
        // The member refuses image access: the app offers its settings page.
        WebTestBase.answerPermissions(host, false);
        runUntil(() -> form.permissionDialog != null && form.permissionDialog.isShowing());
        tap(form.permissionDialog.findViewById(R.id.btnOpenAppSetting));
        // The first activity started after the refusal is the settings page for this package.
        Intent settings = startedIntents(host).get(0);
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + host.getPackageName(), settings.getDataString());
        // With access refused, no photo is set.
        assertEquals(null, form.selectedBitmap);
    }
}
