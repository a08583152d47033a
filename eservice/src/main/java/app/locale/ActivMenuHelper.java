package app.locale;

import app.session.SessionManager2;

import app.session.Registry;

import app.nav.DrawerBaseActivity;

import app.nav.ToolbarFragment;

import app.lottery.AwardDetailFragment;

import app.lottery.CashAwardFragment;

import app.lottery.LotteryVoucherFragment;

import app.lottery.invoice.ActionCallback;

import app.lottery.invoice.BankAccountFragment;

import app.lottery.invoice.CertifiedFileFragment;

import app.lottery.invoice.LotteryInvoiceFragment;

import app.lottery.invoice.MemberInfoFragment;

import app.lottery.invoice.OtherFileFragment;

import app.lottery.invoice.PassbookFragment;

import app.lottery.ui.InvoiceListFragment;

import app.util2.DialogUtil;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;

import java.util.ArrayList;

import app.state.CameraStateMachine;

import org.json.JSONObject;

import app.config.AppConfig;

import app.data.JsonWrapper;
import app.data.RowJsonModel;
import app.data.ReceiptLimitModel;

import app.intent.IntentUtils2;

import app.action.BundleFactory;

import app.event.EventBuilder;

/**
 * Static lookups. They turn server name strings into 1-based int codes, and those codes into keys,
 * colours, drawables and fragments.
 */
public abstract class ActivMenuHelper {
    // Menu codes checked by isNotBlockedPage: ACTIVBLOCKLIST, WEBVIEW and URL
    public static final int[] menuIds = new int[]{23, 25, 26};

    /**
     * Every parse method follows the same rule. Null throws NullPointerException, and an unmatched
     * name throws IllegalArgumentException. Matching is exact and case-sensitive, and codes count
     * from 1 in the listed order. For example, "URL" gives 26, which is the last entry in menuIds,
     * while "url" throws.
     */
    public static int parseActivMenuCode(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        } else if (name.equals("RECEIPTHOME")) {
            return 1;
        } else {
            if (name.equals("FAQ")) {
                return 2;
            }
            if (name.equals("RECEIPTSTORE")) {
                return 3;
            }
            if (name.equals("VIDEOS")) {
                return 4;
            }
            if (name.equals("RECEIPTSCAN")) {
                return 5;
            }
            if (name.equals("RECEIPTRECORD")) {
                return 6;
            }
            if (name.equals("WINNINGLIST")) {
                return 7;
            }
            if (name.equals("INFORMATION")) {
                return 8;
            }
            if (name.equals("VOTEHOME")) {
                return 9;
            }
            if (name.equals("VOTESTORE")) {
                return 10;
            }
            if (name.equals("VOTE")) {
                return 11;
            }
            if (name.equals("VOTERECORD")) {
                return 12;
            }
            if (name.equals("POLLHOME")) {
                return 13;
            }
            if (name.equals("POLLRESULT")) {
                return 14;
            }
            if (name.equals("POLL")) {
                return 15;
            }
            if (name.equals("POLLRECORD")) {
                return 16;
            }
            if (name.equals("CHECKINHOME")) {
                return 17;
            }
            if (name.equals("LOCATION")) {
                return 18;
            }
            if (name.equals("CHECKIN")) {
                return 19;
            }
            if (name.equals("CHECKINRECORD")) {
                return 20;
            }
            if (name.equals("CUSTOMIZE")) {
                return 21;
            }
            if (name.equals("TCPASS")) {
                return 22;
            }
            if (name.equals("ACTIVBLOCKLIST")) {
                return 23;
            }
            if (name.equals("DEFAULT")) {
                return 24;
            }
            if (name.equals("WEBVIEW")) {
                return 25;
            }
            if (name.equals("URL")) {
                return 26;
            }
            throw new IllegalArgumentException("No enum constant com.dorbeza.tcpassapp.tw.datatype.enums.ActivAppMenuCode.".concat(name));
        }
    }

    /**
     * Codes belong to one family only. "VOTE" is 2 here, 4 in parseLotteryTicketType and 11 in
     * parseActivMenuCode, so never mix codes from different parsers.
     */
    public static int parseMenuGroup(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        } else if (name.equals("RECEIPT")) {
            return 1;
        } else {
            if (name.equals("VOTE")) {
                return 2;
            }
            if (name.equals("POLL")) {
                return 3;
            }
            if (name.equals("CHECKIN")) {
                return 4;
            }
            throw new IllegalArgumentException("No enum constant com.dorbeza.tcpassapp.tw.datatype.enums.ActivAppMenuGroup.".concat(name));
        }
    }

    public static int parseLotteryTicketType(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        } else if (name.equals("RECEIPT")) {
            return 1;
        } else {
            if (name.equals("RETURN")) {
                return 2;
            }
            if (name.equals("POLL")) {
                return 3;
            }
            if (name.equals("VOTE")) {
                return 4;
            }
            if (name.equals("CHECKIN")) {
                return 5;
            }
            throw new IllegalArgumentException("No enum constant com.dorbeza.tcpassapp.tw.datatype.enums.LotteryTicketType.".concat(name));
        }
    }

    public static int parseLotteryStatus(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        } else if (name.equals("INIT")) {
            return 1;
        } else {
            if (name.equals("WINNING")) {
                return 2;
            }
            if (name.equals("AUDIT")) {
                return 3;
            }
            if (name.equals("PENDING")) {
                return 4;
            }
            if (name.equals("INELIGIBLE")) {
                return 5;
            }
            if (name.equals("AWARDED")) {
                return 6;
            }
            if (name.equals("UNDECLARED")) {
                return 7;
            }
            if (name.equals("REQUIRE")) {
                return 8;
            }
            if (name.equals("TRANSFERFAIL")) {
                return 9;
            }
            throw new IllegalArgumentException("No enum constant com.dorbeza.tcpassapp.tw.datatype.enums.LotteryStatus.".concat(name));
        }
    }

    public static int parseAwardType(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        } else if (name.equals("CASH")) {
            return 1;
        } else {
            if (name.equals("GOODS")) {
                return 2;
            }
            if (name.equals("BBQ")) {
                return 3;
            }
            if (name.equals("URLLINK")) {
                return 4;
            }
            throw new IllegalArgumentException("No enum constant com.dorbeza.tcpassapp.tw.datatype.enums.AcceptAwardType.".concat(name));
        }
    }

    public static int parseApplyType(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        } else if (name.equals("ONLINE")) {
            return 1;
        } else {
            if (name.equals("PAPER")) {
                return 2;
            }
            throw new IllegalArgumentException("No enum constant com.dorbeza.tcpassapp.tw.datatype.enums.ApplyType.".concat(name));
        }
    }

    public static int parseBackgroundDrawable(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        } else if (name.equals("BG_CUSTOM_ACTIV_TINT_EDITTEXT")) {
            return 1;
        } else {
            if (name.equals("BG_CUSTOM_ACTIV_TINT_BUTTON_FULLRADIUS_BORDER")) {
                return 2;
            }
            if (name.equals("BG_CUSTOM_ACTIV_TINT_BUTTON_VOTE_DEFAULT")) {
                return 3;
            }
            if (name.equals("BG_CUSTOM_ACTIV_VOTE_LIST_STORE_OPEN")) {
                return 4;
            }
            throw new IllegalArgumentException("No enum constant com.dorbeza.tcpassapp.tw.datatype.enums.BackgroundDrawable." + name);
        }
    }

    /**
     * Names must match exactly as spelled here, "BIOMERTICS" included.
     */
    public static int parseLoginType(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        } else if (name.equals("USERDEFINE")) {
            return 1;
        } else {
            if (name.equals("GOOGLE")) {
                return 2;
            }
            if (name.equals("FACEBOOK")) {
                return 3;
            }
            if (name.equals("LINE")) {
                return 4;
            }
            if (name.equals("BIOMERTICS")) {
                return 5;
            }
            if (name.equals("FIDO")) {
                return 6;
            }
            if (name.equals("NONE")) {
                return 7;
            }
            throw new IllegalArgumentException("No enum constant com.dorbeza.tcpassapp.tw.datatype.enums.LoginType.".concat(name));
        }
    }

    public static int parseColorLevel(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        } else if (name.equals("SECONDARYCOLOR")) {
            return 1;
        } else {
            if (name.equals("SECONDARYFONTCOLOR")) {
                return 2;
            }
            if (name.equals("ACCENTCOLOR")) {
                return 3;
            }
            if (name.equals("ACCENTFONTCOLOR")) {
                return 4;
            }
            if (name.equals("PRIMARYCOLOR")) {
                return 5;
            }
            if (name.equals("PRIMARYFONTCOLOR")) {
                return 6;
            }
            throw new IllegalArgumentException("No enum constant com.dorbeza.tcpassapp.tw.datatype.enums.ColorLevel.".concat(name));
        }
    }

    /**
     * Keys for parseLoginType codes. They are not lowercase copies of the parsed names: 5 gives
     * "biometrics", 6 gives "twfido" and 7 gives "". Any value outside 1..7 reaches throw null,
     * which throws NullPointerException.
     */
    public static String getMenuName(int type) {
        switch (type) {
            case 1:
                return "userdefine";
            case 2:
                return "google";
            case 3:
                return "facebook";
            case 4:
                return "line";
            case 5:
                return "biometrics";
            case 6:
                return "twfido";
            case 7:
                return "";
            default:
                throw null;
        }
    }

    /**
     * Keys for resolveActionCode results 1..29. The 0 that resolveActionCode returns for unmatched
     * input has no key and throws NullPointerException here. Keys are not unique: 19 and 25 share
     * one, as do 20 and 26, so a key cannot be turned back into its code.
     */
    public static String getActionKey(int action) {
        switch (action) {
            case 1:
                return "unclickable";
            case 2:
                return "unclickable_require";
            case 3:
                return "unclickable_winning";
            case 4:
                return "unclickable_pending";
            case 5:
                return "do_show_audit_cash_info";
            case 6:
                return "do_show_audit_cash_info_invoice";
            case 7:
                return "do_show_awarded_cash_info";
            case 8:
                return "do_show_awarded_cash_info_invoice";
            case 9:
                return "do_show_goods_info";
            case 10:
                return "do_show_goods_info_invoice";
            case 11:
                return "do_url";
            case 12:
                return "do_cash";
            case 13:
                return "do_cash_invoice";
            case 14:
                return "do_cash_pending_invoice";
            case 15:
                return "do_cash_pending";
            case 16:
                return "do_goods";
            case 17:
                return "do_goods_audit";
            case 18:
                return "do_goods_audit_invoice";
            case 19:
                return "do_GOODS_pending_invoice";
            case 20:
                return "do_goods_pending";
            case 21:
                return "do_goods_invoice";
            case 22:
                return "do_bbq";
            case 23:
                return "do_bbq_audit";
            case 24:
                return "do_bbq_audit_invoice";
            case 25:
                return "do_GOODS_pending_invoice";
            case 26:
                return "do_goods_pending";
            case 27:
                return "do_bbq_invoice";
            case 28:
                return "do_pending";
            case 29:
                return "do_pending_invoice";
            default:
                throw null;
        }
    }

    // Codes map in reverse order: "4" is the first constant, "1" the last; unknown codes give the last
    public static int parseCategoryCode(String code) {
        // Every value produced here must be 1..4, or the default throws NullPointerException. For
        // example, "2" gives 3, and "9" or null falls through to 4.
        for (int level : CameraStateMachine.values(4)) {
            String levelCode;
            switch (level) {
                case 1:
                    levelCode = "4";
                    break;
                case 2:
                    levelCode = "3";
                    break;
                case 3:
                    levelCode = "2";
                    break;
                case 4:
                    levelCode = "1";
                    break;
                default:
                    throw null;
            }
            if (levelCode.equals(code)) {
                return level;
            }
        }
        return 4;
    }

    /**
     * Maps status, rework, photo and tier to an action code for getActionKey. Wherever the tier is
     * checked, isBasicTier true always picks the "_invoice" variant, for example 13 over 12 and 18
     * over 17. targetType must equal "1" exactly, or it takes the plain goods (16) or bbq (22)
     * code with no tier split. Returns 0 when no branch matches.
     */
    public static int resolveActionCode(String targetType, int rework, int status, int hasPhoto, int accountRequired) {
        int actionId;
        switch (CameraStateMachine.stateIndex(status)) {
            case 1:
                // A photo state matching 2 wins over rework. It returns 3 ("unclickable_winning")
                // before rework is read.
                if (CameraStateMachine.matches(2, hasPhoto)) {
                    return 3;
                }
                switch (CameraStateMachine.stateIndex(rework)) {
                    case 0:
                        if (isBasicTier(accountRequired)) {
                            actionId = 13;
                        } else {
                            actionId = 12;
                        }
                        return actionId;
                    case 1:
                        if ("1".equals(targetType)) {
                            if (isBasicTier(accountRequired)) {
                                actionId = 18;
                            } else {
                                actionId = 17;
                            }
                        } else {
                            actionId = 16;
                        }
                        return actionId;
                    case 2:
                        if ("1".equals(targetType)) {
                            if (isBasicTier(accountRequired)) {
                                actionId = 24;
                            } else {
                                actionId = 23;
                            }
                        } else {
                            actionId = 22;
                        }
                        return actionId;
                    // Rework index 3 always gives 11 ("do_url"), whatever the target type or tier.
                    case 3:
                        return 11;
                    default:
                        return 0;
                }
            case 2:
                if (CameraStateMachine.matches(1, rework)) {
                    if (isBasicTier(accountRequired)) {
                        actionId = 6;
                    } else {
                        actionId = 5;
                    }
                    return actionId;
                }
                if (isBasicTier(accountRequired)) {
                    actionId = 10;
                } else {
                    actionId = 9;
                }
                return actionId;
            case 3:
                // Same precedence as the earlier photo check, but the result here is 4
                // ("unclickable_pending").
                if (CameraStateMachine.matches(2, hasPhoto)) {
                    return 4;
                }
                switch (CameraStateMachine.stateIndex(rework)) {
                    case 0:
                        // The branches are the other way round from the earlier cash branch
                        // because here 14 is the invoice key and 15 is not. Basic tier still gets
                        // the invoice variant.
                        if (isBasicTier(accountRequired)) {
                            actionId = 14;
                        } else {
                            actionId = 15;
                        }
                        return actionId;
                    case 1:
                        if ("1".equals(targetType)) {
                            if (isBasicTier(accountRequired)) {
                                actionId = 19;
                            } else {
                                actionId = 20;
                            }
                        } else {
                            actionId = 16;
                        }
                        return actionId;
                    case 2:
                        if ("1".equals(targetType)) {
                            if (isBasicTier(accountRequired)) {
                                actionId = 25;
                            } else {
                                actionId = 26;
                            }
                        } else {
                            actionId = 22;
                        }
                        return actionId;
                    case 3:
                        return 11;
                    default:
                        return 0;
                }
            // These three status indices share code 1 ("unclickable").
            case 4:
            case 6:
            case 8:
                return 1;
            case 5:
                if (CameraStateMachine.matches(1, rework)) {
                    if (isBasicTier(accountRequired)) {
                        actionId = 8;
                    } else {
                        actionId = 7;
                    }
                    return actionId;
                }
                if (isBasicTier(accountRequired)) {
                    actionId = 10;
                } else {
                    actionId = 9;
                }
                return actionId;
            case 7:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Cases follow the order of the constants in parseColorLevel. Color.parseColor throws
     * IllegalArgumentException when the configured string is not a colour. An unhandled index
     * returns 0, which is fully transparent.
     */
    public static int getThemeColor(int colorLevel) {
        switch (CameraStateMachine.stateIndex(colorLevel)) {
            case 0:
                return Color.parseColor((String) AppConfig.getInstance().secondaryColor);
            case 1:
                return Color.parseColor((String) AppConfig.getInstance().secondaryFontColor);
            case 2:
                return Color.parseColor((String) AppConfig.getInstance().accentColor);
            case 3:
                return Color.parseColor((String) AppConfig.getInstance().accentFontColor);
            case 4:
                return Color.parseColor((String) AppConfig.getInstance().primaryColor);
            case 5:
                return Color.parseColor((String) AppConfig.getInstance().primaryFontColor);
            default:
                return 0;
        }
    }

    /**
     * Each drawable resource must inflate to a GradientDrawable, or the cast throws
     * ClassCastException. Only four indices are handled, matching the four names in
     * parseBackgroundDrawable. The colour passed in becomes the fill.
     */
    public static GradientDrawable createBackground(Context context, int color, int backgroundDrawable) {
        GradientDrawable mGradientDrawable;
        switch (CameraStateMachine.stateIndex(backgroundDrawable)) {
            case 0:
                mGradientDrawable = (GradientDrawable) context.getDrawable(2131165301);
                break;
            case 1:
                mGradientDrawable = (GradientDrawable) context.getDrawable(2131165299);
                break;
            case 2:
                mGradientDrawable = (GradientDrawable) context.getDrawable(2131165300);
                break;
            case 3:
                mGradientDrawable = (GradientDrawable) context.getDrawable(2131165302);
                break;
            default:
                mGradientDrawable = null;
                break;
        }
        mGradientDrawable.setColor(color);
        return mGradientDrawable;
    }

    /**
     * Indices 0 and 1 count as basic. resolveActionCode uses this to choose the invoice variants.
     */
    public static boolean isBasicTier(int accountRequired) {
        int level = CameraStateMachine.stateIndex(accountRequired);
        return level == 0 || level == 1;
    }

    // Compares the signed-in member's level with the required one; higher requirements admit fewer levels
    public static boolean isGoldLevel(int requiredLevel) {
        // With no member info the level is "". That matches none of the literals below, so every
        // requirement fails.
        JsonWrapper memberInfo = (JsonWrapper) SessionManager2.getInstance().userInfo;
        String level;
        if (memberInfo != null) {
            level = memberInfo.getString("level");
        } else {
            level = "";
        }
        // The literals are compared exactly, "sliver" included. For example, index 2 admits gold,
        // sliver and copper, while "normal" passes only at index 3.
        switch (CameraStateMachine.stateIndex(requiredLevel)) {
            case 0:
                return "gold".equals(level);
            case 1:
                return "gold".equals(level) || "sliver".equals(level);
            case 2:
                return "gold".equals(level) || "sliver".equals(level) || "copper".equals(level);
            case 3:
                return "gold".equals(level) || "sliver".equals(level) || "copper".equals(level) || "normal".equals(level);
            default:
                return false;
        }
    }

    /**
     * Only the listed indices build a list. Anything else returns null, and createFragment stores
     * that result as is. createFragment passes 12, 13, 17, 18, 23 and 24. Insertion order is kept,
     * so moving an add changes the order callers receive. The short names here are the
     * app.lottery.invoice classes.
     */
    public static ArrayList buildTaskList(int state) {
        ArrayList taskList = new ArrayList<>();
        switch (CameraStateMachine.stateIndex(state)) {
            case 11:
                taskList.add(new MemberInfoFragment());
                taskList.add(new CertifiedFileFragment());
                taskList.add(new BankAccountFragment());
                taskList.add(new PassbookFragment());
                taskList.add(new OtherFileFragment());
                break;
            case 12:
                taskList.add(new MemberInfoFragment());
                taskList.add(new CertifiedFileFragment());
                taskList.add(new BankAccountFragment());
                taskList.add(new PassbookFragment());
                taskList.add(new OtherFileFragment());
                taskList.add(new LotteryInvoiceFragment());
                break;
            case 16:
            case 22:
                taskList.add(new MemberInfoFragment());
                taskList.add(new CertifiedFileFragment());
                break;
            case 17:
            case 23:
                taskList.add(new MemberInfoFragment());
                taskList.add(new CertifiedFileFragment());
                taskList.add(new LotteryInvoiceFragment());
                break;
            default:
                return null;
        }
        return taskList;
    }

    /**
     * Same contract as buildTaskList, but it uses the app.lottery.ui classes. These are written
     * with their full package because the short names already resolve to app.lottery.invoice.
     * createFragment passes 14, 15, 19, 20, 25 and 26.
     */
    public static ArrayList buildSubTaskList(int state) {
        ArrayList subTaskList = new ArrayList<>();
        switch (CameraStateMachine.stateIndex(state)) {
            case 13:
                subTaskList.add(new app.lottery.ui.CertifiedFileFragment());
                subTaskList.add(new app.lottery.ui.BankAccountFragment());
                subTaskList.add(new app.lottery.ui.PassbookFragment());
                subTaskList.add(new app.lottery.ui.OtherFileFragment());
                subTaskList.add(new InvoiceListFragment());
                break;
            case 14:
                subTaskList.add(new app.lottery.ui.CertifiedFileFragment());
                subTaskList.add(new app.lottery.ui.BankAccountFragment());
                subTaskList.add(new app.lottery.ui.PassbookFragment());
                subTaskList.add(new app.lottery.ui.OtherFileFragment());
                break;
            case 18:
            case 24:
                subTaskList.add(new app.lottery.ui.CertifiedFileFragment());
                subTaskList.add(new InvoiceListFragment());
                break;
            case 19:
            case 25:
                subTaskList.add(new app.lottery.ui.CertifiedFileFragment());
                break;
            default:
                return null;
        }
        return subTaskList;
    }

    /**
     * Returns the screen for an action code from resolveActionCode, or null when the code has no
     * screen. Both holders are rebuilt on every call, so lists set for an earlier row never carry
     * over.
     */
    public static ToolbarFragment createFragment(RowJsonModel rowModel, int action) {
        // Replace both state holders with fresh ones seeded with this row
        EventBuilder.getInstance();
        EventBuilder.instance = new EventBuilder(13);
        EventBuilder.getInstance().rowModel = rowModel;
        EventBuilder.getInstance().limitModel = new ReceiptLimitModel(new JSONObject(), 6);
        Registry.getInstance();
        Registry.instance = new Registry(7);
        Registry.getInstance().rowModel = rowModel;
        Registry.getInstance().limitModel = new ReceiptLimitModel(new JSONObject(), 6);
        int actionIndex = CameraStateMachine.stateIndex(action);
        // This is computed before the switch, so a code without a key throws here. By then the
        // holders above have already been replaced.
        String actionKey = getActionKey(action);
        switch (actionIndex) {
            // The row fields go into the bundle as strings, alongside the action key that selects
            // the display mode.
            case 4:
            case 5:
            case 6:
            case 7: {
                String lotteryDate = rowModel.getString("lotteryDate");
                String lotteryNo = rowModel.getString("lotteryNo");
                String lotteryAmt = rowModel.getString("lotteryAmt");
                String lotteryStatusName = rowModel.getString("lotteryStatusName");
                String target = rowModel.getString("target");
                CashAwardFragment cashAwardFragment = new CashAwardFragment();
                Bundle lotteryInfoBundle = IntentUtils2.bundleOf("JO_KEY_LOTTERY_DATE", lotteryDate, "JO_KEY_LOTTERY_NO", lotteryNo);
                lotteryInfoBundle.putString("JO_KEY_LOTTERY_AMT", lotteryAmt);
                lotteryInfoBundle.putString("JO_KEY_LOTTERY_STATUS_NAME", lotteryStatusName);
                lotteryInfoBundle.putString("JO_KEY_TARGET", target);
                lotteryInfoBundle.putString("JO_KEY_ACTION", actionKey);
                cashAwardFragment.setArguments(lotteryInfoBundle);
                return cashAwardFragment;
            }
            case 8:
            case 9:
            case 15:
            case 20:
                return AwardDetailFragment.newInstance(1, rowModel.getString("lotteryDate"), rowModel.getString("lotteryNo"), rowModel.getString("target"), actionKey);
            case 11:
                // Task lists live on EventBuilder and sub-task lists on Registry. Both were reset
                // above, so each flow starts from this row only.
                EventBuilder.getInstance().taskList = buildTaskList(12);
                return new ActionCallback();
            case 12:
                EventBuilder.getInstance().taskList = buildTaskList(13);
                return new ActionCallback();
            case 13:
                Registry.getInstance().subTaskList = buildSubTaskList(14);
                return new app.lottery.ui.MemberInfoFragment();
            case 14:
                Registry.getInstance().subTaskList = buildSubTaskList(15);
                return new app.lottery.ui.MemberInfoFragment();
            case 16:
                EventBuilder.getInstance().taskList = buildTaskList(17);
                return new ActionCallback();
            case 17:
                EventBuilder.getInstance().taskList = buildTaskList(18);
                return new ActionCallback();
            case 18:
                Registry.getInstance().subTaskList = buildSubTaskList(19);
                return new app.lottery.ui.MemberInfoFragment();
            case 19:
                Registry.getInstance().subTaskList = buildSubTaskList(20);
                return new app.lottery.ui.MemberInfoFragment();
            case 21: {
                LotteryVoucherFragment mLotteryVoucherFragment = new LotteryVoucherFragment();
                mLotteryVoucherFragment.setArguments(BundleFactory.create("BUNDLE_KEY_LOTTERY_NO", rowModel.getString("lotteryNo")));
                return mLotteryVoucherFragment;
            }
            case 22:
                EventBuilder.getInstance().taskList = buildTaskList(23);
                return new ActionCallback();
            case 23:
                EventBuilder.getInstance().taskList = buildTaskList(24);
                return new ActionCallback();
            case 24:
                Registry.getInstance().subTaskList = buildSubTaskList(25);
                return new app.lottery.ui.MemberInfoFragment();
            case 25:
                Registry.getInstance().subTaskList = buildSubTaskList(26);
                return new app.lottery.ui.MemberInfoFragment();
            default:
                return null;
        }
    }

    /**
     * Indices 0..2 each pick their own string, and every other value shares a fourth. The same
     * statusCode goes to the listener, which opens a page only for 0..2.
     */
    public static void showConfirmDialog(int statusCode, DrawerBaseActivity fragment) {
        String amount;
        switch (CameraStateMachine.stateIndex(statusCode)) {
            case 0:
                amount = fragment.getString(2131755579);
                break;
            case 1:
                amount = fragment.getString(2131755580);
                break;
            case 2:
                amount = fragment.getString(2131755577);
                break;
            default:
                amount = fragment.getString(2131755578);
                break;
        }
        DialogUtil.showConfirmDialog(fragment, String.format(fragment.getString(2131755679), new Object[]{amount}), new MenuActionClickListener(statusCode, fragment), 2131820549);
    }

    // False when the page name belongs to one of the menu codes in menuIds
    public static boolean isNotBlockedPage(String target) {
        // The bound 3 must follow menuIds.length. The comparison is case-sensitive: "webView"
        // returns false, while "webview" or null returns true. The switch covers 1..26, so any
        // other entry added to menuIds throws NullPointerException.
        for (int identifier = 0; identifier < 3; identifier++) {
            String str;
            switch (menuIds[identifier]) {
                case 1:
                    str = "receipthome";
                    break;
                case 2:
                    str = "faq";
                    break;
                case 3:
                    str = "receiptstore";
                    break;
                case 4:
                    str = "videos";
                    break;
                case 5:
                    str = "receiptscan";
                    break;
                case 6:
                    str = "receiptrecord";
                    break;
                case 7:
                    str = "winninglist";
                    break;
                case 8:
                    str = "information";
                    break;
                case 9:
                    str = "votehome";
                    break;
                case 10:
                    str = "votestore";
                    break;
                case 11:
                    str = "vote";
                    break;
                case 12:
                    str = "voterecord";
                    break;
                case 13:
                    str = "pollhome";
                    break;
                case 14:
                    str = "pollresult";
                    break;
                case 15:
                    str = "poll";
                    break;
                case 16:
                    str = "pollrecord";
                    break;
                case 17:
                    str = "checkinhome";
                    break;
                case 18:
                    str = "location";
                    break;
                case 19:
                    str = "checkin";
                    break;
                case 20:
                    str = "checkinrecord";
                    break;
                case 21:
                    str = "customize";
                    break;
                case 22:
                    str = "tcpass";
                    break;
                case 23:
                    str = "activBlockList";
                    break;
                case 24:
                    str = "default";
                    break;
                case 25:
                    str = "webView";
                    break;
                case 26:
                    str = "url";
                    break;
                default:
                    throw null;
            }
            if (str.equals(target)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same result and exceptions as parseActivMenuCode.
     */
    public static int toActivMenuCode(String str) {
        return parseActivMenuCode(str);
    }
}
