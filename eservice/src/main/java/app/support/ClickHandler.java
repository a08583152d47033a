/*
 * Dispatches each click by actionType, casting target (the owning adapter or dialog) and payload
 * (the clicked record) to the types that branch expects. A handler built with mismatched objects
 * therefore fails with ClassCastException only when clicked. Type 0 enqueues a PDF download, type
 * 1 routes a drawer item to a web page, fragment or another activity, types 2 to 5 attach a detail
 * fragment to the list that owns the adapter, type 6 reports a slide choice, type 7 opens a URL,
 * and type 8 or any unknown type toggles a media item's selection.
 */
package app.support;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dorbeza.tcpassapp.tw.R;
import com.dorbeza.tcpassapp.tw.ui.base.EServiceActivity;
import com.dorbeza.tcpassapp.tw.ui.base.FunTCActivity;
import com.dorbeza.tcpassapp.tw.ui.base.RoastActivity;

import app.action.BundleFactory;
import app.action.ImagePicker;
import app.bank.MultiTypeAdapter;
import app.dorlevel.VoteStoreFragment;
import app.collect.MapUtils;
import app.common.util.AppUtils;
import store.StoreCouponFragment;
import store.StoreCouponListFragment;
import app.data.BranchBankRecord;
import app.data.CardRecord;
import app.data.CellJsonModel;
import app.data.ConfigJsonModel;
import app.data.JsonModelBase;
import app.data.JsonWrapper;
import app.data.SelectableOption;
import app.home.cards.CardAdapter;
import app.intent.IntentUtils2;
import app.request.ActivParamsBuilder;
import app.agreement.AgreementCallback;
import app.media.MediaItem;
import app.nav.BaseFragment;
import app.nav.DrawerBaseActivity;
import app.nav.MessageDialog;
import app.api.ApiClient;
import app.dialog.MediaPermissionDialog;
import app.session.SessionManager2;
import app.store.StoreInfoFragment;
import app.ui.BrowserFragment;
import app.ui.PostWebFragment;
import app.ui2.ImageSlideDialog;
import app.ui2.SlideCallback;
import app.util2.DialogUtil;
import app.util2.InputTextUtils;
import app.vote.DorleVelListFragment;
import app.vote.MemberVoteFragment;
import app.vote.VoteDetailFragment;
import app.vote.VoteListFragment;

import ad.popup.AdDialog;

public final class ClickHandler implements View.OnClickListener {

    /**
     * Chooses the branch in onClick and is fixed at construction; each value requires the target
     * and payload types that its branch casts to.
     */
    public final int actionType;

    /**
     * Owner the click acts on, such as an adapter or dialog; its fields supply the context,
     * activity or host fragment the branch needs.
     */
    public final Object target;
    /**
     * Data of the clicked row or element, for example a SelectableOption whose id is the download
     * URL for type 0.
     */
    public final Object payload;

    public ClickHandler(int actionType, Object target, Object payload) {
        super();
        this.actionType = actionType;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Fixes type 8, the media selection toggle, with the card adapter as target and the media item
     * as payload; the dialog itself is reached later through the adapter's mTarget.
     */
    public ClickHandler(CardAdapter adapter, MediaPermissionDialog.Listener listener, MediaItem item) {
        super();
        this.actionType = 8;
        this.target = adapter;
        this.payload = item;
    }

    @Override
    public final void onClick(View v) {
        switch (actionType) {
            case 0: {
                app.lottery.MultiTypeAdapter adapter = (app.lottery.MultiTypeAdapter) this.target;
                ActivityRuleFragment fragment = (ActivityRuleFragment)adapter.source;
                Context context = (Context)adapter.context;

                // When the storage permission check returns false nothing else happens here, so no
                // progress message is shown and no download starts.
                if(MapUtils.ensureStoragePermission(fragment.requireActivity())) {
                    fragment.showProgress(fragment.getString(R.string.message_pdf_downloading));

                    SelectableOption pdfData = (SelectableOption) payload;

                    // The option's id is the source URL, and its name becomes the file name inside
                    // the public Downloads directory.
                    Uri downloadUri = Uri.parse(pdfData.getId());//下載位置
                    fragment.downloadRequest = new DownloadManager.Request(downloadUri);

                    fragment.downloadRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, pdfData.getName());
                    fragment.downloadRequest.allowScanningByMediaScanner();
                    fragment.downloadRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    // Request, manager and enqueue id are stored on the fragment instead of in
                    // locals, so they stay reachable after this click returns.
                    fragment.downloadManager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
                    fragment.downloadId = fragment.downloadManager.enqueue(fragment.downloadRequest);
                }
            }
            break;
            case 1: {
                ActivationListAdapter adapter = (ActivationListAdapter) target;

                // Every drawer item click first sets the drawer state to true, whichever branch
                // runs next.
                adapter.activity.setDrawerState(true);
                final ActionItem item = (ActionItem)payload;

                // A width of 4 goes through the personal-info check; any other width is matched
                // first by its text and then by width and the current activity type.
                if (4 == item.width) {
                    JsonWrapper userInfo = (JsonWrapper) SessionManager2.getInstance().userInfo;

                    if(userInfo != null) {
                        String memberUuid = userInfo.getString("sub");

                        // The check request carries the member uuid from the session's "sub" value
                        // and the item's extra, and its response is handled by StatusCallback with
                        // code 0.
                        ApiClient.enqueue(AppUtils.createRequest(adapter.activity, "COMMON/checkPersInfo",
                                        ActivParamsBuilder.persInfoParams(memberUuid, item.extra), true),
                                new StatusCallback(adapter, 0));
                    }

                    // The adapter's current checkRequired flag decides the path: when set, a
                    // dialog shows the stored member id and address and hands the item to
                    // AgreementCallback with mode 6; otherwise the item opens at once.
                    if(adapter.checkRequired) {
                        JsonModelBase checkInfo = adapter.checkInfo;
                        String memberId = checkInfo.getString("memberId");
                        String memberAddress = checkInfo.getString("memberAddress");

                        MessageDialog dialog =  new MessageDialog(adapter.activity, memberId,memberAddress ,
                                new AgreementCallback(adapter, item, 6, false));
                        DialogUtil.trackDialogSized(dialog);
                    }
                    else
                        adapter.openItem(item);
                } else {
                    // These five drawer entries are recognised by comparing their resource labels
                    // with item.text, so an item whose text matches none of them falls through to
                    // the width-based routing below.
                    String speedPay = adapter.activity.getString(R.string.main_drawer_button_3);
                    String speedDeposit = adapter.activity.getString(R.string.main_drawer_button_4);
                    String cardSpend = adapter.activity.getString(R.string.main_drawer_button_5);
                    String myBarcodeString = adapter.activity.getString(R.string.main_drawer_button_6);
                    String myCouponString = adapter.activity.getString(R.string.main_drawer_button_7);

                    if (speedPay.equals(item.text)) {
                        // Each of the five label branches takes the session token, expands the URL
                        // resource through formatContextMessage, swaps the "#access_token"
                        // placeholder for the token and hands the result to any app that handles
                        // ACTION_VIEW; for example a template ending "?t=#access_token" with token
                        // "abc" ends "?t=abc".
                        String token = ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("token");
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        String mainUrl = adapter.activity.getString(R.string.main_speed_pay);
                        String loadUrl = InputTextUtils.formatContextMessage(adapter.activity, mainUrl);
                        loadUrl = loadUrl.replace("#access_token", token);
                        i.setData(Uri.parse(loadUrl));
                        adapter.activity.startActivity(i);
                    } else if (speedDeposit.equals(item.text)) {
                        String token = ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("token");
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        String mainUrl = adapter.activity.getString(R.string.main_speed_deposit);
                        String loadUrl = InputTextUtils.formatContextMessage(adapter.activity, mainUrl);
                        loadUrl = loadUrl.replace("#access_token", token);
                        i.setData(Uri.parse(loadUrl));
                        adapter.activity.startActivity(i);
                    } else if(cardSpend.equals(item.text)) {
                        String token = ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("token");
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        String mainUrl = adapter.activity.getString(R.string.main_card_spend);
                        String loadUrl = InputTextUtils.formatContextMessage(adapter.activity, mainUrl);
                        loadUrl = loadUrl.replace("#access_token", token);
                        i.setData(Uri.parse(loadUrl));
                        adapter.activity.startActivity(i);
                    } else if(myBarcodeString.equals(item.text)) {
                        String token = ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("token");
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        String mainUrl = adapter.activity.getString(R.string.main_my_barcode);
                        String loadUrl = InputTextUtils.formatContextMessage(adapter.activity, mainUrl);
                        loadUrl = loadUrl.replace("#access_token", token);
                        i.setData(Uri.parse(loadUrl));
                        adapter.activity.startActivity(i);
                    } else if(myCouponString.equals(item.text)) {
                        String token = ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("token");
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        String mainUrl = adapter.activity.getString(R.string.main_my_coupon);
                        String loadUrl = InputTextUtils.formatContextMessage(adapter.activity, mainUrl);
                        loadUrl = loadUrl.replace("#access_token", token);
                        i.setData(Uri.parse(loadUrl));
                        adapter.activity.startActivity(i);
                    } else {
                        // Read the three nested tests as: width 2 outside a FunTCActivity opens
                        // FunTC, width 1 outside an EServiceActivity opens EService, width 3
                        // outside a RoastActivity opens Roast, and anything else stays in the
                        // current activity. For example, width 2 in an EServiceActivity fails this
                        // first test and reaches the openFunTC branch.
                        if (adapter.activity instanceof FunTCActivity || item.width != 2) {
                            if (adapter.activity instanceof EServiceActivity || item.width != 1) {
                                if (adapter.activity instanceof RoastActivity || item.width != 3) {
                                    String funKey = item.actionString;
                                    String mainValue = item.title2;
                                    String supportValue = item.text;
                                    // A FunTCActivity handling a width 1 item asks for EService,
                                    // passing the item's title2 and text when actionCmd is 3, or
                                    // the fixed marker "Fragment" and the item's actionString
                                    // otherwise.
                                    if (adapter.activity instanceof FunTCActivity
                                            && item.width == 1) {
                                        DrawerBaseActivity.skipNextTabSelection = true;
                                        if (item.actionCmd == 3) {//若actionCmd為3
                                            Bundle bundle = new Bundle();
                                            bundle.putString("BUNDLE_KEY_MAIN_VALUE", mainValue);
                                            bundle.putString("BUNDLE_KEY_SUPPORT_VALUE", supportValue);
                                            adapter.activity.openEService(bundle);
                                        } else {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("BUNDLE_KEY_MAIN_VALUE", "Fragment");
                                            bundle.putString("BUNDLE_KEY_SUPPORT_VALUE", funKey);
                                            adapter.activity.openEService(bundle);
                                        }
                                    } else if (5 == item.width) {
                                        // Width 5 opens a post page typed by title2 and titled by
                                        // text; the static usePostData flag is cleared before the
                                        // fragment is created.
                                        Bundle p = IntentUtils2.bundleOf("BUNDLE_KEY_POST_TYPE", mainValue, "BUNDLE_KEY_TITLE", supportValue);

                                        PostWebFragment.usePostData = false;
                                        PostWebFragment postPage = new PostWebFragment();
                                        postPage.setArguments(p);
                                        adapter.activity.pushFragment(postPage);

                                    } else if (item.actionCmd == 3 && 4 != item.width) {
                                        adapter.activity.pushFragment(BrowserFragment.newInstance(mainValue, supportValue));
                                    } else if (4 != item.width)
                                        adapter.activity.pushFragmentByName(funKey);

                                } else {
                                    // Before switching activity, the static skipNextTabSelection and
                                    // pendingRefresh flags are set. The id and name from
                                    // resolveNavigation are passed as the bundle values.
                                    DrawerBaseActivity.skipNextTabSelection = true;
                                    BaseFragment.pendingRefresh = true;
                                    Bundle bundle = new Bundle();
                                    SelectableOption option = adapter.activity.resolveNavigation(item);
                                    bundle.putString("BUNDLE_KEY_MAIN_VALUE", option.getId());
                                    bundle.putString("BUNDLE_KEY_SUPPORT_VALUE", option.getName());

                                    adapter.activity.openRoast(bundle);
                                }
                            } else {
                                // Width 1 outside an EServiceActivity sets the same static flags
                                // as the Roast branch and passes the id and name from
                                // resolveNavigation to openEService.
                                DrawerBaseActivity.skipNextTabSelection = true;
                                BaseFragment.pendingRefresh = true;
                                Bundle bundle = new Bundle();
                                SelectableOption option = adapter.activity.resolveNavigation(item);
                                bundle.putString("BUNDLE_KEY_MAIN_VALUE", option.getId());
                                bundle.putString("BUNDLE_KEY_SUPPORT_VALUE", option.getName());
                                adapter.activity.openEService(bundle);
                            }
                        } else {
                            // Width 2 outside a FunTCActivity is handled the same way but opens
                            // FunTC.
                            DrawerBaseActivity.skipNextTabSelection = true;
                            BaseFragment.pendingRefresh = true;
                            Bundle bundle = new Bundle();
                            SelectableOption option = adapter.activity.resolveNavigation(item);
                            bundle.putString("BUNDLE_KEY_MAIN_VALUE", option.getId());
                            bundle.putString("BUNDLE_KEY_SUPPORT_VALUE", option.getName());

                            adapter.activity.openFunTC(bundle);
                        }
                    }
                }
                break;
            }
            case 2: {
                MultiTypeAdapter adapter = (MultiTypeAdapter) target;

                // The CardRecord's "couponId" becomes the coupon page argument; the adapter's data
                // must be the StoreCouponListFragment that attaches the page.
                Bundle p = BundleFactory.create("BUNDLE_KEY_STORE_COUPON_ID",
                        ((CardRecord) payload).getString("couponId"));
                StoreCouponFragment postList = new StoreCouponFragment();
                postList.setArguments(p);

                ((StoreCouponListFragment) (adapter.data)).attachFragment(postList);
            } break;
            case 3: {
                app.lottery.MultiTypeAdapter adapter = (app.lottery.MultiTypeAdapter) target;
                // The payload here is the store uuid itself; the lottery adapter's source must be
                // the VoteStoreFragment hosting the list.
                String storeUuid = (String)payload;
                StoreInfoFragment storeEntrance = StoreInfoFragment.newInstance(storeUuid);

                ((VoteStoreFragment)adapter.source).attachFragment(storeEntrance);
            } break;
            case 4: {
                MultiTypeAdapter memberVoteAdapter = (MultiTypeAdapter) target;
                String voteUuid = ((CellJsonModel) payload).getString("uuid");
                VoteListFragment voteList = (VoteListFragment) memberVoteAdapter.data;
                // The member vote page gets the vote's "uuid" and the list page's pageTitle, so
                // both pages carry the same title value.
                Bundle p = IntentUtils2.bundleOf("BUNDLE_KEY_UUID", voteUuid, "BUNDLE_KEY_TITLE", voteList.pageTitle);
                MemberVoteFragment frag = new MemberVoteFragment();
                frag.setArguments(p);
                voteList.attachFragment(frag);
            } break;
            case 5: {//bbq投票列表
                MultiTypeAdapter multiTypeAdapter = (MultiTypeAdapter) target;
                // The whole vote JSON is passed to the detail page as one string argument rather
                // than as an id.
                Bundle dorleVelArgument = BundleFactory.create("BUNDLE_KEY_VOTE_INFO",
                        ((ConfigJsonModel) payload).json.toString());
                VoteDetailFragment dorleVelFragment = new VoteDetailFragment();
                dorleVelFragment.setArguments(dorleVelArgument);
                ((DorleVelListFragment) (multiTypeAdapter.data)).attachFragment(dorleVelFragment);
            } break;
            case 6: {
                SlideCallback listener = ((ImageSlideDialog) target).listener;
                // Without a listener the click does nothing, not even dismissal. With one, the
                // dialog closes only when the record's "outside" value is exactly "0"; any other
                // value, including null, leaves it open after the listener is notified.
                if (listener != null) {
                    BranchBankRecord record = (BranchBankRecord) payload;
                    listener.onSlideSelected(record);
                    if ("0".equals(record.getString("outside")))
                        ((ImageSlideDialog) target).dismiss();
                }
            } break;
            case 7: {
                // The ad dialog's data must hold the FragmentActivity used to start the viewer;
                // the payload is the raw URL string.
                FragmentActivity activity = (FragmentActivity) ((AdDialog) target).data;
                String url = (String) payload;
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(intent);
            }
            break;
            // Unknown action types share branch 8, so they also cast target to CardAdapter and
            // payload to MediaItem.
            default:
            case 8: {
                CardAdapter cardAdapter = (CardAdapter) this.target;
                MediaItem item = (MediaItem)this.payload;
                MediaPermissionDialog dialog = (MediaPermissionDialog) cardAdapter.mTarget;
                // The item's loaded flag, not its membership, chooses the direction: an unloaded
                // item is added at most once, and a loaded one is removed if present. For example,
                // an unloaded item already in the list stays there once, with no duplicate.
                if (!item.loaded) {
                    if (!dialog.selectedItems.contains(item))
                        dialog.selectedItems.add(item);
                    
                } else if (dialog.selectedItems.contains(item))
                    dialog.selectedItems.remove(item);

                MediaPermissionDialog changedDialog = (MediaPermissionDialog) cardAdapter.mTarget;
                // The dialog is marked dirty and told to refresh after every click, even when the
                // selection did not change.
                changedDialog.dirty = true;
                changedDialog.notifyChanged();
            }
        }
    }
}
