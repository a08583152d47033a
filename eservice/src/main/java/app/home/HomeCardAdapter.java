/*
 * Feeds one home-page card panel into a RecyclerView, with the panel chosen once by the viewType
 * passed to the constructor. The same value picks the layout and holder in onCreateViewHolder, the
 * HomeFragment data set read in onBindViewHolder, and the count in getItemCount. Values 0 to 4 map
 * to check-in, nearby, news, store and video data, and any other value maps to vote data. Each
 * bound card gets a ClickDispatcher carrying a panel-specific code, this adapter and the row's
 * record.
 */
package app.home;

import com.dorbeza.tcpassapp.tw.R;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.BranchBankRecord;
import app.data.DepositRecord;
import app.data.JsonModelBase;
import app.data.JsonWrapper;
import app.nav.ClickDispatcher;
import app.util2.InputTextUtils;

import app.image.ImageLoader;

import org.json.JSONArray;
import org.json.JSONObject;
import app.util.DateFormats;

public final class HomeCardAdapter extends RecyclerView.Adapter {
    /**
     * The data sets read on every bind and count live on this fragment, so changing them there
     * changes what the adapter shows.
     */
    public final HomeFragment host;
    public final Context context;
    public final LayoutInflater inflater;
    // ============================================================
    // 首頁共用卡片面板 Adapter
    // ============================================================

    /**
     * 通用面板 Adapter，依 viewType 決定首頁卡片面板的資料來源與版面。
     */
    public HomeCardAdapter(HomeFragment fragment, Context context, int viewType) {
        // viewType is final, so one adapter only ever shows one kind of panel; a different panel
        // needs a new adapter.
        this.viewType = viewType;
        this.host = fragment;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Inflates the layout for this adapter's panel and fills in the holder's view references,
     * which the holder classes leave null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Switches on the field, not the viewType argument, so every holder this adapter creates
        // has the same class, matching the cast in onBindViewHolder.
        switch (this.viewType) {
            case 0: {
                view = inflater.inflate(R.layout.layout_card_standard, parent, false);
                ItemViewHolder holder = new ItemViewHolder(view);
                holder.card = view.findViewById(R.id.card);
                holder.titleView = view.findViewById(R.id.title);
                holder.subtitleView = view.findViewById(R.id.subtitle);
                holder.imageView = view.findViewById(R.id.image);
                return holder;
            }
            case 1: {
                view = inflater.inflate(R.layout.layout_card_standard, parent, false);
                ShopItemHolder holder = new ShopItemHolder(view);
                holder.card = view.findViewById(R.id.card);
                holder.titleView = view.findViewById(R.id.title);
                holder.subtitleView = view.findViewById(R.id.subtitle);
                holder.imageView = view.findViewById(R.id.image);
                return holder;
            }
            // Only the news panel uses the banner item layout, with a date view in place of the
            // subtitle and no image.
            case 2: {
                view = inflater.inflate(R.layout.layout_item_banner_item, parent, false);
                PublishItemHolder holder = new PublishItemHolder(view);
                holder.card = view.findViewById(R.id.card);
                holder.titleView = view.findViewById(R.id.title);
                holder.dateView = view.findViewById(R.id.date);
                return holder;
            }
            case 3: {
                view = inflater.inflate(R.layout.layout_card_standard, parent, false);
                ShopGridHolder holder = new ShopGridHolder(view);
                holder.card = view.findViewById(R.id.card);
                holder.titleView = view.findViewById(R.id.title);
                holder.subtitleView = view.findViewById(R.id.subtitle);
                holder.imageView = view.findViewById(R.id.image);
                return holder;
            }
            case 4: {
                view = inflater.inflate(R.layout.layout_card_standard, parent, false);
                ThumbItemHolder holder = new ThumbItemHolder(view);
                holder.card = view.findViewById(R.id.card);
                holder.titleView = view.findViewById(R.id.title);
                holder.subtitleView = view.findViewById(R.id.subtitle);
                holder.imageView = view.findViewById(R.id.image);
                return holder;
            }
            // Any viewType other than 0 to 4 lands here and pairs with the voteData branches of
            // bind and count.
            default: {
                view = inflater.inflate(R.layout.layout_card_standard, parent, false);
                ShopListHolder holder = new ShopListHolder(view);
                holder.card = view.findViewById(R.id.card);
                holder.titleView = view.findViewById(R.id.title);
                holder.subtitleView = view.findViewById(R.id.subtitle);
                holder.imageView = view.findViewById(R.id.image);
                return holder;
            }
        }
    }

    /**
     * Set once in the constructor and read by onCreateViewHolder, onBindViewHolder and
     * getItemCount, which must all use the same values.
     */
    public final int viewType;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Check-in, news and video wrap the raw JSON entry themselves, while nearby, store and
        // vote fetch the row through getRowAt.
        switch (viewType) {
            case 0: {
                ItemViewHolder h = (ItemViewHolder) holder;
                // 依 position 從面板的 JSONArray 取出對應的 JSONObject
                JSONArray arr = host.checkinData.getList();
                JsonModelBase item = null;
                // A record is only built when position lies inside the array and that entry is a
                // JSON object.
                if (position >= 0 && arr != null && position < arr.length()) {
                    JSONObject obj = arr.optJSONObject(position);
                    if (obj != null) {
                        item = new DepositRecord(obj, 0);
                    }
                }
                // RecyclerView reuses holders, so text and image are reset to blanks and the
                // placeholder first, keeping a previous row's values out of this one.
                h.titleView.setText("");
                h.subtitleView.setText("");
                h.imageView.setImageDrawable(context.getDrawable(R.drawable.user_placeholder));
                h.titleView.setText(item.getString("title"));
                h.subtitleView.setText(item.getString("description"));
                // The cover is only loaded when imageCover is not blank; otherwise the placeholder
                // set above stays.
                if (!InputTextUtils.isBlank(item.getString("imageCover"))) {
                    ImageLoader.load(Uri.parse(item.getString("imageCover")), h.imageView);
                    h.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                }
                // Codes 6 to 11 tell the panels apart in ClickDispatcher, and each click carries
                // this adapter and the bound record.
                h.card.setOnClickListener(new ClickDispatcher(6, this, item));
                break;
            }
            case 1: {
                ShopItemHolder h = (ShopItemHolder) holder;
                // Nearby, store and vote rows come straight from their model through getRowAt,
                // with no range check done here.
                JsonModelBase item = host.nearbyData.getRowAt(position);
                h.titleView.setText("");
                h.subtitleView.setText("");
                h.imageView.setImageDrawable(context.getDrawable(R.drawable.user_placeholder));
                h.titleView.setText(item.getString("storeName"));
                h.subtitleView.setText(item.getString("introduce"));
                if (!InputTextUtils.isBlank(item.getString("imageCover"))) {
                    ImageLoader.load(Uri.parse(item.getString("imageCover")), h.imageView);
                    h.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                }
                h.card.setOnClickListener(new ClickDispatcher(7, this, item));
                break;
            }
            case 2: {
                PublishItemHolder h = (PublishItemHolder) holder;
                JSONArray arr = host.newsData.getList();
                JsonModelBase item = null;
                if (position >= 0 && arr != null && position < arr.length()) {
                    JSONObject obj = arr.optJSONObject(position);
                    if (obj != null) {
                        item = new BranchBankRecord(obj, 0);
                    }
                }
                // publishStart goes through DateFormats.reformat with 6 before it is shown.
                String dateStr = item.getString("publishStart");
                // The date is shown after DateFormats.reformat, while the title is shown as
                // stored.
                h.dateView.setText(DateFormats.reformat(6, dateStr));
                h.titleView.setText(item.getString("title"));
                h.card.setOnClickListener(new ClickDispatcher(8, this, item));
                break;
            }
            case 3: {
                ShopGridHolder h = (ShopGridHolder) holder;
                JsonModelBase item = host.storeData.getRowAt(position);
                h.titleView.setText("");
                h.subtitleView.setText("");
                h.imageView.setImageDrawable(context.getDrawable(R.drawable.user_placeholder));
                h.titleView.setText(item.getString("storeName"));
                h.subtitleView.setText(item.getString("introduce"));
                if (!InputTextUtils.isBlank(item.getString("imageCover"))) {
                    ImageLoader.load(Uri.parse(item.getString("imageCover")), h.imageView);
                    h.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                }
                h.card.setOnClickListener(new ClickDispatcher(9, this, item));
                break;
            }
            case 4: {
                ThumbItemHolder h = (ThumbItemHolder) holder;
                JSONArray arr = host.videoData.getList();
                JsonModelBase item = null;
                if (position >= 0 && arr != null && position < arr.length()) {
                    JSONObject obj = arr.optJSONObject(position);
                    if (obj != null) {
                        item = new BranchBankRecord(obj, 0);
                    }
                }
                h.titleView.setText("");
                h.subtitleView.setText("");
                h.imageView.setImageDrawable(context.getDrawable(R.drawable.user_placeholder));
                h.titleView.setText(item.getString("title"));
                // Videos take their image from thumbnailPath and show no subtitle text, unlike the
                // panels that use imageCover.
                if (!InputTextUtils.isBlank(item.getString("thumbnailPath"))) {
                    ImageLoader.load(Uri.parse(item.getString("thumbnailPath")), h.imageView);
                    h.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                }
                h.card.setOnClickListener(new ClickDispatcher(10, this, item));
                break;
            }
            default: {
                ShopListHolder h = (ShopListHolder) holder;
                JsonModelBase item = host.voteData.getRowAt(position);
                h.titleView.setText("");
                h.subtitleView.setText("");
                h.imageView.setImageDrawable(context.getDrawable(R.drawable.user_placeholder));
                h.titleView.setText(item.getString("storeName"));
                h.subtitleView.setText(item.getString("introduce"));
                if (!InputTextUtils.isBlank(item.getString("imageCover"))) {
                    ImageLoader.load(Uri.parse(item.getString("imageCover")), h.imageView);
                    h.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                }
                h.card.setOnClickListener(new ClickDispatcher(11, this, item));
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        switch (viewType) {
            case 0:
                // A null data set counts as 0 items, so the RecyclerView binds nothing until the
                // host fills that panel in.
                return host.checkinData == null ? 0 : host.checkinData.getListSize();
            case 1:
                return host.nearbyData == null ? 0 : host.nearbyData.getListSize();
            case 2:
                return host.newsData == null ? 0 : host.newsData.getListSize();
            case 3:
                return host.storeData == null ? 0 : host.storeData.getListSize();
            case 4:
                return host.videoData == null ? 0 : host.videoData.getListSize();

            default:
                return host.voteData == null ? 0 : host.voteData.getListSize();
        }

    }


}
