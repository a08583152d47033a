/*
 * Shows a push message about a lottery activity and, when its text is tapped, opens a follow-up
 * screen chosen by the message's source. newInstance stores the message ID, source, source ID and
 * type as arguments, and onCreateView reads them back. markActive sends two requests: the message
 * detail and the user's won-lottery list. handleApiResult fills the header, content and footer
 * from the first response and keeps the list entry matching sourceId from the second. onClick then
 * routes by source to a screen built from the won entry, to an activity menu request, or to a
 * default invoice screen.
 */
package app.pushmessage;

import com.dorbeza.tcpassapp.tw.R;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import app.action.BundleFactory;
import app.nav.DrawerBaseActivity;
import app.nav.ToolbarFragment;
import app.invoice2.InvoiceListFragment;
import app.invoice.lottery.LotteryInvoiceFragment;
import app.login.LotteryVoucherFragment;
import app.data.ApiResponse2;
import app.data.AppHomeConfig;
import app.data.BranchBankRecord;
import app.data.JsonWrapper;
import app.data.RowJsonModel;
import app.locale.ActivMenuHelper;
import app.locale.AppLanguage;
import app.common.util.AppUtils;
import app.util2.DialogUtil;
import app.intent.IntentUtils2;
import app.session.SessionManager2;
import app.api.ApiClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushActivFragment extends ToolbarFragment {

    /**
     * Won-list entry whose lotteryNo equals sourceId; it stays null until a list response contains
     * a match.
     */
    public RowJsonModel wonLottery;

    public TextView headerView;
    public TextView contentView;
    public TextView footerView;
    public String messageId;
    /**
     * Read from the activity-ID argument key, which newInstance does not set; it selects the entry
     * in the activity menu response.
     */
    public String activityId;
    public String source;
    public String sourceId;
    public String winType;
    public static PushActivFragment newInstance(String messageId, String source, String parameter, String type) {
        Bundle args = IntentUtils2.bundleOf("BUNDLE_KEY_MESSAGE_ID", messageId,"BUNDLE_KEY_SOURCE", source);
        args.putString("BUNDLE_KEY_SOURCE_ID", parameter);
        args.putString("BUNDLE_KEY_TYPE", type);
        PushActivFragment result = new PushActivFragment();
        result.setArguments(args);
        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.pushactiv_detail, container, false);
        this.setScreenTitle(getString(R.string.title_message));
        this.setToolbarMenuVisible(false);
        this.setToolbarLeftButton(1, "");
        Bundle args = this.getArguments();
		if (args != null) {
			this.messageId = args.getString("BUNDLE_KEY_MESSAGE_ID");
			// Source and source ID fall back to empty strings when absent or null, so later equals
			// calls on sourceId have a value. Message ID, type and activity ID may stay null.
			this.source = args.getString("BUNDLE_KEY_SOURCE", "");
			this.sourceId = args.getString("BUNDLE_KEY_SOURCE_ID", "");
			this.winType = args.getString("BUNDLE_KEY_TYPE");
			this.activityId = args.getString("BUNDLE_KEY_ACTIV_ID");
		}
        this.headerView = (TextView)view.findViewById(R.id.tv_header);
        this.contentView = (TextView)view.findViewById(R.id.tv_content);
        this.footerView = (TextView)view.findViewById(R.id.tv_footer);

        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            this.setScreenTitle(getString(R.string.title_message));
            this.setToolbarBackVisible(true);
            this.setToolbarMenuVisible(false);
        }

    }

    /**
     * Opens the invoice list screen in a custom activity, passing activityId as the target and
     * copying the menu entry's group, colour and navbar image values. The host activity must be a
     * DrawerBaseActivity.
     */
    public void openMenuItem(final BranchBankRecord jo)
    {

        Bundle args = BundleFactory.create("BUNDLE_KEY_MAIN_VALUE", "Fragment");
        args.putString("BUNDLE_KEY_SUPPORT_VALUE", InvoiceListFragment.class.getName());
        args.putString("target", this.activityId);
        args.putString("group", jo.getString("group"));
        args.putString("secondaryColor", jo.getString("secondaryColor"));
        args.putString("secondaryFontColor", jo.getString("secondaryFontColor"));
        args.putString("accentColor", jo.getString("accentColor"));
        args.putString("accentFontColor", jo.getString("accentFontColor"));
        args.putString("primaryColor", jo.getString("primaryColor"));
        args.putString("primaryFontColor", jo.getString("primaryFontColor"));
        args.putString("navbarImagePath", jo.getString("navbarImagePath"));
        ((DrawerBaseActivity)this.getActivity()).openCustomActivity(args);
    }

    @Override
    public void onClick(View view) {
        // The content view gets this listener only after a successful detail response; clicks on
        // any other view do nothing here.
        if (view.getId() == R.id.tv_content) {
            // Split-goods messages open the voucher screen for the lottery number held in
            // sourceId.
            if ("importSplitGoods".equals(this.source)) {
                LotteryVoucherFragment frag = new LotteryVoucherFragment();
                frag.setArguments(BundleFactory.create("BUNDLE_KEY_LOTTERY_NO", this.sourceId));
                this.registerFragment(frag);
				return;
            } else if ("InvoiceVerificationF".equals(this.source)) {
                // Verification messages fetch the activity menu in the saved language; the
                // matching entry is opened when that response is handled.
                JSONObject args = ApiClient.buildLangArgs(AppLanguage.savedLanguage().code);
                runNetworkTask(AppUtils.createRequest(this.requireContext(), "COMMON/getActivAppMenu", args, true));
				return;
            } else if ("importWinnerList".equals(this.source) && this.wonLottery != null) {
                // Fields that cannot be parsed fall back to 0
                int awardType = 0;
                try {
                    awardType = ActivMenuHelper.parseAwardType(this.wonLottery.getString("acceptAwardType").toUpperCase());
                } catch (Exception ex) {}
                int lotteryStatus = 0;
                try {
                    lotteryStatus = ActivMenuHelper.parseLotteryStatus(this.wonLottery.getString("lotteryStatus").toUpperCase());
                } catch (Exception ex) {}
                int applyType = 0;
                try {
                    applyType = ActivMenuHelper.parseApplyType(this.wonLottery.getString("applyType").toUpperCase());
                } catch (Exception ex) {}
                int ticketType = 0;
                try {
                    ticketType = ActivMenuHelper.parseLotteryTicketType(this.wonLottery.getString("lotteryTicketType").toUpperCase());
                } catch (Exception ex) {}
                // The review flag and the four parsed codes together pick the action code, which
                // selects the fragment built from the won entry.
                int actionCode = ActivMenuHelper.resolveActionCode(this.wonLottery.getString("reviewFlag"),
                        awardType, lotteryStatus, applyType, ticketType);
                this.registerFragment(ActivMenuHelper.createFragment(this.wonLottery, actionCode));
				return;
            }

            // Every other source lands here, and so do winner-list messages that have no won
            // entry. They open the lottery invoice screen with the source, ID and win type.
            Bundle bundle4 = IntentUtils2.bundleOf("BUNDLE_KEY_SOURCE", this.source, "BUNDLE_KEY_ID", this.sourceId);
            bundle4.putString("BUNDLE_KEY_WIN_STATUS", this.winType);
            LotteryInvoiceFragment frag2 = new LotteryInvoiceFragment();
            frag2.setArguments(bundle4);
            this.registerFragment(frag2);
			
		}

    }

    /**
     * Each activation sends both requests again; handleApiResult tells their responses apart by
     * source name.
     */
    @Override
    public void markActive() {
        super.markActive();
        // Call Push Message Detail API
        {
            JSONObject args = new JSONObject();
            try {
                // If adding the ID fails, the error is printed and the request is still sent
                // without it.
                args.put("pushUuid", this.messageId);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            runNetworkTask(AppUtils.createRequest(this.getActivity(), "PUSHMESSAGE/getPushBookMessage", args, false));
        }

        // The won list is requested for the saved language and the signed-in user's sub value;
        // session user info must be a JsonWrapper.
        JSONObject args2 = app.request.ActivParamsBuilder.wonListParams(AppLanguage.savedLanguage().code, ((JsonWrapper)SessionManager2.getInstance().userInfo).getString("sub"));
        runNetworkTask(AppUtils.createRequest(this.getActivity(), "COMMON/getActivLotteryWonList", args2, true));
	}

    /**
     * Source names are compared ignoring case. Returns true once a response is handled, including
     * error dialogs and host updates. Any exception, such as a missing JSON key, is printed and
     * makes the result false.
     */
    @Override
    public boolean handleApiResult(ApiResponse2 apiResponse) {
        super.handleApiResult(apiResponse);
        boolean result = false;
        try {
			
            if (apiResponse.source.compareToIgnoreCase("PUSHMESSAGE/getPushBookMessage") == 0) {
				int titleId;
                // A user type of "0" selects one dialog title resource, and any other type selects
                // the other.
                if ((((JsonWrapper)SessionManager2.getInstance().userInfo).getString("type").equals(String.valueOf(0)))) {
                    titleId = 2131034268;
				} else {
                    titleId = 2131034275;
				}
				
                if (apiResponse.isSuccess()) {
                    // An empty sourceId, as when no source ID was passed, is replaced by the
                    // message's source UUID, and the win type is then set to winning.
                    if ("".equals(this.sourceId)) {
                        this.sourceId = apiResponse.body.getString("sourceuuid");
                        this.winType = "winning";
                    }
                    this.headerView.setText(apiResponse.body.getString("header"));
                    this.contentView.setText(apiResponse.body.getString("content"));
                    // Content becomes clickable only here, after sourceId may have been filled in
                    // above.
                    this.contentView.setOnClickListener(this);
                    this.footerView.setText(apiResponse.body.getString("footer"));
                } else if (apiResponse.isSpecialStatus()) {
                    // A special status calls notifyHostUpdate instead of showing a dialog;
                    // forbidden responses show nothing.
                    this.notifyHostUpdate();
                } else if (!apiResponse.isForbidden()) {
                    if (apiResponse.errorTitle.isEmpty()) {
                        DialogUtil.showOkDialog(titleId, this.getActivity(), apiResponse.errorMessage);
					} else {
                        DialogUtil.showMessageDialog(this.getActivity(), apiResponse.errorTitle, apiResponse.errorMessage, titleId);
					}
				}
			} else if (apiResponse.source.compareToIgnoreCase("COMMON/getActivAppMenu") == 0) {
                if (apiResponse.isSuccess()) {
                    // A missing body or menu still counts as handled.
                    if (apiResponse.body == null || apiResponse.body.isNull("activAppMenu")) return true;
                    AppHomeConfig appMenu = new AppHomeConfig(apiResponse.body,1);
                    final int index1 = appMenu.getListSize();
					{
                        int i = 0;
						while (i < index1) {
                            BranchBankRecord jo = appMenu.getEntryAt(i);
                            // The first entry whose uuid equals activityId is opened and the scan
                            // stops; with no match, nothing opens.
                            if (this.activityId.equals(jo.getString("uuid"))) {
                                this.openMenuItem(jo);
                                return true;
							}
                            ++i;
					    }
					}
                } else if (apiResponse.isSpecialStatus()) {
                    this.notifyHostUpdate();
                } else if (!apiResponse.isForbidden()) {
                    if (TextUtils.isEmpty(apiResponse.errorTitle)) {
                        DialogUtil.showOkDialog(2131820549, this.getActivity(), apiResponse.errorMessage);
					} else {
                        DialogUtil.showMessageDialog(this.getActivity(), apiResponse.errorTitle, apiResponse.errorMessage, 2131820549);
					}
				} 
            
			} else if (apiResponse.source.compareToIgnoreCase("COMMON/getActivLotteryWonList") == 0) {
				if (apiResponse.isSuccess()) {
					JSONObject retBody = apiResponse.body ;
					if (retBody != null)
					{
						// A null or absent list yields no items.
						JSONArray arrJson = retBody.isNull("list") ? null : retBody.optJSONArray("list");
						int index = 0;
						RowJsonModel entry = null; 
						ArrayList<RowJsonModel> items = new ArrayList();
						if (arrJson != null) {
							while (index < arrJson.length()) {
								// Each position is wrapped as a RowJsonModel with 0. An element
								// that is not a JSON object is added as null, so indexes stay
								// aligned with the array.
								entry = (index < 0||(retBody.isNull("list") ? null : retBody.optJSONArray("list")) == null || index >= (retBody.isNull("list") ? null : retBody.optJSONArray("list")).length()) ?
										null : ((retBody.isNull("list") ? null : retBody.optJSONArray("list")).optJSONObject(index) != null)?(new RowJsonModel((retBody.isNull("list") ? null : retBody.optJSONArray("list")).optJSONObject(index),0)): null ;
								items.add(entry);
								++index;
							}
						}
						// Without a match, wonLottery keeps any earlier value.
						if (items.size() > 0) {
							// sourceId is compared as it stands now. If the detail response has
							// not yet replaced an empty sourceId, only an entry with an empty
							// lotteryNo can match. The first match is kept.
							for (RowJsonModel inv:items)
								if (this.sourceId.equals(inv.getString("lotteryNo"))) {
									{
										this.wonLottery = inv;
										break;
									}
								}
						}
					}
				} else if (apiResponse.isSpecialStatus()) {
					this.notifyHostUpdate();
				} else if (!apiResponse.isForbidden()) {
					if (TextUtils.isEmpty(apiResponse.errorTitle)) {
						DialogUtil.showOkDialog(2131820549, this.getActivity(), apiResponse.errorMessage);
					} else {
						DialogUtil.showMessageDialog(this.getActivity(), apiResponse.errorTitle, apiResponse.errorMessage, 2131820549);
					}
				}
			}

            result = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }
}
