/*
 * Abstract base for invoice input screens. It gives today's date as a "yyyy/MM/dd" string and two
 * text watchers for EditText fields: one forces uppercase and calls a hook when two characters are
 * present, the other strips leading zeros. Each watcher detaches itself while it edits the
 * Editable and reattaches afterwards, so its own edit does not re-enter afterTextChanged.
 */
package tw.com.renvotor.funtaichung.fragment.invoice;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.Calendar;

import tw.com.renvotor.funtaichung.fragment.base.BaseFragment;
import tw.com.renvotor.funtaichung.utils.SimpleDateFormatUtils;

public abstract class BaseInputInvoiceFragment extends BaseFragment{

    protected String getCurrentDate(){
        Calendar calendar = Calendar.getInstance();
        return SimpleDateFormatUtils.dateToString("yyyy/MM/dd", calendar.getTime());
    }

    /**
     * Empty hook that subclasses may override to prepare their fields.
     */
    protected void setAllEditTextInit(){

    }

    /**
     * Empty hook that the uppercase watcher calls when its field holds exactly two characters;
     * subclasses override it to react.
     */
    protected void editTextInputFinalWordCallback(EditText editText){

    }

    protected void setTextChangedForLowercaseToUppercase(final EditText editText){
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //先將TextWatcher取消註冊
                editText.removeTextChangedListener(this);

                String upper = s.toString().toUpperCase();
                // Replacing the whole span keeps the same Editable, so the length check below sees
                // the converted text.
                s.replace(0, s.length(), upper);

                //重新註冊TextWatcher
                editText.addTextChangedListener(this);

                //輸入滿兩個字時回調
                if (s.length() == 2){
                    editTextInputFinalWordCallback(editText);
                }
            }
        });
    }

    protected void setTextChangedForZeroCarry(final EditText editText){
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                editText.removeTextChangedListener(this);

                //去除0開頭
                checkEditableHeadZero(s);

                editText.addTextChangedListener(this);
            }
        });
    }

    private void checkEditableHeadZero(Editable s){
        // Each call removes one zero, but at least one character always stays: "007" becomes "07"
        // and then "7", while "0" stays "0".
        if (s.length() > 1 && s.toString().startsWith("0")){
            s.delete(0, 1);
            checkEditableHeadZero(s);
        }
    }

}
