/*
 * Handles taps for several adapters and pagers, choosing the action by mKind and reading the
 * tapped row at mPosition. mAdapter must be of whatever type the chosen kind casts it to. Kinds 0
 * and 3 move a PostParameterModel between the selected and candidate lists of a
 * HomeEserviceFragment and refresh both CardAdapters. Kind 1 acts on a CardListFragment's current
 * card, and kind 2 routes a quick-function row by its code. Kinds 4 and 8 open a news item in a
 * BrowserFragment, and the banner kinds open a row's link in an external viewer.
 */
package app.home.cards;

import app.bank.ActionRouter;
import app.bank.MultiTypeAdapter;

import app.banner.CardAction;
import app.banner.CardListFragment;
import app.banner.CitizenCardFragment;
import app.banner.ConfirmClickListener;
import app.banner.HomeEserviceFragment;
import app.banner.HomeFragment2;

import app.action.BundleFactory;
import app.action.TypedHolder;

import app.home.HomeFragment;
import app.home.NewsListFragment;

import app.home2.NewsViewHolder;
import app.home2.NewsFragment;

import app.invoice.InvoiceScanFragment;
import app.invoice.ScanInvoiceFragment;
import app.invoice.MultiSourcePagerAdapter;

import app.support.HotMessageFragment;

import app.ui.BrowserFragment;
import app.ui.HealthWebFragment;
import app.ui.PostWebFragment;
import app.ui.WebViewFragment;

import app.util2.DialogUtil;
import app.util2.InputTextUtils;

import app.data.AppHomeConfig;
import app.data.BranchBankRecord;
import app.data.JsonModelBase;
import app.data.PostParameterModel;

import app.nav.DrawerBaseActivity;

import ad.popup.AdDialog;

import android.text.TextUtils;

import dispatch.EventDispatcher;


import app.intent.IntentUtils2;

import app.common.util.AppHelpers;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

// 뷰 클릭 리스너
public final class CardClickListener implements View.OnClickListener {

    /**
     * The runtime type depends on mKind: CardAdapter for 0 and 3, MultiTypeAdapter for 1, 4 and 8,
     * QuickFunctionAdapter for 2, app.home2.HomeFragment for 7, and MultiSourcePagerAdapter
     * otherwise. A mismatch throws ClassCastException in onClick.
     */
    public final Object mAdapter;
    public final int mKind;
    /**
     * Fixed at construction; CardAdapter creates a new listener on every bind, so views rebound
     * after notifyDataSetChanged carry current positions.
     */
    public final int mPosition;

    public CardClickListener(Object pAdapter, int pPosition, int pKind) {
        mKind = pKind;
        mAdapter = pAdapter;
        mPosition = pPosition;
    }

    @Override
    public void onClick(View v) {
        switch (mKind) {
            case 0: // 삭제 버튼 터치: 선택 목록에서 후보 목록으로 이동
                // For kind 0, the adapter's mTarget must be an EventDispatcher whose target is the
                // HomeEserviceFragment that owns both lists.
                EventDispatcher dispatcher0 = (EventDispatcher) ((CardAdapter) mAdapter).mTarget;
                int lastPosition = mPosition;

                HomeEserviceFragment eService0 = (HomeEserviceFragment) dispatcher0.target;
                // Blank slots of the nine-slot grid have positions at or beyond selected.size(),
                // so tapping them changes nothing.
                if (lastPosition < eService0.selected.size()) {
                    PostParameterModel model0 = (PostParameterModel) eService0.selected.get(lastPosition);
                    // The model is appended to candidates before it leaves selected, so it ends up
                    // at the end of the candidate list.
                    eService0.candidates.add(model0);

                    eService0.candidateAdapter.items = eService0.candidates;
                    eService0.candidateAdapter.notifyDataSetChanged();

                    // lastPosition is an int, so ArrayList.remove(int) removes by index, not by
                    // equality. Example: with selected [A, B, C] and position 1, B goes to the end
                    // of candidates and selected becomes [A, C].
                    eService0.selected.remove(lastPosition);
                    eService0.selectedAdapter.items = eService0.selected;
                    eService0.selectedAdapter.notifyDataSetChanged();
                    eService0.updateCounts();
                }
                break;
            case 1: // 카드 메뉴 선택
                MultiTypeAdapter actionAdapter = (MultiTypeAdapter) mAdapter;
                // Here data must hold MenuEntry objects; each entry's CardAction carries the
                // owning CardListFragment and an index that picks the action.
                CardAction item = ((ArrayList<MenuEntry>) actionAdapter.data).get(mPosition).item;

                // Every branch acts on the card at the fragment's selectedIndex; mPosition only
                // picks the menu entry.
                switch (item.index) {
                    case 0:
                        CardListFragment bankCardFragment = item.owner;
                        BranchBankRecord currentCardBranch
                                = bankCardFragment.cards.getCellAt(bankCardFragment.selectedIndex);

                        AdDialog adDialog =
                                new AdDialog(bankCardFragment.getActivity(), 0);
                        adDialog.data = currentCardBranch;
                        DialogUtil.showAndTrack(adDialog);
                        break;
                    case 1:
                        CardListFragment citizenCardFragment = item.owner;
                        Bundle data =
                                BundleFactory.create(
                                "JO_KEY_CARD_INFO_JSON",
                                citizenCardFragment.cards.getCellAt(
                                        citizenCardFragment.selectedIndex).json.toString());
                        CitizenCardFragment eService
                                = new CitizenCardFragment();
                        eService.setArguments(data);

                        citizenCardFragment.attachFragment(eService);
                        break;
                    // Any index other than 0 and 1 opens the card's functionUrl in a
                    // WebViewFragment with the post transfer type.
                    default:
                        CardListFragment eServiceFragment = item.owner;
                        JsonModelBase row = eServiceFragment.cards.getCellAt(eServiceFragment.selectedIndex);

                        String title = eServiceFragment.getString(2131756123);
                        String url = row.getString("functionUrl");

                        ArrayList<String> movePages = new ArrayList<>();
                        movePages.add("15");
                        movePages.add("17");

                        eServiceFragment.attachFragment(
                                WebViewFragment.newInstance(url, title, movePages, "", "post"));
                        break;
                }
                break;
            case 2: // 코드에 따른 화면 이동
                // Each navigating branch below casts the adapter's router to ActionRouter and its
                // target to HomeFragment2.
                QuickFunctionAdapter codeListFragment2 = (QuickFunctionAdapter) mAdapter;
                PostParameterModel row0 = codeListFragment2.items.get(mPosition);
                // Codes are compared case-sensitively with equals, so a null or unrecognised code,
                // like "other", leaves the screen unchanged.
                String code = codeListFragment2.items.get(mPosition).getString("code");

                // 액티비티 이동
                if ("activ".equals(code)) {
                    ActionRouter router = (ActionRouter) codeListFragment2.router;

                    String activId = row0.getString("activId");
                    String secondaryColor = row0.getString("secondaryColor");
                    String secondaryFontColor = row0.getString("secondaryFontColor");
                    String accentColor = row0.getString("accentColor");
                    String accentFontColor = row0.getString("accentFontColor");
                    String primaryColor = row0.getString("primaryColor");
                    String primaryFontColor = row0.getString("primaryFontColor");
                    String navbarImagePath = row0.getString("navbarImagePath");
                    // The HomeFragment2 must sit in a DrawerBaseActivity, because the activity is
                    // cast before openCustomActivity receives this bundle.
                    Bundle data =
                            BundleFactory.create("BUNDLE_KEY_MAIN_VALUE",
                                    "Fragment");
                    data.putString("BUNDLE_KEY_SUPPORT_VALUE", HomeFragment.class.getPackage().getName());
                    data.putString("target", activId);
                    data.putString("secondaryColor", secondaryColor);
                    data.putString("secondaryFontColor", secondaryFontColor);
                    data.putString("accentColor", accentColor);
                    data.putString("accentFontColor", accentFontColor);
                    data.putString("primaryColor", primaryColor);
                    data.putString("primaryFontColor", primaryFontColor);
                    data.putString("navbarImagePath", navbarImagePath);
                    
                    ((DrawerBaseActivity) ((HomeFragment2) router.target).getActivity()).openCustomActivity(data);
                } else if ("url".equals(code)) {
                    // 외부 링크 연결
                    ActionRouter router = (ActionRouter) codeListFragment2.router;
                    String url = row0.getString("linkURL");

                    // URLs that URLUtil.isValidUrl rejects, including null, are dropped without
                    // any feedback.
                    if (URLUtil.isValidUrl(url)) {
                        String params =
                                AppHelpers.buildUserInfoParams(row0.getString("otherParameter"),
                                        row0.getPostParameters());
                        // A blank parameter string opens linkURL as is. Otherwise the URL returned
                        // by AppHelpers.appendQueryString for it is opened.
                        if (InputTextUtils.isBlank(params)) {
                            ((HomeFragment2) router.target).requireContext().startActivity(
                                    new Intent(Intent.ACTION_VIEW,
                                            Uri.parse(url)));
                        } else {
                            String appendUrl = AppHelpers.appendQueryString(url, params);

                            ((HomeFragment2) router.target).requireContext().startActivity(
                                    new Intent(Intent.ACTION_VIEW,
                                            Uri.parse(appendUrl)));
                        }
                    }
                } else if ("webView".equals(code)) {
                    // WebView
                    ActionRouter router = (ActionRouter) codeListFragment2.router;

                    String title = row0.getString("title");
                    String linkURL = row0.getString("linkURL");
                    ArrayList postParam = row0.getPostParameters();
                    String otherParameters = row0.getString("otherParameter");
                    String transferType = row0.getString("transferType");
                    HealthWebFragment webFragment = new HealthWebFragment();
                    Bundle data = IntentUtils2.bundleOf("BUNDLE_KEY_URL", linkURL, "BUNDLE_KEY_TITLE", title);
                    // Unlike webViewOther, this branch passes everything as fragment arguments;
                    // the post parameters are joined into one comma-separated string, for example
                    // [a, b] becomes "a,b".
                    data.putString("BUNDLE_KEY_POST_PARAMETER", TextUtils.join(",", postParam));
                    data.putString("BUNDLE_KEY_OTHER_PARAMETER", otherParameters);
                    data.putString("BUNDLE_KEY_TRANSFER_TYPE", transferType);
                    webFragment.setArguments(data);

                    ((HomeFragment2) router.target).attachFragment(webFragment);
                } else if ("webViewOther".equals(code)) {
                    // WebView(Post)
                    ActionRouter router = (ActionRouter) codeListFragment2.router;

                    String title = row0.getString("title");
                    String linkURL = row0.getString("linkURL");
                    String otherParamStr = row0.getString("otherParameter");
                    ArrayList postParam = row0.getPostParameters();

                    Bundle data = IntentUtils2.bundleOf("BUNDLE_KEY_WEB_URL", linkURL, "BUNDLE_KEY_TITLE", title);
                    // These static fields are shared by all PostWebFragment instances and stay set
                    // after this call; postBaseUrl keeps its earlier value when otherParameter is
                    // null.
                    PostWebFragment.usePostData = true;
                    PostWebFragment.postParameters = postParam;
                    if (otherParamStr != null) PostWebFragment.postBaseUrl = otherParamStr;

                    Fragment webFragment = new PostWebFragment();
                    webFragment.setArguments(data);

                    ((HomeFragment2) router.target).attachFragment((app.nav.BaseFragment) webFragment);
                } else if ("other".equals(code)) {
                    // 별도 동작 없음
                }
                break;
            case 3: // 후보 항목을 선택 목록으로 이동
                // For kind 3, the same mTarget field is read as a TypedHolder whose owner is the
                // HomeEserviceFragment.
                TypedHolder holder3 = (TypedHolder) ((CardAdapter) mAdapter).mTarget;

                HomeEserviceFragment eService2 = (HomeEserviceFragment) holder3.owner;

                int position2 = mPosition;

                if (position2 < eService2.candidates.size()) {
                    // Nine matches the selected grid's slot count in CardAdapter; at nine or more
                    // a confirm dialog appears and nothing moves.
                    if (eService2.selected.size() >= 9) {
                        String title = eService2.getString(2131755849);
                        ConfirmClickListener listener = new ConfirmClickListener(eService2, false);
                        DialogUtil.showConfirmDialog(eService2.requireContext(), title, listener, 2131820549);
                    } else {
                        PostParameterModel model2 = (PostParameterModel) eService2.candidates.get(position2);
                        // The model is added to selected first and then removed from candidates by
                        // int index, as in kind 0. Example: candidates [X, Y] at position 0 moves
                        // X to the end of selected and leaves [Y].
                        eService2.selected.add(model2);

                        eService2.selectedAdapter.items = eService2.selected;
                        eService2.selectedAdapter.notifyDataSetChanged();

                        eService2.candidates.remove(position2);
                        eService2.candidateAdapter.items = eService2.candidates;
                        eService2.candidateAdapter.notifyDataSetChanged();
                        eService2.updateCounts();
                    }
                }
                break;
            case 4:  // 최신 뉴스 선택
                // For kind 4, the MultiTypeAdapter's data field holds the NewsListFragment itself
                // rather than a list.
                NewsListFragment news = (NewsListFragment) ((MultiTypeAdapter) mAdapter).data;
                String urlFormat = news.getString(2131756211);
                String newsUrl = InputTextUtils.formatResourceMessage(news.requireContext(), urlFormat);
                String newsInfoTitle = news.getString(2131755654);
                // Only the uuid varies per row: a row with uuid "abc" gives "&uuid=abc", passed
                // alongside the formatted base URL.
                String param = "&uuid="
                        + news.newsData.getItemAt(mPosition).getString("uuid");
                Fragment newsFragment =
                        BrowserFragment
                                .newInstance(newsUrl,
                                        newsInfoTitle, param, true);

                news.attachFragment((app.nav.BaseFragment) newsFragment);
                break;
            case 5: // 배너 클릭
                // Kinds 5 and 6 open the URL stored at mPosition in the host's list when it is
                // non-empty, so the list needs an entry for every pager position.
                InvoiceScanFragment invoiceList = (InvoiceScanFragment) ((MultiSourcePagerAdapter) mAdapter).host;

                if (!((String) invoiceList.advertUrls.get(mPosition)).isEmpty()) {
                    invoiceList.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String) invoiceList.advertUrls.get(mPosition))));
                }
                break;
            case 6: // 배너 클릭
                ScanInvoiceFragment invoiceScanFragment
                        = (ScanInvoiceFragment)((MultiSourcePagerAdapter) mAdapter).host;

                if (!invoiceScanFragment.adUrls.get(mPosition).isEmpty()) {
                    invoiceScanFragment
                            .startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(invoiceScanFragment.adUrls.get(mPosition))));
                }
                break;
            case 7: // 배너 클릭
                app.home2.HomeFragment banners = (app.home2.HomeFragment) mAdapter;

                AppHomeConfig bannerList = banners.banners;
                // The position wraps by the banner count: with 3 banners, position 7 maps to row
                // 1. The banner list must be non-empty here, because a modulo by zero throws
                // ArithmeticException.
                int realPosition1 = mPosition % bannerList.getListSize();

                JsonModelBase bannerRow = bannerList.getRowAt(realPosition1);
                String bannerLinkUrl = bannerRow.getString("linkURL");

                if (bannerLinkUrl != null && !bannerLinkUrl.isEmpty()) {
                    banners.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bannerLinkUrl)));
                }
                break;
            case 8: // 소식 뉴스 선택
                // Same flow as kind 4, but the host is a NewsFragment.
                NewsFragment news2 = (NewsFragment) ((MultiTypeAdapter) mAdapter).data;

                String urlFormat2 = news2.getString(2131756211);
                    
                String newsUrl2 =
                        InputTextUtils.formatResourceMessage(news2.requireContext(), urlFormat2);
                String newsInfoTitle2 = news2.getString(2131755654);

                String param2 = "&uuid="
                        + news2.newsData.getItemAt(mPosition).getString("uuid");
                Fragment newsFragment2
                        = BrowserFragment.newInstance(newsUrl2,
                        newsInfoTitle2, param2, true);

                news2.attachFragment((app.nav.BaseFragment) newsFragment2);
                break;
            default: // 핫 메시지 배너 클릭
                // Any kind outside 0 to 8 lands here and expects a MultiSourcePagerAdapter hosted
                // by a HotMessageFragment.
                HotMessageFragment hotMessageAdapter = (HotMessageFragment) ((MultiSourcePagerAdapter) mAdapter).host;
                // Opens linkURL only when the row has one.
                JsonModelBase row3 = hotMessageAdapter.hotMessages.getRowAt(mPosition);

                String url2 = row3.getString("linkURL");

                if (url2 != null && !url2.isEmpty()) {
                    hotMessageAdapter.requireContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url2)));
                }
                break;
        }
    }
}
