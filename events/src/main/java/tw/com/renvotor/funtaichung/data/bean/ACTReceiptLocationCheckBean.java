/*
 * Holds a location check result: a flag that reads false until set, plus Name and Address text
 * that stays null until set.
 */
package tw.com.renvotor.funtaichung.data.bean;

public class ACTReceiptLocationCheckBean {

    /**
     * Primitive, so an unset flag and false look the same.
     */
    private boolean IsinTaichung;
    private String Name;
    private String Address;

    public boolean isIsinTaichung() {
        return IsinTaichung;
    }

    public void setIsinTaichung(boolean IsinTaichung) {
        this.IsinTaichung = IsinTaichung;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }
}
