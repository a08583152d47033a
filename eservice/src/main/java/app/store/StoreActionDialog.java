/*
 * Shows a store's actions in a dialog whose layout depends on the variant fixed at construction.
 * Variants 0 and 1 show the title, phone, address, website and a close view; tapping one of these
 * dials, opens navigation in Google Maps, opens the site, or just dismisses. The one-argument
 * constructor gives variant 2, which inflates one icon page per drawable and shows them in a
 * tabbed pager with a cancel view. The loosely typed fields hold different objects per variant, so
 * onCreate and onClick must both branch on the same variant to cast them correctly.
 */
package app.store;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.banner.PageListener;
import app.dispatch.TaskRunner;
import app.invoice.MultiSourcePagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.dorbeza.tcpassapp.tw.R;
import com.dorbeza.tcpassapp.tw.ui.common.CustomActivTextView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * This class will show the user functions of current branch
 */

public final class StoreActionDialog extends Dialog implements android.view.View.OnClickListener {

    // 0 and 1: store actions layouts, 2: paged icon layout
    public final int variant;
    /**
     * Holds an ArrayList of inflated icon views in variant 2. In variants 0 and 1 it is null until
     * onCreate stores the root LinearLayout here.
     */
    public Object dialog;
    /**
     * The store title String in variants 0 and 1; in variant 2 it is null until onCreate stores
     * the header TabLayout here.
     */
    public Object titleText;
    public TextView titleView;
    /**
     * The phone number String in variants 0 and 1; in variant 2 onCreate puts the ViewPager here
     * instead.
     */
    public Object phoneNumber;
    /**
     * An int array of drawable ids in variant 2, otherwise the address String; onCreate and the
     * click handlers cast it to match the variant.
     */
    public final Serializable primaryValue;
    /**
     * An int array of string ids in variant 2, otherwise the website String.
     */
    public final Serializable secondaryValue;

    /**
     * Builds variant 2. Both arrays get three entries, filled index by index below; onCreate reads
     * the drawable array to inflate one icon page per entry.
     */
    public StoreActionDialog(Context context) {
        super(context);
        variant = 2;
        dialog = new ArrayList<>();
        primaryValue = new int[3];
        secondaryValue = new int[3];

        ((int[]) primaryValue)[0] = R.drawable.map;
        ((int[]) primaryValue)[1] = R.drawable.line_logo;
        ((int[]) primaryValue)[2] = R.drawable.phone;

        ((int[]) secondaryValue)[0] = R.string.map_name;
        ((int[]) secondaryValue)[1] = R.string.line_title;
        ((int[]) secondaryValue)[2] = R.string.call_me;
    }

    /**
     * Constructor of StoreActionDialog
     *
     * @param context    Contextual environment
     * @param storeTitle The title of this dialog
     * @param phone      The phone number of this store
     * @param address    The address of this store
     * @param website    The website of this store
     * @param variant    The layout variant, 0 or 1
     */
    public StoreActionDialog(Context context, String storeTitle, String phone, String address, String website, int variant) {
        // Variant must be 0 or 1 here: any other value sends onCreate to the paged branch, which
        // casts primaryValue to an int array and cannot do so with the address String.
        super(context);
        this.variant = variant;
        titleText = storeTitle;
        phoneNumber = phone;
        primaryValue = address;
        secondaryValue = website;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Each branch calls super.onCreate before setContentView, then looks up views only in the
        // layout it has just set.
        switch (variant) {
            case 0:
                super.onCreate(savedInstanceState);
                setContentView(R.layout.dialog_store_top);
                dialog = ((LinearLayout) findViewById(R.id.llRoot));
                titleView = (TextView) findViewById(R.id.tvName);
                titleView.setText((String) titleText);
                // post queues the task on the title view, so it runs on the UI thread after
                // onCreate returns and the view is attached.
                titleView.post(new TaskRunner(this, 13));

                TextView label = (TextView) findViewById(2131231978);

                final TextView phone = (TextView) findViewById(R.id.tvPhone);
                String num = (String) phoneNumber;
                phone.setText(num);
                // The phone view gets a listener even when the number is empty, unlike the address
                // and website views below.
                phone.setOnClickListener(this);
                final TextView address = (TextView) findViewById(R.id.tvStoreMap);

                String add = (String) primaryValue;
                address.setText(add);
                // The listener is attached only for a non-null, non-empty address, so a tap never
                // builds a navigation URI from a missing address.
                if (add != null && !add.isEmpty()) {
                    address.setOnClickListener(this);
                }
                final TextView open = (TextView) findViewById(R.id.tvWebsite);
                String site = (String) secondaryValue;
                open.setText(site);
                // The click handler parses this site with Uri.parse, so the listener is attached
                // only when there is a non-empty string to parse.
                if (site != null && !site.isEmpty()) {
                    open.setOnClickListener(this);
                }
                ((CustomActivTextView) findViewById(R.id.customActivTextView)).setOnClickListener(this);
                break;
            case 1:
                super.onCreate(savedInstanceState);
                setContentView(R.layout.dialog_store_top_new);
                dialog = ((LinearLayout) findViewById(R.id.llRoot));
                titleView = (TextView) findViewById(R.id.tvName);
                titleView.setText((String) titleText);
                // Same steps as variant 0, but with the newer layout, task code 14 instead of 13,
                // and the close view cast only to TextView.
                titleView.post(new TaskRunner(this, 14));

                TextView label1 = (TextView) findViewById(2131231978);

                final TextView mob = (TextView) findViewById(R.id.tvPhone);
                String num1 = (String) phoneNumber;
                mob.setText(num1);
                mob.setOnClickListener(this);
                final TextView address1 = (TextView) findViewById(R.id.tvStoreMap);
                String add1 = (String) primaryValue;
                address1.setText(add1);
                if (add1 != null && !add1.isEmpty()) {
                    address1.setOnClickListener(this);
                }
                final TextView open1 = (TextView) findViewById(R.id.tvWebsite);
                String site1 = (String) secondaryValue;
                open1.setText(site1);
                if (site1 != null && !site1.isEmpty()) {
                    open1.setOnClickListener(this);
                }
                ((TextView) findViewById(R.id.customActivTextView)).setOnClickListener(this);
                break;
            default:
                super.onCreate(savedInstanceState);
                setContentView(R.layout.store_rating_dialog);
                // Inflates one item view per drawable id. The tvIcon label is visible only for
                // index 1, so with three icons only the middle page shows it: i = 0 gone, i = 1
                // visible, i = 2 gone.
                int i = 0;
                while (true) {
                    int[] ivArray = ((int[]) primaryValue);
                    if (i >= ivArray.length)
                        break;
                    // Inflated with no parent; the views are collected in the dialog list rather
                    // than added to the layout here.
                    final View view = LayoutInflater.from(this.getContext()).inflate(R.layout.store_rating_dialog_items, null);
                    ((ImageView) view.findViewById(R.id.ivIcon)).setImageDrawable(this.getContext().getDrawable(ivArray[i]));
                    ((TextView) view.findViewById(R.id.tvIcon)).setVisibility(i == 1 ? View.VISIBLE : View.GONE);
                    ((ArrayList) dialog).add(view);
                    i++;
                }
                titleView = ((TextView) findViewById(R.id.tvTittle));
                // From here on titleText holds the header TabLayout, replacing the String role it
                // has in the other variants.
                titleText = (TabLayout) findViewById(R.id.llHeader);
                // phoneNumber now holds the pager. Its adapter is set before setupWithViewPager,
                // so the TabLayout builds its tabs from the adapter's pages.
                phoneNumber = (ViewPager) findViewById(R.id.vpMain);
                ((ViewPager) phoneNumber).setAdapter(new MultiSourcePagerAdapter(this, 1));
                ((ViewPager) phoneNumber).addOnPageChangeListener(new PageListener(this, 4));
                ((TabLayout) titleText).setupWithViewPager((ViewPager) phoneNumber);
                ((TextView) findViewById(R.id.tvCancel)).setOnClickListener(this);
                break;
        }
    }

    @Override
    public void onStart() {
        // Every variant simply calls through to super.onStart.
        switch (variant) {
            case 0:
            case 1:
            default:
                super.onStart();
                return;
        }
    }

    /**
     * Handles taps in variant 0. Each handled view ends with dismiss, so the dialog closes right
     * after its action is launched.
     */
    private final void handleStoreClick(View view) {
        switch (view.getId()) {
            case R.id.tvWebsite:
                // A site without a scheme is opened as an http address.
                String site = (String) secondaryValue;
                if (Uri.parse(site).getScheme() == null) {
                    site = "http://" + site;
                }
                this.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(site)));
                this.dismiss();
                return;
            case R.id.tvStoreMap:
                new Intent(Intent.ACTION_VIEW);
                // Reached only when the address was non-empty. The address is encoded,
                // and the intent is limited to the Google Maps app.
                final Uri uri = Uri.parse("google.navigation:q=" + Uri.encode((String) primaryValue) + "&mode=d");
                // Example: the address No. 5 Main Rd becomes
                // google.navigation:q=No.%205%20Main%20Rd&mode=d.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setPackage("com.google.android.apps.maps");
                this.getContext().startActivity(intent);
                this.dismiss();
                return;
            case R.id.customActivTextView:
                this.dismiss();
                return;
            case R.id.tvPhone:
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call itself.
                this.getContext().startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + (String) phoneNumber)));
                this.dismiss();
            default:
                break;
        }
    }

    /**
     * Handles taps in variant 1 with the same four actions as variant 0, each of them followed by
     * dismiss.
     */
    private final void handleNewStoreClick(View view) {
        switch (view.getId()) {
            case R.id.tvWebsite:
                String site = (String) secondaryValue;
                if (Uri.parse(site).getScheme() == null) {
                    site = "http://" + site;
                }
                this.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(site)));
                this.dismiss();
                return;
            case R.id.tvStoreMap:
                new Intent(Intent.ACTION_VIEW);
                final Uri uri = Uri.parse("google.navigation:q=" + Uri.encode((String) primaryValue) + "&mode=d");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setPackage("com.google.android.apps.maps");
                this.getContext().startActivity(intent);
                this.dismiss();
                return;
            case R.id.customActivTextView:
                this.dismiss();
                return;
            case R.id.tvPhone:
                this.getContext().startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + (String) phoneNumber)));
                this.dismiss();
            default:
                break;
        }
    }

    /**
     * Variant 2 reacts only to the cancel view; taps on any other id are ignored.
     */
    private final void handleRatingClick(View view) {
        switch (view.getId()) {
            case R.id.tvCancel:
                this.dismiss();
                return;
            default:
                break;
        }
    }

    @Override
    public final void onClick(View view) {
        // Routes each tap to the handler for the layout that onCreate built, keyed by the same
        // variant value.
        switch (variant) {
            case 0:
                handleStoreClick(view);
                return;
            case 1:
                handleNewStoreClick(view);
                return;
            default:
                handleRatingClick(view);
                return;
        }
    }
}
