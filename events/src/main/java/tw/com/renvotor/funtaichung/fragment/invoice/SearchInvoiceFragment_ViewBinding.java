/*
 * Connects SearchInvoiceFragment's fields to its layout. The constructor finds the recycler,
 * tvTotal, tvRaffle, tvNoData, tvReceiptLotterycount and ivCloudInvoice by id and stores each on
 * the fragment. Four of them get debouncing click listeners that all call the fragment's single
 * onClick method, which switches on the view id. unbind clears the six fields, removes each
 * listener and drops the kept views. A second unbind throws because target is already null.
 */
package tw.com.renvotor.funtaichung.fragment.invoice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

public class SearchInvoiceFragment_ViewBinding implements Unbinder {

    private SearchInvoiceFragment target;

    /**
     * One kept view for each clickable view, so unbind can remove its listener later. view7f0804f1
     * holds the tvTotal view.
     */
    private View view7f0804f1;
    private View tvRaffleView;
    private View tvReceiptLotterycountView;
    private View ivCloudInvoiceView;

    public SearchInvoiceFragment_ViewBinding(final SearchInvoiceFragment target, View source) {
        this.target = target;

        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);

        // The local view variable is reused for each clickable lookup, so each result is copied
        // into its own field before the next findRequiredView call.
        View view = Utils.findRequiredView(source, R.id.tvTotal, "field 'tvTotal' and method 'onClick'");
        target.tvTotal = Utils.castView(view, R.id.tvTotal, "field 'tvTotal'", TextView.class);
        view7f0804f1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tvRaffle, "field 'tvRaffle' and method 'onClick'");
        target.tvRaffle = Utils.castView(view, R.id.tvRaffle, "field 'tvRaffle'", TextView.class);
        tvRaffleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);

        // The fragment's setViewListener also sets a listener on this view. Whichever call runs
        // last decides which listener stays.
        view = Utils.findRequiredView(source, R.id.tvReceiptLotterycount, "field 'tvReceiptLotterycount' and method 'onClick'");
        target.tvReceiptLotterycount = Utils.castView(view, R.id.tvReceiptLotterycount, "field 'tvReceiptLotterycount'", TextView.class);
        tvReceiptLotterycountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ivCloudInvoice, "field 'ivCloudInvoice' and method 'onClick'");
        target.ivCloudInvoice = Utils.castView(view, R.id.ivCloudInvoice, "field 'ivCloudInvoice'", ImageView.class);
        ivCloudInvoiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SearchInvoiceFragment target = this.target;
        // target is cleared before the fields, so a repeated unbind throws instead of calling
        // setOnClickListener on views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler = null;
        target.tvTotal = null;
        target.tvRaffle = null;
        target.tvNoData = null;
        target.tvReceiptLotterycount = null;
        target.ivCloudInvoice = null;

        view7f0804f1.setOnClickListener(null);
        view7f0804f1 = null;
        tvRaffleView.setOnClickListener(null);
        tvRaffleView = null;
        tvReceiptLotterycountView.setOnClickListener(null);
        tvReceiptLotterycountView = null;
        ivCloudInvoiceView.setOnClickListener(null);
        ivCloudInvoiceView = null;

    }
}
