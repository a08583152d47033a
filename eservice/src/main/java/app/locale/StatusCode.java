/*
 * Maps one-letter status codes to constants, with UNKNOW as the fallback.
 */
package app.locale;

public enum StatusCode {
    Y("Y"),
    W("W"),
    N("N"),
    A("A"),
    B("B"),
    C("C"),
    D("D"),
    UNKNOW("");
    
    public final String code;

    private StatusCode(String code) {
        this.code = code;
    }

    /**
     * Case-sensitive linear search; null or "y" returns UNKNOW.
     */
    public static StatusCode fromCode(String code) {
        StatusCode result = UNKNOW;
        for (StatusCode mStatusCode : values()) {
            if (mStatusCode.code.equals(code)) {
                return mStatusCode;
            }
        }
        return result;
    }
}
