/*
 * Builds a popup dialog in one of two layouts chosen by the constructor's mode. Mode 0 fills a
 * card detail view from a record stored in data. Any other mode turns an ad list into image pages
 * inside a view pager with tabs, then records today's date in the preference store. The public
 * fields are untyped, and what each must hold depends on the mode. Callers must therefore set them
 * before the dialog is first shown, because onCreate reads them then. show() makes only the mode 0
 * window full screen.
 */
package ad.popup;

import com.dorbeza.tcpassapp.tw.R;

import app.bank.ClickDispatcher;

import app.invoice.MultiSourcePagerAdapter;

import app.support.ClickHandler;

import app.ui2.ProgressStepper;

import app.menu.PreferenceStore;

import app.data.AppHomeConfig;
import app.data.BranchBankRecord;

import app.util2.InputTextUtils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.image.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdDialog extends Dialog {
    /**
     * Fixed at construction; onCreate and show both branch on it, with 0 as the card view and
     * every other value as the ad pager.
     */
    public final int mode;
    /**
     * Read only in mode 0, where it is cast to a BranchBankRecord; anything else there throws when
     * the dialog is created.
     */
    public Object data;
    /**
     * In mode 0 onCreate overwrites this with a TextView; in other modes it must already hold an
     * AppHomeConfig, or null to show no pages.
     */
    public Object cardNoView;
    /**
     * In mode 0 this becomes a TextView; in other modes it must already be an ArrayList of Views,
     * because each ad page is appended to it.
     */
    public Object valueView;
    /**
     * Holds the card number row in mode 0 and the TabLayout in other modes.
     */
    public ViewGroup tabContainer;
    /**
     * Holds the publish end row in mode 0 and the ViewPager in other modes.
     */
    public ViewGroup primaryContainer;

    public AdDialog(Context context, int mode) {
        super(context);
        this.mode = mode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        switch (mode) {
            case 0: {
                super.onCreate(savedInstanceState);
                setContentView(2131427400);
                // Find Views
                TextView cardNameView = findViewById(R.id.tvCardName);
                // A null record fails at the first getString call below.
                BranchBankRecord card = (BranchBankRecord) data;
                cardNameView.setText(card.getString("cardName"));
                primaryContainer = findViewById(R.id.idLayoutPublishEnd);
                valueView = findViewById(2131231897);
                final String publishEnd = card.getString("publishEnd");
                // Rows whose value is blank are hidden rather than shown empty.
                if(InputTextUtils.isNotBlank(publishEnd)) {
                    ((TextView)valueView).setText(publishEnd);
                    primaryContainer.setVisibility(View.VISIBLE);
                } else {
                    primaryContainer.setVisibility(View.GONE);
                }
                tabContainer = findViewById(R.id.idLayoutCardNo);
                cardNoView = findViewById(2131231858);
                final String cardNo = card.getString("cardNo");
                if(InputTextUtils.isNotBlank(cardNo)) {
                    ((TextView)cardNoView).setText(cardNo);
                    tabContainer.setVisibility(View.VISIBLE);
                } else {
                    tabContainer.setVisibility(View.GONE);
                }
                TextView cardDescView = findViewById(R.id.tvCardDesc);
                cardDescView.setText(card.getString("cardDesc"));

                // Close Button OnClick
                Button buttonClose = findViewById(R.id.btnClose);
                buttonClose.setOnClickListener(new ClickDispatcher(AdDialog.this, 4));
                break;
            }
            default: {
                super.onCreate(savedInstanceState);
                setContentView(2131427394);

                // A null config skips the loop, leaving the pager with whatever pages the list
                // already held.
                AppHomeConfig config = (AppHomeConfig) cardNoView;
                if(config != null) {
                    // The count comes from getListSize, which may differ from the array length.
                    // The bounds check below guards that case: with a size of 3 and an array of 2,
                    // index 2 is skipped.
                    int adCount = config.getListSize();
                    for(int i = 0; i < adCount; i++) {
                        JSONArray array = config.getList();
                        JSONObject object;
                        BranchBankRecord adData;
                        // Indexes past the array and entries that are not JSON objects produce no
                        // record and are skipped.
                        if (i >= 0 && array != null && i < array.length()
                                && (object = array.optJSONObject(i)) != null) {
                            adData = new BranchBankRecord(object, 0);
                        } else {
                            adData = null;
                        }
                        if (adData == null) {
                            continue;
                        }
                        String adUrl = adData.getString("adUrl");
                        String imgUrl = adData.getString("imageCover");
                        // The bitmap is loaded inside onCreate, before the page is built.
                        Bitmap bm = ImageLoader.loadBitmap(imgUrl);
                        View pager = LayoutInflater.from(getContext()).inflate(2131427715, null);
                        ImageView imageView = pager.findViewById(2131231172);
                        imageView.setImageBitmap(bm);
                        // Each image keeps its own ad URL for its click handler.
                        imageView.setOnClickListener(new ClickHandler(7, AdDialog.this, adUrl));
                        ((ArrayList<View>) valueView).add(pager);
                    }
                }
                tabContainer = findViewById(R.id.tlAd);
                // Close Button OnClick
                Button buttonClose = findViewById(2131230826);
                buttonClose.setOnClickListener(new ClickDispatcher(AdDialog.this, 10));
                // The adapter and page listener are attached after every page has been appended
                // above, and only then are the tabs linked to the pager.
                primaryContainer = findViewById(R.id.vpAd);
                // Adapter
                ((ViewPager) primaryContainer).setAdapter(new MultiSourcePagerAdapter(AdDialog.this, 5));
                ((ViewPager) primaryContainer).addOnPageChangeListener(new ProgressStepper(1));
                // Tab Layout with View Pager
                ((TabLayout) tabContainer).setupWithViewPager((ViewPager) primaryContainer);

                // Set Last show date
                SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
                // The pattern gives year-month-day in the device's default time zone. The value is
                // written on every creation in this mode, replacing the earlier one.
                String lastShow = fmt.format(new Date());
                PreferenceStore.getInstance().putString("AD_DATE/funtc", lastShow);
            }
        }

    }

    @Override
    public void show() {
        switch (mode) {
            case 0:
                super.show();
                //Copy window attributes
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                // Starting from the window's current attributes keeps every setting except the two
                // sizes changed below.
                params.copyFrom(getWindow().getAttributes());

                //Make dialog full screen
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                // These sizes are applied after super.show(), so they replace the size the window
                // had when it was shown.
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
                getWindow().setBackgroundDrawableResource(2131034444);
                getWindow().setAttributes(params);
                break;
            default:
                super.show();
        }
    }
}
