/*
 * Serializable record of one donation target with three strings, a social number, a love code and
 * a social name, exposed through plain accessors.
 */
package tw.com.renvotor.funtaichung.data.bean;

import java.io.Serializable;

public class DonateListBean implements Serializable {

    private String SocialNo;
    private String LoveCode;
    private String SocialName;

    public String getSocialNo() {
        return SocialNo;
    }

    public void setSocialNo(String SocialNo) {
        this.SocialNo = SocialNo;
    }

    public String getLoveCode() {
        return LoveCode;
    }

    public void setLoveCode(String LoveCode) {
        this.LoveCode = LoveCode;
    }

    public String getSocialName() {
        return SocialName;
    }

    public void setSocialName(String SocialName) {
        this.SocialName = SocialName;
    }

    /**
     * Prints all three fields single-quoted, so an unset field appears as 'null', as in
     * DonateListBean{SocialNo='null', LoveCode='123', SocialName='null'}.
     */
    @Override
    public String toString() {
        return "DonateListBean{" +
                "SocialNo='" + SocialNo + '\'' +
                ", LoveCode='" + LoveCode + '\'' +
                ", SocialName='" + SocialName + '\'' +
                '}';
    }
}
