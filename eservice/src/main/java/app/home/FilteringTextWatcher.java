/*
 * One TextWatcher serves several screens; the integer kind given at construction picks the
 * behaviour, and target is the object that behaviour acts on, cast to the type that kind expects.
 * onTextChanged handles kinds 0, 1 and 6 by stripping characters outside letters, digits and @.+_-
 * from an input field. Kind 5 filters the phone-code groups on the typed text and refreshes the
 * adapter. afterTextChanged handles kinds 2 and 3 by moving focus from a prefix field to a number
 * field, and kind 4 by passing the text to a callback. beforeTextChanged does nothing for any
 * kind.
 */
package app.home;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.appcompat.widget.SearchView;

import kotlin.jvm.functions.Function1;
import app.data.DetailJsonModel;
import app.data.JsonModelBase;
import app.intent.IntentUtils2;
import app.invoice.InvoiceManualFragment;
import app.invoice.InvoiceManualFragment2;
import app.home.cards.CardAdapter;
import app.login.LoginFragment;
import app.login.PhoneCodeFragment;
import app.util2.InputTextUtils;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FilteringTextWatcher implements TextWatcher {
    /**
     * Kinds map to targets as 0 RegisterFragment, 1 InvoiceSearchFragment, 2
     * InvoiceManualFragment, 3 InvoiceManualFragment2, 4 Function1, 5 PhoneCodeFragment, 6
     * LoginFragment; other values do nothing.
     */
    public final int kind;
    /**
     * Must match the type its kind expects, or the cast in the handler throws ClassCastException
     * on the first edit.
     */
    public final Object target;

    public FilteringTextWatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    private final void afterRegisterAccountChanged(Editable editable) {
    }

    private final void afterMemberUsernameChanged(Editable editable) {
    }

    private final void afterPhoneCodeFilterChanged(Editable editable) {
    }

    private final void afterLoginAccountChanged(Editable editable) {
    }

    private final void afterSearchQueryChanged(Editable editable) {
    }

    private final void beforeRegisterAccountChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void beforeMemberUsernameChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void beforeInvoiceManualChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void beforeInvoiceManual2Changed(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void beforeCallbackTextChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void beforePhoneCodeFilterChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void beforeLoginAccountChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void beforeSearchQueryChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void beforeClearTextChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void beforeInputLayoutChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void onInvoiceManualChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void onInvoiceManual2Changed(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void onCallbackTextChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void onClearTextChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void onInputLayoutChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.kind) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                InvoiceManualFragment h0 = (InvoiceManualFragment) this.target;
                // Focus jumps whenever an edit leaves the prefix exactly two characters long, e.g.
                // typing "AB"; deleting back to one character and retyping moves it again.
                if (IntentUtils2.textLength(h0.invoicePrefixField) == 2) {
                    h0.invoiceNumberField.requestFocus();
                }
                return;
            case 3:
                InvoiceManualFragment2 h1 = (InvoiceManualFragment2) this.target;
                if (IntentUtils2.textLength(h1.prefixField) == 2) {
                    h1.numberField.requestFocus();
                }
                return;
            case 4:
                Function1 textCallback = (Function1) this.target;
                // A null Editable becomes "", so the callback never receives null.
                String text = editable != null ? editable.toString() : null;
                textCallback.invoke(text == null ? "" : text);
                return;
            case 5:
                return;
            case 6:
                return;
            case 7:
                return;
            default:
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.kind) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                return;
            case 3:
                return;
            case 4:
                return;
            case 5:
                return;
            case 6:
                return;
            case 7:
                return;
            case 8:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.kind) {
            case 0:
                RegisterFragment registerFragment = (RegisterFragment) this.target;
                // Reads the field's current text rather than the charSequence argument.
                String obj = registerFragment.etAccount.getText().toString();
                String trim = Pattern.compile("[^a-zA-Z0-9@.+_-]").matcher(obj).replaceAll("").trim();
                // setText fires this watcher again, and the second pass finds the text already
                // clean and returns, so rewriting only on a change prevents a loop; the cursor is
                // then put at the end.
                if (!obj.equals(trim)) {
                    registerFragment.etAccount.setText(trim);
                    registerFragment.etAccount.setSelection(trim.length());
                    return;
                }
                return;
            case 1:
                InvoiceSearchFragment memberInfoFragment = (InvoiceSearchFragment) this.target;
                String obj2 = memberInfoFragment.usernameInput.getText().toString();
                // Same filter and rewrite as kind 0, applied to the username field.
                String trim2 = Pattern.compile("[^a-zA-Z0-9@.+_-]").matcher(obj2).replaceAll("").trim();
                if (!obj2.equals(trim2)) {
                    memberInfoFragment.usernameInput.setText(trim2);
                    memberInfoFragment.usernameInput.setSelection(trim2.length());
                    return;
                }
                return;
            case 2:
                return;
            case 3:
                return;
            case 4:
                return;
            case 5:
                // Holds the query as typed; it is lowercased only for the name comparison below,
                // while the code comparison stays case-sensitive.
                String lowerCase = charSequence.toString();
                PhoneCodeFragment phoneCodeFragment = (PhoneCodeFragment) this.target;
                ArrayList arrayList = new ArrayList();
                // Filters from the fragment's full items list each time, not from the previous
                // result, so deleting characters brings entries back.
                Iterator it = phoneCodeFragment.items.iterator();
                while (it.hasNext()) {
                    JsonModelBase detailJsonModel = (DetailJsonModel) it.next();
                    JSONArray list = detailJsonModel.getList();
                    JSONArray jSONArray = new JSONArray();
                    for (int i4 = 0; i4 < list.length(); i4++) {
                        JSONObject optJSONObject = list.optJSONObject(i4);
                        // Each entry needs non-null name_en and code, because a null here is
                        // dereferenced in the lines below.
                        String optString = (optJSONObject == null || optJSONObject.isNull("name_en")) ? null : optJSONObject.optString("name_en", "");
                        String lowerCase2 = optString.toLowerCase();
                        String optString2 = (optJSONObject == null || optJSONObject.isNull("code")) ? null : optJSONObject.optString("code", "");
                        // An entry is kept if its English name contains the query ignoring case,
                        // if InputTextUtils reports the query blank, or if its code contains the
                        // query as typed; e.g. "tai" matches "Taiwan" and "886" matches "+886".
                        if (lowerCase2.contains(lowerCase.toLowerCase()) || InputTextUtils.isBlank(lowerCase) || optString2.contains(lowerCase)) {
                            jSONArray.put(list.optJSONObject(i4));
                        }
                    }
                    // Groups left with no matching entries are dropped from the result.
                    if (jSONArray.length() > 0) {
                        JSONObject json = new JSONObject();
                        try {
                            // Copies every key of the group into a new object and then replaces
                            // list, so the source group keeps its full list.
                            Iterator<String> keys = detailJsonModel.json.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                json.put(key, detailJsonModel.json.opt(key));
                            }
                            json.put("list", jSONArray);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        DetailJsonModel detailJsonModel2 = new DetailJsonModel(json, 1);
                        arrayList.add(detailJsonModel2);
                    }
                }
                app.home.cards.PhoneCodeAdapter cardAdapter = phoneCodeFragment.adapter;
                // Swaps the adapter's contents for the filtered groups and redraws the list.
                cardAdapter.items.clear();
                cardAdapter.items.addAll(arrayList);
                cardAdapter.notifyDataSetChanged();
                return;
            case 6:
                LoginFragment loginFragment = (LoginFragment) this.target;
                String obj3 = loginFragment.phoneInput.getText().toString();
                // Same filter and rewrite as kind 0, applied to the login phone field.
                String trim3 = Pattern.compile("[^a-zA-Z0-9@.+_-]").matcher(obj3).replaceAll("").trim();
                if (!obj3.equals(trim3)) {
                    loginFragment.phoneInput.setText(trim3);
                    loginFragment.phoneInput.setSelection(trim3.length());
                    return;
                }
                return;
            default:
                return;
        }
    }
}
