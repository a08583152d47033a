/*
 * Feeds one horizontal list on the home screen from one of three collections on the owning
 * HomeFragment2, chosen by the viewType given at construction: 0 uses storeList, 1 uses news, and
 * any other value uses storeCoupons. getItemCount sizes the list from that collection.
 * onCreateViewHolder inflates the matching layout into a holder class, and onBindViewHolder casts
 * to that same class to fill text and images. Every row's click goes to a ClickDispatcher that
 * carries this adapter and the row's record. The collections are read live from the fragment on
 * each call, so the fragment must call notify methods after replacing them.
 */
package app.home;

import com.dorbeza.tcpassapp.tw.R;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.AppHomeConfig;
import app.data.CardRecord;
import app.data.JsonModelBase;
import app.nav.ClickDispatcher;

import app.image.ImageLoader;

import java.util.ArrayList;
import app.util.DateFormats;

public final class HomeListAdapter extends RecyclerView.Adapter {

    public final LayoutInflater inflater;
    public final HomeFragment2 owner;
    /**
     * Fixed for the adapter's lifetime and chosen per instance, so all rows of one adapter share a
     * single holder class; RecyclerView's per-position view type is never consulted.
     */
    public final int viewType;

    public HomeListAdapter(HomeFragment2 fragment, Context context, int i) {
        viewType = i;

        // Every branch assigns the same owner and inflater, so the value of i only matters through
        // the stored viewType field.
        switch (viewType) {
            case 1:
                owner = fragment;
                inflater = LayoutInflater.from(context);
                return;
            case 2:
                owner = fragment;
                inflater = LayoutInflater.from(context);
                return;
            default:
                owner = fragment;
                inflater = LayoutInflater.from(context);
        }
    }

    @Override
    public final int getItemCount() {
        AppHomeConfig appHomeConfig;
        JsonModelBase newsModel;
        ArrayList arrayList;
        // Unlike the constructor, any value other than 0 or 1 falls to the coupon list here. For
        // example, viewType 2 with three coupons gives 3.
        switch (viewType) {
            case 0:
                appHomeConfig = owner.storeList;
                // A null source reports zero rows, so RecyclerView never asks to bind a position
                // from it.
                if (appHomeConfig == null) {
                    return 0;
                }
                return appHomeConfig.getListSize();
            case 1:
                newsModel = owner.news;
                if (newsModel == null) {
                    return 0;
                }
                return newsModel.getListSize();
            default:
                arrayList = owner.storeCoupons;
                if (arrayList == null) {
                    return 0;
                }
                return arrayList.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder w2, int i) {
        // The casts below hold only because onCreateViewHolder switches on the same field and
        // builds the matching holder class.
        switch (viewType) {
            case 0:
                CardItemHolder cardHolder = (CardItemHolder) w2;
                // There is no null check here, because binding happens only for positions below
                // getItemCount, which is 0 while storeList is null.
                JsonModelBase store = owner.storeList.getTabAt(i);
                cardHolder.titleView.setText(store.getString("storeName"));
                cardHolder.subtitleView.setText(store.getString("introduce"));
                // The placeholder is reset on every bind so that a reused holder does not keep the
                // previous store's picture.
                Drawable drawable = owner.requireContext().getDrawable(R.drawable.placehiding);
                cardHolder.imageView.setImageDrawable(drawable);
                // A null or empty imageCover leaves the placeholder in place. Only a non-empty
                // string is handed to ImageLoader.decodeBitmap.
                if (store.getString("imageCover") != null && !store.getString("imageCover").isEmpty()) {
                    cardHolder.imageView.setImageBitmap(ImageLoader.decodeBitmap(store.getString("imageCover")));
                    cardHolder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                }
                // A new listener is attached on each bind and replaces the one left from the
                // holder's previous row, so clicks always carry the current record.
                cardHolder.card.setOnClickListener(new ClickDispatcher(12, this, store));
                return;
            case 1:
                PublishHolder publishHolder = (PublishHolder) w2;
                JsonModelBase newsItem = owner.news.getEntryAt(i);
                // The raw publishStart value passes through DateFormats.reformat before display
                // rather than being shown as stored.
                String date = DateFormats.reformat(6, newsItem.getString("publishStart"));
                publishHolder.dateText.setText(date);
                publishHolder.dateText.setTextColor(owner.getContext().getColor(R.color.primaryDark));
                String ellipsizedText = newsItem.getString("title");
                publishHolder.titleText.setText(ellipsizedText);
                publishHolder.root.setOnClickListener(new ClickDispatcher(13, this, newsItem));
                return;
            default:
                PromotionHolder promotionHolder = (PromotionHolder) w2;
                // Every element of storeCoupons must be a CardRecord, or this cast throws.
                JsonModelBase coupon = (CardRecord) owner.storeCoupons.get(i);
                promotionHolder.nameText.setText(coupon.getString("promotionItem"));
                promotionHolder.introText.setText(coupon.getString("promotionContent"));
                Drawable drawable2 = owner.requireContext().getDrawable(R.drawable.placehiding);
                promotionHolder.image.setImageDrawable(drawable2);
                // This follows the same rule as the store card: a null or empty couponImage keeps
                // the placeholder.
                if (coupon.getString("couponImage") != null && !coupon.getString("couponImage").isEmpty()) {
                    promotionHolder.image.setImageBitmap(ImageLoader.decodeBitmap(coupon.getString("couponImage")));
                    promotionHolder.image.setScaleType(ImageView.ScaleType.FIT_XY);
                }
                promotionHolder.root.setOnClickListener(new ClickDispatcher(14, this, coupon));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        PromotionHolder promotionHolder;
        PublishHolder publishHolder;
        CardItemHolder cardHolder;
        // The switch reads the field this.viewType, not the parameter of the same name, so
        // RecyclerView's per-item type has no effect.
        switch (this.viewType) {
            case 0:
                View cardView = inflater.inflate(R.layout.recycler_home_cardview, viewGroup, false);
                cardHolder = new CardItemHolder(cardView);
                cardHolder.card = (LinearLayout) cardView.findViewById(2131231315);
                cardHolder.titleView = (TextView) cardView.findViewById(2131232070);
                cardHolder.subtitleView = (TextView) cardView.findViewById(2131231872);
                cardHolder.imageView = (ImageView) cardView.findViewById(2131231238);
                return cardHolder;
            case 1:
                View broadcastView = inflater.inflate(R.layout.v2_item_global_broadcast, viewGroup, false);
                publishHolder = new PublishHolder(broadcastView);
                publishHolder.root = (LinearLayout) broadcastView.findViewById(2131231315);
                publishHolder.titleText = (TextView) broadcastView.findViewById(2131232070);
                publishHolder.dateText = (TextView) broadcastView.findViewById(2131231879);
                return publishHolder;
            default:
                // Coupons reuse the store card layout and view ids but fill a PromotionHolder,
                // whose field names fit promotion content.
                View promotionView = inflater.inflate(R.layout.recycler_home_cardview, viewGroup, false);
                promotionHolder = new PromotionHolder(promotionView);
                promotionHolder.root = (LinearLayout) promotionView.findViewById(2131231315);
                promotionHolder.nameText = (TextView) promotionView.findViewById(2131232070);
                promotionHolder.introText = (TextView) promotionView.findViewById(2131231872);
                promotionHolder.image = (ImageView) promotionView.findViewById(2131231238);
                return promotionHolder;
        }
    }
}
