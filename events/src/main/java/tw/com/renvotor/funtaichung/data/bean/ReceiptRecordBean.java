/*
 * Carries one receipt record as a plain mutable value: each private field has a matching getter
 * and setter that read or write it with no checks or conversions. Dates and status come as
 * strings, amounts as ints and flags as booleans, so nothing here parses or compares them. With no
 * mapping annotations, a field-based mapper such as Gson with its default naming uses the field
 * names as they stand, so renaming a field changes its key.
 */
package tw.com.renvotor.funtaichung.data.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape; adding,
 * removing or retyping a field makes earlier serialized forms unreadable.
 */
public class ReceiptRecordBean implements Serializable {
    private String ReceiptID;
    private boolean IsDeleteMark;
    private boolean IsWin;
    private String SellerName;
    private String ReceiptNumber;
    private String ReceiptDate;
    private String Status;
    /**
     * Total, MultipleTotal and SpecialSellerMultiple are ints that default to 0 when never set or
     * absent from the input; nothing here relates them to one another.
     */
    private int Total;
    private int MultipleTotal;
    private String Type;
    private String CreateDate;
    private boolean IsSpecialSeller;
    private String SpecialSellerID;
    private String SpecialSellerName;
    private int SpecialSellerMultiple;
    /**
     * donateCode, invDonatable, donateMark and remark begin in lower case, unlike the other
     * fields, so under field-name mapping their keys do too.
     */
    private String donateCode;
    private boolean invDonatable;
    private boolean donateMark;
    private String remark;



    /**
     * The boolean accessors drop the Is prefix of their fields; for example, isDeleteMark reads
     * IsDeleteMark. Field-based mapping ignores these method names.
     */
    public boolean isDeleteMark() {
        return IsDeleteMark;
    }

    public void setDeleteMark(boolean deleteMark) {
        IsDeleteMark = deleteMark;
    }

    public boolean isWin() {
        return IsWin;
    }

    public void setWin(boolean win) {
        IsWin = win;
    }

    public String getSellerName() {
        return SellerName;
    }

    public void setSellerName(String sellerName) {
        SellerName = sellerName;
    }

    public String getReceiptID() {
        return ReceiptID;
    }

    public void setReceiptID(String receiptID) {
        ReceiptID = receiptID;
    }

    public String getReceiptNumber() {
        return ReceiptNumber;
    }

    public void setReceiptNumber(String receiptNumber) {
        ReceiptNumber = receiptNumber;
    }

    public String getReceiptDate() {
        return ReceiptDate;
    }

    public void setReceiptDate(String receiptDate) {
        ReceiptDate = receiptDate;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public int getTotal() {
        return Total;
    }

    public void setTotal(int total) {
        Total = total;
    }

    public int getMultipleTotal() {
        return MultipleTotal;
    }

    public void setMultipleTotal(int multipleTotal) {
        MultipleTotal = multipleTotal;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public boolean isSpecialSeller() {
        return IsSpecialSeller;
    }

    public void setSpecialSeller(boolean specialSeller) {
        IsSpecialSeller = specialSeller;
    }

    public String getSpecialSellerID() {
        return SpecialSellerID;
    }

    public void setSpecialSellerID(String specialSellerID) {
        SpecialSellerID = specialSellerID;
    }

    public String getSpecialSellerName() {
        return SpecialSellerName;
    }

    public void setSpecialSellerName(String specialSellerName) {
        SpecialSellerName = specialSellerName;
    }

    public int getSpecialSellerMultiple() {
        return SpecialSellerMultiple;
    }

    public void setSpecialSellerMultiple(int specialSellerMultiple) {
        SpecialSellerMultiple = specialSellerMultiple;
    }

    public boolean isInvDonatable() {
        return invDonatable;
    }

    public void setInvDonatable(boolean invDonatable) {
        this.invDonatable = invDonatable;
    }

    public boolean isDonateMark() {
        return donateMark;
    }

    public void setDonateMark(boolean donateMark) {
        this.donateMark = donateMark;
    }

    public String getDonateCode() {
        return donateCode;
    }

    public void setDonateCode(String donateCode) {
        this.donateCode = donateCode;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
