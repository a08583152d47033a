/*
 * Draws one row per vote type in VoteFragment.typeList, each with a header image, a title and a
 * row of subtype buttons built at bind time. Each button's state comes from the fragment's
 * selectedSubtypes and from this adapter's enabled flag, which the fragment sets from the
 * vote-status response. Open subtypes get a VoteOptionClickListener with action 0, which opens a
 * store vote screen. The fragment refreshes the adapter after it changes its lists.
 */
package app.dorlevel;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbeza.tcpassapp.tw.ui.common.CustomActivButton;

import app.image.ImageLoader;

import app.data.ExchangeRecord;
import app.data.ItemListRecord;

import app.util2.InputTextUtils;

import java.util.ArrayList;

public final class VoteTypeAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Set false by VoteFragment when the status check fails, which greys every subtype button; a
     * later successful check sets it back to true.
     */
    public boolean enabled = true;
    public final VoteFragment fragment;
    public final LayoutInflater inflater;

    public VoteTypeAdapter(VoteFragment voteFragment, Context context) {
        this.fragment = voteFragment;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getItemCount() {
        // A null list yields zero rows.
        ArrayList<ItemListRecord> arrayList = this.fragment.typeList;
        if (arrayList == null) {
            return 0;
        }
        return arrayList.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TypeViewHolder typeViewHolder = (TypeViewHolder) viewHolder;
        VoteFragment voteFragment = this.fragment;
        ItemListRecord itemListRecord = voteFragment.typeList.get(position);
        String typeId = itemListRecord.getString("typeId");
        // A non-blank path loads that image stretched to fill the view; otherwise a fixed drawable
        // is centred.
        boolean hasImage = InputTextUtils.isNotBlank(itemListRecord.getString("path"));
        Context context = this.context;
        if (hasImage) {
            ImageLoader.load(Uri.parse(itemListRecord.getString("path")), typeViewHolder.image);
            typeViewHolder.image.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            typeViewHolder.image.setImageDrawable(context.getDrawable(2131165532));
            typeViewHolder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        typeViewHolder.title.setText(itemListRecord.getString("typeName"));
        ArrayList<ExchangeRecord> list = itemListRecord.items;
        // With null items the method stops here, before the subtype row is cleared or rebuilt.
        if (list == null) {
            return;
        }
        ViewGroup container = typeViewHolder.subtypeContainer;
        // Cleared on each bind because holders are recycled and the buttons are added anew every
        // time.
        container.removeAllViews();
        // Zero width with weight 1 splits the row equally, e.g. three subtypes each take a third
        // of the width less their margins; the same params object is shared by all buttons in the
        // row.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, (int) context.getResources().getDimension(2131099765), 1.0f);
        layoutParams.setMargins((int) context.getResources().getDimension(2131100141), 0, (int) context.getResources().getDimension(2131100141), 0);
        for (ExchangeRecord exchangeRecord : list) {
            String subtypeId = exchangeRecord.getString("subtypeId");
            String subtypeName = exchangeRecord.getString("subtypeName");
            boolean voted = voteFragment.selectedSubtypes.contains(subtypeId);
            // Each button is set to take its text colour from secondaryFontColor, with no
            // background colour or gradient, before applyAttributes is called.
            CustomActivButton customActivButton = new CustomActivButton(context, null, 0);
            customActivButton.useTextColor = true;
            customActivButton.textColorName = "secondaryFontColor";
            customActivButton.useBackgroundColor = false;
            customActivButton.backgroundColorName = "";
            customActivButton.backgroundGradientName = "";
            customActivButton.applyAttributes(context, null);
            customActivButton.setLayoutParams(layoutParams);
            // A disabled adapter and an already voted subtype get the same grey, disabled,
            // listener-free button. E.g. with subtypes A, B and C and only B voted, B is greyed
            // while A and C use activeColor and stay clickable.
            if (!this.enabled) {
                ImageLoader.applyButtonStyle(context, 2131165300, context.getColor(2131034449), subtypeName, customActivButton);
                customActivButton.setEnabled(false);
                customActivButton.setOnClickListener(null);
            } else if (voted) {
                ImageLoader.applyButtonStyle(context, 2131165300, context.getColor(2131034449), subtypeName, customActivButton);
                customActivButton.setEnabled(false);
                customActivButton.setOnClickListener(null);
            } else {
                ImageLoader.applyButtonStyle(context, 2131165300, voteFragment.activeColor, subtypeName, customActivButton);
                customActivButton.setEnabled(true);
                // Carries typeId and subtypeId so the click can open the store vote screen for
                // this subtype.
                customActivButton.setOnClickListener(new VoteOptionClickListener(this, typeId, subtypeId, 0));
            }
            container.addView(customActivButton);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates the row layout without attaching it and stores its three views in the holder
        // once, so binding only fills them.
        View viewInflate = this.inflater.inflate(2131427613, viewGroup, false);
        TypeViewHolder typeViewHolder = new TypeViewHolder(viewInflate);
        typeViewHolder.image = (ImageView) viewInflate.findViewById(2131231275);
        typeViewHolder.title = (TextView) viewInflate.findViewById(2131232077);
        typeViewHolder.subtypeContainer = (LinearLayout) viewInflate.findViewById(2131231366);
        return typeViewHolder;
    }
}
