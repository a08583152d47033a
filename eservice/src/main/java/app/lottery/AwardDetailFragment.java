/*
 * Shows one lottery award: its status title, a description with links and inline images, the draw
 * date, the award name, any pending note and, for some actions, the invoices tied to it.
 * newInstance packs the arguments into a Bundle, onCreateView reads them back and builds the
 * views, and each markActive sends RECEIPT/getActivLotteryInvoice, whose reply handleApiResult
 * renders. A tap on the title goes to ClickDispatcher with the parsed content. A
 * LOTTERYINFO/checkAwardNo reply sets awardChecked and reloads quietly, after which the title is
 * no longer clickable.
 */
package app.lottery;

import app.intent.IntentUtils2;

import app.session.SessionManager2;

import app.api.ApiClient;

import app.bank.DialogActionListener;
import app.bank.MultiTypeAdapter;
import app.common.util.AppUtils;
import app.data.ApiResponse2;
import app.data.AppHomeConfig;
import app.data.JsonWrapper;
import app.data.RawJsonRecord;
import app.graph.MultiModeAsyncTask;
import app.nav.ResponseHandler;
import app.invoice2.TextInputDialog;
import app.locale.AppLanguage;
import app.nav.ClickDispatcher;
import app.nav.ToolbarFragment;
import app.util2.DialogUtil;
import app.util2.InputTextUtils;
import app.vision2.ParamBuilder;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AwardDetailFragment extends ToolbarFragment implements Html.ImageGetter {
    /**
     * Raised by one for each image that getDrawable starts to load; it is static, so every
     * instance of this fragment shares one count.
     */
    public static int imageRequestCount = 0;
    /**
     * Chooses the screen title, whether the title is clickable and whether the invoice list may
     * show; the goods-info actions make the title plain.
     */
    public String action;
    public int funcId;
    public String lotteryDate;
    public String lotteryNo;
    public TextView numberView;
    public TextView pendingView;
    public TextView titleView;
    public String target;
    public RecyclerView invoiceList;
    public MultiTypeAdapter invoiceAdapter;
    public ArrayList invoiceItems;
    public TextView dateView;
    public TextView awardView;
    public TextInputDialog requester;
    /**
     * Set after a successful award check; once true, the next render removes the title's click
     * listener. It is never reset in this class, so it holds for the life of the instance.
     */
    public boolean awardChecked = false;

    /**
     * Arguments map to keys by position, whatever the parameter names say: the second goes to
     * JO_KEY_LOTTERY_DATE, the third to JO_KEY_LOTTERY_NO, the fourth to JO_KEY_TARGET and the
     * fifth to JO_KEY_ACTION. onCreateView reads the same keys, so a caller must pass values in
     * this order.
     */
    public static AwardDetailFragment newInstance(int funcId, String actionCode, String year, String itemCode, String target) {
        Bundle args = IntentUtils2.bundleOf("JO_KEY_LOTTERY_DATE", actionCode, "JO_KEY_LOTTERY_NO", year);
        args.putString("JO_KEY_TARGET", itemCode);
        args.putString("JO_KEY_ACTION", target);
        args.putInt("JO_KEY_FUNCID", funcId);
        AwardDetailFragment fragment = new AwardDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Without arguments the strings stay null and funcId stays 0, so the toolbar gets button 0 and
     * the non-goods title.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(2131427484, container, false);
        Bundle args = this.getArguments();
        if (args != null) {
            this.lotteryDate = args.getString("JO_KEY_LOTTERY_DATE");
            this.lotteryNo = args.getString("JO_KEY_LOTTERY_NO");
            this.target = args.getString("JO_KEY_TARGET");
            this.action = args.getString("JO_KEY_ACTION");
            this.funcId = args.getInt("JO_KEY_FUNCID");
        }
        setToolbarMenuVisible(false);
        setToolbarLeftButton(this.funcId, "");
        if ("do_show_goods_info".equals(this.action) || "do_show_goods_info_invoice".equals(this.action)) {
            setScreenTitle(getString(2131755430));
        } else {
            setScreenTitle(getString(2131755137));
        }
        this.titleView = (TextView) view.findViewById(2131231976);
        this.dateView = (TextView) view.findViewById(2131231843);
        this.numberView = (TextView) view.findViewById(2131231844);
        this.awardView = (TextView) view.findViewById(2131231887);
        this.pendingView = (TextView) view.findViewById(2131232035);
        this.invoiceList = (RecyclerView) view.findViewById(2131231641);
        // Orientation 1 is LinearLayoutManager.VERTICAL; the second manager on the next line only
        // supplies that same orientation to the divider.
        this.invoiceList.setLayoutManager(new LinearLayoutManager(null, 1, false));
        this.invoiceList.addItemDecoration(new DividerItemDecoration(requireContext(), new LinearLayoutManager(null, 1, false).getOrientation()));
        // The adapter is given this fragment, not a list; handleApiResult swaps in a new
        // invoiceItems and then calls notifyDataSetChanged on this adapter.
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter(this, requireContext());
        this.invoiceAdapter = multiTypeAdapter;
        this.invoiceList.setAdapter(multiTypeAdapter);
        return view;
    }

    /**
     * Repeats the toolbar setup each time the fragment is shown again, with the same action-based
     * title as onCreateView, so the two places must change together.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setToolbarMenuVisible(false);
            setToolbarLeftButton(this.funcId, "");
            if ("do_show_goods_info".equals(this.action) || "do_show_goods_info_invoice".equals(this.action)) {
                setScreenTitle(getString(2131755430));
            } else {
                setScreenTitle(getString(2131755137));
            }
        }
    }

    /**
     * Replies are matched by source, ignoring case. On failure, a special status calls
     * notifyHostUpdate, a forbidden reply shows nothing, and any other failure shows the error in
     * a dialog, titled only when a title is given. Returns true for any source, unknown ones
     * included, and false only when an exception is caught; views set before the exception keep
     * their new values.
     */
    @Override
    public boolean handleApiResult(ApiResponse2 response) {
        super.handleApiResult(response);
        try {
            if (response.source.compareToIgnoreCase("RECEIPT/getActivLotteryInvoice") == 0) {
                if (!response.isSuccess()) {
                    if (response.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!response.isForbidden()) {
                        if (TextUtils.isEmpty(response.errorTitle)) {
                            DialogUtil.showOkDialog(2131820549, getActivity(), response.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage, 2131820549);
                        }
                    }
                } else {
                    JSONObject data = response.body;
                    // Wraps the reply body for the string reads below; the invoice list is still
                    // read from the raw body.
                    AppHomeConfig content = new AppHomeConfig(data, 18);
                    this.invoiceItems = new ArrayList();
                    this.titleView.setText(content.getString("lotteryStatusMsg"));
                    String awardDesc = content.getString("awardDesc");
                    // A blank description leaves awardView untouched, keeping whatever text and
                    // visibility it already had.
                    if (InputTextUtils.isNotBlank(awardDesc)) {
                        // Html.fromHtml calls getDrawable on this fragment for each img tag. The
                        // URLSpans from anchor tags are saved here, before Linkify runs.
                        Spanned html = Html.fromHtml(awardDesc, this, null);
                        URLSpan[] htmlLinks = html.getSpans(0, html.length(), URLSpan.class);
                        SpannableString linked = new SpannableString(html);
                        // Linkify.ALL links web addresses, email, phone numbers and map
                        // addresses. Linkify drops the URLSpans already present, so the links
                        // from the HTML are put back after it runs.
                        Linkify.addLinks(linked, Linkify.ALL);
                        // Each saved link is put back with the start, end and flags it had in the
                        // parsed HTML; these index the same text because the SpannableString
                        // copies it unchanged.
                        for (URLSpan link : htmlLinks) {
                            linked.setSpan(link, html.getSpanStart(link), html.getSpanEnd(link), html.getSpanFlags(link));
                        }
                        this.awardView.setText(linked);
                        // LinkMovementMethod makes the link spans respond to taps; without it the
                        // links are drawn but do nothing.
                        this.awardView.setMovementMethod(LinkMovementMethod.getInstance());
                        this.awardView.setVisibility(View.VISIBLE);
                    }
                    this.dateView.setText(String.format(getString(2131756416), this.lotteryDate));
                    this.numberView.setText(String.format(getString(2131756404), content.getString("awardName")));
                    // The key is spelled pendingResule and must match the reply exactly; a blank
                    // value leaves pendingView as it was.
                    String pendingMsg = content.getString("pendingResule");
                    if (InputTextUtils.isNotBlank(pendingMsg)) {
                        this.pendingView.setText(pendingMsg);
                        this.pendingView.setVisibility(View.VISIBLE);
                    }
                    // After a successful award check, or for a goods-info action, the title's
                    // listener is cleared; otherwise the listener gets the parsed content.
                    if (this.awardChecked || "do_show_goods_info".equals(this.action) || "do_show_goods_info_invoice".equals(this.action)) {
                        this.titleView.setOnClickListener(null);
                    } else {
                        this.titleView.setOnClickListener(new ClickDispatcher(21, this, content));
                    }
                    // getJSONArray throws when the key is missing, which ends the method through
                    // the catch with false and leaves the list and adapter unchanged.
                    JSONArray links = data.getJSONArray("lotteryInvList");
                    if (links.length() > 0) {
                        for (int i = 0; i < links.length(); i++) {
                            JSONObject item = links.getJSONObject(i);
                            RawJsonRecord model = new RawJsonRecord(item, 0);
                            this.invoiceItems.add(model);
                        }
                    }
                    // Reads as (neither invoice action) or (no items). Example: action
                    // do_goods_invoice with 2 items shows the list; the same action with 0 items,
                    // or do_show_goods_info with 3 items, hides it.
                    if (!"do_goods_invoice".equals(this.action) && !"do_show_goods_info_invoice".equals(this.action) || this.invoiceItems.size() <= 0) {
                        this.invoiceList.setVisibility(View.GONE);
                    } else {
                        this.invoiceList.setVisibility(View.VISIBLE);
                    }
                    this.invoiceAdapter.notifyDataSetChanged();
                }
            } else if (response.source.compareToIgnoreCase("LOTTERYINFO/checkAwardNo") == 0) {
                if (!response.isSuccess()) {
                    if (response.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!response.isForbidden()) {
                        if (TextUtils.isEmpty(response.errorTitle)) {
                            DialogUtil.showOkDialog(2131820549, getActivity(), response.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage, 2131820549);
                        }
                    }
                } else {
                    // The success dialog shows the reply's errorMessage field as its text, and
                    // DialogActionListener(this, 10) receives the dialog's action.
                    DialogUtil.showActivityDialog(getActivity(), response.errorMessage, new DialogActionListener(this, 10), 2131820549);
                    this.awardChecked = true;
                }
                // Runs after both success and failure, without a loading indicator, so the screen
                // renders again; after a success awardChecked is already true and the title loses
                // its listener.
                loadInvoices(false);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Code 12 reloads the activity menu; every other code goes to handleActionCode.
     */
    @Override
    public void onSelected(int code) {
        if (12 == code) {
            loadActivityMenu();
        } else {
            handleActionCode(code);
        }
    }

    // Returns a placeholder drawable that is filled once the image has been loaded in the background.
    @Override
    public Drawable getDrawable(String source) {
        // Each call shows a progress message and bumps imageRequestCount, then starts
        // MultiModeAsyncTask with the source and the still-empty drawable; a description with two
        // images starts two tasks.
        showProgress(getString(2131755903));
        imageRequestCount++;
        LevelListDrawable drawable = new LevelListDrawable();
        new MultiModeAsyncTask(this, 1).execute(source, drawable);
        return drawable;
    }

    @Override
    public void loadActivityMenu() {
        // Sends COMMON/getActivAppMenu with menu params for the saved language, shows loading, and
        // hands the reply to ResponseHandler(this, 0).
        ApiClient.send(AppUtils.createRequest(getActivity(), "COMMON/getActivAppMenu", ApiClient.buildMenuParams(AppLanguage.savedLanguage().code), true), new ResponseHandler(this, 0));
    }

    /**
     * Each activation reloads the invoice data with a loading indicator.
     */
    @Override
    public void markActive() {
        super.markActive();
        loadInvoices(true);
    }

    /**
     * Requests the invoice data for lotteryNo and target, using the user's sub from the session
     * and the saved language; showLoading only sets the request's loading flag.
     */
    public final void loadInvoices(boolean showLoading) {
        runNetworkTask(AppUtils.createRequest(getActivity(), "RECEIPT/getActivLotteryInvoice", ParamBuilder.buildInvoiceParams(((JsonWrapper) SessionManager2.getInstance().userInfo).getString("sub"), this.lotteryNo, AppLanguage.savedLanguage().code, this.target), showLoading));
    }
}
