/*
 * Dispatches tab callbacks on an integer kind that fixes both the target's type and the behaviour.
 * Kinds 0 and 1 move a ViewPager or ViewPager2 to the tab's position. Kinds 2 to 6 recolor the tab
 * text in a fragment, and 2 and 3 also reset paging and load data per tab. Kind 7, kind 8 and any
 * other value build FAQ or activity-rule requests from the tab's position. applyColor and
 * handleSelect share only the kind and target set once in the constructor.
 */
package app.ui.faq;

import app.common.util.AppUtils;
import app.config.AppConfig;
import app.data.SelectableOption;
import app.invoice2.InvoiceLotteryFragment;
import app.invoice2.InvoiceFragment;
import app.invoice.lottery.LotteryTypeTabsFragment;
import app.locale.AppLanguage;
import app.invoice.lottery.LotteryTypeListFragment;
import app.lottery.TicketTypeFragment;
import app.support.ActivityRuleFragment;
import app.support.FaqFragment;
import app.support.FaqFragment2;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import org.json.JSONObject;

// Tab listener whose behaviour is chosen by kind.
public final class ActionHandler implements ItemAction {
    /**
     * Selects the branch in both methods. Values 0 to 8 have their own cases; any other value goes
     * to the FaqFragment2 branch in handleSelect and does nothing in applyColor.
     */
    public final int kind;
    /**
     * Each branch casts this without a check, so a target of the wrong type for its kind throws
     * ClassCastException on the first callback.
     */
    public final Object target;

    public ActionHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void applyColor(final TabItem tabItem) {
        // Kinds 2 to 6 read one color resource through the target fragment's context, and
        // requireContext throws if the fragment is not attached. Kind 8 parses a color string from
        // AppConfig, and Color.parseColor throws on a string it cannot parse.
        switch (this.kind) {
            case 0:
            case 1:
            case 7:
                // The pager kinds and the FaqFragment kind leave the tab's color unchanged.
                return;
            case 2:
                // Every recoloring kind requires the tab's view to be a TextView.
                TextView textView = (TextView) tabItem.view;
                textView.setTextColor(((InvoiceLotteryFragment) this.target).requireContext().getColor(2131034152));
                return;
            case 3:
                TextView textView2 = (TextView) tabItem.view;
                textView2.setTextColor(((InvoiceFragment) this.target).requireContext().getColor(2131034152));
                return;
            case 4:
                TextView textView3 = (TextView) tabItem.view;
                textView3.setTextColor(((LotteryTypeTabsFragment) this.target).requireContext().getColor(2131034152));
                return;
            case 5:
                TextView textView4 = (TextView) tabItem.view;
                textView4.setTextColor(((LotteryTypeListFragment) this.target).requireContext().getColor(2131034152));
                return;
            case 6:
                TextView textView5 = (TextView) tabItem.view;
                textView5.setTextColor(((TicketTypeFragment) this.target).requireContext().getColor(2131034152));
                return;
            case 8:
                TextView textView6 = (TextView) tabItem.view;
                textView6.setTextColor(Color.parseColor((String) AppConfig.getInstance().secondaryFontColor));
                return;
            default:
                return;
        }
    }

    @Override
    public final void handleSelect(final TabItem tabItem) {
        // Kinds 2 to 6 and 8 recolor the tab text with a different color resource or config color
        // than applyColor uses. For kinds 2 and 3 this happens before any loading.
        switch (this.kind) {
            case 0: {
                final int position = tabItem.position;
                ViewPager viewPager = (ViewPager) this.target;
                // The position comes straight from the tab, so tabs and pager pages must share the
                // same indexing.
                viewPager.setCurrentItem(position);
                return;
            }
            case 1: {
                final int position = tabItem.position;
                ViewPager2 viewPager2 = (ViewPager2) this.target;
                Object state = viewPager2.getScrollState();
                viewPager2.setCurrentItem(position);
                return;
            }
            case 2: {
                InvoiceLotteryFragment lotteryFragment = (InvoiceLotteryFragment) this.target;
                // Paging restarts at page 1, and the chosen index is stored on the fragment before
                // the requests, which read their type from types by that index.
                lotteryFragment.currentPage = 1;
                lotteryFragment.selectedTypeIndex = tabItem.position;
                ((TextView) tabItem.view).setTextColor(lotteryFragment.requireContext().getColor(2131034464));
                int position = lotteryFragment.selectedTypeIndex;
                // Only indices 0 and 1 are handled. Index 0 shows the empty layout, refresh button
                // and title, then fires a summary request and a list request, both for types[0].
                // Index 1 hides those views and calls requestInvoiceList for types[1]. Any other
                // index only updates page, index and color.
                if (position == 0) {
                    lotteryFragment.emptyLayout.setVisibility(View.VISIBLE);
                    lotteryFragment.refreshButton.setVisibility(View.VISIBLE);
                    lotteryFragment.titleText.setVisibility(View.VISIBLE);
                    String summaryType = lotteryFragment.types[lotteryFragment.selectedTypeIndex];
                    lotteryFragment.requestInvoiceSummary(summaryType);
                    String listType = lotteryFragment.types[lotteryFragment.selectedTypeIndex];
                    lotteryFragment.requestInvoices(listType);
                    return;
                } else if (position == 1) {
                    lotteryFragment.emptyLayout.setVisibility(View.GONE);
                    lotteryFragment.refreshButton.setVisibility(View.GONE);
                    lotteryFragment.titleText.setVisibility(View.GONE);
                    String type = lotteryFragment.types[lotteryFragment.selectedTypeIndex];
                    lotteryFragment.requestInvoiceList(type);
                    return;
                }
                return;
            }
            case 3: {
                InvoiceFragment invoiceFragment = (InvoiceFragment) this.target;
                // Mirrors kind 2 on InvoiceFragment. Index 0 shows the summary views and loads
                // summary and list for invoiceTypes[0]; index 1 hides them and calls
                // loadInvoiceTmpList. Other indices load nothing.
                invoiceFragment.currentPage = 1;
                invoiceFragment.tabIndex = tabItem.position;
                ((TextView) tabItem.view).setTextColor(invoiceFragment.requireContext().getColor(2131034464));
                int position = invoiceFragment.tabIndex;
                if (position == 0) {
                    invoiceFragment.summarylayout.setVisibility(View.VISIBLE);
                    invoiceFragment.ibRefresh.setVisibility(View.VISIBLE);
                    invoiceFragment.tvTips.setVisibility(View.VISIBLE);
                    String summaryType = invoiceFragment.invoiceTypes[invoiceFragment.tabIndex];
                    invoiceFragment.loadInvoiceSummary(summaryType);
                    String listType = invoiceFragment.invoiceTypes[invoiceFragment.tabIndex];
                    invoiceFragment.loadInvoiceList(listType);
                    return;
                } else if (position == 1) {
                    invoiceFragment.summarylayout.setVisibility(View.GONE);
                    invoiceFragment.ibRefresh.setVisibility(View.GONE);
                    invoiceFragment.tvTips.setVisibility(View.GONE);
                    String type = invoiceFragment.invoiceTypes[invoiceFragment.tabIndex];
                    invoiceFragment.loadInvoiceTmpList(type);
                    return;
                }
                return;
            }
            case 4: {
                // Kinds 4 to 6 only recolor the tab text and trigger no loading.
                LotteryTypeTabsFragment lotteryTabsFragment = (LotteryTypeTabsFragment) this.target;
                TextView textView = (TextView) tabItem.view;
                textView.setTextColor(lotteryTabsFragment.requireContext().getColor(2131034464));
                return;
            }
            case 5: {
                LotteryTypeListFragment lotteryTypeListFragment = (LotteryTypeListFragment) this.target;
                TextView textView2 = (TextView) tabItem.view;
                textView2.setTextColor(lotteryTypeListFragment.requireContext().getColor(2131034464));
                return;
            }
            case 6: {
                TicketTypeFragment ticketTypeFragment = (TicketTypeFragment) this.target;
                TextView textView3 = (TextView) tabItem.view;
                textView3.setTextColor(ticketTypeFragment.requireContext().getColor(2131034464));
                return;
            }
            case 7: {
                final int position = tabItem.position;
                final FaqFragment faqFragment = (FaqFragment) this.target;
                // The tab position indexes faqFragment.tabs directly, so the tab order must match
                // that list.
                SelectableOption category = (SelectableOption) faqFragment.tabs.get(position);
                String langCode = AppLanguage.savedLanguage().code;
                String target = (String) AppConfig.getInstance().target;
                String id = category.getId();
                FragmentActivity activity = faqFragment.getActivity();
                JSONObject paramsJson = new JSONObject();
                // A failing put is only printed, and the request is still sent with whatever keys
                // were added before the failure.
                try {
                    paramsJson.put("langCode", langCode);
                    paramsJson.put("target", target);
                    paramsJson.put("category", id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                faqFragment.runNetworkTask(AppUtils.createRequest(activity, "COMMON/getActivFAQ", paramsJson, true));
                return;
            }
            case 8: {
                int position = tabItem.position;
                TextView textView4 = (TextView) tabItem.view;
                // Unlike kinds 2 to 6, the color here comes from AppConfig's accentFontColor,
                // which pairs with the secondaryFontColor used in applyColor.
                textView4.setTextColor(Color.parseColor((String) AppConfig.getInstance().accentFontColor));
                String langCode = AppLanguage.savedLanguage().code;
                String target = (String) AppConfig.getInstance().target;
                ActivityRuleFragment activityRuleFragment = (ActivityRuleFragment) this.target;
                // The same tab position indexes classifyIds, so that list must stay aligned with
                // the tab order; the id is sent as its string form.
                activityRuleFragment.requestActivityRule(langCode, target, activityRuleFragment.classifyIds.get(position).toString());
                return;
            }
            default: {
                // Every kind not matched above, including negative ones, lands here and treats the
                // target as FaqFragment2.
                final int position = tabItem.position;
                final FaqFragment2 faqFragment2 = (FaqFragment2) this.target;
                SelectableOption category = (SelectableOption) faqFragment2.categories.get(position);
                // When typeZero is true the request sends type "0", otherwise "1"; the flag key is
                // always "faq".
                String type = faqFragment2.typeZero ? "0" : "1";
                String id = category.getId();
                FragmentActivity activity = faqFragment2.getActivity();
                JSONObject paramsJson = new JSONObject();
                try {
                    paramsJson.put("flag", "faq");
                    paramsJson.put("type", type);
                    paramsJson.put("categoryUuid", id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                faqFragment2.runNetworkTask(AppUtils.createRequest(activity, "FAQ/getFAQ", paramsJson, true));
                return;
            }
        }
    }

    private final void bindFirst(final TabItem tabItem) {
    }

    private final void bindFourth(final TabItem tabItem) {
    }

    private final void bindSecond(final TabItem tabItem) {
    }

    private final void bindThird(final TabItem tabItem) {
    }
}
