/*
 * Routes a dialog button press to one of three actions chosen by type. Each action casts target
 * and data to the kinds it needs: an invoice check on the lottery list, an invoice check on the
 * documents list, or a language switch.
 */
package app.invoice2;

import android.content.DialogInterface;

import app.bank.MultiTypeAdapter;
import app.data.ApiResponse2;
import app.locale.AppLanguage;
import app.login.LocaleListFragment;
import app.session.SessionManager2;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Object target;
    public final Object data;
    public DialogActionListener(int type, Object target, Object data) {
        this.type = type; this.target = target; this.data = data;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch(type) {
            // The check uses the currently selected type, the session user's "sub" claim, the
            // response's extra value as text and the flag "N". InvoiceDialogListener2's confirm
            // path sends "Y" instead.
            case 0: {
                InvoiceLotteryFragment listFragment = (InvoiceLotteryFragment)target;
                listFragment.checkActivInvoice(listFragment.types[listFragment.selectedTypeIndex],
                        SessionManager2.getInstance().userInfo.getString("sub"), ((ApiResponse2)data).extra.toString(), "N");
                break;
            }
            case 1: {
                InvoiceFragment documentsFragment = (InvoiceFragment)target;
                documentsFragment.checkInvoiceTmp(documentsFragment.invoiceTypes[documentsFragment.tabIndex],
                        SessionManager2.getInstance().userInfo.getString("sub"), ((ApiResponse2)data).extra.toString(), "N");
                break;
            }
            // The locale is applied first. The switch is then logged with the code read back from
            // AppLanguage.savedLanguage() rather than taken from data. The adapter is refreshed
            // last so the list redraws.
            default: {
                LocaleListFragment locale = (LocaleListFragment)((MultiTypeAdapter)target).data;
                AppLanguage.applyLocale(locale.getResources(), ((AppLanguage)data).locale);
                locale.sendLanguageSwitchLog(SessionManager2.getInstance().userInfo.getString("sub"), AppLanguage.savedLanguage().code);
                locale.adapter.notifyDataSetChanged();
            }
        }
    }
}
