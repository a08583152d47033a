/*
 * Dialog button handler that opens InvoiceInputFragment for the invoice held by an
 * InvoiceDetailFragment. The full invoice JSON is passed under JO_KEY_INVOICE as a string.
 * JO_KEY_TYPE is 1 for mode 0 and 2 for any other mode. Only mode 0 dismisses the dialog here.
 */
package app.invoice2;

import android.content.DialogInterface;
import android.os.Bundle;

import app.invoice.InvoiceInputFragment;

// 依類型開啟發票輸入頁
public final class TypeChoiceListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final InvoiceDetailFragment fragment;

    public TypeChoiceListener(InvoiceDetailFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch(this.mode) {
            case 0:
                String invoiceId = this.fragment.invoiceData.json.toString();

                Bundle bundle = new Bundle();
                bundle.putInt("JO_KEY_TYPE", 1);
                bundle.putString("JO_KEY_INVOICE", invoiceId);
                InvoiceInputFragment inputFragment = new InvoiceInputFragment();
                inputFragment.setArguments(bundle);
                this.fragment.registerFragment(inputFragment);
                dialogInterface.dismiss();
                break;

            default:
                String invoiceId2 = this.fragment.invoiceData.json.toString();

                Bundle bundle2 = new Bundle();
                bundle2.putInt("JO_KEY_TYPE", 2);
                bundle2.putString("JO_KEY_INVOICE", invoiceId2);
                InvoiceInputFragment inputFragment2 = new InvoiceInputFragment();
                inputFragment2.setArguments(bundle2);
                this.fragment.registerFragment(inputFragment2);
        }
    }
}
