package tw.com.renvotor.funtaichung.data.event;

/**
 * QR 掃描結果
 * EventBus event with the text of a scanned QR code.
 */
public class Qrcode {

    private final String text;

    public Qrcode(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
