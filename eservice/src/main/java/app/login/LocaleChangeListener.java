/*
 * Applies a language picked from a choice list to the login screen. It records the chosen index
 * and maps the option's id to a locale through AppLanguage. It then switches the fragment's
 * resources to that locale and resets every label, hint and input on the LoginFragment so they
 * reload in the new language.
 */
package app.login;

import com.dorbeza.tcpassapp.tw.R;

import app.widget.ItemChoiceListener;

import app.data.SelectableOption;

import app.locale.AppLanguage;

import android.content.res.Resources;

import java.util.Locale;

public final class LocaleChangeListener implements ItemChoiceListener {
    public final LoginFragment loginFragment;

    public LocaleChangeListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onItemSelected(int id, int index, SelectableOption selectedItem) {
        LoginFragment loginFragment = this.loginFragment;

        // Records the picked position on the fragment before the locale is applied.
        loginFragment.selectedCountryIndex = index;
        String languageCode = selectedItem.getId();
        Resources resources = loginFragment.getResources();

        // Find the locale of the selected language, falling back to Taiwan
        Locale locale = Locale.TAIWAN;
        // Compares the id against each AppLanguage code in declaration order and stops at the
        // first match. An id that matches none keeps Locale.TAIWAN.
        for (AppLanguage language : AppLanguage.values()) {
            if (language.code.equals(languageCode)) {
                locale = language.locale;
                break;
            }
        }
        // The locale must be applied before the setText and setHint calls below, so that they
        // resolve strings in the new language.
        AppLanguage.applyLocale(resources, locale);
        loginFragment.updateCountryCode();

        loginFragment.headerText.setText(R.string.valid_login);
        // The hint follows whichever radio is checked, matching the mode that
        // CheckedChangeListener sets.
        if (loginFragment.emailRadio.isChecked()) {
            loginFragment.phoneInput.setHint(R.string.home_enter_email_hint);
        } else {
            loginFragment.phoneInput.setHint(R.string.home_enter_phone_hint);
        }
        // Typed phone or email text is cleared on every language change. The password text is
        // cleared further down.
        loginFragment.phoneInput.setText("");
        loginFragment.phoneRadio.setText(R.string.phone);
        loginFragment.emailRadio.setText(R.string.email);
        loginFragment.passwordInput.setHint(loginFragment.getString(R.string.home_enter_password_hint));
        loginFragment.passwordInput.setText("");
        loginFragment.registerButton.setText(R.string.oversea_login_new_user);
        loginFragment.secondaryButton.setText(R.string.forgot_password);
        loginFragment.submitButton.setText(R.string.home_login);
        loginFragment.footerText.setText(R.string.oversea_login_bottom_img_no);
        loginFragment.termsButton.setText(R.string.oversea_login_terms);
        loginFragment.setScreenTitle(loginFragment.getString(R.string.app_name));
        // Drops the stored picker dialog so it is not reused after the language change.
        loginFragment.countryPickerDialog = null;
    }
}
