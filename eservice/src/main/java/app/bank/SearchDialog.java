package app.bank;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.store.StringCallback;
import app.widget.ItemConfirmListener;

import com.dorbeza.tcpassapp.tw.R;

/**
 * Small dialog in two kinds. Kind 0 asks the member to confirm a bank account (holder, number,
 * bank, branch); OK hands on to {@code listener}. Kind 1 is a keyword search: OK passes the typed
 * text to {@code callback}, or shows {@code warning} while the field is empty.
 */
public final class SearchDialog extends Dialog {
    public final int kind;
    /** Kind 1: receives the keyword. */
    public StringCallback callback;
    /** Kind 1: title line and the note shown when OK is pressed with an empty field. */
    public String title;
    public String warning;
    /** Kind 1: the keyword field; callers clear it when their filter changes. */
    public EditText searchInput;
    /** Kind 0: the account shown for confirmation. */
    public String holderName;
    public String accountNumber;
    public String bankName;
    public String branchName;
    /** Kind 0: called with (0, 0, null) when the member confirms. */
    public ItemConfirmListener listener;

    public SearchDialog(Context context, int kind) {
        super(context);
        this.kind = kind;
        if (kind != 0) {
            searchInput = new EditText(context);
        }
    }

    public SearchDialog(Context context, StringCallback callback) {
        this(context, 1);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView head = new TextView(context);
        root.addView(head);
        final TextView note = new TextView(context);
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> dismiss());
        if (kind == 0) {
            head.setText(context.getString(R.string.bank_confirm_title));
            note.setText(holderName + "\n" + accountNumber + "\n" + bankName + "\n" + branchName);
            root.addView(note);
            ok.setOnClickListener(v -> {
                dismiss();
                if (listener != null) listener.onItemSelected(0, 0, null);
            });
        } else {
            head.setText(title == null ? context.getString(R.string.search_title) : title);
            root.addView(searchInput);
            note.setVisibility(View.GONE);
            note.setText(warning == null ? context.getString(R.string.search_empty) : warning);
            root.addView(note);
            ok.setOnClickListener(v -> {
                String text = searchInput.getText().toString().trim();
                if (text.isEmpty()) {
                    note.setVisibility(View.VISIBLE);
                    return;
                }
                note.setVisibility(View.GONE);
                dismiss();
                if (callback != null) callback.onResult(text);
            });
        }
        root.addView(ok);
        root.addView(cancel);
        setContentView(root);
    }
}
