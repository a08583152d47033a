/*
 * Binds the records held by the owning InvoiceListFragment into list rows, reading the fragment's
 * invoices or receipts list according to mode, so one class serves both lists the fragment
 * creates. onCreateViewHolder inflates one of two layouts and caches the child views in an
 * InvoiceViewHolder or a ReceiptViewHolder. onBindViewHolder casts to the matching holder, so mode
 * must stay the same between the two calls. Each row's checkStatus decides which icons show. The
 * click listeners built here carry the adapter and the row position, so they can reach the
 * fragment's selectedIndex, selectedType and lists.
 */
package app.lottery.ui;

import com.dorbeza.tcpassapp.tw.R;

import app.nav.ClickDispatcher;
import app.invoice.MultiClickListener;
import app.data.JsonModelBase;
import app.data.RawJsonRecord;
import app.util2.InputTextUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;

// Lists the invoices (mode 0) or the receipts (any other mode) of the fragment.
public final class InvoiceAdapter extends RecyclerView.Adapter {
    /**
     * Owner of the lists this adapter reads; bind and count go through this reference each time,
     * so they see the fragment's current contents.
     */
    public final InvoiceListFragment fragment;
    public final LayoutInflater inflater;
    /**
     * The value 0 selects the invoice layout, holder and list in all three overrides; every other
     * value selects the receipt path.
     */
    public final int mode;

    /**
     * Both branches store the same fragment and inflater, so kind only affects the stored mode.
     */
    public InvoiceAdapter(InvoiceListFragment fragment, Context context, int kind) {
        super();
        this.mode = kind;
        switch (mode) {
            case 1:
                this.fragment = fragment;
                this.inflater = LayoutInflater.from(context);
                return;
           default:
                this.fragment = fragment;
                this.inflater = LayoutInflater.from(context);
                return;
        }
    }

    /**
     * The position n is stored in the listeners created here, so a later click indexes the list at
     * the position the row had when it was bound.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int n) {
        // check status: N = image still needed, W = image attached, Y = not pending
        int statusCode = 2;
        switch (mode) {
            case 0:
                InvoiceViewHolder viewHolder2 = (InvoiceViewHolder) viewHolder;
                final JsonModelBase raw = (RawJsonRecord) fragment.invoices.get(n);
                String invoiceUid = raw.getString("invoiceUid");
                String checkStatus = raw.getString("checkStatus");
                viewHolder2.numberText.setText(raw.getString("invoiceNo"));
                String actualPayAmt = raw.getString("actualPayAmt");
                viewHolder2.amountText.setText(actualPayAmt);
                ImageView imageView2 = viewHolder2.statusIcon;
                // populateLists writes N or Y and the attach methods write W, so -1 only covers
                // other stored values; a null string would throw in this Java string switch.
                switch (checkStatus) {
                    case "N":
                        statusCode = 0;
                        break;
                    case "W":
                        statusCode = 1;
                        break;
                    case "Y":
                        statusCode = 2;
                        break;
                    default:
                        statusCode = -1;
                }
                // For -1 no drawable is set, so a recycled holder keeps the icon of the row it
                // showed before.
                switch (statusCode) {
                    default:
                        break;
                    case 0:
                        imageView2.setImageDrawable(fragment.requireContext().getDrawable(R.drawable.btn_x));
                        break;
                    case 1:
                        imageView2.setImageDrawable(fragment.requireContext().getDrawable(R.drawable.btn_alert));
                        break;
                    case 2:
                        imageView2.setImageDrawable(fragment.requireContext().getDrawable(R.drawable.btn_yes));
                }
                // The whole row and the status icon get separate listeners; the icon's listener
                // also receives the current checkStatus and the position.
                final ClickDispatcher clickDispatcher = new ClickDispatcher(23, this, raw);
                viewHolder2.itemLayout.setOnClickListener(clickDispatcher);
                imageView2.setOnClickListener(new MultiClickListener(this, checkStatus, n, 4));
                break;
           default:
                ReceiptViewHolder viewHolder3 = (ReceiptViewHolder) viewHolder;
                final RawJsonRecord raw2 = (RawJsonRecord) fragment.receipts.get(n);
                // These variables are reused for the seller name and the date, so a seller A with
                // date D is shown as "A (D)"; the real checkStatus is read again below.
                invoiceUid = raw2.getString("sellerName");
                checkStatus = raw2.getString("invoiceDate");
                viewHolder3.titleText.setText(invoiceUid + " (" + checkStatus + ")");
                actualPayAmt = raw2.getString("actualPayAmt");
                viewHolder3.amountText.setText(actualPayAmt);
                switch (raw2.getString("checkStatus")) {
                    case "N":
                        statusCode = 0;
                        break;
                    case "W":
                        statusCode = 1;
                        break;
                    case "Y":
                        statusCode = 2;
                        break;
                    default:
                        statusCode = -1;
                }
                imageView2 = viewHolder3.photoIcon;
                ImageView imageView3 = viewHolder3.pdfIcon;
                ImageView imageView4 = viewHolder3.previewIcon;
                // N shows only pdfIcon (the pick action), W shows photoIcon (the clear action)
                // plus a preview decoded from invoicePath, and Y shows only a preview loaded from
                // receiptFilePath.
                switch (statusCode) {
                    case 0:
                        imageView2.setVisibility(View.GONE);
                        imageView3.setVisibility(View.VISIBLE);
                        imageView4.setVisibility(View.GONE);
                        break;
                    case 1:
                        // invoicePath holds the base64 text stored by attachReceiptImage; flag 0
                        // is Base64.DEFAULT, and decodeByteArray returns null for bytes it cannot
                        // decode, which leaves the preview empty.
                        byte[] base64 = Base64.decode(raw2.getString("invoicePath"), 0);
                        Bitmap bm = BitmapFactory.decodeByteArray(base64, 0, base64.length);
                        imageView2.setVisibility(View.VISIBLE);
                        imageView3.setVisibility(View.GONE);
                        imageView4.setVisibility(View.VISIBLE);
                        imageView4.setImageBitmap(bm);
                        break;
                    case 2:
                        imageView2.setVisibility(View.GONE);
                        imageView3.setVisibility(View.GONE);
                        imageView4.setVisibility(View.VISIBLE);
                        // A blank receiptFilePath clears the preview instead of loading an image.
                        invoiceUid = raw2.getString("receiptFilePath");
                        if (InputTextUtils.isNotBlank(invoiceUid)) {
                            Uri imageUri = Uri.parse(invoiceUid);
                            ImageLoader.load(imageUri, imageView4);
                        } else {
                            imageView4.setImageDrawable(null);
                        }
                        break;
                    default:
                        break;
                }
                // Both listeners are attached whatever their icon's visibility; pdfIcon uses
                // action 0 to pick an image and photoIcon uses action 1 to clear it.
                imageView3.setOnClickListener(new ItemClickListener(this, n, 0));
                imageView2.setOnClickListener(new ItemClickListener(this, n, 1));
                break;
        }
    }

    /**
     * viewType is ignored; the layout depends only on mode.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (mode){
            case 0:
                View view = inflater.inflate(R.layout.item_invoice, viewGroup, false);
                InvoiceViewHolder viewHolder = new InvoiceViewHolder(view);
                // The child views are looked up once per holder, so binding does not search the
                // layout again.
                viewHolder.numberText = view.findViewById(R.id.txt1);
                viewHolder.amountText = view.findViewById(R.id.txt_amount);
                viewHolder.statusIcon = view.findViewById(R.id.status_icon);
                viewHolder.itemLayout = view.findViewById(R.id.layout_1);
                return viewHolder;
           default:
                view = inflater.inflate(R.layout.item_receipt, viewGroup, false);
                ReceiptViewHolder viewHolder2 = new ReceiptViewHolder(view);
                viewHolder2.titleText = view.findViewById(R.id.txt_title);
                viewHolder2.amountText = view.findViewById(2131232030);
                viewHolder2.photoIcon = view.findViewById(R.id.s1);
                viewHolder2.pdfIcon = view.findViewById(R.id.s2);
                viewHolder2.previewIcon = view.findViewById(R.id.preview);
                return viewHolder2;
        }
    }

    /**
     * Counts the same list that onBindViewHolder indexes, so every position passed to bind is
     * inside that list.
     */
    @Override
    public final int getItemCount() {
        switch (mode) {
            case 0:
                return fragment.invoices == null ? 0 : fragment.invoices.size();
           default:
                return fragment.receipts == null ? 0 : fragment.receipts.size();
        }
    }
}
