/*
 * Turns a click into one navigation or dialog step, chosen by an integer action code fixed at
 * construction. The constructor stores the code, a host object and a payload. onClick switches on
 * the code and casts the host and payload to the types that branch expects. It then reads string
 * fields from the payload record and does one of three things: hands a new fragment to the owning
 * fragment's registerFragment, starts an ACTION_VIEW intent, or builds a dialog for DialogUtil.
 * Nothing is kept between clicks, and a code paired with the wrong host or payload type fails with
 * a ClassCastException when clicked.
 */
package app.nav;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorbeza.tcpassapp.tw.ui.base.FunTCActivity;

import app.action.BundleFactory;
import app.agreement.AgreementCallback;
import app.bank.MultiTypeAdapter;
import app.checkin.CheckInPlaceFragment;
import app.checkin.CheckinPlaceFragment;
import store.StoreCouponFragment;
import app.data.AccountRecord;
import app.data.AppHomeConfig;
import app.data.BranchBankRecord;
import app.data.CardRecord;
import app.data.InfoJsonModel;
import app.data.ItemJsonModel;
import app.data.PanelJsonModel;
import app.data.RawJsonRecord;
import app.home.HomeCardAdapter;
import app.home.HomeFragment;
import app.home.HomeFragment2;
import app.home.HomeListAdapter;
import app.home2.HomeAdapter;
import app.intent.IntentUtils2;
import app.invoice2.CancelInvoiceDialog;
import app.invoice2.CancelledInvoiceListFragment;
import app.invoice2.DialogActionListener;
import app.invoice2.InvoiceDetailFragment;
import app.invoice2.InvoiceListFragment;
import app.invoice2.InvoiceDetailFragment3;
import app.invoice2.TextInputDialog;
import app.invoice.lottery.LotteryDetailFragment;
import app.invoice.lottery.LotteryInvoiceFragment;
import app.invoice.lottery.LotteryListFragment;
import app.invoice.lottery.TicketListFragment;
import app.lottery.AwardDetailFragment;
import app.lottery.invoice.InvoiceAdapter;
import app.locale.AppLanguage;
import app.login.LocaleChangeListener;
import app.login.LocaleListFragment;
import app.login.LoginFragment;
import app.login.PhoneCodeFragment;
import app.store.StoreDetailFragment;
import app.store.StoreInfoFragment;
import app.store.StoreInfoFragment2;
import app.store.StoreListFragment;
import app.store.StoreListFragment2;
import app.store.VoteStoreListFragment;
import app.support.ContactUsDetailFragment;
import app.support.ContactUsListFragment;
import app.ui.BrowserFragment;
import app.ui.TokenWebFragment;
import app.util2.DialogUtil;
import app.util2.InputTextUtils;

/**
 * Shared {@code View.OnClickListener}: runs one of several click actions, chosen by {@link #action},
 * on a host object with an optional payload.
 */
public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Selects the branch in onClick. Codes 0 to 23 and 25 to 28 have their own branches, and every
     * other value, including 24, falls to the default branch that opens a contact-us detail
     * fragment.
     */
    public final int action;
    /** Per-row data object, a captured URL, or a wrapped listener. */
    public final Object payload;
    /** Host the click belongs to (adapter, activity or button). */
    public final Object target;

    /**
     * The host is the second argument but is stored in target, so callers pass (action, host,
     * payload). Nothing is checked here; a mismatched host or payload only shows up through a cast
     * when the view is clicked.
     */
    public ClickDispatcher(int action, Object host, Object payload) {
        super();
        this.action = action;
        this.target = host;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is never read, so one instance behaves the same whichever view it is
        // attached to; each branch works only from target and payload.
        switch (action) {
            case 0 -> {
                // The payload must be a URL string. Unlike case 5, it is parsed and launched with
                // no null or empty check.
                FunTCActivity host = (FunTCActivity) target;
                String url = (String) payload;
                host.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
            case 1 -> {
                MultiTypeAdapter host = (MultiTypeAdapter) target;
                // The adapter's data field holds the screen fragment that owns the list, so this
                // cast decides which screen the code belongs to; the new fragment is pushed
                // through that screen's registerFragment.
                CheckinPlaceFragment frag = (CheckinPlaceFragment) host.data;
                app.data.JsonModelBase row = (app.data.JsonModelBase) payload;
                // bundleOf takes alternating keys and values, so the row's storeId and uuid travel
                // together to the check-in fragment, the same pair case 6 builds from a
                // CardRecord.
                Bundle args = IntentUtils2.bundleOf("BUNDLE_KEY_STORE_ID", row.getString("storeId"), "BUNDLE_KEY_UUID", row.getString("uuid"));
                CheckInPlaceFragment nav = new CheckInPlaceFragment();
                nav.setArguments(args);
                frag.registerFragment(nav);
            }
            case 2 -> {
                MultiTypeAdapter host = (MultiTypeAdapter) target;
                StoreListFragment2 frag2 = (StoreListFragment2) host.data;
                AccountRecord row = (AccountRecord) payload;
                // Only the store id is passed, through StoreInfoFragment.newInstance, the same
                // construction case 27 uses from HomeAdapter.
                StoreInfoFragment frag3 = StoreInfoFragment.newInstance(row.getString("storeId"));
                frag2.registerFragment(frag3);
            }
            case 3 -> {
                MultiTypeAdapter host = (MultiTypeAdapter) target;
                VoteStoreListFragment frag = (VoteStoreListFragment) host.data;
                AccountRecord row = (AccountRecord) payload;
                // Unlike cases 7, 9 and 11, which pass null for the second argument, this branch
                // also passes the row's storeName.
                StoreDetailFragment frag2 = StoreDetailFragment.newInstance(row.getString("storeId"), row.getString("storeName"));
                frag.registerFragment(frag2);
            }
            case 4 -> {
                MultiTypeAdapter host = (MultiTypeAdapter) target;
                StoreListFragment frag = (StoreListFragment) host.data;
                AccountRecord row = (AccountRecord) payload;
                // The row's storeId is stored under the BUNDLE_KEY_SHOP_ID key, as in case 12. The
                // arguments are set before the fragment is handed to registerFragment.
                Bundle args = BundleFactory.create("BUNDLE_KEY_SHOP_ID", row.getString("storeId"));
                StoreInfoFragment2 frag2 = new StoreInfoFragment2();
                frag2.setArguments(args);
                frag.registerFragment(frag2);
            }
            case 5 -> {
                HomeFragment host = (HomeFragment) target;
                BranchBankRecord row = (BranchBankRecord) payload;
                String url = row.getString("linkurl");
                // A row whose linkurl is null or "" makes the click a no-op; only a non-empty
                // value is parsed and launched from the home fragment.
                if (url != null && !url.isEmpty()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    host.startActivity(intent);
                }
            }
            case 6 -> {
                HomeCardAdapter host = (HomeCardAdapter) target;
                CardRecord row = (CardRecord) payload;
                Bundle args = IntentUtils2.bundleOf("BUNDLE_KEY_STORE_ID", row.getString("storeId"), "BUNDLE_KEY_UUID", row.getString("uuid"));
                CheckInPlaceFragment frag = new CheckInPlaceFragment();
                frag.setArguments(args);
                // host.host is the fragment that owns the card adapter, and it receives the new
                // check-in fragment.
                host.host.registerFragment(frag);
            }
            case 7 -> {
                HomeCardAdapter host = (HomeCardAdapter) target;
                BranchBankRecord row = (BranchBankRecord) payload;
                // Cases 7, 9 and 11 do the same thing: they open a store detail from the row's
                // storeId with a null second argument.
                StoreDetailFragment frag = StoreDetailFragment.newInstance(row.getString("storeId"), null);
                host.host.registerFragment(frag);
            }
            case 8 -> {
                HomeCardAdapter host = (HomeCardAdapter) target;
                // The page address comes from formatting a string resource with the adapter's
                // context. The row's uuid is not put into that address; it is passed separately as
                // BUNDLE_KEY_EXTRA, unlike cases 13 and 28, which append it as a query.
                String path = host.host.getString(2131755631);
                String url = InputTextUtils.formatContextMessage(host.context, path);
                String title = host.host.getString(2131755654);
                BranchBankRecord row = (BranchBankRecord) payload;
                String uuid = row.getString("uuid");
                Bundle args = IntentUtils2.bundleOf("BUNDLE_KEY_URL", url, "BUNDLE_KEY_TITLE", title);
                args.putString("BUNDLE_KEY_EXTRA", uuid);
                // Both extras are added after bundleOf so that the bundle carries four entries:
                // URL, title, extra and the back flag set to true.
                args.putBoolean("BUNDLE_KEY_IS_NEED_BACK", true);
                TokenWebFragment frag = new TokenWebFragment();
                frag.setArguments(args);
                host.host.registerFragment(frag);
            }
            case 9 -> {
                HomeCardAdapter host = (HomeCardAdapter) target;
                BranchBankRecord row = (BranchBankRecord) payload;
                String storeId = row.getString("storeId");
                StoreDetailFragment frag = StoreDetailFragment.newInstance(storeId, null);
                host.host.registerFragment(frag);
            }
            case 10 -> {
                HomeCardAdapter host = (HomeCardAdapter) target;
                BranchBankRecord row = (BranchBankRecord) payload;
                // Only links that are not embedded ("embed" == "0") open in an external browser.
                if (!InputTextUtils.isBlank(row.getString("url")) && "0".equals(row.getString("embed"))) {
                    // The literal sits on the left of equals, so a row with no embed value gives
                    // false rather than an exception. Rows with a non-blank url but embed "1" or
                    // missing therefore do nothing.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(row.getString("url")));
                    Fragment frag = host.host;
                    // The activity is started from the result of getActivity() on the host fragment, not
                    // from the fragment itself.
                    frag.getActivity().startActivity(intent);
                }
            }
            case 11 -> {
                HomeCardAdapter host = (HomeCardAdapter) target;
                BranchBankRecord row = (BranchBankRecord) payload;
                String storeId = row.getString("storeId");
                StoreDetailFragment frag = StoreDetailFragment.newInstance(storeId, null);
                host.host.registerFragment(frag);
            }
            case 12 -> {
                HomeListAdapter host = (HomeListAdapter) target;
                AccountRecord row = (AccountRecord) payload;
                String shopId = row.getString("storeId");
                // Same store-info navigation as case 4, but the fragment comes from
                // HomeListAdapter's owner field rather than from MultiTypeAdapter.data.
                Bundle args = BundleFactory.create("BUNDLE_KEY_SHOP_ID", shopId);
                StoreInfoFragment2 frag = new StoreInfoFragment2();
                frag.setArguments(args);
                host.owner.registerFragment(frag);
            }
            case 13 -> {
                HomeListAdapter host = (HomeListAdapter) target;
                HomeFragment2 outer = host.owner;
                // requireContext is used for formatting and the fragment's getString for the
                // resources, so the owning fragment has to be attached when the row is clicked.
                Context ctx = outer.requireContext();
                String path = outer.getString(2131756211);
                String text = InputTextUtils.formatResourceMessage(ctx, path);
                String title = outer.getString(2131755654);
                BranchBankRecord row = (BranchBankRecord) payload;
                String uuid = row.getString("uuid");
                // The uuid is turned into a query fragment: uuid "abc" gives "&uuid=abc", and a
                // missing uuid is appended by StringBuilder as the text "null", giving
                // "&uuid=null".
                String query = new StringBuilder("&uuid=").append(uuid).toString();
                // The formatted address, the title, the uuid query and true go to
                // BrowserFragment.newInstance, and case 28 uses the same call shape.
                BrowserFragment browser = BrowserFragment.newInstance(text, title, query, true);
                outer.registerFragment(browser);
            }
            case 14 -> {
                HomeListAdapter host = (HomeListAdapter) target;
                CardRecord row = (CardRecord) payload;
                String couponId = row.getString("couponId");
                // The coupon id is the only argument the coupon fragment gets. It is wrapped in a
                // single-entry bundle by BundleFactory.create.
                Bundle args = BundleFactory.create("BUNDLE_KEY_STORE_COUPON_ID", couponId);
                StoreCouponFragment frag = new StoreCouponFragment();
                frag.setArguments(args);
                host.owner.registerFragment(frag);
            }
            case 15 -> {
                MultiTypeAdapter host = (MultiTypeAdapter) target;
                CancelledInvoiceListFragment frag = (CancelledInvoiceListFragment) host.data;
                Context ctx = frag.requireContext();
                RawJsonRecord d = (RawJsonRecord) payload;
                String invoiceNo = d.getString("invoiceNo");
                String invoiceDate = d.getString("invoiceDate");
                String sellerName = d.getString("sellerName");
                String actualPayAmt = d.getString("actualPayAmt");
                String cancelReasonMsg = d.getString("cancelReasonMsg");
                String cancelDate = d.getString("cancelDate");
                // Cases 15 and 16 read the same six fields and build the same dialog, passing
                // false in both. They differ only in the host fragment type and in the last
                // integer, 0 here and 1 in case 16.
                CancelInvoiceDialog dialog = new CancelInvoiceDialog(ctx, invoiceNo, invoiceDate, sellerName, actualPayAmt, cancelReasonMsg, cancelDate, false, 0);
                // The dialog is built but not shown here; it is passed to
                // DialogUtil.trackDialogSized together with its context from requireContext.
                DialogUtil.trackDialogSized(dialog);
            }
            case 16 -> {
                MultiTypeAdapter host = (MultiTypeAdapter) target;
                InvoiceListFragment frag = (InvoiceListFragment) host.data;
                Context ctx = frag.requireContext();
                RawJsonRecord d = (RawJsonRecord) payload;
                String invoiceNo = d.getString("invoiceNo");
                String invoiceDate = d.getString("invoiceDate");
                String sellerName = d.getString("sellerName");
                String actualPayAmt = d.getString("actualPayAmt");
                String cancelReasonMsg = d.getString("cancelReasonMsg");
                String cancelDate = d.getString("cancelDate");
                CancelInvoiceDialog dialog = new CancelInvoiceDialog(ctx, invoiceNo, invoiceDate, sellerName, actualPayAmt, cancelReasonMsg, cancelDate, false, 1);
                DialogUtil.trackDialogSized(dialog);
            }
            case 17 -> {
                MultiTypeAdapter host = (MultiTypeAdapter) target;
                TicketListFragment frag = (TicketListFragment) host.data;
                PanelJsonModel row = (PanelJsonModel) payload;
                String lotteryNo = row.getString("lotteryNo");
                String lotteryStatus = row.getString("lotteryStatus");
                // Case 19 reads the same two fields, lotteryNo and lotteryStatus, but stores them
                // under BUNDLE_KEY_ names, because it opens a different fragment class.
                Bundle args = IntentUtils2.bundleOf("JO_KEY_ID", lotteryNo, "JO_KEY_WIN_STATUS", lotteryStatus);
                LotteryDetailFragment frag2 = new LotteryDetailFragment();
                frag2.setArguments(args);
                frag.registerFragment(frag2);
            }
            case 18 -> {
                MultiTypeAdapter host = (MultiTypeAdapter) target;
                LotteryDetailFragment frag = (LotteryDetailFragment) host.data;
                RawJsonRecord inv = (RawJsonRecord) payload;
                // The payload record itself is changed before it is serialized, so the row keeps
                // sourceFrom "V" after the click, and a repeat click just writes the same value
                // again.
                inv.putString("sourceFrom", "V");
                // The whole JSON text of the row, not only an id, is passed under
                // BUNDLE_KEY_INVOICE_ID.
                String invoiceId = inv.json.toString();
                Bundle args = BundleFactory.create("BUNDLE_KEY_INVOICE_ID", invoiceId);
                InvoiceDetailFragment3 nav2 = new InvoiceDetailFragment3();
                nav2.setArguments(args);
                frag.registerFragment(nav2);
            }
            case 19 -> {
                MultiTypeAdapter host = (MultiTypeAdapter) target;
                LotteryListFragment frag = (LotteryListFragment) host.data;
                PanelJsonModel row = (PanelJsonModel) payload;
                String lotteryNo = row.getString("lotteryNo");
                String lotteryStatus = row.getString("lotteryStatus");
                Bundle args = IntentUtils2.bundleOf("BUNDLE_KEY_ID", lotteryNo, "BUNDLE_KEY_WIN_STATUS", lotteryStatus);
                LotteryInvoiceFragment frag2 = new LotteryInvoiceFragment();
                frag2.setArguments(args);
                frag.registerFragment(frag2);
            }
            case 20 -> {
                MultiTypeAdapter host = (MultiTypeAdapter) target;
                LotteryInvoiceFragment frag = (LotteryInvoiceFragment) host.data;
                RawJsonRecord inv = (RawJsonRecord) payload;
                // The same steps as case 18, including the change to the payload, but the JSON
                // opens InvoiceDetailFragment instead of InvoiceDetailFragment3.
                inv.putString("sourceFrom", "V");
                String invoiceId = inv.json.toString();
                Bundle args = BundleFactory.create("BUNDLE_KEY_INVOICE_ID", invoiceId);
                InvoiceDetailFragment nav2 = new InvoiceDetailFragment();
                nav2.setArguments(args);
                frag.registerFragment(nav2);
            }
            case 21 -> {
                AwardDetailFragment frag = (AwardDetailFragment) target;
                Context ctx = frag.requireContext();
                AppHomeConfig data = (AppHomeConfig) payload;
                // The callback gets the award fragment, the config payload, 24 and false. It is
                // attached to the dialog before the dialog reaches DialogUtil, so it is already in
                // place when the dialog is handled.
                AgreementCallback listener = new AgreementCallback(frag, data, 24, false);
                TextInputDialog dialog = new TextInputDialog(ctx, 0);
                dialog.callback = listener;
                dialog.tinted = 2131034268;
                // The fragment keeps a reference to the dialog in its requester field, set before
                // the dialog is handed over.
                frag.requester = dialog;
                DialogUtil.trackDialogSized(dialog);
            }
            case 22 -> {
                InvoiceAdapter host = (InvoiceAdapter) target;
                Fragment frag = host.fragment;
                Context ctx = frag.requireContext();
                String fmt = frag.getString(2131755439);
                Object[] args = new Object[4];
                RawJsonRecord d = (RawJsonRecord) payload;
                // The array order must match the placeholders in the format resource: invoice
                // number, date, seller name and amount, in that order. Case 23 fills them the same
                // way.
                args[0] = d.getString("invoiceNo");
                args[1] = d.getString("invoiceDate");
                args[2] = d.getString("sellerName");
                args[3] = d.getString("actualPayAmt");
                // The array is spread as the varargs of String.format, and the result becomes the
                // message of an OK dialog built with the same style id case 25 uses.
                String msg = String.format(fmt, args);
                DialogUtil.showOkDialog(2131820549, ctx, msg);
            }
            case 23 -> {
                // The same steps as case 22, only with the InvoiceAdapter from the lottery ui
                // package as host.
                app.lottery.ui.InvoiceAdapter host = (app.lottery.ui.InvoiceAdapter) target;
                Fragment frag = host.fragment;
                Context ctx = frag.requireContext();
                String fmt = frag.getString(2131755439);
                Object[] args = new Object[4];
                RawJsonRecord d = (RawJsonRecord) payload;
                args[0] = d.getString("invoiceNo");
                args[1] = d.getString("invoiceDate");
                args[2] = d.getString("sellerName");
                args[3] = d.getString("actualPayAmt");
                String msg = String.format(fmt, args);
                DialogUtil.showOkDialog(2131820549, ctx, msg);
            }
            case 25 -> {
                MultiTypeAdapter host = (MultiTypeAdapter) target;
                AppLanguage lang = (AppLanguage) payload;
                AppLanguage saved = AppLanguage.savedLanguage();
                // Choosing the language that is already saved returns early, so no confirmation
                // dialog appears. For example, tapping the current language does nothing.
                boolean same = lang.code.equals(saved.code);
                if (same) {
                    return;
                }
                LocaleListFragment frag = (LocaleListFragment) host.data;
                Context ctx = frag.requireContext();
                String title = frag.getString(2131755676);
                String msg = frag.getString(2131755678);
                // The listener gets action 2, the adapter and the chosen language. The confirm and
                // cancel labels sit on either side of a null argument in showTitledDialog.
                DialogActionListener listener = new DialogActionListener(2, host, lang);
                String confirm = frag.getString(2131755505);
                String cancel = frag.getString(2131755475);
                DialogUtil.showTitledDialog(ctx, title, msg, listener, confirm, null, cancel, 2131820549);
            }
            case 26 -> {
                app.lottery.MultiTypeAdapter host = (app.lottery.MultiTypeAdapter) target;
                PhoneCodeFragment frag = (PhoneCodeFragment) host.source;
                LocaleChangeListener h = frag.localeListener;
                // With no locale listener the click is ignored and hideHostLoading() is not called.
                if (h != null) {
                    frag.hideHostLoading();
                    // The listener field is read again after hideHostLoading(), and this second read
                    // is the one used.
                    LocaleChangeListener h2 = frag.localeListener;
                    ItemJsonModel item = (ItemJsonModel) payload;
                    String abbr = item.getString("abbreviation");
                    String code = item.getString("code");
                    // The chosen entry is written into the login fragment's countryCode and
                    // dialingCode fields, then shown as abbreviation, space, code; for example
                    // "AB" and "12" display as "AB 12".
                    LoginFragment owner = h2.loginFragment;
                    owner.countryCode = abbr;
                    owner.dialingCode = code;
                    TextView tv = owner.countryCodeView;
                    String display = new StringBuilder().append(abbr).append(" ").append(code).toString();
                    tv.setText(display);
                }
            }
            case 27 -> {
                HomeAdapter host = (HomeAdapter) target;
                AccountRecord row = (AccountRecord) payload;
                String storeId = row.getString("storeId");
                StoreInfoFragment frag = StoreInfoFragment.newInstance(storeId);
                // The same store-info navigation as case 2, pushed through the HomeAdapter's
                // owning fragment.
                host.fragment.registerFragment(frag);
            }
            case 28 -> {
                HomeAdapter host = (HomeAdapter) target;
                app.home2.HomeFragment outer = host.fragment;
                String path = outer.getString(2131756211);
                Context ctx = host.context;
                String url = InputTextUtils.formatResourceMessage(ctx, path);
                // The second argument to newInstance is read from the adapter's context with a
                // different resource id than case 13 uses for its title; the uuid is appended as a
                // query just as in case 13.
                String fragment = ctx.getString(2131755652);
                BranchBankRecord row = (BranchBankRecord) payload;
                String uuid = row.getString("uuid");
                String query = new StringBuilder("&uuid=").append(uuid).toString();
                BrowserFragment browser = BrowserFragment.newInstance(url, fragment, query, true);
                outer.registerFragment(browser);
            }
            default -> {
                // Reached by any code without its own branch, including 24. The host must be a
                // MultiTypeAdapter whose data is the contact-us list fragment, and the payload an
                // InfoJsonModel.
                MultiTypeAdapter host = (MultiTypeAdapter) target;
                InfoJsonModel row = (InfoJsonModel) payload;
                String messageId = row.getString("message_id");
                // Here the bundle is built directly rather than through BundleFactory. The message
                // id is stored under JO_KEY_MESSAGE_ID, and the arguments are attached before the
                // detail fragment is pushed.
                Bundle args = new Bundle();
                ContactUsDetailFragment frag2 = new ContactUsDetailFragment();
                args.putString("JO_KEY_MESSAGE_ID", messageId);
                frag2.setArguments(args);
                ContactUsListFragment frag = (ContactUsListFragment) host.data;
                frag.registerFragment(frag2);
            }
        }
    }
}
