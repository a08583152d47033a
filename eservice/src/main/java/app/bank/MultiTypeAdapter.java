/*
 * Serves many list screens from one RecyclerView adapter. Each constructor takes one particular
 * fragment, or no fragment for the MenuEntry list, and records a numeric code in viewType with
 * that fragment in data. getItemCount(), onCreateViewHolder() and onBindViewHolder() all switch on
 * that same code: they read the row list out of the fragment, inflate a layout, look up views into
 * a holder of the matching class, and then fill it. Rows are mostly bound from string fields of
 * JSON-backed records, and many get a new click listener that carries this adapter and the row's
 * record or position. Three FAQ and vote screens bind through private helpers at the end.
 */
package app.bank;

import com.dorbeza.tcpassapp.tw.R;
import app.store.StoreListFragment;
import app.store.StoreListFragment2;
import app.store.StoreCardHolder;
import app.store.StoreCardHolder2;
import app.store.StoreViewHolder;
import app.store.VoteStoreListFragment;

import app.invoice2.InvoiceClickListener;
import app.invoice2.InvoiceFragment;
import app.invoice2.InvoiceViewHolder;
import app.invoice2.InvoiceViewHolder2;
import app.invoice2.InvoiceViewHolder3;
import app.invoice2.InvoiceViewHolder4;
import app.invoice2.InvoiceItemClickListener;
import app.invoice2.InvoiceLotteryFragment;
import app.invoice2.InvoiceListFragment;
import app.invoice2.CancelledInvoiceListFragment;

import app.login.LocaleListFragment;
import app.login.TextRowHolder;
import app.poll.ActivePollFragment;
import app.poll.PollViewHolder;
import app.vote.DorleVelListFragment;
import app.vote.VoteListFragment;
import app.vote.MemberVoteFragment;
import app.vote.VoteItemHolder;
import app.vote.VoteRowHolder;
import app.vote.VoteTextHolder;
import app.home.NewsListFragment;
import app.home.ItemViewHolder2;
import app.home2.NewsFragment;
import app.home2.ItemViewHolder;
import app.support.ContactUsListFragment;
import app.support.ContactItemHolder;
import app.support.FaqFragment;
import app.support.FaqFragment2;
import app.support.FaqItemHolder;
import app.support.InfoViewHolder;
import app.support.ClickHandler;
import app.banner.HomeFragment;
import app.banner.BlockViewHolder;
import app.banner.BlockClickListener;
import app.home.cards.BannerViewHolder;
import app.home.cards.CardClickListener;
import app.home.cards.MenuEntry;
import app.camera.ui.ManualSignFragment;
import app.camera.ui.MemberViewHolder;
import app.checkin.CheckinFragment;
import app.checkin.CheckinPlaceFragment;
import app.checkin.CheckinViewHolder;
import app.checkin.PlaceCardHolder;
import app.invoice.lottery.LotteryListFragment;
import app.invoice.lottery.LotteryDetailFragment;
import app.invoice.lottery.TicketListFragment;
import app.invoice.lottery.TicketViewHolder;
import app.invoice.lottery.TypeViewHolder;
import app.lottery.AwardDetailFragment;
import app.lottery.AwardRowHolder;
import app.lottery.CashAwardFragment;
import app.lottery.InvoiceRowHolder;
import app.nav.ClickDispatcher;
import app.nav.ThemedToolbarFragment;
import app.locale.ActivMenuHelper;
import app.locale.AppLanguage;
import app.locale.StatusCode;
import app.menu.MenuManager;
import app.util2.InputTextUtils;
import store.StoreCouponListFragment;
import store.StoreCouponViewHolder;
import app.config.AppConfig;
import app.intent.IntentUtils2;
import app.session.SessionManager2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.data.AccountRecord;
import app.data.BranchBankRecord;
import app.data.CardRecord;
import app.data.CellJsonModel;
import app.data.DepositRecord;
import app.data.GenericJsonModel;
import app.data.InfoJsonModel;
import app.data.JsonModelBase;
import app.data.JsonWrapper;
import app.data.NoticeJsonModel;
import app.data.PanelJsonModel;
import app.data.PostParameterResponse;
import app.data.RawJsonRecord;
import app.data.ReceiptLimitModel;
import app.data.SimpleJsonModel;
import app.data.ConfigJsonModel;
import app.util.DateFormats;

// displays a list of different view types, chosen by the screen that owns the adapter
public final class MultiTypeAdapter extends RecyclerView.Adapter {

    /**
     * Fixed at construction; it selects one branch in each of getItemCount(), onBindViewHolder() and onCreateViewHolder(). Those three
     * switches must agree on every code. Code 29 has no case of its own in any of them and is
     * reached only through default. Any other code without a case also lands in default and is
     * read as DorleVelListFragment, so casting data fails unless it really holds one.
     */
    public final int viewType;
    /**
     * For every viewType except 8 this holds the owning fragment, and each branch casts it back to
     * the fragment type that matches viewType. For viewType 8 it must be an ArrayList of MenuEntry
     * assigned after construction. Nothing guards that list against null in getItemCount() or onBindViewHolder(), so it has
     * to be set before the first count or bind.
     */
    public Object data;
    /**
     * The no-argument constructor leaves this null, and onCreateViewHolder() calls inflate on it for viewType 8.
     * The caller must assign it before the first holder is created, or that call throws
     * NullPointerException.
     */
    public LayoutInflater inflater;

    // viewType values:
    // 0  = LotteryInvoiceFragment, 1  = CheckinFragment, 2  = CheckinPlaceFragment
    // 3  = ManualSignFragment,    4  = StoreListFragment2, 5  = VoteStoreListFragment
    // 6  = StoreListFragment,     7  = HomeFragment,       8  = list of MenuEntry set on data
    // 9  = NewsListFragment,    10 = CancelledInvoiceListFragment
    // 11 = InvoiceLotteryFragment 12 = InvoiceListFragment 13 = InvoiceFragment
    // 14 = TicketListFragment, 15 = LotteryDetailFragment, 16 = LotteryListFragment
    // 17 = LotteryInvoiceListFragment 18 = AwardDetailFragment
    // 19 = CashAwardFragment, 20 = LocaleListFragment, 21 = ActivePollFragment
    // 22 = NewsFragment, 23 = ContactUsListFragment, 24 = FaqFragment
    // 25 = FaqFragment2, 26 = StoreCouponListFragment
    // 27 = MemberVoteFragment 28 = VoteListFragment, 29 = DorleVelListFragment

    public MultiTypeAdapter(CheckinFragment fragment, Context context) {
        // Each fragment constructor stores the fragment and builds the inflater from the given
        // context. The code written here is the only link to the case labels below, so changing
        // one side alone makes the casts in getItemCount(), onBindViewHolder() and onCreateViewHolder() throw ClassCastException.
        viewType = 1; // CheckinFragment
        // The adapter stores the fragment itself rather than its list, so each count and bind for
        // this screen reads whatever list the fragment holds at that moment. A list the fragment
        // replaces is therefore picked up without touching the adapter.
        data = fragment;
        // LayoutInflater.from resolves the inflater once from the given context, and
        // onCreateViewHolder() reuses it for every row instead of taking the parent view's
        // context. The same pattern holds in each fragment constructor below.
        inflater = LayoutInflater.from(context);
    }

    /**
     * Code 26 inflates the same card layout as codes 4 and 6, so its holder is filled from the
     * same view ids as the store cards. It still gets its own holder class and its own click
     * handler class.
     */
    public MultiTypeAdapter(StoreCouponListFragment fragment, Context context) {
        viewType = 26; // StoreCouponListFragment
        data = fragment;
        inflater = LayoutInflater.from(context);
    }

    /**
     * viewType is final and is set here, so an adapter built this way stays a MenuEntry list for
     * its whole life. Showing a fragment screen needs a new adapter built with one of the fragment
     * constructors.
     */
    public MultiTypeAdapter() {
        viewType = 8; // MenuEntry list
    }

    public MultiTypeAdapter(HomeFragment fragment, Context context) {
        viewType = 7; // HomeFragment
        data = fragment;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Code 22 inflates the same item layout as code 9 and binds title, description and reformatted
     * publish date into the same view ids. It uses ItemViewHolder where code 9 uses
     * ItemViewHolder2, and its click listener carries a different code.
     */
    public MultiTypeAdapter(NewsFragment fragment, Context context) {
        viewType = 22; // NewsFragment
        data = fragment;
        inflater = null;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Store rows for code 6 decode imageCover into a Bitmap through ImageLoader.decodeBitmap. The
     * vote store screen (code 5) and the place screen (code 2) instead load the image from a Uri.
     */
    public MultiTypeAdapter(StoreListFragment fragment, Context context) {
        viewType = 6; // StoreListFragment
        data = fragment;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Code 16 inflates the layout shared with the ticket list (code 14). Both bind the same four
     * ids and follow the same init/winning colour rules, apart from the colour source used for
     * rows that are not init.
     */
    public MultiTypeAdapter(LotteryListFragment fragment, Context context) {
        viewType = 16; // LotteryListFragment
        data = fragment;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Code 29 has no case label anywhere, so each of the three switches reaches it through
     * default.
     */
    public MultiTypeAdapter(DorleVelListFragment fragment, Context context) {
        viewType = 29; // DorleVelListFragment
        data = fragment;
        inflater = null;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Code 12 uses the invoice row layout shared with codes 13 and 17, but it looks up only seven
     * of the ids that code 13 reads.
     */
    public MultiTypeAdapter(InvoiceListFragment fragment, Context context) {
        viewType = 12; // InvoiceListFragment
        data = fragment;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The LotteryInvoiceFragment taken here is not imported, so it resolves within this package.
     * It is a different class from the app.invoice.lottery one that the code 17 constructor takes.
     * Java picks between the two overloads from the argument's static type.
     */
    public MultiTypeAdapter(LotteryInvoiceFragment fragment, Context context) {
        viewType = 0; // LotteryInvoiceFragment
        data = fragment;
        inflater = LayoutInflater.from(context);
    }

    public MultiTypeAdapter(TicketListFragment fragment, Context context) {
        viewType = 14; // TicketListFragment
        data = fragment;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The fully qualified parameter type is what keeps this overload apart from the code 0
     * constructor. getItemCount() and onBindViewHolder() repeat the same qualified name when they
     * cast data back.
     */
    public MultiTypeAdapter(app.invoice.lottery.LotteryInvoiceFragment fragment, Context context) {
        viewType = 17; // LotteryInvoiceListFragment
        data = fragment;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Code 19 inflates the same layout as AwardDetailFragment (code 18) and binds each field the
     * same way. It differs only in using InvoiceRowHolder instead of AwardRowHolder.
     */
    public MultiTypeAdapter(CashAwardFragment fragment, Context context) {
        viewType = 19; // CashAwardFragment
        data = fragment;
        inflater = LayoutInflater.from(context);
    }

    /**
     * For code 20 the row count comes from the AppLanguage enum, while the rows themselves come
     * from the fragment's items list.
     */
    public MultiTypeAdapter(LocaleListFragment fragment, Context context) {
        viewType = 20; // LocaleListFragment
        data = fragment;
        inflater = LayoutInflater.from(context);
    }

    public MultiTypeAdapter(AwardDetailFragment fragment, Context context) {
        viewType = 18; // AwardDetailFragment
        data = fragment;
        inflater = LayoutInflater.from(context);
    }

    public MultiTypeAdapter(ActivePollFragment fragment, Context context) {
        viewType = 21; // ActivePollFragment
        data = fragment;
        inflater = LayoutInflater.from(context);
    }

    public MultiTypeAdapter(FaqFragment fragment, Context context) {
        viewType = 24; // FaqFragment
        data = fragment;
        inflater = null;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Code 28 binds each row through bindVoteItem(), which reads the fragment's memberVotes list
     * as CellJsonModel records.
     */
    public MultiTypeAdapter(VoteListFragment fragment, Context context) {
        viewType = 28; // VoteListFragment
        data = fragment;
        inflater = LayoutInflater.from(context);
    }

    public MultiTypeAdapter(CheckinPlaceFragment fragment, Context context) {
        viewType = 2; // CheckinPlaceFragment
        data = fragment;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Code 5 gets its own holder class, StoreViewHolder. Its layout id differs from the store card
     * layout that codes 4, 6 and 26 share.
     */
    public MultiTypeAdapter(VoteStoreListFragment fragment, Context context) {
        viewType = 5; // VoteStoreListFragment
        data = fragment;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Code 13 is one of two screens, along with code 11, whose rows change by StatusCode ordinal.
     * The ordinal switch in each of them must stay in step with the enum's order.
     */
    public MultiTypeAdapter(InvoiceFragment fragment, Context context) {
        viewType = 13; // InvoiceFragment
        data = fragment;
        inflater = LayoutInflater.from(context);
    }

    public MultiTypeAdapter(CancelledInvoiceListFragment fragment, Context context) {
        viewType = 10; // CancelledInvoiceListFragment
        data = fragment;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Code 23 reads both its count and its rows from the static MenuManager.sharedItems. The
     * fragment stored here is used only for its context and strings when a row has status "2".
     */
    public MultiTypeAdapter(ContactUsListFragment fragment, Context context) {
        viewType = 23; // ContactUsListFragment
        data = fragment;
        inflater = LayoutInflater.from(context);
    }

    public MultiTypeAdapter(InvoiceLotteryFragment fragment, Context context) {
        viewType = 11; // InvoiceLotteryFragment
        data = fragment;
        inflater = LayoutInflater.from(context);
    }

    public MultiTypeAdapter(LotteryDetailFragment fragment, Context context) {
        viewType = 15; // LotteryDetailFragment
        data = fragment;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Code 9 shares its item layout with code 22, and both read items through
     * newsData.getItemAt().
     */
    public MultiTypeAdapter(NewsListFragment fragment, Context context) {
        viewType = 9; // NewsListFragment
        data = fragment;
        inflater = null;
        inflater = LayoutInflater.from(context);
    }

    public MultiTypeAdapter(ManualSignFragment fragment, Context context) {
        viewType = 3; // ManualSignFragment
        data = fragment;
        inflater = LayoutInflater.from(context);
    }

    public MultiTypeAdapter(StoreListFragment2 fragment, Context context) {
        viewType = 4; // StoreListFragment2
        data = fragment;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Code 25 is bound by bindLocalizedFaqItem(). That helper picks English fields from the
     * session's user info and reformats the dates, whereas code 24 does neither.
     */
    public MultiTypeAdapter(FaqFragment2 fragment, Context context) {
        viewType = 25; // FaqFragment2
        data = fragment;
        inflater = null;
        inflater = LayoutInflater.from(context);
    }

    public MultiTypeAdapter(MemberVoteFragment fragment, Context context) {
        viewType = 27; // MemberVoteFragment
        data = fragment;
        inflater = LayoutInflater.from(context);
    }

    // number of items for the current viewType
    @Override
    public final int getItemCount() {
        // Each fragment branch returns 0 when its list is null, so a screen can attach the adapter
        // before its data arrives. Code 8 reads its list without that check, and code 20 counts
        // enum values instead of reading a list.
        switch (viewType) {
            case 1: { // CheckinFragment
                CheckinFragment frag = (CheckinFragment) data;
                return frag.checkinItems == null ? 0 : frag.checkinItems.size();
            }
            case 7: { // HomeFragment
                HomeFragment frag = (HomeFragment) data;
                return frag.blocks == null ? 0 : frag.blocks.size();
            }
            case 0: { // LotteryInvoiceFragment
                LotteryInvoiceFragment frag = (LotteryInvoiceFragment) data;
                return frag.invoices == null ? 0 : frag.invoices.size();
            }
            case 6: { // StoreListFragment
                StoreListFragment frag = (StoreListFragment) data;
                return frag.stores == null ? 0 : frag.stores.size();
            }
            case 16: { // LotteryListFragment
                LotteryListFragment frag = (LotteryListFragment) data;
                return frag.lotteries == null ? 0 : frag.lotteries.size();
            }
            // A default label placed among the cases is still taken only when no case label
            // matches, so its position here does not change which codes reach it. The method needs
            // no return after the switch because default exists and every branch returns.
            default: { // DorleVelListFragment
                DorleVelListFragment frag = (DorleVelListFragment) data;
                return frag.bbqVotes == null ? 0 : frag.bbqVotes.size();
            }
            case 12: { // InvoiceListFragment
                InvoiceListFragment frag = (InvoiceListFragment) data;
                return frag.invoices == null ? 0 : frag.invoices.size();
            }
            // newsData is counted through getListSize() here and read through getItemAt() in
            // onBindViewHolder(), so the two calls must describe the same underlying list.
            case 9: { // NewsListFragment
                NewsListFragment frag = (NewsListFragment) data;
                return frag.newsData == null ? 0 : frag.newsData.getListSize();
            }
            case 22: { // NewsFragment
                NewsFragment frag = (NewsFragment) data;
                return frag.newsData == null ? 0 : frag.newsData.getListSize();
            }
            // Example: a list of five entries shows three rows, a list of two shows two, and an
            // empty list shows none.
            case 8: { // MenuEntry list, at most three shown
                ArrayList list = (ArrayList) data;
                return Math.min(list.size(), 3);
            }
            case 14: { // TicketListFragment
                TicketListFragment frag = (TicketListFragment) data;
                return frag.tickets == null ? 0 : frag.tickets.size();
            }
            case 5: { // VoteStoreListFragment
                VoteStoreListFragment frag = (VoteStoreListFragment) data;
                return frag.stores == null ? 0 : frag.stores.size();
            }
            // Codes 13 and 11 read a field named invoiceList, while codes 0, 10, 12, 15 and 17
            // read one named invoices. Each count must read the same field as its bind branch.
            case 13: { // InvoiceFragment
                InvoiceFragment frag = (InvoiceFragment) data;
                return frag.invoiceList == null ? 0 : frag.invoiceList.size();
            }
            case 10: { // CancelledInvoiceListFragment
                CancelledInvoiceListFragment frag = (CancelledInvoiceListFragment) data;
                return frag.invoices == null ? 0 : frag.invoices.size();
            }
            case 11: { // InvoiceLotteryFragment
                InvoiceLotteryFragment frag = (InvoiceLotteryFragment) data;
                return frag.invoiceList == null ? 0 : frag.invoiceList.size();
            }
            case 15: { // LotteryDetailFragment
                LotteryDetailFragment frag = (LotteryDetailFragment) data;
                return frag.invoices == null ? 0 : frag.invoices.size();
            }
            case 2: { // CheckinPlaceFragment
                CheckinPlaceFragment frag = (CheckinPlaceFragment) data;
                return frag.placeList == null ? 0 : frag.placeList.size();
            }
            case 3: { // ManualSignFragment
                ManualSignFragment frag = (ManualSignFragment) data;
                return frag.members == null ? 0 : frag.members.size();
            }
            case 4: { // StoreListFragment2
                StoreListFragment2 frag = (StoreListFragment2) data;
                return frag.storeItems == null ? 0 : frag.storeItems.size();
            }
            // The qualified cast matches the code 17 constructor's parameter. The unqualified
            // LotteryInvoiceFragment under code 0 is a different class.
            case 17: { // LotteryInvoiceListFragment
                app.invoice.lottery.LotteryInvoiceFragment frag = (app.invoice.lottery.LotteryInvoiceFragment) data;
                return frag.invoices == null ? 0 : frag.invoices.size();
            }
            case 18: { // AwardDetailFragment
                AwardDetailFragment frag = (AwardDetailFragment) data;
                return frag.invoiceItems == null ? 0 : frag.invoiceItems.size();
            }
            case 19: { // CashAwardFragment
                CashAwardFragment frag = (CashAwardFragment) data;
                return frag.invoiceItems == null ? 0 : frag.invoiceItems.size();
            }
            // The count comes from the enum, not from the fragment, yet onBindViewHolder() reads
            // frag.items.get(position). items must therefore hold at least
            // AppLanguage.values().length entries, or binding the last rows goes out of range.
            case 20: { // LocaleListFragment - AppLanguage enum count
                return AppLanguage.values().length;
            }
            case 21: { // ActivePollFragment
                ActivePollFragment frag = (ActivePollFragment) data;
                return frag.activePolls == null ? 0 : frag.activePolls.size();
            }
            // The count comes from the static MenuManager.sharedItems, not from the fragment in
            // data. onBindViewHolder() indexes the same static list, so it must not shrink between counting and
            // binding, or get(position) goes out of range.
            case 23: { // ContactUsListFragment
                return MenuManager.sharedItems == null ? 0 : MenuManager.sharedItems.size();
            }
            // The size counted here and the array length checked in bindFaqItem() both come from
            // faqList. If getListSize() reports more entries than getList() holds, the bind for
            // the extra positions leaves its item null.
            case 24: { // FaqFragment
                FaqFragment frag = (FaqFragment) data;
                return frag.faqList == null ? 0 : frag.faqList.getListSize();
            }
            // Same agreement as code 24, but between faqItems.getListSize() and faqItems.getList()
            // in bindLocalizedFaqItem().
            case 25: { // FaqFragment2
                FaqFragment2 frag = (FaqFragment2) data;
                return frag.faqItems == null ? 0 : frag.faqItems.getListSize();
            }
            case 26: { // StoreCouponListFragment
                StoreCouponListFragment frag = (StoreCouponListFragment) data;
                return frag.coupons == null ? 0 : frag.coupons.size();
            }
            case 27: { // MemberVoteFragment
                MemberVoteFragment frag = (MemberVoteFragment) data;
                return frag.memberVotes == null ? 0 : frag.memberVotes.size();
            }
            case 28: { // VoteListFragment
                VoteListFragment frag = (VoteListFragment) data;
                return frag.memberVotes == null ? 0 : frag.memberVotes.size();
            }
        }
    }

    // binds the item at position into its holder
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder passed in was created by onCreateViewHolder() for this same viewType, so the cast at the top
        // of each branch matches. Holders are reused between rows, which is why several branches
        // clear or hide their views before filling them. A view set in only one branch of an if
        // keeps whatever an earlier row left in it.
        switch (viewType) {
            // Fragment 1 - CheckinFragment
            case 1: {
                CheckinViewHolder cvh = (CheckinViewHolder) holder;
                CheckinFragment frag = (CheckinFragment) data;
                // checkinItems entries are cast to SimpleJsonModel. A list holding another record
                // type fails here with ClassCastException when the row is bound.
                SimpleJsonModel item = (SimpleJsonModel) frag.checkinItems.get(position);

                // All four text views are hidden and emptied first, so each one appears only when
                // this row's matching field is non-blank. Without the reset, a recycled row would
                // keep the previous check-in's title, time, district or store name.
                cvh.titleView.setVisibility(View.GONE);
                cvh.titleView.setText("");
                cvh.subtitleView.setVisibility(View.GONE);
                cvh.subtitleView.setText("");
                cvh.valueView.setVisibility(View.GONE);
                cvh.valueView.setText("");
                cvh.statusView.setVisibility(View.GONE);
                cvh.statusView.setText("");

                if (!InputTextUtils.isBlank(item.getString("checkinTime"))) {
                    cvh.subtitleView.setVisibility(View.VISIBLE);
                    cvh.subtitleView.setText(item.getString("checkinTime"));
                }
                if (!InputTextUtils.isBlank(item.getString("district"))) {
                    cvh.valueView.setVisibility(View.VISIBLE);
                    cvh.valueView.setText(item.getString("district"));
                }
                if (!InputTextUtils.isBlank(item.getString("storeName"))) {
                    cvh.statusView.setVisibility(View.VISIBLE);
                    cvh.statusView.setText(item.getString("storeName"));
                }

                // A non-blank content field picks one icon and background and shows the content as
                // the title. Otherwise another background and icon are used, the icon is tinted
                // with the configured primary colour, and the title stays hidden from the reset
                // above. Both branches set the icon and the background.
                if (!InputTextUtils.isBlank(item.getString("content"))) {
                    cvh.iconView.setImageDrawable(
                        frag.requireContext().getDrawable(2131165681));
                    cvh.iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    cvh.containerLayout.setBackground(
                        frag.requireContext().getDrawable(2131165293));
                    cvh.titleView.setVisibility(View.VISIBLE);
                    cvh.titleView.setText(item.getString("content"));
                } else {
                    cvh.containerLayout.setBackground(
                        frag.requireContext().getDrawable(2131165294));
                    cvh.iconView.setImageDrawable(
                        frag.requireContext().getDrawable(2131165374));
                    cvh.iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    // Color.parseColor throws IllegalArgumentException if primaryColor is not a
                    // colour string it can parse. The cast also requires AppConfig to hold
                    // primaryColor as a String.
                    ThemedToolbarFragment.tintImage(cvh.iconView,
                        Color.parseColor((String) AppConfig.getInstance().primaryColor));
                }
                break;
            }
            // Fragment 7 - HomeFragment
            case 7: {
                BlockViewHolder bvh = (BlockViewHolder) holder;
                HomeFragment frag = (HomeFragment) data;
                PostParameterResponse block = (PostParameterResponse) frag.blocks.get(position);

                // A non-blank path is parsed as a Uri and loaded into the icon. Otherwise a
                // bundled drawable replaces it. Both branches set FIT_CENTER, so the scale type is
                // the same either way.
                String path = block.getString("path");
                if (InputTextUtils.isNotBlank(path)) {
                    ImageLoader.load(Uri.parse(path), bvh.icon);
                    bvh.icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                } else {
                    bvh.icon.setImageDrawable(
                        frag.requireContext().getDrawable(2131165584));
                    bvh.icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }

                // These four strings and levelRank go into the BlockClickListener below, together
                // with the whole block and this adapter. The listener is replaced on every bind,
                // so it always matches the block currently shown.
                String activId = block.getString("activId");
                String isOut = block.getString("isOut");
                String urlOut = block.getString("urlOut");
                String activBlockTitle = block.getString("activBlockTitle");
                // levelRank arrives as a string and is turned into an int by
                // ActivMenuHelper.parseCategoryCode before it reaches the listener.
                int levelRank = ActivMenuHelper.parseCategoryCode(block.getString("levelRank"));

                bvh.container.setOnClickListener(new BlockClickListener(
                    this, levelRank, activId, isOut, urlOut, block, activBlockTitle));

                // The resource string is used as a format pattern, and the one-element array fills
                // its single placeholder with publishDate. The location line below is built the
                // same way from a second resource.
                Object[] dateArgs = {block.getString("publishDate")};
                String dateText = String.format(frag.getString(2131755638), dateArgs);
                bvh.titleView.setText(dateText);

                Object[] locArgs = {block.getString("location")};
                String locText = String.format(frag.getString(2131755637), locArgs);
                bvh.subtitleView.setText(locText);
                break;
            }
            // Fragment 0 - LotteryInvoiceFragment
            case 0: {
                // InvoiceStatusHolder, ActionClickListener, ConfirmClickListener and
                // CertifiedFileFragment are named without an import, so they resolve within this
                // package.
                InvoiceStatusHolder ivh = (InvoiceStatusHolder) holder;
                LotteryInvoiceFragment frag = (LotteryInvoiceFragment) data;
                RawJsonRecord raw = (RawJsonRecord) frag.invoices.get(position);

                // ActionClickListener gets the invoice record and 0 here. The ManualSignFragment
                // branch builds the same class with a member record and 1.
                ivh.containerView.setOnClickListener(
                    new ActionClickListener(this, raw, 0));

                String invoiceNo = raw.getString("invoiceNo");
                ivh.titleView.setText(invoiceNo);

                String payAmt = raw.getString("actualPayAmt");
                ivh.subtitleView.setText(payAmt);

                String status;
                int iconRes;

                // When the static certified flag is set, the status is derived rather than read.
                // Example: uid in pendingLotteryUids and checkStatus "W" gives "W"; in the list
                // with checkStatus "Y" gives "N"; not in the list gives "Y". An empty
                // pendingLotteryUids never enters the loop, so such a row gets "Y".
                if (CertifiedFileFragment.sCertifiedEnabled) {
                    // status depends on whether invoiceUid is in originalInvoices
                    boolean inList = false;
                    for (int i = 0; i < frag.pendingLotteryUids.size(); i++) {
                        if (frag.pendingLotteryUids.contains(raw.getString("invoiceUid"))) {
                            inList = true;
                            break;
                        }
                    }
                    if (inList) {
                        String checkStatus = raw.getString("checkStatus");
                        status = ("W".equals(checkStatus)) ? "W" : "N";
                    } else {
                        status = "Y";
                    }

                    // This is the three-way icon choice: "N" and "Y" each have their own drawable,
                    // and any other value, such as "W", falls to the third.
                    if (status.equals("N")) {
                        iconRes = 2131165517;
                    } else if (status.equals("Y")) {
                        iconRes = 2131165519;
                    } else {
                        iconRes = 2131165518;
                    }
                } else {
                    // Without the flag, the record's checkStatus is used directly. status.equals
                    // below requires that value to be non-null.
                    status = raw.getString("checkStatus");
                    if (status.equals("N")) {
                        iconRes = 2131165517;
                    } else if (status.equals("Y")) {
                        iconRes = 2131165519;
                    } else {
                        iconRes = 2131165518;
                    }
                }

                // The icon is replaced on every bind with a drawable taken from the fragment's
                // context, so requireContext() needs the fragment to be attached while rows are
                // bound.
                Drawable iconDrawable = frag.requireContext().getDrawable(iconRes);
                ivh.iconView.setImageDrawable(iconDrawable);

                // ConfirmClickListener receives the derived status and the row position, so it
                // sees the same status that decided the icon above.
                ivh.iconView.setOnClickListener(
                    new ConfirmClickListener(this, status, position));
                break;
            }
            // Fragment 6 - StoreListFragment
            case 6: {
                StoreCardHolder sch = (StoreCardHolder) holder;
                StoreListFragment frag = (StoreListFragment) data;
                AccountRecord store = (AccountRecord) frag.stores.get(position);

                // isEmpty() needs imageCover to be non-null. A non-empty value is decoded to a
                // Bitmap and stretched with FIT_XY, and an empty one shows a placeholder with
                // FIT_CENTER. Both branches set the scale type, so a recycled card never keeps the
                // other mode.
                if (!store.getString("imageCover").isEmpty()) {
                    Bitmap bmp = ImageLoader.decodeBitmap(store.getString("imageCover"));
                    sch.image.setImageBitmap(bmp);
                    sch.image.setScaleType(ImageView.ScaleType.FIT_XY);
                } else {
                    sch.image.setImageDrawable(
                        frag.requireContext().getDrawable(2131165532));
                    sch.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }

                sch.nameText.setText(store.getString("storeName"));
                sch.addressText.setText(store.getString("townName"));
                sch.distanceText.setText(store.getString("typeName"));

                // ClickDispatcher here is the imported app.nav class. Its first argument differs
                // per screen (4 for these stores, 3 for vote stores, 2 for StoreListFragment2, 1
                // for places), and the record travels with it.
                sch.card.setOnClickListener(new ClickDispatcher(4, this, store));
                break;
            }
            // Fragment 14 - TicketListFragment
            case 14: {
                TicketViewHolder tvh = (TicketViewHolder) holder;
                TicketListFragment frag = (TicketListFragment) data;
                PanelJsonModel ticket = (PanelJsonModel) frag.tickets.get(position);

                // Only tickets with a non-empty lotteryTicketType get a listener. The listener is
                // set to null otherwise, because a recycled holder could still carry the listener
                // of an earlier clickable ticket.
                if (!ticket.getString("lotteryTicketType").isEmpty()) {
                    tvh.rootLayout.setOnClickListener(new ClickDispatcher(17, this, ticket));
                } else {
                    tvh.rootLayout.setOnClickListener(null);
                }

                tvh.subtitleView.setText(ticket.getString("lotteryNo"));

                // An "init" status picks one tint resource and any other status another. The same
                // test is repeated below for both text colours, where rows that are not init use
                // the configured primary colour.
                ColorStateList iconTint = ColorStateList.valueOf(frag.requireContext().getColor(
                    ticket.getString("lotteryStatus").equals("init")
                        ? 2131034205
                        : 2131034393));
                tvh.iconView.setBackgroundTintList(iconTint);

                int titleColor = ticket.getString("lotteryStatus").equals("init")
                    ? frag.requireContext().getColor(2131034152)
                    : Color.parseColor((String) AppConfig.getInstance().primaryColor);
                tvh.titleView.setTextColor(titleColor);
                tvh.titleView.setText(ticket.getString("lotteryStatusName"));

                int subColor = ticket.getString("lotteryStatus").equals("init")
                    ? frag.requireContext().getColor(2131034152)
                    : Color.parseColor((String) AppConfig.getInstance().primaryColor);
                tvh.subtitleView.setTextColor(subColor);

                // For "winning", both texts end in the primary colour, which is what rows that are
                // not init already received above. No other status has a case here.
                switch (ticket.getString("lotteryStatus")) {
                    case "winning":
                        tvh.titleView.setTextColor(Color.parseColor((String) AppConfig.getInstance().primaryColor));
                        tvh.subtitleView.setTextColor(Color.parseColor((String) AppConfig.getInstance().primaryColor));
                        break;
                }
                break;
            }
            // Fragment 13 - InvoiceFragment
            case 13: {
                InvoiceViewHolder ivh = (InvoiceViewHolder) holder;
                InvoiceFragment frag = (InvoiceFragment) data;
                RawJsonRecord invoice = (RawJsonRecord) frag.invoiceList.get(position);

                // StatusCode.fromCode maps verifyStatus to an enum constant, and the switch below
                // goes by its ordinal, so reordering the enum's constants changes the label each
                // invoice gets. Ordinals 1 to 4 show a fixed resource label in one colour; 5 and 6
                // show invoiceTypeName in another; 0 and anything above 6 take default.
                StatusCode status = StatusCode.fromCode(invoice.getString("verifyStatus"));

                // Text, visibility and the optional views are reset before the switch because each
                // case shows only the extra view it needs. A recycled row therefore drops the
                // extras of the status it showed before.
                ivh.invoiceNoText.setText("");
                ivh.amountText.setText("");
                ivh.amountText.setText("");
                ivh.typeText.setText("");
                ivh.typeText.setVisibility(View.GONE);
                ivh.descText.setVisibility(View.GONE);
                ivh.descText.setText("");
                ivh.remarkText.setVisibility(View.GONE);
                ivh.extraText.setVisibility(View.GONE);

                // Every case writes actualPayAmt into invoiceNoText and sets both the label and
                // the colour of amountText, so the colour never carries over from the row this
                // holder showed before.
                switch (status.ordinal()) {
                    case 1:
                        ivh.invoiceNoText.setText(invoice.getString("actualPayAmt"));
                        ivh.amountText.setText(frag.getString(2131755674));
                        ivh.amountText.setTextColor(frag.requireContext().getColor(2131034437));
                        break;
                    case 2:
                        ivh.invoiceNoText.setText(invoice.getString("actualPayAmt"));
                        ivh.amountText.setText(frag.getString(2131755671));
                        ivh.amountText.setTextColor(frag.requireContext().getColor(2131034437));
                        break;
                    case 3:
                        ivh.invoiceNoText.setText(invoice.getString("actualPayAmt"));
                        ivh.amountText.setText(frag.getString(2131755672));
                        ivh.amountText.setTextColor(frag.requireContext().getColor(2131034437));
                        break;
                    case 4:
                        ivh.invoiceNoText.setText(invoice.getString("actualPayAmt"));
                        ivh.amountText.setText(frag.getString(2131755673));
                        ivh.amountText.setTextColor(frag.requireContext().getColor(2131034437));
                        break;
                    // Only ordinal 5 shows remarkText and attaches an InvoiceClickListener with
                    // code 0 to it. The other ordinals leave remarkText GONE from the reset, and a
                    // GONE view receives no clicks.
                    case 5:
                        ivh.invoiceNoText.setText(invoice.getString("actualPayAmt"));
                        ivh.amountText.setText(invoice.getString("invoiceTypeName"));
                        ivh.amountText.setTextColor(frag.requireContext().getColor(2131034275));
                        ivh.remarkText.setVisibility(View.VISIBLE);
                        ivh.remarkText.setOnClickListener(
                            new InvoiceClickListener(this, invoice, 0));
                        break;
                    case 6:
                        ivh.invoiceNoText.setText(invoice.getString("actualPayAmt"));
                        ivh.amountText.setText(invoice.getString("invoiceTypeName"));
                        ivh.amountText.setTextColor(frag.requireContext().getColor(2131034275));
                        ivh.extraText.setVisibility(View.VISIBLE);
                        break;
                    // Only the default case clears noteText. When isSpecialSeller is not the empty
                    // string, typeText shows it and descText shows the multiple field placed into
                    // a resource format. Otherwise both views are hidden again.
                    default:
                        ivh.noteText.setText("");
                        ivh.invoiceNoText.setText(invoice.getString("actualPayAmt"));
                        ivh.amountText.setText(invoice.getString("invoiceTypeName"));
                        ivh.amountText.setTextColor(frag.requireContext().getColor(2131034275));
                        if (!"".equals(invoice.getString("isSpecialSeller"))) {
                            ivh.typeText.setText(invoice.getString("isSpecialSeller"));
                            ivh.typeText.setVisibility(View.VISIBLE);
                            ivh.descText.setVisibility(View.VISIBLE);
                            ivh.descText.setText(String.format(
                                frag.getString(2131755431),
                                invoice.getString("multiple")));
                        } else {
                            ivh.typeText.setVisibility(View.GONE);
                            ivh.descText.setVisibility(View.GONE);
                        }
                        break;
                }

                // invoiceNo and invoiceDate are written after the switch, so they appear whatever
                // the status. The row-wide listener uses code 1, which keeps it apart from the
                // code 0 listener on remarkText.
                String sellerName = invoice.getString("invoiceNo");
                ivh.sellerNameText.setText(sellerName);
                String invoiceDate = invoice.getString("invoiceDate");
                ivh.invoiceDateText.setText(invoiceDate);

                ivh.rootLayout.setOnClickListener(
                    new InvoiceClickListener(this, invoice, 1));
                break;
            }
            // Fragment 12 - InvoiceListFragment
            case 12: {
                InvoiceViewHolder4 ivh = (InvoiceViewHolder4) holder;
                InvoiceListFragment frag = (InvoiceListFragment) data;
                RawJsonRecord invoice = (RawJsonRecord) frag.invoices.get(position);

                // invoiceNo goes to nameView, invoiceDate to dateView, actualPayAmt to titleView
                // and invoiceType to amountView. These match the ids that code 13 fills for the
                // same fields.
                ivh.nameView.setText(invoice.getString("invoiceNo"));
                ivh.dateView.setText(invoice.getString("invoiceDate"));
                ivh.titleView.setText(invoice.getString("actualPayAmt"));
                ivh.titleView.setText(invoice.getString("actualPayAmt"));
                ivh.amountView.setText(invoice.getString("invoiceType"));

                // statusView is emptied first. When isSpecialSeller is the empty string, both
                // special views are hidden; otherwise both are shown, and reasonView holds the
                // formatted multiple.
                ivh.statusView.setText("");
                if (!"".equals(invoice.getString("isSpecialSeller"))) {
                    ivh.statusView.setText(invoice.getString("isSpecialSeller"));
                    ivh.statusView.setVisibility(View.VISIBLE);
                    ivh.reasonView.setVisibility(View.VISIBLE);
                    ivh.reasonView.setText(String.format(
                        frag.getString(2131755431),
                        invoice.getString("multiple")));
                } else {
                    ivh.statusView.setVisibility(View.GONE);
                    ivh.reasonView.setVisibility(View.GONE);
                }

                // Code 16 on ClickDispatcher carries the whole invoice record for this screen's
                // rows.
                ivh.container.setOnClickListener(
                    new ClickDispatcher(16, this, invoice));
                break;
            }
            // Fragment 25 - FaqFragment2
            case 25: {
                // bindLocalizedFaqItem() casts the holder to InfoViewHolder, which
                // onCreateViewHolder() creates for code 25.
                bindLocalizedFaqItem(holder, position);
                break;
            }
            // Fragment 21 - ActivePollFragment
            case 21: {
                PollViewHolder pvh = (PollViewHolder) holder;
                Object[] args = new Object[1];
                ActivePollFragment frag = (ActivePollFragment) data;
                NoticeJsonModel notice = (NoticeJsonModel) frag.activePolls.get(position);

                // Both texts are emptied and then set straight away. The activity name becomes the
                // subtitle, and the poll date, placed into a resource format, becomes the title.
                pvh.subtitleText.setText("");
                pvh.titleText.setText("");

                pvh.subtitleText.setText(notice.getString("activName"));

                String pollDateStr = frag.getString(2131756328);
                args[0] = notice.getString("pollDate");
                String pollDateText = String.format(pollDateStr, args);
                pvh.titleText.setText(pollDateText);
                break;
            }
            // Fragment 3 - ManualSignFragment
            case 3: {
                MemberViewHolder mvh = (MemberViewHolder) holder;
                ManualSignFragment frag = (ManualSignFragment) data;
                GenericJsonModel member = (GenericJsonModel) frag.members.get(position);

                // mobile goes to dateView, email to codeView and name to nameView. These are the
                // ids onCreateViewHolder() assigned for code 3.
                mvh.dateView.setText(member.getString("mobile"));
                mvh.codeView.setText(member.getString("email"));
                mvh.nameView.setText(member.getString("name"));

                // A disabled member gets one label with a tinted background. An enabled member
                // with signOut "0" gets a disabled view and a second label. With signOut "1", the
                // view is disabled with a third label if signOutFlag is true, and otherwise
                // enabled with a fourth label, its own text colour and tint.
                boolean active = member.getBoolean("enabled");
                if (active) {
                    if ("0".equals(frag.signOut)) {
                        mvh.statusView.setEnabled(false);
                        mvh.statusView.setText(frag.getString(2131755063));
                    } else if ("1".equals(frag.signOut)) {
                        if (member.getBoolean("signOutFlag")) {
                            mvh.statusView.setEnabled(false);
                            mvh.statusView.setText(frag.getString(2131755065));
                        } else {
                            mvh.statusView.setEnabled(true);
                            mvh.statusView.setText(frag.getString(2131755064));
                            mvh.statusView.setTextColor(frag.requireContext().getColor(2131034464));
                            mvh.statusView.setBackground(frag.requireContext().getDrawable(2131165334));
                            mvh.statusView.setBackgroundTintList(
                                ColorStateList.valueOf(frag.requireContext().getColor(2131034173)));
                        }
                    }
                } else {
                    mvh.statusView.setText(frag.getString(2131755062));
                    mvh.statusView.setTextColor(frag.requireContext().getColor(2131034464));
                    mvh.statusView.setBackground(frag.requireContext().getDrawable(2131165334));
                    mvh.statusView.setBackgroundTintList(
                        ColorStateList.valueOf(frag.requireContext().getColor(2131034266)));
                }

                // The listener is built for every member, enabled or not. A status view disabled
                // above does not deliver clicks to it.
                mvh.statusView.setOnClickListener(
                    new ActionClickListener(this, member, 1));
                break;
            }
            // Fragment 5 - VoteStoreListFragment
            case 5: {
                StoreViewHolder svh = (StoreViewHolder) holder;
                VoteStoreListFragment frag = (VoteStoreListFragment) data;
                AccountRecord store = (AccountRecord) frag.stores.get(position);

                // Here imageCover is tested with isNotBlank and loaded from a Uri by
                // ImageLoader.load. The code 6 branch instead calls isEmpty() and decodes a
                // Bitmap.
                if (InputTextUtils.isNotBlank(store.getString("imageCover"))) {
                    ImageLoader.load(Uri.parse(store.getString("imageCover")), svh.imageView);
                    svh.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                } else {
                    svh.imageView.setImageDrawable(
                        frag.requireContext().getDrawable(2131165532));
                    svh.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }

                svh.nameText.setText(store.getString("storeName"));
                svh.addressText.setText(store.getString("townName"));
                svh.cardView.setOnClickListener(new ClickDispatcher(3, this, store));
                break;
            }
            // Fragment 24 - FaqFragment
            case 24: {
                // bindFaqItem() casts data to FaqFragment and the holder to FaqItemHolder, which
                // are the pair created for code 24.
                bindFaqItem(holder, position);
                break;
            }
            // Fragment 23 - ContactUsListFragment
            case 23: {
                ContactItemHolder cihvh = (ContactItemHolder) holder;
                // The row comes from the static MenuManager.sharedItems, the same list that
                // getItemCount() counts for this code, and is cast to InfoJsonModel.
                InfoJsonModel item = (InfoJsonModel) MenuManager.sharedItems.get(position);

                // Rows are numbered from 1: position 0 with title "Hours" gives "Q1：Hours". The
                // full-width colon is part of the literal label.
                StringBuilder qLabel = new StringBuilder("Q" + (position + 1) + "：");
                qLabel.append(item.getString("title"));
                cihvh.titleView.setText(qLabel.toString());

                // The first bind stores the view's original text colours as its tag. Every later
                // bind restores them before the status is applied, so the colour given to a status
                // "2" row never leaks into a recycled row with another status.
                if (cihvh.dateView.getTag() == null) {
                    cihvh.dateView.setTag(cihvh.dateView.getTextColors());
                }
                cihvh.dateView.setTextColor((ColorStateList) cihvh.dateView.getTag());
                cihvh.dateView.setText(item.getString("status_name"));
                // Status "2" replaces status_name with a resource string and colour. A switch on a
                // String throws NullPointerException when the value is null, so status must be
                // present.
                switch (item.getString("status")) {
                    case "2":
                        ContactUsListFragment frag = (ContactUsListFragment) data;
                        cihvh.dateView.setTextColor(frag.requireContext().getColor(2131034207));
                        cihvh.dateView.setText(frag.getString(2131755400));
                        break;
                }

                // reply_time is passed through DateFormats.reformat with the same first argument
                // used for the news and localized FAQ dates.
                cihvh.contentView.setText(DateFormats.reformat(
                    6, item.getString("reply_time")));

                cihvh.container.setOnClickListener(
                    new ClickDispatcher(29, this, item));
                break;
            }
            // Fragment 22 - NewsFragment
            case 22: {
                ItemViewHolder ihvh = (ItemViewHolder) holder;
                NewsFragment frag = (NewsFragment) data;
                // getItemAt returns the item at this position as a JsonModelBase. Its description
                // goes to subtitleText and the reformatted publishStart to dateText.
                JsonModelBase item = frag.newsData.getItemAt(position);

                ihvh.titleText.setText(item.getString("title"));
                ihvh.subtitleText.setText(item.getString("description"));
                ihvh.dateText.setText(DateFormats.reformat(
                    6, item.getString("publishStart")));

                // A blank imageURL sets the image to null, so a recycled row never keeps the
                // previous article's picture. A non-blank one is decoded to a Bitmap by
                // ImageLoader.decodeBitmap.
                if (InputTextUtils.isNotBlank(item.getString("imageURL"))) {
                    Bitmap bmp = ImageLoader.decodeBitmap(item.getString("imageURL"));
                    ihvh.image.setImageBitmap(bmp);
                } else {
                    ihvh.image.setImageDrawable(null);
                }

                // CardClickListener receives the position rather than the item, with 8 here, 4 for
                // NewsListFragment and 1 for the MenuEntry list.
                ihvh.layout.setOnClickListener(
                    new CardClickListener(this, position, 8));
                break;
            }
            // Fragment 10 - CancelledInvoiceListFragment
            case 10: {
                InvoiceViewHolder2 ivh2 = (InvoiceViewHolder2) holder;
                CancelledInvoiceListFragment frag = (CancelledInvoiceListFragment) data;
                RawJsonRecord invoice = (RawJsonRecord) frag.invoices.get(position);

                // invoiceNo, invoiceDate, actualPayAmt and invoiceType go into sellerView,
                // invoiceDateView, invoiceNoView and cancelButton. Here isSpecialSeller is tested
                // with isNotBlank, as in codes 15 and 11, while codes 12, 13, 17, 18 and 19
                // compare it with the empty string.
                ivh2.sellerView.setText(invoice.getString("invoiceNo"));
                ivh2.invoiceDateView.setText(invoice.getString("invoiceDate"));
                ivh2.invoiceNoView.setText(invoice.getString("actualPayAmt"));
                ivh2.invoiceNoView.setText(invoice.getString("actualPayAmt"));
                ivh2.cancelButton.setText(invoice.getString("invoiceType"));

                ivh2.amountView.setText("");
                if (InputTextUtils.isNotBlank(invoice.getString("isSpecialSeller"))) {
                    ivh2.amountView.setText(invoice.getString("isSpecialSeller"));
                    ivh2.amountView.setVisibility(View.VISIBLE);
                    ivh2.reasonView.setVisibility(View.VISIBLE);
                    ivh2.reasonView.setText(String.format(
                        frag.getString(2131755431),
                        invoice.getString("multiple")));
                } else {
                    ivh2.amountView.setVisibility(View.GONE);
                    ivh2.reasonView.setVisibility(View.GONE);
                }

                // Code 15 on ClickDispatcher carries the cancelled invoice record.
                ivh2.itemLayout.setOnClickListener(
                    new ClickDispatcher(15, this, invoice));
                break;
            }
            // Fragment 27 - MemberVoteFragment
            case 27: {
                VoteTextHolder voteTextHolder = (VoteTextHolder) holder;
                MemberVoteFragment frag = (MemberVoteFragment) data;
                CellJsonModel vote = (CellJsonModel) frag.memberVotes.get(position);

                // storeName, address and phone fill the three text views created for code 27. This
                // branch sets no click listener.
                voteTextHolder.voteTitleView.setText(vote.getString("storeName"));
                voteTextHolder.voteDateView.setText(vote.getString("address"));
                voteTextHolder.voteResultView.setText(vote.getString("phone"));
                break;
            }
            // Fragment 28 - VoteListFragment
            case 28: {
                // bindVoteItem() reads frag.memberVotes, the same list whose size getItemCount()
                // returns for code 28.
                bindVoteItem(holder, position);
                break;
            }
            // Fragment 4 - StoreListFragment2
            case 4: {
                StoreCardHolder2 sch2 = (StoreCardHolder2) holder;
                StoreListFragment2 frag = (StoreListFragment2) data;
                AccountRecord store = (AccountRecord) frag.storeItems.get(position);

                // The steps are the same as in the code 6 branch, but with a different placeholder
                // drawable, different holder field names and ClickDispatcher code 2.
                if (!store.getString("imageCover").isEmpty()) {
                    Bitmap bmp = ImageLoader.decodeBitmap(store.getString("imageCover"));
                    sch2.storeImage.setImageBitmap(bmp);
                    sch2.storeImage.setScaleType(ImageView.ScaleType.FIT_XY);
                } else {
                    sch2.storeImage.setImageDrawable(
                        frag.requireContext().getDrawable(2131165570));
                    sch2.storeImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }

                sch2.nameText.setText(store.getString("storeName"));
                sch2.addressText.setText(store.getString("townName"));
                sch2.infoText.setText(store.getString("typeName"));

                sch2.cardView.setOnClickListener(new ClickDispatcher(2, this, store));
                break;
            }
            // Fragment 2 - CheckinPlaceFragment
            case 2: {
                PlaceCardHolder pch = (PlaceCardHolder) holder;
                CheckinPlaceFragment frag = (CheckinPlaceFragment) data;
                DepositRecord place = (DepositRecord) frag.placeList.get(position);

                // Places load imageCover from a Uri, as vote stores do, but test it with
                // isEmpty(), which needs a non-null value.
                if (!place.getString("imageCover").isEmpty()) {
                    ImageLoader.load(Uri.parse(place.getString("imageCover")), pch.imageView);
                    pch.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                } else {
                    pch.imageView.setImageDrawable(
                        frag.requireContext().getDrawable(2131165532));
                    pch.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }

                // title and townName fill the two text views, and ClickDispatcher code 1 carries
                // the place record.
                pch.titleText.setText(place.getString("title"));
                pch.subtitleText.setText(place.getString("townName"));
                pch.cardView.setOnClickListener(new ClickDispatcher(1, this, place));
                break;
            }
            // Fragment 18 - AwardDetailFragment
            case 18: {
                AwardRowHolder arvh = (AwardRowHolder) holder;
                AwardDetailFragment frag = (AwardDetailFragment) data;
                RawJsonRecord item = (RawJsonRecord) frag.invoiceItems.get(position);

                // invoiceNo, invoiceDate, actualPayAmt and invoiceType land in amountText,
                // numberText, nameText and statusText. These are the ids that onCreateViewHolder()
                // bound to those fields for codes 18 and 19.
                arvh.amountText.setText(item.getString("invoiceNo"));
                arvh.numberText.setText(item.getString("invoiceDate"));
                arvh.nameText.setText(item.getString("actualPayAmt"));
                arvh.statusText.setText(item.getString("invoiceType"));
                arvh.dateText.setText("");
                // The icon is made INVISIBLE and its layout width set to 0 on every bind.
                // INVISIBLE alone would still reserve the icon's width, and the zero width lets
                // neighbouring views use that space. The same pair of steps appears for codes 15,
                // 17 and 19.
                arvh.iconImage.setVisibility(View.INVISIBLE);
                ViewGroup.LayoutParams layoutParams = arvh.iconImage.getLayoutParams();
                layoutParams.width = 0;
                arvh.iconImage.setLayoutParams(layoutParams);

                // When isSpecialSeller is not the empty string, dateText shows it and timeText
                // shows the multiple field in a resource format. Otherwise both are hidden, so
                // neither depends on the row this holder showed before.
                if (!"".equals(item.getString("isSpecialSeller"))) {
                    arvh.dateText.setText(item.getString("isSpecialSeller"));
                    arvh.dateText.setVisibility(View.VISIBLE);
                    arvh.timeText.setVisibility(View.VISIBLE);
                    arvh.timeText.setText(String.format(
                        frag.getString(2131755431),
                        item.getString("multiple")));
                } else {
                    arvh.dateText.setVisibility(View.GONE);
                    arvh.timeText.setVisibility(View.GONE);
                }
                break;
            }
            // Fragment 9 - NewsListFragment
            case 9: {
                ItemViewHolder2 ivh3 = (ItemViewHolder2) holder;
                NewsListFragment frag = (NewsListFragment) data;
                JsonModelBase item = frag.newsData.getItemAt(position);

                ivh3.titleView.setText(item.getString("title"));
                ivh3.dateView.setText(item.getString("description"));
                ivh3.subView.setText(DateFormats.reformat(
                    6, item.getString("publishStart")));

                if (InputTextUtils.isNotBlank(item.getString("imageURL"))) {
                    Bitmap bmp = ImageLoader.decodeBitmap(item.getString("imageURL"));
                    ivh3.iconView.setImageBitmap(bmp);
                } else {
                    ivh3.iconView.setImageDrawable(null);
                }

                ivh3.layout.setOnClickListener(
                    new CardClickListener(this, position, 4));
                break;
            }
            // MenuEntry list
            case 8: {
                BannerViewHolder bannerHolder = (BannerViewHolder) holder;
                // The position is below 3 here because getItemCount() caps the count, and each element of the
                // list is cast to MenuEntry.
                ImageLoader.load(Uri.parse(((MenuEntry) ((ArrayList) data).get(position)).title),
                    bannerHolder.icon);
                // The MenuEntry link field becomes the label text, while the title field was
                // parsed as the image Uri above.
                String title = ((MenuEntry) ((ArrayList) data).get(position)).link;
                bannerHolder.label.setText(title);
                bannerHolder.container.setOnClickListener(
                    new CardClickListener(this, position, 1));
                break;
            }
            // Fragment 20 - LocaleListFragment
            case 20: {
                TextRowHolder trh2 = (TextRowHolder) holder;
                LocaleListFragment frag = (LocaleListFragment) data;
                // frag.items is indexed by position and each entry is cast to AppLanguage.
                AppLanguage lang = (AppLanguage) frag.items.get(position);

                trh2.titleView.setText(lang.displayName);

                if (trh2.titleView.getTag() == null) {
                    trh2.titleView.setTag(trh2.titleView.getTextColors());
                }
                // Example: with the saved code "en", the row with code "en" gets a resource colour
                // and a visible valueView, while a row with code "fr" restores the colours cached
                // in the tag and hides valueView.
                if (lang.code.equals(AppLanguage.savedLanguage().code)) {
                    // getColor with a null theme resolves the colour without applying any theme
                    // attributes.
                    int textColor = frag.getResources().getColor(2131034268, null);
                    trh2.titleView.setTextColor(textColor);
                    trh2.valueView.setVisibility(View.VISIBLE);
                } else {
                    trh2.titleView.setTextColor((ColorStateList) trh2.titleView.getTag());
                    trh2.valueView.setVisibility(View.GONE);
                }

                trh2.subtitleView.setText(lang.code);

                // ClickDispatcher code 25 carries the AppLanguage of this row.
                trh2.itemView.setOnClickListener(new ClickDispatcher(25, this, lang));
                break;
            }
            // Fragment 15 - LotteryDetailFragment
            case 15: {
                // The qualified holder class differs from the app.invoice2 InvoiceViewHolder used
                // by code 13. onCreateViewHolder() creates this one for code 15.
                app.invoice.lottery.InvoiceViewHolder lvh = (app.invoice.lottery.InvoiceViewHolder) holder;
                LotteryDetailFragment frag = (LotteryDetailFragment) data;
                RawJsonRecord invoice = (RawJsonRecord) frag.invoices.get(position);

                lvh.nameText.setText(invoice.getString("invoiceNo"));
                lvh.dateText.setText(invoice.getString("invoiceDate"));
                lvh.amountText.setText(invoice.getString("actualPayAmt"));
                lvh.statusText.setText(invoice.getString("invoiceType"));
                lvh.pendingText.setText("");
                lvh.iconView.setVisibility(View.INVISIBLE);
                ViewGroup.LayoutParams layoutParams = lvh.iconView.getLayoutParams();
                layoutParams.width = 0;
                lvh.iconView.setLayoutParams(layoutParams);

                // This branch clears pendingText and collapses the icon exactly as the award
                // branch does. It then shows pendingText and descText only when isSpecialSeller is
                // not blank.
                if (InputTextUtils.isNotBlank(invoice.getString("isSpecialSeller"))) {
                    lvh.pendingText.setText(invoice.getString("isSpecialSeller"));
                    lvh.pendingText.setVisibility(View.VISIBLE);
                    lvh.descText.setVisibility(View.VISIBLE);
                    lvh.descText.setText(String.format(
                        frag.getString(2131755431),
                        invoice.getString("multiple")));
                } else {
                    lvh.pendingText.setVisibility(View.GONE);
                    lvh.descText.setVisibility(View.GONE);
                }

                lvh.rootLayout.setOnClickListener(
                    new ClickDispatcher(18, this, invoice));
                break;
            }
            // Fragment 26 - StoreCouponListFragment
            case 26: {
                StoreCouponViewHolder scvh = (StoreCouponViewHolder) holder;
                StoreCouponListFragment frag = (StoreCouponListFragment) data;
                // Coupons decode couponImage like the code 6 store cards and show storeName,
                // typeName and promotionContent in the three text views.
                CardRecord coupon = (CardRecord) frag.coupons.get(position);

                if (!coupon.getString("couponImage").isEmpty()) {
                    Bitmap bmp = ImageLoader.decodeBitmap(coupon.getString("couponImage"));
                    scvh.thumbnailView.setImageBitmap(bmp);
                    scvh.thumbnailView.setScaleType(ImageView.ScaleType.FIT_XY);
                } else {
                    scvh.thumbnailView.setImageDrawable(
                        frag.requireContext().getDrawable(2131165532));
                    scvh.thumbnailView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }

                scvh.titleView.setText(coupon.getString("storeName"));
                scvh.addressView.setText(coupon.getString("typeName"));
                scvh.dateView.setText(coupon.getString("promotionContent"));

                // ClickHandler here is the app.support class, not the ClickDispatcher used by the
                // other store branches. It receives code 2 and the coupon.
                scvh.cardView.setOnClickListener(new ClickHandler(2, this, coupon));
                break;
            }
            // Fragment 19 - CashAwardFragment
            case 19: {
                InvoiceRowHolder irvh = (InvoiceRowHolder) holder;
                CashAwardFragment frag = (CashAwardFragment) data;
                RawJsonRecord invoice = (RawJsonRecord) frag.invoiceItems.get(position);

                // Fields, hidden icon and special-seller handling match the code 18 branch one for
                // one. Only the holder class differs.
                irvh.amountText.setText(invoice.getString("invoiceNo"));
                irvh.numberText.setText(invoice.getString("invoiceDate"));
                irvh.nameText.setText(invoice.getString("actualPayAmt"));
                irvh.statusText.setText(invoice.getString("invoiceType"));
                irvh.dateText.setText("");
                irvh.iconImage.setVisibility(View.INVISIBLE);
                ViewGroup.LayoutParams layoutParams = irvh.iconImage.getLayoutParams();
                layoutParams.width = 0;
                irvh.iconImage.setLayoutParams(layoutParams);

                if (!"".equals(invoice.getString("isSpecialSeller"))) {
                    irvh.dateText.setText(invoice.getString("isSpecialSeller"));
                    irvh.dateText.setVisibility(View.VISIBLE);
                    irvh.timeText.setVisibility(View.VISIBLE);
                    irvh.timeText.setText(String.format(
                        frag.getString(2131755431),
                        invoice.getString("multiple")));
                } else {
                    irvh.dateText.setVisibility(View.GONE);
                    irvh.timeText.setVisibility(View.GONE);
                }
                break;
            }
            // Fragment 11 - InvoiceLotteryFragment
            case 11: {
                InvoiceViewHolder3 ivh3 = (InvoiceViewHolder3) holder;
                InvoiceLotteryFragment frag = (InvoiceLotteryFragment) data;
                RawJsonRecord invoice = (RawJsonRecord) frag.invoiceList.get(position);

                // Same ordinal scheme as code 13. Ordinal 5 shows dateView with an
                // InvoiceItemClickListener using code 0, ordinal 6 shows payAmountView, and only
                // default clears amountView. Ordinals 5 and 6 do not set activityTextView's
                // colour.
                StatusCode status = StatusCode.fromCode(invoice.getString("verifyStatus"));

                // The reset hides descriptionView, actionView, dateView and payAmountView, so each
                // status case shows only the extra view it needs.
                ivh3.sellerNameView.setText("");
                ivh3.activityTextView.setText("");
                ivh3.activityTextView.setText("");
                ivh3.descriptionView.setText("");
                ivh3.descriptionView.setVisibility(View.GONE);
                ivh3.actionView.setVisibility(View.GONE);
                ivh3.actionView.setText("");
                ivh3.dateView.setVisibility(View.GONE);
                ivh3.payAmountView.setVisibility(View.GONE);

                switch (status.ordinal()) {
                    case 1:
                        ivh3.sellerNameView.setText(invoice.getString("actualPayAmt"));
                        ivh3.activityTextView.setText(
                            frag.getString(2131755674));
                        ivh3.activityTextView.setTextColor(frag.requireContext().getColor(2131034437));
                        break;
                    case 2:
                        ivh3.sellerNameView.setText(invoice.getString("actualPayAmt"));
                        ivh3.activityTextView.setText(
                            frag.getString(2131755671));
                        ivh3.activityTextView.setTextColor(frag.requireContext().getColor(2131034437));
                        break;
                    case 3:
                        ivh3.sellerNameView.setText(invoice.getString("actualPayAmt"));
                        ivh3.activityTextView.setText(
                            frag.getString(2131755672));
                        ivh3.activityTextView.setTextColor(frag.requireContext().getColor(2131034437));
                        break;
                    case 4:
                        ivh3.sellerNameView.setText(invoice.getString("actualPayAmt"));
                        ivh3.activityTextView.setText(
                            frag.getString(2131755673));
                        ivh3.activityTextView.setTextColor(frag.requireContext().getColor(2131034437));
                        break;
                    case 5:
                        ivh3.sellerNameView.setText(invoice.getString("actualPayAmt"));
                        ivh3.activityTextView.setText(invoice.getString("invoiceTypeName"));
                        ivh3.dateView.setVisibility(View.VISIBLE);
                        ivh3.dateView.setOnClickListener(
                            new InvoiceItemClickListener(this, invoice, 0));
                        break;
                    case 6:
                        ivh3.sellerNameView.setText(invoice.getString("actualPayAmt"));
                        ivh3.activityTextView.setText(invoice.getString("invoiceTypeName"));
                        ivh3.payAmountView.setVisibility(View.VISIBLE);
                        break;
                    default:
                        ivh3.amountView.setText("");
                        ivh3.sellerNameView.setText(invoice.getString("actualPayAmt"));
                        ivh3.activityTextView.setText(invoice.getString("invoiceTypeName"));
                        if (InputTextUtils.isNotBlank(invoice.getString("isSpecialSeller"))) {
                            ivh3.descriptionView.setText(invoice.getString("isSpecialSeller"));
                            ivh3.descriptionView.setVisibility(View.VISIBLE);
                            ivh3.actionView.setVisibility(View.VISIBLE);
                            ivh3.actionView.setText(String.format(
                                frag.getString(2131755431),
                                invoice.getString("multiple")));
                        } else {
                            ivh3.descriptionView.setVisibility(View.GONE);
                            ivh3.actionView.setVisibility(View.GONE);
                        }
                        break;
                }

                // invoiceNo goes to statusView and invoiceDate to invoiceNoView after the switch.
                // The container listener uses code 1, which keeps it apart from the code 0
                // listener on dateView.
                String invoiceNo = invoice.getString("invoiceNo");
                ivh3.statusView.setText(invoiceNo);
                String invoiceDate = invoice.getString("invoiceDate");
                ivh3.invoiceNoView.setText(invoiceDate);

                ivh3.container.setOnClickListener(
                    new InvoiceItemClickListener(this, invoice, 1));
                break;
            }
            // Fragment 17 - LotteryInvoiceListFragment
            case 17: {
                app.invoice.lottery.InvoiceViewHolder2 lvh2 = (app.invoice.lottery.InvoiceViewHolder2) holder;
                app.invoice.lottery.LotteryInvoiceFragment frag = (app.invoice.lottery.LotteryInvoiceFragment) data;
                RawJsonRecord invoice = (RawJsonRecord) frag.invoices.get(position);

                // invoiceNo, invoiceDate, actualPayAmt and invoiceType go into amountText,
                // invoiceNoText, dateText and nameText. The icon is then collapsed as in the award
                // branch.
                lvh2.amountText.setText(invoice.getString("invoiceNo"));
                lvh2.invoiceNoText.setText(invoice.getString("invoiceDate"));
                lvh2.dateText.setText(invoice.getString("actualPayAmt"));
                lvh2.nameText.setText(invoice.getString("invoiceType"));
                lvh2.statusText.setText("");
                lvh2.statusIcon.setVisibility(View.INVISIBLE);
                ViewGroup.LayoutParams layoutParams = lvh2.statusIcon.getLayoutParams();
                layoutParams.width = 0;
                lvh2.statusIcon.setLayoutParams(layoutParams);

                if (!"".equals(invoice.getString("isSpecialSeller"))) {
                    lvh2.statusText.setText(invoice.getString("isSpecialSeller"));
                    lvh2.statusText.setVisibility(View.VISIBLE);
                    lvh2.detailText.setVisibility(View.VISIBLE);
                    lvh2.detailText.setText(String.format(
                        frag.getString(2131755431),
                        invoice.getString("multiple")));
                } else {
                    lvh2.statusText.setVisibility(View.GONE);
                    lvh2.detailText.setVisibility(View.GONE);
                }

                // Code 20 on ClickDispatcher carries the record for this screen's rows.
                lvh2.container.setOnClickListener(
                    new ClickDispatcher(20, this, invoice));
                break;
            }
            // Fragment 16 - LotteryListFragment
            case 16: {
                TypeViewHolder tvh2 = (TypeViewHolder) holder;
                LotteryListFragment frag = (LotteryListFragment) data;
                PanelJsonModel lottery = (PanelJsonModel) frag.lotteries.get(position);

                // The flow is the same as the ticket branch, including clearing the listener when
                // lotteryTicketType is empty. Here, though, rows that are not init take a colour
                // resource instead of AppConfig's primary colour.
                if (!lottery.getString("lotteryTicketType").isEmpty()) {
                    tvh2.container.setOnClickListener(new ClickDispatcher(19, this, lottery));
                } else {
                    tvh2.container.setOnClickListener(null);
                }

                tvh2.descText.setText(lottery.getString("lotteryNo"));

                ColorStateList tint2 = ColorStateList.valueOf(frag.requireContext().getColor(
                    lottery.getString("lotteryStatus").equals("init")
                        ? 2131034205
                        : 2131034393));
                tvh2.icon.setBackgroundTintList(tint2);

                int titleColor2 = lottery.getString("lotteryStatus").equals("init")
                    ? frag.requireContext().getColor(2131034152)
                    : frag.requireContext().getColor(2131034275);
                tvh2.nameText.setTextColor(titleColor2);
                tvh2.nameText.setText(lottery.getString("lotteryStatusName"));

                int descColor2 = lottery.getString("lotteryStatus").equals("init")
                    ? frag.requireContext().getColor(2131034152)
                    : frag.requireContext().getColor(2131034275);
                tvh2.descText.setTextColor(descColor2);

                switch (lottery.getString("lotteryStatus")) {
                    case "winning":
                        tvh2.nameText.setTextColor(frag.requireContext().getColor(2131034275));
                        tvh2.descText.setTextColor(frag.requireContext().getColor(2131034275));
                        break;
                }
                break;
            }
            // Fragment 29 - DorleVelListFragment
            default: {
                // Reached for code 29 and for any code that has no case of its own. The cast
                // assumes data is a DorleVelListFragment.
                VoteRowHolder vrh = (VoteRowHolder) holder;
                Object[] args = new Object[1];
                DorleVelListFragment frag = (DorleVelListFragment) data;
                // bbqVotes entries are cast to ConfigJsonModel, and voteDate is placed into a
                // resource format for the row label.
                ConfigJsonModel vote = (ConfigJsonModel) frag.bbqVotes.get(position);

                String dateFormat = frag.getString(2131756398);
                args[0] = vote.getString("voteDate");
                String dateText = String.format(dateFormat, args);
                // ClickHandler code 5 carries the vote record. The listener does not depend on the
                // label text set next.
                vrh.rowContainer.setOnClickListener(new ClickHandler(5, this, vote));
                vrh.rowLabelView.setText(dateText);
                break;
            }
        }
    }

    // inflates the item layout for the current viewType
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType argument is not read: this.viewType picks the holder, so every row in one adapter gets the same holder class.
        // Several layouts are shared: one by types 12, 13 and 17, one by 10, 11 and 15, one by 4,
        // 6 and 26, one by 18 and 19, one by 9 and 22, one by 24 and 25, and one by 14 and 16.
        // Changing an id in a shared layout affects every type listed with it, even where the
        // holder fields carry different names.
        switch (this.viewType) {
            // Each branch inflates with attachToRoot false, since RecyclerView attaches the
            // returned item view itself. Holder fields are filled by findViewById straight after
            // construction, and onBindViewHolder() reads them without null checks.
            case 1: { // CheckinFragment
                View view = inflater.inflate(2131427588, parent, false);
                CheckinViewHolder vh = new CheckinViewHolder(view);
                vh.containerLayout   = view.findViewById(2131231315);
                vh.iconView          = view.findViewById(2131231192);
                vh.titleView         = view.findViewById(2131231872);
                vh.subtitleView      = view.findViewById(2131231863);
                vh.valueView         = view.findViewById(2131231891);
                vh.statusView        = view.findViewById(2131232059);
                return vh;
            }
            case 2: { // CheckinPlaceFragment
                // This branch uses named R.layout and R.id constants. The item_checkin_place
                // layout must contain place_card, place_image, place_title and place_town for the
                // holder to be complete.
                View view = inflater.inflate(R.layout.item_checkin_place, parent, false);
                PlaceCardHolder pch = new PlaceCardHolder(view);
                pch.cardView     = view.findViewById(R.id.place_card);
                pch.imageView    = view.findViewById(R.id.place_image);
                pch.titleText    = view.findViewById(R.id.place_title);
                pch.subtitleText = view.findViewById(R.id.place_town);
                return pch;
            }
            case 7: { // HomeFragment
                View view = inflater.inflate(2131427581, parent, false);
                BlockViewHolder vh = new BlockViewHolder(view);
                vh.container    = view.findViewById(2131231312);
                vh.icon         = view.findViewById(2131231221);
                vh.titleView    = view.findViewById(2131232017);
                vh.subtitleView = view.findViewById(2131231960);
                return vh;
            }
            case 0: { // LotteryInvoiceFragment
                // The ids found here must match the fields read by the code 0 bind branch:
                // titleView, subtitleView, iconView and containerView.
                View view = inflater.inflate(2131427583, parent, false);
                InvoiceStatusHolder vh = new InvoiceStatusHolder(view);
                vh.titleView    = view.findViewById(2131231940);
                vh.subtitleView = view.findViewById(2131231933);
                vh.iconView     = view.findViewById(2131231282);
                vh.containerView = view.findViewById(2131231313);
                return vh;
            }
            case 6: { // StoreListFragment
                View view = inflater.inflate(2131427611, parent, false);
                StoreCardHolder sch = new StoreCardHolder(view);
                LinearLayout layout = view.findViewById(2131231315);
                sch.card           = view.findViewById(2131230988);
                sch.image          = view.findViewById(2131231267);
                sch.nameText       = view.findViewById(2131232052);
                sch.addressText    = view.findViewById(2131232053);
                sch.distanceText   = view.findViewById(2131232054);
                return sch;
            }
            case 16: { // LotteryListFragment
                View view = inflater.inflate(2131427601, parent, false);
                TypeViewHolder tvh = new TypeViewHolder(view);
                tvh.container = view.findViewById(2131231564);
                tvh.icon      = view.findViewById(2131231201);
                tvh.nameText  = view.findViewById(2131231976);
                tvh.descText  = view.findViewById(2131232070);
                return tvh;
            }
            default: { // DorleVelListFragment
                // This branch serves code 29 and any code without a case of its own. It looks up
                // only the two views the default bind branch reads.
                View view = inflater.inflate(2131427616, parent, false);
                VoteRowHolder vrh = new VoteRowHolder(view);
                vrh.rowContainer = null;
                vrh.rowLabelView = null;
                vrh.rowContainer = view.findViewById(2131231622);
                vrh.rowLabelView = view.findViewById(2131232070);
                return vrh;
            }
            case 12: { // InvoiceListFragment
                // Codes 12, 13 and 17 share this layout and give its ids different field names.
                // For example, the id that code 12 calls titleView is invoiceNoText for code 13
                // and dateText for code 17.
                View view = inflater.inflate(2131427600, parent, false);
                InvoiceViewHolder4 vh = new InvoiceViewHolder4(view);
                vh.container      = view.findViewById(2131231564);
                vh.titleView      = view.findViewById(2131231995);
                vh.dateView       = view.findViewById(2131231879);
                vh.nameView       = view.findViewById(2131231937);
                vh.amountView     = view.findViewById(2131232075);
                vh.statusView     = view.findViewById(2131232050);
                vh.reasonView     = view.findViewById(2131231852);
                return vh;
            }
            case 9: { // NewsListFragment
                View view = inflater.inflate(2131427603, parent, false);
                ItemViewHolder2 vh = new ItemViewHolder2(view);
                vh.layout   = view.findViewById(2131231315);
                vh.titleView = view.findViewById(2131231985);
                vh.dateView  = view.findViewById(2131231982);
                vh.subView   = view.findViewById(2131231879);
                vh.iconView  = view.findViewById(2131231238);
                return vh;
            }
            case 22: { // NewsFragment
                // Shares its layout and ids with code 9. Only the holder class and the field names
                // differ.
                View view = inflater.inflate(2131427603, parent, false);
                ItemViewHolder vh = new ItemViewHolder(view);
                vh.layout      = view.findViewById(2131231315);
                vh.titleText   = view.findViewById(2131231985);
                vh.subtitleText = view.findViewById(2131231982);
                vh.dateText    = view.findViewById(2131231879);
                vh.image       = view.findViewById(2131231238);
                return vh;
            }
            case 8: { // MenuEntry list
                View view = inflater.inflate(2131427586, parent, false);
                // BannerViewHolder gets the container, icon and label that the code 8 bind fills
                // from MenuEntry fields.
                BannerViewHolder vh = new BannerViewHolder(view);
                vh.container = view.findViewById(2131230920);
                vh.icon      = view.findViewById(2131231214);
                vh.label     = view.findViewById(2131231916);
                return vh;
            }
            case 14: { // TicketListFragment
                // Shares its layout with code 16. The ids called rootLayout, iconView, titleView
                // and subtitleView here are container, icon, nameText and descText there.
                View view = inflater.inflate(2131427601, parent, false);
                TicketViewHolder vh = new TicketViewHolder(view);
                vh.rootLayout  = view.findViewById(2131231564);
                vh.iconView    = view.findViewById(2131231201);
                vh.titleView   = view.findViewById(2131231976);
                vh.subtitleView = view.findViewById(2131232070);
                return vh;
            }
            case 5: { // VoteStoreListFragment
                View view = inflater.inflate(2131427614, parent, false);
                StoreViewHolder vh = new StoreViewHolder(view);
                LinearLayout layout = view.findViewById(2131231315);
                vh.cardView     = view.findViewById(2131230988);
                vh.imageView    = view.findViewById(2131231267);
                vh.nameText     = view.findViewById(2131232052);
                vh.addressText  = view.findViewById(2131232053);
                return vh;
            }
            case 13: { // InvoiceFragment
                // Code 13 also looks up noteText, remarkText and extraText in the shared layout.
                // Codes 12 and 17 never read those three ids.
                View view = inflater.inflate(2131427600, parent, false);
                InvoiceViewHolder vh = new InvoiceViewHolder(view);
                vh.rootLayout     = view.findViewById(2131231564);
                vh.invoiceNoText  = view.findViewById(2131231995);
                vh.invoiceDateText = view.findViewById(2131231879);
                vh.sellerNameText = view.findViewById(2131231937);
                vh.amountText     = view.findViewById(2131232075);
                vh.typeText       = view.findViewById(2131232050);
                vh.descText       = view.findViewById(2131231852);
                vh.noteText       = view.findViewById(2131232092);
                vh.remarkText     = view.findViewById(2131231864);
                vh.extraText      = view.findViewById(2131231942);
                return vh;
            }
            case 10: { // CancelledInvoiceListFragment
                View view = inflater.inflate(2131427618, parent, false);
                InvoiceViewHolder2 vh = new InvoiceViewHolder2(view);
                vh.itemLayout    = view.findViewById(2131231564);
                vh.invoiceNoView = view.findViewById(2131231995);
                vh.invoiceDateView = view.findViewById(2131231879);
                vh.sellerView    = view.findViewById(2131231937);
                vh.cancelButton  = view.findViewById(2131232075);
                vh.amountView    = view.findViewById(2131232050);
                vh.reasonView    = view.findViewById(2131231852);
                return vh;
            }
            case 11: { // InvoiceLotteryFragment
                // Shares its layout with codes 10 and 15. It looks up three extra ids (amountView,
                // dateView, payAmountView) that its ordinal cases show or clear.
                View view = inflater.inflate(2131427618, parent, false);
                InvoiceViewHolder3 vh = new InvoiceViewHolder3(view);
                vh.container        = view.findViewById(2131231564);
                vh.sellerNameView   = view.findViewById(2131231995);
                vh.invoiceNoView    = view.findViewById(2131231879);
                vh.statusView       = view.findViewById(2131231937);
                vh.activityTextView = view.findViewById(2131232075);
                vh.descriptionView  = view.findViewById(2131232050);
                vh.actionView       = view.findViewById(2131231852);
                vh.amountView       = view.findViewById(2131232092);
                vh.dateView         = view.findViewById(2131231864);
                vh.payAmountView    = view.findViewById(2131231942);
                return vh;
            }
            case 15: { // LotteryDetailFragment
                View view = inflater.inflate(2131427618, parent, false);
                app.invoice.lottery.InvoiceViewHolder vh = new app.invoice.lottery.InvoiceViewHolder(view);
                vh.rootLayout  = view.findViewById(2131231564);
                vh.amountText  = view.findViewById(2131231995);
                vh.dateText    = view.findViewById(2131231879);
                vh.nameText    = view.findViewById(2131231937);
                vh.statusText  = view.findViewById(2131232075);
                vh.pendingText = view.findViewById(2131232050);
                vh.descText    = view.findViewById(2131231852);
                // The icon id looked up here is also used by codes 17, 18 and 19, and each of
                // those binds collapses it to zero width.
                vh.iconView    = view.findViewById(2131231155);
                return vh;
            }
            case 3: { // ManualSignFragment
                View view = inflater.inflate(2131427582, parent, false);
                MemberViewHolder vh = new MemberViewHolder(view);
                vh.nameView   = view.findViewById(2131231977);
                vh.codeView   = view.findViewById(2131231895);
                vh.dateView   = view.findViewById(2131232000);
                vh.statusView = view.findViewById(2131231862);
                return vh;
            }
            case 4: { // StoreListFragment2
                View view = inflater.inflate(2131427611, parent, false);
                StoreCardHolder2 sch2 = new StoreCardHolder2(view);
                LinearLayout layout = view.findViewById(2131231315);
                sch2.cardView     = view.findViewById(2131230988);
                sch2.storeImage   = view.findViewById(2131231267);
                sch2.nameText     = view.findViewById(2131232052);
                sch2.addressText  = view.findViewById(2131232053);
                sch2.infoText     = view.findViewById(2131232054);
                return sch2;
            }
            case 17: { // LotteryInvoiceListFragment
                View view = inflater.inflate(2131427600, parent, false);
                app.invoice.lottery.InvoiceViewHolder2 vh = new app.invoice.lottery.InvoiceViewHolder2(view);
                vh.container   = view.findViewById(2131231564);
                vh.dateText    = view.findViewById(2131231995);
                vh.invoiceNoText = view.findViewById(2131231879);
                vh.amountText  = view.findViewById(2131231937);
                vh.nameText    = view.findViewById(2131232075);
                vh.statusText  = view.findViewById(2131232050);
                vh.detailText  = view.findViewById(2131231852);
                vh.statusIcon  = view.findViewById(2131231155);
                return vh;
            }
            case 18: { // AwardDetailFragment
                // Codes 18 and 19 inflate this same layout and assign identical field names from
                // identical ids.
                View view = inflater.inflate(2131427622, parent, false);
                AwardRowHolder arvh = new AwardRowHolder(view);
                RelativeLayout ll = view.findViewById(2131231564);
                arvh.nameText    = view.findViewById(2131231995);
                arvh.numberText  = view.findViewById(2131231879);
                arvh.amountText  = view.findViewById(2131231937);
                arvh.statusText  = view.findViewById(2131232075);
                arvh.dateText    = view.findViewById(2131232050);
                arvh.timeText    = view.findViewById(2131231852);
                arvh.iconImage   = view.findViewById(2131231155);
                return arvh;
            }
            case 19: { // CashAwardFragment
                View view = inflater.inflate(2131427622, parent, false);
                InvoiceRowHolder irvh = new InvoiceRowHolder(view);
                RelativeLayout ll2 = view.findViewById(2131231564);
                irvh.nameText    = view.findViewById(2131231995);
                irvh.numberText  = view.findViewById(2131231879);
                irvh.amountText  = view.findViewById(2131231937);
                irvh.statusText  = view.findViewById(2131232075);
                irvh.dateText    = view.findViewById(2131232050);
                irvh.timeText    = view.findViewById(2131231852);
                irvh.iconImage   = view.findViewById(2131231155);
                return irvh;
            }
            case 20: { // LocaleListFragment
                // titleView, subtitleView and valueView are the three views the locale bind fills
                // and toggles.
                View view = inflater.inflate(2131427587, parent, false);
                TextRowHolder trh = new TextRowHolder(view);
                trh.titleView    = view.findViewById(2131231947);
                trh.subtitleView = view.findViewById(2131231948);
                trh.valueView    = view.findViewById(2131231191);
                return trh;
            }
            case 21: { // ActivePollFragment
                View view = inflater.inflate(2131427596, parent, false);
                PollViewHolder pvh = new PollViewHolder(view);
                pvh.titleText    = view.findViewById(2131232008);
                pvh.subtitleText = view.findViewById(2131231813);
                return pvh;
            }
            case 23: { // ContactUsListFragment
                View view = inflater.inflate(2131427590, parent, false);
                ContactItemHolder cvh = new ContactItemHolder(view);
                cvh.container    = view.findViewById(2131231564);
                cvh.titleView    = view.findViewById(2131232070);
                cvh.contentView  = view.findViewById(2131231879);
                cvh.dateView     = view.findViewById(2131232056);
                return cvh;
            }
            case 24: { // FaqFragment
                // Codes 24 and 25 share this layout. The arrow, the answer layout and the answer
                // view are the parts their bind helpers collapse and reset.
                View view = inflater.inflate(2131427607, parent, false);
                FaqItemHolder fhvh = new FaqItemHolder(view);
                fhvh.container    = view.findViewById(2131231315);
                fhvh.titleView    = view.findViewById(2131232084);
                fhvh.contentView  = view.findViewById(2131232017);
                fhvh.dateView     = view.findViewById(2131232070);
                fhvh.arrowImage   = view.findViewById(2131231174);
                fhvh.answerLayout = view.findViewById(2131231337);
                fhvh.answerView   = view.findViewById(2131231872);
                return fhvh;
            }
            case 25: { // FaqFragment2
                View view = inflater.inflate(2131427607, parent, false);
                InfoViewHolder ivh = new InfoViewHolder(view);
                ivh.itemLayout  = view.findViewById(2131231315);
                ivh.nameText    = view.findViewById(2131232084);
                ivh.detailText  = view.findViewById(2131232017);
                ivh.timeText    = view.findViewById(2131232070);
                ivh.iconView    = view.findViewById(2131231174);
                ivh.expandLayout = view.findViewById(2131231337);
                ivh.expandText  = view.findViewById(2131231872);
                return ivh;
            }
            case 26: { // StoreCouponListFragment
                View view = inflater.inflate(2131427611, parent, false);
                StoreCouponViewHolder scvh = new StoreCouponViewHolder(view);
                LinearLayout layout = view.findViewById(2131231315);
                scvh.cardView      = view.findViewById(2131230988);
                scvh.thumbnailView = view.findViewById(2131231267);
                scvh.titleView     = view.findViewById(2131232052);
                scvh.addressView   = view.findViewById(2131232053);
                scvh.dateView      = view.findViewById(2131232054);
                return scvh;
            }
            case 27: { // MemberVoteFragment
                View view = inflater.inflate(2131427595, parent, false);
                VoteTextHolder vth = new VoteTextHolder(view);
                vth.voteTitleView   = view.findViewById(2131232059);
                vth.voteDateView    = view.findViewById(2131231817);
                vth.voteResultView  = view.findViewById(2131232000);
                return vth;
            }
            case 28: { // VoteListFragment
                // itemNameView receives the bolded date and itemResultView the type title in
                // bindVoteItem().
                View view = inflater.inflate(2131427594, parent, false);
                VoteItemHolder vih = new VoteItemHolder(view);
                vih.itemContainer  = view.findViewById(2131231622);
                vih.itemNameView   = view.findViewById(2131232070);
                vih.itemResultView = view.findViewById(2131232077);
                return vih;
            }
        }
    }

    // bind faq item — shows FAQ question, answer, updated date and expand/collapse
    private void bindFaqItem(RecyclerView.ViewHolder holder, int position) {
        FaqItemHolder fhvh = (FaqItemHolder) holder;
        FaqFragment frag = (FaqFragment) data;
        BranchBankRecord item = null;

        JSONArray list = frag.faqList.getList();
        // The item is built only when position lies in [0, list.length()) and the entry there is a
        // JSON object. For any other position item stays null, and the getString calls below throw
        // NullPointerException. The count in getItemCount() comes from getListSize, so positions are expected
        // to stay within that range.
        if (position >= 0 && !(list == null || position >= list.length())) {
            JSONObject obj = list.optJSONObject(position);
            if (obj != null) item = new BranchBankRecord(obj, 0);
        }

        // Both dates are read as stored, with no reformatting, unlike bindLocalizedFaqItem().
        String updatedAt = item.getString("updatedAt");
        String publishStart = item.getString("publishStart");

        // Each bind collapses the answer and resets the arrow drawable, so a recycled row that was
        // expanded starts collapsed. The listener below receives the holder, which gives it these
        // same views.
        fhvh.answerLayout.setVisibility(View.GONE);
        fhvh.arrowImage.setImageResource(2131165523);

        // Each label is a resource string, " : " and the raw value; for example, label L and value
        // V give "L : V".
        String updatedLabel = frag.getString(2131755384) + " : " + updatedAt;
        fhvh.titleView.setText(updatedLabel);
        String publishLabel = frag.getString(2131755361) + " : " + publishStart;
        fhvh.contentView.setText(publishLabel);

        String question = item.getString("question");
        String answer = item.getString("answer");

        fhvh.dateView.setText(question);
        // The answer is parsed as HTML by Html.fromHtml, so markup in it renders as formatting.
        // The question is set as plain text.
        fhvh.answerView.setText(Html.fromHtml(answer));

        // This is the app.bank ClickDispatcher, a different type from the imported app.nav one. It
        // is built from the holder and 7, whereas the localized FAQ rows pass 8.
        fhvh.container.setOnClickListener(new app.bank.ClickDispatcher(fhvh, 7));
    }

    // bind vote item — shows vote title with date and a click handler
    private void bindVoteItem(RecyclerView.ViewHolder holder, int position) {
        VoteItemHolder vih = (VoteItemHolder) holder;
        VoteListFragment frag = (VoteListFragment) data;
        CellJsonModel vote = (CellJsonModel) frag.memberVotes.get(position);

        // set vote title with type and subtype
        String titleFormat = frag.getString(2131755448);
        // The resource format takes typeName first and subtypeName second. Swapping the format's
        // placeholders changes which value appears where.
        String voteTitle = String.format(titleFormat, vote.getString("typeName"), vote.getString("subtypeName"));
        vih.itemResultView.setText(voteTitle);

        // vote date with the first five characters in bold
        String dateFormat = frag.getString(2131755447);
        String dateStr = String.format(dateFormat, vote.getString("voteDate"));
        SpannableString dateSpan = new SpannableString(dateStr);
        // Bold covers characters 0 to 4 of the formatted text. setSpan throws
        // IndexOutOfBoundsException when the formatted string is shorter than five characters, so
        // the resource format must produce at least that many.
        dateSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        vih.itemNameView.setText(dateSpan);

        // ClickHandler code 4 carries the CellJsonModel vote of this row.
        vih.itemContainer.setOnClickListener(new ClickHandler(4, this, vote));
    }

    // bind localized faq item — picks the English fields when they apply, with date display
    private void bindLocalizedFaqItem(RecyclerView.ViewHolder holder, int position) {
        InfoViewHolder ivh = (InfoViewHolder) holder;
        FaqFragment2 frag = (FaqFragment2) data;
        ReceiptLimitModel item = null;

        JSONArray list = frag.faqItems.getList();
        // ReceiptLimitModel is built with 2, where bindFaqItem() builds a BranchBankRecord with 0.
        // As there, a position outside the array or an entry that is not an object leaves item
        // null, and the getString calls below then fail.
        if (position >= 0 && !(list == null || position >= list.length())) {
            JSONObject obj = list.optJSONObject(position);
            if (obj != null) item = new ReceiptLimitModel(obj, 2);
        }

        // English fields apply to session type "1" when the member is not Taiwanese
        String type = ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("type");
        // Example: type "1" with isTaiwanese false gives isEnglish true, while type "1" with
        // isTaiwanese true, or type "2", gives false. userInfo must be a JsonWrapper, and type
        // must be non-null for equals.
        boolean isEnglish = type.equals(String.valueOf(1))
            && !((JsonWrapper) SessionManager2.getInstance().userInfo).getBoolean("isTaiwanese");

        // Unlike bindFaqItem(), both dates pass through DateFormats.reformat before they are
        // labelled.
        String updatedAt = DateFormats.reformat(
            6, item.getString("updatedAt"));
        String publishStart = DateFormats.reformat(
            6, item.getString("publishStart"));

        ivh.expandLayout.setVisibility(View.GONE);
        ivh.iconView.setImageResource(2131165523);

        String updatedLabel = frag.getString(2131755384) + " : " + updatedAt;
        ivh.nameText.setText(updatedLabel);
        String publishLabel = frag.getString(2131755361) + " : " + publishStart;
        ivh.detailText.setText(publishLabel);

        // resolve question — fallback to "question" if "question_en" blank
        String question;
        // Example: with isEnglish true and question_en blank, the question field is shown; with
        // question_en filled, question_en is shown. With isEnglish false, question is shown
        // whatever question_en holds.
        if (isEnglish) {
            question = InputTextUtils.isNotBlank(item.getString("question_en"))
                ? item.getString("question_en") : item.getString("question");
        } else {
            question = item.getString("question");
        }

        // resolve answer — fallback to "answer" if "answer_en" blank
        String answer;
        if (isEnglish) {
            answer = InputTextUtils.isNotBlank(item.getString("answer_en"))
                ? item.getString("answer_en") : item.getString("answer");
        } else {
            answer = item.getString("answer");
        }

        ivh.timeText.setText(question);
        // The answer is set as plain text here, whereas bindFaqItem() renders it through
        // Html.fromHtml.
        ivh.expandText.setText(answer);
        ivh.itemLayout.setOnClickListener(new app.bank.ClickDispatcher(ivh, 8));
    }
}
