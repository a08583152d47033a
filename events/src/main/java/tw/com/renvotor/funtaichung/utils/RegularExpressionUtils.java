package tw.com.renvotor.funtaichung.utils;

/**
 * 格式檢查
 * Input checks of the member forms.
 */
public final class RegularExpressionUtils {

    /**
     * An e-mail address: name@domain.tld.
     */
    public static boolean checkEmail(String email) {
        return email != null && email.matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    }

    /**
     * A Taiwan mobile number: ten digits starting 09.
     */
    public static boolean checkTWPhone(String phone) {
        return phone != null && phone.matches("^09\\d{8}$");
    }

    /**
     * A Taiwan business ID (統一編號): eight digits.
     */
    public static boolean checkTWUniform(String uniform) {
        return uniform != null && uniform.matches("^\\d{8}$");
    }
}
