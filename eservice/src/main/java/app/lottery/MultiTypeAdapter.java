/*
 * One RecyclerView adapter serves eight different list screens, and each constructor fixes a
 * viewType from 0 to 7 that is tied to the fragment that owns it. getItemCount, onCreateViewHolder
 * and onBindViewHolder all switch on that field, not on the per-position type argument
 * RecyclerView passes in. For most types, rows are read live from lists and selection sets held by
 * the owning fragment, so the fragment must fill or replace those lists before the adapter is
 * asked for counts or bindings. For type 2, the rows are copied once in the constructor and kept
 * in the context field. Binding reads string fields from JSON-backed models or maps, styles the
 * holder, and attaches listeners that carry this adapter plus the row's identifiers back to
 * separate handler classes.
 */
package app.lottery;

import app.nav.BaseFragment;
import app.nav.ClickDispatcher;
import app.invoice.MultiClickListener;
import app.login.CheckBoxViewHolder;
import app.login.LotteryVoucherFragment;
import app.login.PhoneCodeFragment;
import app.login.TripleTextHolder;
import app.pushmessage.MessageListFragment;
import app.pushmessage.PushClickListener;
import app.pushmessage.PushViewHolder;
import app.pushmessage.SquareLayoutListener;
import app.pushmessage.SwipeItemClickListener;
import app.support.ActivityRuleFragment;
import app.support.ClickHandler;
import app.support.SimpleItemHolder;
import app.dorlevel.ActivItemViewHolder;
import app.dorlevel.StoreViewHolder;
import app.dorlevel.StoreVoteFragment;
import app.dorlevel.VoteOptionClickListener;
import app.dorlevel.VoteStoreFragment;
import app.data.AccountRecord;
import app.data.BlockJsonModel;
import app.data.DetailJsonModel;
import app.data.ItemJsonModel;
import app.data.JsonModelBase;
import app.data.RowJsonModel;
import app.data.SelectableOption;
import app.state.CameraStateMachine;
import app.image.ImageLoader;
import app.locale.ActivMenuHelper;
import app.util2.InputTextUtils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MultiTypeAdapter extends RecyclerView.Adapter {
    /**
     * Set once by the constructor that was used. It picks the data list, the inflated layout, the
     * holder class and the binding branch in all three adapter methods, so these three switches
     * must stay in step.
     */
    public final int viewType;
    /**
     * The owning fragment, cast to its concrete class according to viewType. Its lists and
     * selection sets are read again on every count or bind, so changes to them show up after the
     * adapter is notified.
     */
    public final BaseFragment source;
    // A Context, except for view type 2 where it holds the item list
    public final Object context;
    /**
     * Every constructor builds this from the Context it is given, including type 2, where the
     * context field itself does not hold that Context.
     */
    public final LayoutInflater inflater;

    /**
     * Sets up view type 0; rows come from the fragment's wonList.
     */
    public MultiTypeAdapter(LotteryWonFragment lotteryWonFragment, Context context) {
        this.viewType = 0;
        this.source = lotteryWonFragment;
        this.context = context;
        this.inflater = LayoutInflater.from((Context) context);
    }

    /**
     * Sets up view type 1; rows come from the fragment's voucherItems, and checked state from its
     * selectedIds.
     */
    public MultiTypeAdapter(app.lottery.LotteryVoucherFragment couponSelectFragment, Context context) {
        this.viewType = 1;
        this.source = couponSelectFragment;
        this.inflater = LayoutInflater.from((Context) context);
        this.context = context;
    }

    /**
     * Sets up view type 2. Unlike the other types, its rows are copied from detailJsonModel at
     * this point, so later changes to that model are not reflected in the list.
     */
    public MultiTypeAdapter(PhoneCodeFragment phoneCodeFragment, Context context, DetailJsonModel detailJsonModel) {
        this.viewType = 2;
        this.source = phoneCodeFragment;
        // The context field is typed Object, so it can carry this list. The casts in getItemCount
        // and in the type 2 binding depend on it being an ArrayList of ItemJsonModel.
        this.context = new ArrayList<ItemJsonModel>();
        this.inflater = LayoutInflater.from((Context) context);
        JSONArray items = detailJsonModel.getList();
        for (int i = 0; i < items.length(); ++i) {
            // optJSONObject yields null for an entry that is not a JSON object, and that value is
            // passed on to ItemJsonModel unchanged.
            JSONObject itemObject = items.optJSONObject(i);
            ItemJsonModel itemJsonModel = new ItemJsonModel(itemObject, 0);
            ((ArrayList<ItemJsonModel>)this.context).add(itemJsonModel);
        }
    }

    /**
     * Sets up view type 3; rows come from the fragment's awardList, and checked state from its
     * selectedAwards.
     */
    public MultiTypeAdapter(LotteryVoucherFragment lotteryVoucherFragment, Context context) {
        this.viewType = 3;
        this.source = lotteryVoucherFragment;
        this.context = context;
        this.inflater = LayoutInflater.from((Context) context);
    }

    /**
     * Sets up view type 4; rows are maps from the fragment's messageList.
     */
    public MultiTypeAdapter(MessageListFragment messageListFragment, Context context) {
        this.viewType = 4;
        this.source = messageListFragment;
        this.context = context;
        this.inflater = LayoutInflater.from((Context) context);
    }

    /**
     * Sets up view type 5; rows come from the fragment's attachments.
     */
    public MultiTypeAdapter(ActivityRuleFragment activityRuleFragment, Context context) {
        this.viewType = 5;
        this.source = activityRuleFragment;
        this.inflater = LayoutInflater.from((Context) context);
        this.context = context;
    }

    /**
     * Sets up view type 6; rows come from the fragment's colStore.
     */
    public MultiTypeAdapter(StoreVoteFragment storeVoteFragment, Context context) {
        this.viewType = 6;
        this.source = storeVoteFragment;
        this.inflater = LayoutInflater.from((Context) context);
        this.context = context;
    }

    /**
     * Sets up view type 7, which every switch in this class handles as its default branch.
     */
    public MultiTypeAdapter(VoteStoreFragment voteStoreFragment, Context context) {
        this.viewType = 7;
        this.source = voteStoreFragment;
        this.inflater = LayoutInflater.from((Context) context);
        this.context = context;
    }

    /**
     * Returns the size of the list that viewType selects. A null fragment list counts as 0 rows,
     * so the adapter can be attached before data arrives.
     */
    @Override
    public final int getItemCount() {
        switch (this.viewType) {
            case 0: {
                return ((LotteryWonFragment)this.source).wonList == null ? 0 : ((ArrayList<RowJsonModel>)((LotteryWonFragment)this.source).wonList).size();
            }
            case 1: {
                return ((app.lottery.LotteryVoucherFragment)this.source).voucherItems == null ? 0 : ((ArrayList<BlockJsonModel>)((app.lottery.LotteryVoucherFragment)this.source).voucherItems).size();
            }
            // Type 2 needs no null check because the constructor always creates this list.
            case 2: {
                return ((ArrayList)this.context).size();
            }
            case 3: {
                return ((LotteryVoucherFragment)this.source).awardList == null ? 0 : ((ArrayList<BlockJsonModel>)((LotteryVoucherFragment)this.source).awardList).size();
            }
            case 4: {
                return ((MessageListFragment)this.source).messageList == null ? 0 : ((ArrayList<Map<String, Object>>)((MessageListFragment)this.source).messageList).size();
            }
            case 5: {
                return ((ActivityRuleFragment)this.source).attachments == null ? 0 : ((ArrayList<SelectableOption>)((ActivityRuleFragment)this.source).attachments).size();
            }
            case 6: {
                return ((StoreVoteFragment)this.source).colStore == null ? 0 : ((ArrayList<AccountRecord>)((StoreVoteFragment)this.source).colStore).size();
            }
        }
        // Reached only for view type 7, since types 0 to 6 return above.
        return ((VoteStoreFragment)this.source).storeItems == null ? 0 : ((ArrayList<AccountRecord>)((VoteStoreFragment)this.source).storeItems).size();
    }

    /**
     * Reads the row at position from the list chosen by viewType, fills the holder made by
     * onCreateViewHolder for that type, and attaches listeners. Each branch resets the view states
     * it changes, because holders are reused for different rows.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        switch (this.viewType) {
            case 0: {
                final LotteryRowHolder holder = (LotteryRowHolder)viewHolder;
                final RowJsonModel record = (RowJsonModel)((LotteryWonFragment)this.source).wonList.get(position);
                final String lotteryNo = record.getString("lotteryNo");
                final String lotteryDate = record.getString("lotteryDate");
                // Each label is produced by formatting a string resource template with the row's
                // value, so the template decides where the value appears.
                final String dateLabel = String.format(((Context)this.context).getString(2131755187), lotteryDate);
                record.getString("lotteryAmt");
                final String statusName = record.getString("lotteryStatusName");
                final String pendingResult = record.getString("pendingResule");
                final String pendingLabel = String.format(((Context)this.context).getString(2131755189), pendingResult);
                String.format(((Context)this.context).getString(2131755188), lotteryDate);
                final String transferLabel = String.format(((Context)this.context).getString(2131755190), record.getString("transferDate"));
                final String awardLabel = String.format(((Context)this.context).getString(2131755429), record.getString("awardName"));
                // An exact lowercase match of "return" picks the formatted title. Any other ticket
                // type, including "RETURN", shows the raw title, even though the ticket type is
                // upper-cased before it is parsed further down.
                final String title = "return".equals(record.getString("lotteryTicketType")) ? String.format(((Context)this.context).getString(2131755445), record.getString("title")) : record.getString("title");
                record.getString("target");
                ((View)holder.statusIcon).setBackgroundTintList(ColorStateList.valueOf(((LotteryWonFragment)this.source).requireContext().getColor(2131034205)));
                ((View)holder.statusIcon).setVisibility(View.VISIBLE);
                holder.lotteryNoText.setText((CharSequence)lotteryNo);
                holder.statusText.setText((CharSequence)statusName);
                holder.awardText.setText((CharSequence)awardLabel);
                holder.titleText.setText((CharSequence)title);
                holder.dateText.setText((CharSequence)dateLabel);
                holder.dateText.setTextColor(((LotteryWonFragment)this.source).requireContext().getColor(2131034152));
                // Showing or hiding the view on each bind keeps a reused holder from showing the
                // pending text of an earlier row.
                if (InputTextUtils.isNotBlank(pendingResult)) {
                    holder.pendingText.setVisibility(View.VISIBLE);
                    holder.pendingText.setText((CharSequence)pendingLabel);
                }
                else {
                    holder.pendingText.setVisibility(View.GONE);
                }
                // Each of the four codes is upper-cased and parsed. A missing code makes
                // toUpperCase throw, and that exception, like any parse failure, is swallowed, so
                // the value stays 0.
                final String acceptAwardType = record.getString("acceptAwardType");
                int awardType = 0;
                try {
                    awardType = ActivMenuHelper.parseAwardType(acceptAwardType.toUpperCase());
                }
                catch (final Exception ignored) {}
                final String lotteryStatusCode = record.getString("lotteryStatus");
                int lotteryStatus = 0;
                try {
                    lotteryStatus = ActivMenuHelper.parseLotteryStatus(lotteryStatusCode.toUpperCase());
                }
                catch (final Exception ignored) {}
                final String applyTypeCode = record.getString("applyType");
                int applyType = 0;
                try {
                    applyType = ActivMenuHelper.parseApplyType(applyTypeCode.toUpperCase());
                }
                catch (final Exception ignored) {}
                final String ticketTypeCode = record.getString("lotteryTicketType");
                int lotteryTicketType = 0;
                try {
                    lotteryTicketType = ActivMenuHelper.parseLotteryTicketType(ticketTypeCode.toUpperCase());
                }
                catch (final Exception ignored) {}
                // All four parsed values plus the raw reviewFlag feed one action code. That code
                // decides the row's click behaviour only when the condition below holds.
                final int actionCode = ActivMenuHelper.resolveActionCode(record.getString("reviewFlag"), awardType, lotteryStatus, applyType, lotteryTicketType);
                // The transfer date line appears only when the parsed award type is 1; every other
                // value, including the fallback 0, hides it.
                if (1 == awardType) {
                    holder.transferText.setVisibility(View.VISIBLE);
                    holder.transferText.setText((CharSequence)transferLabel);
                }
                else {
                    holder.transferText.setVisibility(View.GONE);
                }
                // The action code is used when redemStatus is "Y" or the fragment's type is
                // anything but "0". For example, redemStatus "N" with type "0" always gets
                // NavClickListener with 0, whatever the action code is.
                if ("Y".equals(record.getString("redemStatus")) || !"0".equals(((LotteryWonFragment)this.source).type)) {
                    // State index 0 hides the icon and removes the click listener. Indexes 1 to 3
                    // pass their own number to NavClickListener, 10 opens the award link with the
                    // award type and lottery number, and 4 to 9 and 11 to 25 hand the record and
                    // action code to MultiClickListener. Any other index attaches no new listener,
                    // so the row keeps the one it already had.
                    switch (CameraStateMachine.stateIndex(actionCode)) {
                        case 0: {
                            ((View)holder.statusIcon).setVisibility(View.GONE);
                            ((View)holder.rowLayout).setOnClickListener((View.OnClickListener)null);
                            break;
                        }
                        case 1: {
                            ((View)holder.rowLayout).setOnClickListener((View.OnClickListener)new NavClickListener(this, 1));
                            break;
                        }
                        case 2: {
                            ((View)holder.rowLayout).setOnClickListener((View.OnClickListener)new NavClickListener(this, 2));
                            break;
                        }
                        case 3: {
                            ((View)holder.rowLayout).setOnClickListener((View.OnClickListener)new NavClickListener(this, 3));
                            break;
                        }
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                        case 20:
                        case 21:
                        case 22:
                        case 23:
                        case 24:
                        case 25: {
                            ((View)holder.rowLayout).setOnClickListener((View.OnClickListener)new MultiClickListener(this, record, actionCode, 2));
                            break;
                        }
                        case 10: {
                            ((View)holder.rowLayout).setOnClickListener((View.OnClickListener)new AwardLinkClickListener(this, record, awardType, lotteryNo));
                            break;
                        }
                        default:
                            break;
                    }
                }
                else {
                    ((View)holder.rowLayout).setOnClickListener((View.OnClickListener)new NavClickListener(this, 0));
                }
                return;
            }
            case 1: {
                // Text, checked state, enabled state, tint and background are reset first, so a
                // reused holder starts from a known look before this coupon's values are applied.
                // The checked state is then restored from the fragment's selectedIds.
                final CheckBoxHolder checkBoxHolder = (CheckBoxHolder)viewHolder;
                final BlockJsonModel blockJsonModel = (BlockJsonModel)((app.lottery.LotteryVoucherFragment)this.source).voucherItems.get(position);
                ((CompoundButton)checkBoxHolder.checkBox).setText((CharSequence)"");
                final CheckBox checkBox = checkBoxHolder.checkBox;
                // The listener is removed before setChecked. Otherwise the programmatic change
                // would fire the listener attached for whichever coupon this holder showed before.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(false);
                checkBox.setEnabled(true);
                checkBox.setButtonTintList(ColorStateList.valueOf(-16777216));
                checkBox.setBackgroundColor(((Context)this.context).getColor(2131034444));
                // copNo is the key for selection: it is looked up in selectedIds and passed to the
                // new listener.
                final String copNo = blockJsonModel.getString("copNo");
                final String couponName = blockJsonModel.getString("couponName");
                blockJsonModel.getString("typeName");
                blockJsonModel.getString("isUsed");
                ((CompoundButton)checkBox).setText((CharSequence)couponName);
                // Only the exact string "1" marks a coupon as used. A used coupon is disabled and
                // gets the alternate tint and background; any other value, null included, gets the
                // enabled look again.
                if ("1".equals(blockJsonModel.getString("isUsed"))) {
                    ((CompoundButton)checkBox).setEnabled(false);
                    checkBox.setButtonTintList(ColorStateList.valueOf(0));
                    checkBox.setBackgroundColor(((Context)this.context).getColor(2131034459));
                }
                else {
                    ((CompoundButton)checkBox).setEnabled(true);
                    checkBox.setButtonTintList(ColorStateList.valueOf(-16777216));
                    checkBox.setBackgroundColor(((Context)this.context).getColor(2131034444));
                }
                // Checked state is restored before the listener is attached, so restoring it does
                // not count as a user change. Listener mode 0 ties changes to this type's
                // selection.
                checkBox.setChecked(((app.lottery.LotteryVoucherFragment)this.source).selectedIds.contains(copNo));
                ((CompoundButton)checkBox).setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener)new CheckedChangeListener(this, copNo, 0));
                return;
            }
            // Shows the abbreviation, code and English name of an entry from the list built in the
            // constructor. A click hands the whole item to ClickDispatcher.
            case 2: {
                final TripleTextHolder tripleTextHolder = (TripleTextHolder)viewHolder;
                final JsonModelBase item = (ItemJsonModel)((ArrayList<Object>)this.context).get(position);
                ((TextView)tripleTextHolder.titleView).setText((CharSequence)item.getString("abbreviation"));
                ((TextView)tripleTextHolder.subtitleView).setText((CharSequence)item.getString("code"));
                ((TextView)tripleTextHolder.valueView).setText((CharSequence)item.getString("name_en"));
                tripleTextHolder.itemView.setOnClickListener((View.OnClickListener)new ClickDispatcher(26, this, item));
                return;
            }
            case 3: {
                // No reset is done ahead of time here. The listener is removed before the checked
                // state is set from selectedAwards, and every styled property is set in both
                // branches below. Listener mode 1 separates these changes from those of type 1.
                final CheckBoxViewHolder checkBoxViewHolder = (CheckBoxViewHolder)viewHolder;
                final BlockJsonModel blockJsonModel = (BlockJsonModel)((LotteryVoucherFragment)this.source).awardList.get(position);
                final String copNo = blockJsonModel.getString("copNo");
                final String couponName = blockJsonModel.getString("couponName");
                blockJsonModel.getString("typeName");
                blockJsonModel.getString("isUsed");
                ((CompoundButton)checkBoxViewHolder.checkBox).setOnCheckedChangeListener(null);
                ((CompoundButton)checkBoxViewHolder.checkBox).setChecked(((LotteryVoucherFragment)this.source).selectedAwards.contains(copNo));
                ((CompoundButton)checkBoxViewHolder.checkBox).setText((CharSequence)couponName);
                // Uses the same used/unused styling rule as view type 1. The checked state follows
                // the fragment's selectedAwards, as in view type 1.
                if ("1".equals(blockJsonModel.getString("isUsed"))) {
                    ((CompoundButton)checkBoxViewHolder.checkBox).setEnabled(false);
                    ((CompoundButton)checkBoxViewHolder.checkBox).setButtonTintList(ColorStateList.valueOf(0));
                    checkBoxViewHolder.checkBox.setBackgroundColor(((Context)this.context).getColor(2131034459));
                }
                else {
                    ((CompoundButton)checkBoxViewHolder.checkBox).setEnabled(true);
                    ((CompoundButton)checkBoxViewHolder.checkBox).setButtonTintList(ColorStateList.valueOf(-16777216));
                    checkBoxViewHolder.checkBox.setBackgroundColor(((Context)this.context).getColor(2131034444));
                }
                ((CompoundButton)checkBoxViewHolder.checkBox).setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener)new CheckedChangeListener(this, copNo, 1));
                return;
            }
            // Every value read from the map is cast to String, so a value of any other type at one
            // of these keys would throw ClassCastException while binding.
            case 4: {
                final PushViewHolder pushViewHolder = (PushViewHolder)viewHolder;
                final Map<String, Object> map = (Map<String, Object>)((MessageListFragment)this.source).messageList.get(position);
                final String read = (String)map.get("read");
                final String id = (String)map.get("id");
                final String messageSource = (String)map.get("source");
                final String sourceUuid = (String)map.get("sourceUuid");
                final String content = (String)map.get("content");
                final String title = (String)map.get("title");
                final String date = (String)map.get("date");
                final String type = (String)map.get("type");
                final String activGroup = (String)map.get("activGroup");
                final String activId = (String)map.get("activId");
                final String shortActivName = (String)map.get("shortActivName");
                final String secondaryColor = (String)map.get("secondaryColor");
                // A non-blank read flag gives the title the normal style and one colour pair; a
                // blank or missing flag makes the title bold with the other colour pair.
                if (InputTextUtils.isNotBlank(read)) {
                    pushViewHolder.titleView.setTextColor(((Context)this.context).getColor(2131034437));
                    pushViewHolder.titleView.setTypeface((Typeface)null, 0);
                    pushViewHolder.statusView.setTextColor(((Context)this.context).getColor(2131034437));
                }
                else {
                    pushViewHolder.titleView.setTextColor(((Context)this.context).getColor(2131034152));
                    pushViewHolder.titleView.setTypeface((Typeface)null, 1);
                    pushViewHolder.statusView.setTextColor(((Context)this.context).getColor(2131034152));
                }
                pushViewHolder.titleView.setText((CharSequence)title);
                pushViewHolder.statusView.setText((CharSequence)date);
                pushViewHolder.timeView.setText((CharSequence)shortActivName);
                // The badge colour is chosen in this order: read messages get a fixed colour, then
                // a non-blank secondaryColor parsed by Color.parseColor, then one colour if
                // activId is "TCPASS" or type is "E", and otherwise a default. For example, an
                // unread row with a blank secondaryColor, activId "A1" and type "E" gets the same
                // colour as a "TCPASS" row. Color.parseColor throws on a string it cannot parse.
                pushViewHolder.timeView.setBackground(ActivMenuHelper.createBackground((Context)this.context, InputTextUtils.isNotBlank(read) ? ((Context)this.context).getColor(2131034253) : (InputTextUtils.isNotBlank(secondaryColor) ? Color.parseColor(secondaryColor) : (("TCPASS".equals(activId) ? ((Context)this.context).getColor(2131034268) : ((Context)this.context).getColor(Objects.equals(type, "E") ? 2131034268 : 2131034275)))), 2));
                // A tap on the content passes the message id, source, sourceUuid, content and
                // activId. The delete and read actions share SwipeItemClickListener, told apart by
                // modes 0 and 1, and receive the holder as well.
                pushViewHolder.contentLayout.setOnClickListener((View.OnClickListener)new PushClickListener(this, id, messageSource, sourceUuid, content, activId));
                pushViewHolder.deleteView.setOnClickListener((View.OnClickListener)new SwipeItemClickListener(this, id, pushViewHolder, 0));
                pushViewHolder.readView.setOnClickListener((View.OnClickListener)new SwipeItemClickListener(this, id, pushViewHolder, 1));
                return;
            }
            case 5: {
                // Each attachment row shows the option's name and passes the option itself to
                // ClickHandler with mode 0.
                final SelectableOption selectableOption = (SelectableOption)((ActivityRuleFragment)this.source).attachments.get(position);
                ((View)((SimpleItemHolder)viewHolder).container).setOnClickListener((View.OnClickListener)new ClickHandler(0, this, selectableOption));
                ((TextView)((SimpleItemHolder)viewHolder).titleView).setText((CharSequence)selectableOption.getName());
                ((TextView)((SimpleItemHolder)viewHolder).titleView).setTextColor(((ActivityRuleFragment)this.source).requireContext().getColor(2131034205));
                return;
            }
            case 6: {
                final ActivItemViewHolder activItemViewHolder = (ActivItemViewHolder)viewHolder;
                final JsonModelBase store = (AccountRecord)((StoreVoteFragment)this.source).colStore.get(position);
                final ViewGroup.LayoutParams layoutParams = activItemViewHolder.itemView.getLayoutParams();
                // Each cell is set to half the fragment's screenWidth, using integer division; a
                // screenWidth of 1081 gives 540.
                layoutParams.width = ((StoreVoteFragment)this.source).screenWidth / 2;
                activItemViewHolder.itemView.setLayoutParams(layoutParams);
                final String storeId = store.getString("storeId");
                final String storeName = store.getString("storeName");
                final String imageCover = store.getString("imageCover");
                // A store counts as selected only when selectedItems exists and contains its
                // storeId. Selection picks the tinted image, the button style and the label, and
                // the themeBg and themeFg colours swap roles between the two states.
                if (((StoreVoteFragment)this.source).selectedItems != null && ((StoreVoteFragment)this.source).selectedItems.contains(storeId)) {
                    ImageLoader.setTintedImage((Context)this.context, 2131165340, 2131100088, ((StoreVoteFragment)this.source).themeBg, activItemViewHolder.rightImage);
                    ImageLoader.applyButtonStyle((Context)this.context, 2131165343, ((StoreVoteFragment)this.source).themeFg, ((Context)this.context).getString(2131756385), activItemViewHolder.actionButton);
                }
                else {
                    ImageLoader.setTintedImage((Context)this.context, 2131165281, null, null, activItemViewHolder.rightImage);
                    ImageLoader.applyButtonStyle((Context)this.context, 2131165341, ((StoreVoteFragment)this.source).themeBg, ((Context)this.context).getString(2131756383), activItemViewHolder.actionButton);
                }
                // The button listener gets the holder so it can restyle the cell in place; the
                // description listener in mode 2 gets the store name instead.
                activItemViewHolder.actionButton.setOnClickListener((View.OnClickListener)new VoteOptionClickListener(this, storeId, activItemViewHolder, 1));
                // The scale type is set in both branches because a reused holder may carry the
                // other mode from an earlier row. A cover URL is stretched with FIT_XY, while the
                // placeholder drawable is centred.
                if (InputTextUtils.isNotBlank(imageCover)) {
                    ImageLoader.load(Uri.parse(imageCover), (ImageView)activItemViewHolder.leftImage);
                    ((ImageView)activItemViewHolder.leftImage).setScaleType(ImageView.ScaleType.FIT_XY);
                }
                else {
                    ((ImageView)activItemViewHolder.leftImage).setImageDrawable(((StoreVoteFragment)this.source).requireContext().getDrawable(2131165532));
                    ((ImageView)activItemViewHolder.leftImage).setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
                activItemViewHolder.titleText.setTextColor(((StoreVoteFragment)this.source).themeFg);
                activItemViewHolder.titleText.setText((CharSequence)storeName);
                activItemViewHolder.descriptionText.setOnClickListener((View.OnClickListener)new VoteOptionClickListener(this, storeId, storeName, 2));
                return;
            }
            default: {
                // View type 7 mirrors type 6: each cell is half the screen width, the action
                // button shows the selected state, and either the cover or a placeholder is drawn.
                // The difference is that this type decodes the imageCover string into a bitmap
                // directly.
                final AccountRecord accountRecord = (AccountRecord)((VoteStoreFragment)this.source).storeItems.get(position);
                final ViewGroup.LayoutParams layoutParams = ((StoreViewHolder)viewHolder).itemView.getLayoutParams();
                layoutParams.width = ((VoteStoreFragment)this.source).screenWidth / 2;
                ((StoreViewHolder)viewHolder).itemView.setLayoutParams(layoutParams);
                final String storeId = accountRecord.getString("storeId");
                final String storeName = accountRecord.getString("storeName");
                final String imageCover = accountRecord.getString("imageCover");
                // Selection is read from selectedStoreIds, which may be null; null counts as not
                // selected. Backgrounds and label are set in both branches so reused holders are
                // reset.
                if (((VoteStoreFragment)this.source).selectedStoreIds != null && ((VoteStoreFragment)this.source).selectedStoreIds.contains(storeId)) {
                    ((StoreViewHolder)viewHolder).thumbView.setBackground(((Context)this.context).getDrawable(2131165340));
                    ((StoreViewHolder)viewHolder).actionButton.setBackground(((Context)this.context).getDrawable(2131165343));
                    ((TextView)((StoreViewHolder)viewHolder).actionButton).setText((CharSequence)((Context)this.context).getString(2131756385));
                }
                else {
                    ((StoreViewHolder)viewHolder).thumbView.setBackground(((Context)this.context).getDrawable(2131165281));
                    ((StoreViewHolder)viewHolder).actionButton.setBackground(((Context)this.context).getDrawable(2131165341));
                    ((TextView)((StoreViewHolder)viewHolder).actionButton).setText((CharSequence)((Context)this.context).getString(2131756383));
                }
                ((StoreViewHolder)viewHolder).actionButton.setOnClickListener((View.OnClickListener)new VoteOptionClickListener(this, storeId, (StoreViewHolder)viewHolder, 3));
                // A non-blank cover is decoded and cropped to fill the badge; a blank one falls
                // back to a placeholder centred with FIT_CENTER.
                if (InputTextUtils.isNotBlank(imageCover)) {
                    ((StoreViewHolder)viewHolder).badgeView.setImageBitmap(ImageLoader.decodeBitmap(imageCover));
                    ((StoreViewHolder)viewHolder).badgeView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                else {
                    ((StoreViewHolder)viewHolder).badgeView.setImageDrawable(((VoteStoreFragment)this.source).requireContext().getDrawable(2131165570));
                    ((StoreViewHolder)viewHolder).badgeView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
                ((StoreViewHolder)viewHolder).titleView.setText((CharSequence)storeName);
                ((TextView)((StoreViewHolder)viewHolder).subtitleView).setOnClickListener((View.OnClickListener)new ClickHandler(3, this, storeId));
            }
        }
    }

    /**
     * Inflates the layout for this adapter's fixed viewType and looks up the child views into the
     * holder class that onBindViewHolder casts to for the same type. The default branch serves
     * view type 7.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int viewType) {
        switch (this.viewType) {
            default: {
                // Types 7 and 6 look up the same child ids but store them in different holder
                // classes and fields, matching the different ways they are bound.
                final View itemView = this.inflater.inflate(2131427615, viewGroup, false);
                final StoreViewHolder storeViewHolder = new StoreViewHolder(itemView);
                storeViewHolder.thumbView = itemView.findViewById(2131231228);
                storeViewHolder.badgeView = itemView.findViewById(2131231269);
                storeViewHolder.subtitleView = itemView.findViewById(2131232051);
                storeViewHolder.titleView = itemView.findViewById(2131232059);
                storeViewHolder.actionButton = itemView.findViewById(2131230838);
                return (RecyclerView.ViewHolder)storeViewHolder;
            }
            case 6: {
                final View itemView = this.inflater.inflate(2131427597, viewGroup, false);
                final ActivItemViewHolder activItemViewHolder = new ActivItemViewHolder(itemView);
                activItemViewHolder.rightImage = itemView.findViewById(2131231228);
                activItemViewHolder.leftImage = itemView.findViewById(2131231269);
                activItemViewHolder.descriptionText = itemView.findViewById(2131232051);
                activItemViewHolder.titleText = itemView.findViewById(2131232059);
                activItemViewHolder.actionButton = itemView.findViewById(2131230838);
                return (RecyclerView.ViewHolder)activItemViewHolder;
            }
            case 5: {
                final View itemView = this.inflater.inflate(2131427606, viewGroup, false);
                final SimpleItemHolder simpleItemHolder = new SimpleItemHolder(itemView);
                simpleItemHolder.container = itemView.findViewById(2131231564);
                simpleItemHolder.titleView = itemView.findViewById(2131231976);
                return (RecyclerView.ViewHolder)simpleItemHolder;
            }
            case 4: {
                final View itemView = this.inflater.inflate(2131427602, viewGroup, false);
                final PushViewHolder pushViewHolder = new PushViewHolder(itemView);
                // The swipeMenu view is stored on the holder here but is not touched during
                // binding.
                pushViewHolder.swipeMenu = itemView.findViewById(2131231702);
                pushViewHolder.contentLayout = itemView.findViewById(2131231564);
                pushViewHolder.titleView = itemView.findViewById(2131232070);
                pushViewHolder.timeView = itemView.findViewById(2131231813);
                pushViewHolder.statusView = itemView.findViewById(2131231879);
                pushViewHolder.deleteView = itemView.findViewById(2131232025);
                // The delete and read views each get a global layout listener that is told apart
                // by 0 and 1. It runs after layout passes, once the views have measured sizes.
                pushViewHolder.deleteView.getViewTreeObserver().addOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener)new SquareLayoutListener(pushViewHolder, 0));
                pushViewHolder.readView = itemView.findViewById(2131231885);
                pushViewHolder.readView.getViewTreeObserver().addOnGlobalLayoutListener(new SquareLayoutListener(pushViewHolder, 1));
                return (RecyclerView.ViewHolder)pushViewHolder;
            }
            case 3: {
                // Types 3 and 1 inflate the same layout and checkbox id but wrap them in different
                // holder classes, so each must be paired with its own binding branch.
                final View itemView = this.inflater.inflate(2131427617, viewGroup, false);
                final CheckBoxViewHolder checkBoxViewHolder = new CheckBoxViewHolder(itemView);
                checkBoxViewHolder.checkBox = itemView.findViewById(2131230892);
                return checkBoxViewHolder;
            }
            case 2: {
                final View itemView = this.inflater.inflate(2131427592, viewGroup, false);
                final TripleTextHolder tripleTextHolder = new TripleTextHolder(itemView);
                tripleTextHolder.titleView = itemView.findViewById(2131231809);
                tripleTextHolder.subtitleView = itemView.findViewById(2131231866);
                tripleTextHolder.valueView = itemView.findViewById(2131231977);
                return (RecyclerView.ViewHolder)tripleTextHolder;
            }
            case 1: {
                final View itemView = this.inflater.inflate(2131427617, viewGroup, false);
                final CheckBoxHolder checkBoxHolder = new CheckBoxHolder(itemView);
                checkBoxHolder.checkBox = itemView.findViewById(2131230892);
                return checkBoxHolder;
            }
            case 0: {
                // Type 0 stores references to its row's child views so binding does not have to
                // look them up again on each scroll.
                final View itemView = this.inflater.inflate(2131427593, viewGroup, false);
                final LotteryRowHolder lotteryRowHolder = new LotteryRowHolder(itemView);
                lotteryRowHolder.rowLayout = itemView.findViewById(2131231312);
                lotteryRowHolder.statusIcon = itemView.findViewById(2131231174);
                lotteryRowHolder.statusText = itemView.findViewById(2131231845);
                lotteryRowHolder.dateText = itemView.findViewById(2131231843);
                lotteryRowHolder.awardText = itemView.findViewById(2131231836);
                lotteryRowHolder.lotteryNoText = itemView.findViewById(2131231847);
                lotteryRowHolder.pendingText = itemView.findViewById(2131232035);
                lotteryRowHolder.transferText = itemView.findViewById(2131232074);
                lotteryRowHolder.titleText = itemView.findViewById(2131232070);
                return (RecyclerView.ViewHolder)lotteryRowHolder;
            }
        }
    }
}
