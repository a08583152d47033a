/*
 * Watches MemberRegisterFragment's text fields and acts only in onTextChanged, switching on kind.
 * Kind 0 filters the account field. Any other kind classifies the text by pattern and check digit,
 * then switches the form between the county and country pickers. It writes directly into the
 * fragment's public views and index fields.
 */
package app.banner;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.util.Arrays;
import java.util.regex.Pattern;

public final class RegisterFieldWatcher implements TextWatcher {
    /**
     * 0 selects the account filter; every other value selects the classifier.
     */
    public final int kind;
    public final MemberRegisterFragment fragment;

    public RegisterFieldWatcher(MemberRegisterFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        MemberRegisterFragment fragment = this.fragment;
        switch (this.kind) {
            case 0:
                // Reads the account field itself rather than text. It keeps only letters, digits
                // and @ . + _ -, then trims.
                String s = fragment.accountInput.getText().toString();
                String removeSpecialCode = "[^a-zA-Z0-9@.+_-]";
                String newString = Pattern.compile(removeSpecialCode).matcher(s).replaceAll("").trim();
                // setText fires this watcher again. The equality check stops the repeat because
                // the filtered string comes back unchanged. After a replacement the cursor is
                // moved to the end.
                if (!s.equals(newString)) {
                    fragment.accountInput.setText(newString);
                    fragment.accountInput.setSelection(newString.length());
                }
                break;
            default:
                // 依證號格式切換縣市或國籍選項
                if (text != null) {
                    int useId;
                    String idNumber = text.toString();
                    final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
                    int[] val = {1, 10, 19, 28, 37, 46, 55, 64, 39, 73, 82, 2, 11, 20, 48, 29, 38, 47, 56, 65, 74, 83, 21, 3, 12, 30};
                    int[] val1 = {1, 10, 9, 8, 7, 6, 5, 4, 9, 3, 2, 2, 11, 10, 8, 9, 8, 7, 6, 5, 4, 3, 11, 3, 12, 10};
                    int[] val2 = {0, 8, 6, 4, 2, 0, 8, 6, 2, 4, 2, 0, 8, 6, 0, 4, 2, 0, 8, 6, 4, 2, 6, 0, 8, 4};
                    // Upper-casing lets lower-case input match the patterns below.
                    idNumber = idNumber.toUpperCase();
                    char[] idChar = idNumber.toCharArray();
                    // Letter, then 1 or 2, then eight digits. The sum starts from val at the
                    // letter's alphabet position; binarySearch works because LETTERS is sorted,
                    // and the regex ensures an A-Z letter. Digits 1 to 8 are then weighted 8 down
                    // to 1.
                    if (idNumber.matches("[A-Z]{1}[1-2]{1}[0-9]{8}")) {
                        int sum = val[Arrays.binarySearch(LETTERS.toCharArray(), idChar[0])];

                        for (int i = 1; i < 9; i++) {
                            sum += Character.digit(idChar[i], 10) * (9 - i);
                        }

                        // Expected digit is (10 - sum % 10) % 10. For example, a sum of 137 gives
                        // 3, and a sum of 140 gives 10, which becomes 0. It must equal the last
                        // digit, or the result is 4.
                        int checkDigit = 10 - sum % 10;
                        if (checkDigit % 10 == Character.digit(idChar[9], 10)) {
                            useId = 1;
                        } else {
                            useId = 4;
                        }
                    } else if (idNumber.matches("[A-Z]{1}[A-D]{1}[0-9]{8}")) {
                        // Letter, then A-D: both letters contribute, through val1 and val2. Digits
                        // 2 to 8 are weighted 7 down to 1.
                        int sum = val1[Arrays.binarySearch(LETTERS.toCharArray(), idChar[0])] + val2[Arrays.binarySearch(LETTERS.toCharArray(), idChar[1])];

                        for (int i = 2; i < 9; i++) {
                            sum += Character.digit(idChar[i], 10) * (9 - i);
                        }

                        int checkDigit = 10 - sum % 10;
                        if (checkDigit % 10 == Character.digit(idChar[9], 10)) {
                            useId = 2;
                        } else {
                            useId = 4;
                        }
                    } else if (idNumber.matches("[A-Z]{1}[89]{1}[0-9]{8}")) {
                        // Letter, then 8 or 9: same weighting as the first case, but starting from
                        // val1.
                        int sum = val1[Arrays.binarySearch(LETTERS.toCharArray(), idChar[0])];

                        for (int i = 1; i < 9; i++) {
                            sum += Character.digit(idChar[i], 10) * (9 - i);
                        }

                        int checkDigit = 10 - sum % 10;
                        if (checkDigit % 10 == Character.digit(idChar[9], 10)) {
                            useId = 3;
                        } else {
                            useId = 4;
                        }
                    } else {
                        useId = 4;
                    }

                    // Results 1 and 4 (no pattern or a wrong check digit) select county mode; 2
                    // and 3 select country mode. Each switch clears the hidden picker's index,
                    // label and cached dialog, so an earlier hidden choice is not sent with the
                    // request.
                    if (useId != 3 && useId != 2) {
                        fragment.countryIndex = -1;
                        fragment.countryPicker = null;
                        fragment.countryButton.setText("");
                        fragment.jobError.setVisibility(View.VISIBLE);
                        fragment.countyButton.setVisibility(View.VISIBLE);
                        fragment.countyError.setVisibility(View.GONE);
                        fragment.countryButton.setVisibility(View.GONE);
                    } else {
                        fragment.countyIndex = -1;
                        fragment.countyPicker = null;
                        fragment.countyButton.setText("");
                        fragment.jobError.setVisibility(View.GONE);
                        fragment.countyButton.setVisibility(View.GONE);
                        fragment.countyError.setVisibility(View.VISIBLE);
                        fragment.countryButton.setVisibility(View.VISIBLE);
                    }
                }
        }

    }

    private final void onEditFinished(Editable s) {
    }

    private final void onEditStarted(Editable s) {
    }

    private final void onTextBefore(int start, int count, int after, CharSequence text) {
    }

    private final void onTextEdited(int start, int before, int count, CharSequence text) {
    }
}
