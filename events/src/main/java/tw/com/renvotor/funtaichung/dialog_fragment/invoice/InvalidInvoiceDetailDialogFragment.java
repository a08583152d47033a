/*
 * Shows the details of a cancelled receipt: number, date, seller, total, cancel reason and cancel
 * date, with a button that closes the dialog. The ACTCancelReceiptList bean is passed in through
 * newInstance and read from the arguments in onCreate. initView then writes it into the text
 * views, so it relies on onCreate having run first.
 */
package tw.com.renvotor.funtaichung.dialog_fragment.invoice;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.data.bean.ACTCancelReceiptList;
import tw.com.renvotor.funtaichung.dialog_fragment.base.BaseDialogFragment;

public class InvalidInvoiceDetailDialogFragment extends BaseDialogFragment {

    @BindView(R.id.tvInvoiceNo)
    TextView tvInvoiceNo;
    @BindView(R.id.tvInvoiceDate)
    TextView tvInvoiceDate;
    @BindView(R.id.tvInvoicePlace)
    TextView tvInvoicePlace;
    @BindView(R.id.tvInvoiceAmount)
    TextView tvInvoiceAmount;
    @BindView(R.id.tvInvoiceReason)
    TextView tvInvoiceReason;
    @BindView(R.id.tvInvoiceDeleteDate)
    TextView tvInvoiceDeleteDate;
    @BindView(R.id.btnCancel)
    Button btnCancel;

    private ACTCancelReceiptList actCancelReceiptList;

    public static InvalidInvoiceDetailDialogFragment newInstance(ACTCancelReceiptList bean) {
        InvalidInvoiceDetailDialogFragment frag = new InvalidInvoiceDetailDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", bean);
        frag.setArguments(args);
        return frag;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_invalid_invoice_detail;
    }

    @Override
    protected void setViewListener() {

    }

    @Override
    protected void initView() {
        // Concatenating with an empty string turns the receipt number into text whatever its type.
        tvInvoiceNo.setText("" + actCancelReceiptList.getReceiptNumber());
        // Keeps only the text before the first "T", so a timestamp of the form date, T, time shows
        // just its date part. A value without any "T" is shown whole.
        tvInvoiceDate.setText(actCancelReceiptList.getReceiptDate().split("T")[0]);
        tvInvoicePlace.setText(actCancelReceiptList.getSellerName());
        // Puts a dollar sign before the total, so a total of 150 shows as $150.
        tvInvoiceAmount.setText(String.format("$%s", actCancelReceiptList.getTotal()));
        tvInvoiceReason.setText(actCancelReceiptList.getCancelMessage());
        tvInvoiceDeleteDate.setText(actCancelReceiptList.getCancelDate().split("T")[0]);
    }

    @OnClick(R.id.btnCancel)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            actCancelReceiptList = (ACTCancelReceiptList) getArguments().getSerializable("data");
        }
    }
}
