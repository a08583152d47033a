/*
 * Shows a full-screen dialog that pages through images listed in an AppHomeConfig, with a tab
 * strip under a ViewPager. onCreate turns each list entry into a BranchBankRecord. For each entry
 * with a non-empty "imageIdPath" it inflates a row, loads the image with Glide, attaches a click
 * handler and keeps the row in items. It then wires the checkbox, the done button, the pager
 * adapter and the tabs. show() stretches the window to fill the screen once the dialog is visible.
 */
package app.ui2;

import com.dorbeza.tcpassapp.tw.R;

import app.invoice.MultiSourcePagerAdapter;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.support.ClickHandler;
import app.bank.ClickDispatcher;
import app.util2.InputTextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.data.AppHomeConfig;
import app.data.BranchBankRecord;
import app.data.JsonModelBase;

public final class ImageSlideDialog extends Dialog {
    /**
     * Holds the inflated row views in list order, but only for records that have an image path, so
     * it can hold fewer entries than getListSize() reports.
     */
    public final ArrayList items;
    public final AppHomeConfig data;
    public CheckBox selectBox;
    /**
     * The dialog never assigns this itself; it is public so code outside the dialog can set it.
     */
    public SlideCallback listener;
    public ViewPager pager;
    public TabLayout tabLayout;
    public final String title;

    /**
     * Only stores its arguments; all views are built later in onCreate.
     */
    public ImageSlideDialog(FragmentActivity activity, String title, AppHomeConfig sharedSlideModel) {
        super(activity);
        this.items = new ArrayList();
        this.title = title;
        this.data = sharedSlideModel;
    }

    @Override // android.app.Dialog
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_slide_image);
        // With null data no rows are built, and the pager and tabs are still set up with an empty
        // items list.
        if (this.data != null) {
            int size = this.data.getListSize();
            for (int i = 0; i < size; i++) {
                // The list is fetched again on every pass and bounds-checked, so if getListSize()
                // is 3 but the array holds 2 objects, index 2 yields a null record and that row is
                // dropped.
                JSONArray list = this.data.getList();
                JSONObject object;
                JsonModelBase branchBankRecord = (i < 0 || list == null || i >= list.length() || (object = list.optJSONObject(i)) == null) ? null : new BranchBankRecord(object, 0);
                View inflate = LayoutInflater.from(getContext()).inflate(R.layout.row_slide_image, null);
                ImageView imageView = (ImageView) inflate.findViewById(R.id.imgView);
                ((TextView) inflate.findViewById(R.id.contentTxt)).setVisibility(View.GONE);
                if (branchBankRecord != null && !android.text.TextUtils.isEmpty(branchBankRecord.getString("imageIdPath"))) {
                    Uri parse = Uri.parse(branchBankRecord.getString("imageIdPath"));
                    Context context = getContext();
                    if (parse != null) {
                        // Glide takes the URI's string form and loads it into the row's image
                        // view.
                        com.bumptech.glide.Glide.with(context).load(parse.toString()).into(imageView);
                    }
                    // The handler gets the dialog and this slide's own record, so a tap can be
                    // tied back to the record behind it.
                    imageView.setOnClickListener(new ClickHandler(6, this, branchBankRecord));
                    // Rows without an image path are inflated but never added, so they produce no
                    // page.
                    this.items.add(inflate);
                }
            }
        }
        this.tabLayout = (TabLayout) findViewById(R.id.sliderImgTabLayout);
        CheckBox checkBox = (CheckBox) findViewById(R.id.selectChk);
        this.selectBox = checkBox;
        // A color int of -1 is opaque white (0xFFFFFFFF), applied as the checkbox tint in every
        // state.
        checkBox.setButtonTintList(ColorStateList.valueOf(-1));
        ((Button) findViewById(R.id.doneBut)).setOnClickListener(new ClickDispatcher(this, 9));
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        this.pager = viewPager;
        // The adapter is created after items is filled and is given this dialog.
        viewPager.setAdapter(new MultiSourcePagerAdapter(this, 4));
        this.pager.addOnPageChangeListener(new ProgressStepper(0));
        // Called after setAdapter so the tabs are built from the adapter's pages.
        this.tabLayout.setupWithViewPager(this.pager);
    }

    @Override // android.app.Dialog
    public final void show() {
        // The size is set after super.show(), so the full-screen values replace whatever size the
        // window had when it was shown.
        super.show();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Copying the current attributes first keeps every other window setting and changes only
        // width and height.
        layoutParams.copyFrom(getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setBackgroundDrawableResource(R.color.cb_shadow);
        getWindow().setAttributes(layoutParams);
    }
}
