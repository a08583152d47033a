/*
 * Shows an invoice's details for the user to confirm. The invoice comes from the arguments set by
 * newInstance and is read back in onCreate. initView then uses the invoice type to choose the
 * title, which rows are visible, and which values fill them. OK runs an optional ConfirmListener
 * set through setConfirmListener and then dismisses, while Cancel only dismisses.
 */
package tw.com.renvotor.funtaichung.dialog_fragment.invoice;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.data.bean.InvoiceDetailBean;
import tw.com.renvotor.funtaichung.dialog_fragment.base.BaseDialogFragment;

/**
 * InvoiceDetailDialog
 */
public class InvoiceDetailDialogFragment extends BaseDialogFragment {

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.tvInvoiceDate)
    TextView tvInvoiceDate;
    @BindView(R.id.tvInvoiceNo)
    TextView tvInvoiceNo;
    @BindView(R.id.tvInvoiceSellerBan)
    TextView tvInvoiceSellerBan;
    @BindView(R.id.tvInvoiceRandom)
    TextView tvInvoiceRandom;
    @BindView(R.id.tvInvoiceTotal)
    TextView tvInvoiceTotal;

    @BindView(R.id.tvInvoiceStoreName)
    TextView tvInvoiceStoreName;

    @BindView(R.id.layInvoiceStoreName)
    LinearLayout layInvoiceStoreName;
    @BindView(R.id.layInvoiceNo)
    LinearLayout layInvoiceNo;
    @BindView(R.id.layInvoiceSellerBan)
    LinearLayout layInvoiceSellerBan;
    @BindView(R.id.layInvoiceRandom)
    LinearLayout layInvoiceRandom;
    @BindView(R.id.layInvoiceTotal)
    LinearLayout layInvoiceTotal;
    @BindView(R.id.layDate)
    LinearLayout layDate;

    @BindView(R.id.tvDate)
    TextView tvDate;

    @BindView(R.id.btnOk)
    Button btnOk;
    @BindView(R.id.btnCancel)
    Button btnCancel;

    /**
     * Read from the arguments in onCreate; initView depends on it.
     */
    private InvoiceDetailBean data;
    private ConfirmListener confirmListener;

    public static InvoiceDetailDialogFragment newInstance(InvoiceDetailBean data) {
        InvoiceDetailDialogFragment dialogFragment = new InvoiceDetailDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_invoice_detail;
    }

    @Override
    protected void initView() {
        // Only these three type strings are handled; any other type leaves the title and rows as
        // the layout defines them.
        switch (data.getType()) {
            // Paper type shows the date, total and store name rows, hides the number, seller and
            // random code rows, and swaps the date label for a different string resource.
            case "PAPER_WRITE": {
                tvTitle.setText("免用統一發票資訊確認");
                layDate.setVisibility(View.VISIBLE);
                layInvoiceTotal.setVisibility(View.VISIBLE);
                layInvoiceStoreName.setVisibility(View.VISIBLE);
                layInvoiceNo.setVisibility(View.GONE);
                layInvoiceSellerBan.setVisibility(View.GONE);
                layInvoiceRandom.setVisibility(View.GONE);
                tvDate.setText(getString(R.string.message_invoice_shop_date2));
                tvInvoiceDate.setText(data.getReceiptDate());
                tvInvoiceTotal.setText(data.getTotal());
                tvInvoiceStoreName.setText(data.getStoreName());
                break;
            }
            // Electronic type shows the date, number and random code rows. The total row appears
            // only when the total parses to a positive integer: "120" shows it, while "0" or "-5"
            // keep it hidden.
            case "E_WRITE": {
                tvTitle.setText("電子發票資訊確認");
                layDate.setVisibility(View.VISIBLE);
                layInvoiceNo.setVisibility(View.VISIBLE);
                layInvoiceRandom.setVisibility(View.VISIBLE);
                layInvoiceSellerBan.setVisibility(View.GONE);
                layInvoiceTotal.setVisibility(View.GONE);
                layInvoiceStoreName.setVisibility(View.GONE);

                tvInvoiceDate.setText(data.getReceiptDate());
                tvInvoiceNo.setText(data.getReceiptNumber());
                tvInvoiceRandom.setText(data.getReceiptRandomCode());
                try {
                    if (Integer.parseInt(data.getTotal()) > 0) {
                        layInvoiceTotal.setVisibility(View.VISIBLE);
                        tvInvoiceTotal.setText(data.getTotal());
                    }
                } catch (Exception e) {
                    // total not numeric: leave the total row hidden
                }
                break;
            }
            // This type shows the date, number, seller ban and total rows. The random code row is
            // hidden even though its text is still set below.
            case "H_WRITE": {
                tvTitle.setText("傳統/店商發票資訊確認");
                layDate.setVisibility(View.VISIBLE);
                layInvoiceNo.setVisibility(View.VISIBLE);
                layInvoiceSellerBan.setVisibility(View.VISIBLE);
                layInvoiceTotal.setVisibility(View.VISIBLE);
                layInvoiceRandom.setVisibility(View.GONE);
                layInvoiceStoreName.setVisibility(View.GONE);

                tvInvoiceDate.setText(data.getReceiptDate());
                tvInvoiceNo.setText(data.getReceiptNumber());
                tvInvoiceSellerBan.setText(data.getSellerBan());
                tvInvoiceRandom.setText(data.getReceiptRandomCode());
                tvInvoiceTotal.setText(data.getTotal());
                break;
            }
        }
    }

    @Override
    protected void setViewListener() {

    }

    /**
     * Wired through the generated binding, which forwards both buttons' taps here.
     */
    @OnClick({R.id.btnCancel, R.id.btnOk})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnOk: {
                // The listener runs before dismiss; without a listener, as after recreation, OK
                // only dismisses.
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                dismiss();
                break;
            }
            case R.id.btnCancel: {
                dismiss();
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            data = (InvoiceDetailBean) getArguments().getSerializable("data");
        }
    }

    /**
     * The listener is held only in a field, so it must be set on this instance before OK is
     * tapped.
     */
    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * The callback carries no data, so the caller must keep its own reference to whatever the
     * confirmation applies to.
     */
    public interface ConfirmListener {
        void onConfirm();
    }
}
