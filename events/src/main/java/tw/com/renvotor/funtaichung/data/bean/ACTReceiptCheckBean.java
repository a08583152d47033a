/*
 * Holds a single repeat flag, which reads false until setIsRepeat stores a value.
 */
package tw.com.renvotor.funtaichung.data.bean;

public class ACTReceiptCheckBean {

    private boolean IsRepeat;

    public boolean isRepeat() {
        return IsRepeat;
    }

    public void setIsRepeat(boolean IsRepeat) {
        this.IsRepeat = IsRepeat;
    }
}
