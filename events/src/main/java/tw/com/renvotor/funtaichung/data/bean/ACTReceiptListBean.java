/*
 * Holds a receipt list summary with counters, ReceiptRecordBean rows, DonateListBean entries and a
 * donation switch. It implements Serializable, so Java serialization works only if the list
 * objects and their elements are serializable at runtime. Otherwise writeObject throws
 * NotSerializableException.
 */
package tw.com.renvotor.funtaichung.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike ACTReceiptListBeam, this class declares no constructor, so the default no-argument one
 * exists and both lists start null.
 */
public class ACTReceiptListBean implements Serializable {
    private int Total;
    private int MultipleTotal;
    private int ReceiptLotterycount;
    private int OtherLotterycount;
    private int MapLotterycount;
    private int PointLotterycount;
    private int CancelReceiptcount;
    /**
     * Starts lowercase, unlike the other counters, so any mapper that reads field names sees
     * donateReceiptcount exactly as written.
     */
    private int donateReceiptcount;
    /**
     * Both lists are stored by reference and stay null until set, so callers must check them
     * before iterating.
     */
    private List<ReceiptRecordBean> lstACTReceipt;
    private List<DonateListBean> lstDonate;
    /**
     * Primitive, so it reads false until setDonateActive is called, and an unset value cannot be
     * told apart from false.
     */
    private boolean donateActive;

    public int getCancelReceiptcount() {
        return CancelReceiptcount;
    }

    public void setCancelReceiptcount(int cancelReceiptcount) {
        CancelReceiptcount = cancelReceiptcount;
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

    public int getReceiptLotterycount() {
        return ReceiptLotterycount;
    }

    public void setReceiptLotterycount(int receiptLotterycount) {
        ReceiptLotterycount = receiptLotterycount;
    }

    public int getOtherLotterycount() {
        return OtherLotterycount;
    }

    public void setOtherLotterycount(int otherLotterycount) {
        OtherLotterycount = otherLotterycount;
    }

    public int getMapLotterycount() {
        return MapLotterycount;
    }

    public void setMapLotterycount(int mapLotterycount) {
        MapLotterycount = mapLotterycount;
    }

    public int getPointLotterycount() {
        return PointLotterycount;
    }

    public void setPointLotterycount(int pointLotterycount) {
        PointLotterycount = pointLotterycount;
    }

    public List<ReceiptRecordBean> getLstACTReceipt() {
        return lstACTReceipt;
    }

    public void setLstACTReceipt(List<ReceiptRecordBean> lstACTReceipt) {
        this.lstACTReceipt = lstACTReceipt;
    }

    public List<DonateListBean> getLstDonate() {
        return lstDonate;
    }

    public void setLstDonate(List<DonateListBean> lstDonate) {
        this.lstDonate = lstDonate;
    }

    public int getDonateReceiptcount() {
        return donateReceiptcount;
    }

    public void setDonateReceiptcount(int donateReceiptcount) {
        this.donateReceiptcount = donateReceiptcount;
    }

    public boolean isDonateActive() {
        return donateActive;
    }

    public void setDonateActive(boolean donateActive) {
        this.donateActive = donateActive;
    }
}
