/*
 * Builds OkGo POST requests to three endpoints under /PB2CAPIVAN on the configured host. They
 * cover invoice header and detail lookups, a carrier invoice check and a phone barcode call. The
 * first two methods return an unfinished PostRequest that the caller must convert and execute. The
 * rest attach a JsonConvert and adapt() to a Call. Fixed form values are set here, while
 * per-invoice values come from the arguments or an InvoiceManager.Invoice.
 */
package tw.com.renvotor.funtaichung.api;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.request.PostRequest;

import tw.com.renvotor.funtaichung.application.MyApplication;
import tw.com.renvotor.funtaichung.data.bean.InvServ;
import tw.com.renvotor.funtaichung.data.bean.InvoiceBean;
import tw.com.renvotor.funtaichung.data.bean.InvoicePhoneBean;
import tw.com.renvotor.funtaichung.utils.okgo.JsonConvert;

/**
 * 財政部電子發票平台 API
 */
public class InvoiceApi {

    /**
     * Taken once at class load from MyApplication.serverHost; the three URLs below keep that
     * value.
     */
    private static final String HOST = MyApplication.serverHost;
    /**
     * Sent as appID by the header, detail and carrier-check requests. The barcode request sends
     * its own literal instead.
     */
    private static final String APPID = "YOUR_EINVOICE_APP_ID";
    public static final String POST_INVOICE = HOST + "/PB2CAPIVAN/invapp/InvApp";
    public static final String POST_VEHICLE_INVOICE = HOST + "/PB2CAPIVAN/invServ/InvServ";
    public static final String POST_PHONE_BARCODE = HOST + "/PB2CAPIVAN/Carrier/AppGetBarcode";

    /**
     * Leaves converter and callback to the caller. The context tag groups the request so OkGo can
     * cancel it by that tag.
     */
    public static PostRequest<InvoiceBean> postInvoice(Context context , String invDate , String invNum){
        return OkGo.<InvoiceBean>post(POST_INVOICE).tag(context)
                .params("appID" , APPID)
                .params("version" , "0.5")
                .params("generation" , "V2")
                .params("action" , "qryInvHeader")
                .params("UUID" , "A")
                .params("type" , "QRCode")
                .params("invDate" , invDate)
                .params("invNum" , invNum);
    }

    /**
     * Uses the same fixed fields as postInvoice with action qryInvDetail, plus randomNumber and
     * encrypt. sellerBan is sent under the key sellerID.
     */
    public static PostRequest<InvoiceBean> postInvoiceDetail(Context context , String invDate , String invNum , String randomNumber , String encrypt , String sellerBan){
        return OkGo.<InvoiceBean>post(POST_INVOICE).tag(context)
                .params("appID" , APPID)
                .params("version" , "0.5")
                .params("generation" , "V2")
                .params("action" , "qryInvDetail")
                .params("UUID" , "A")
                .params("type" , "QRCode")
                .params("invDate" , invDate)
                .params("invNum" , invNum)
                .params("randomNumber" , randomNumber)
                .params("encrypt" , encrypt)
                .params("sellerID" , sellerBan);
    }

    /**
     * Builds the same form as postInvoice, but with no context tag. The body is converted to
     * InvoiceBean, and the caller still has to execute the returned Call.
     */
    public static Call<InvoiceBean> callPostInvoice(InvoiceManager.Invoice invoice){
        return OkGo.<InvoiceBean>post(POST_INVOICE)
                .params("appID" , APPID)
                .params("version" , "0.5")
                .params("generation" , "V2")
                .params("action" , "qryInvHeader")
                .params("UUID" , "A")
                .params("type" , "QRCode")
                .params("invDate" , invoice.getInvDate())
                .params("invNum" , invoice.getInvNum())
                .converter(new JsonConvert<>(InvoiceBean.class))
                .adapt();
    }

    /**
     * Detail counterpart of callPostInvoice, reading all five per-invoice values from the Invoice.
     */
    public static Call<InvoiceBean> callPostInvoiceDetail(InvoiceManager.Invoice invoice){
        return OkGo.<InvoiceBean>post(POST_INVOICE)
                .params("appID" , APPID)
                .params("version" , "0.5")
                .params("generation" , "V2")
                .params("action" , "qryInvDetail")
                .params("UUID" , "A")
                .params("type" , "QRCode")
                .params("invDate" , invoice.getInvDate())
                .params("invNum" , invoice.getInvNum())
                .params("randomNumber" , invoice.getRandomNumber())
                .params("encrypt" , invoice.getEncrypt())
                .params("sellerID" , invoice.getSellerBan())
                .converter(new JsonConvert<>(InvoiceBean.class))
                .adapt();
    }


    /**
     * timeStamp is sent twice, as both expTimeStamp and timeStamp, while cardType and
     * onlyWinningInv are fixed. The key here is lowercase uuid, unlike UUID in the methods above,
     * so keep each spelling as it is.
     */
    public static Call<InvServ> postInvServ(Context context , String cardNo , long timeStamp , String startDate , String endDate , String cardEncrypt){
        return OkGo.<InvServ>post(POST_VEHICLE_INVOICE).tag(context)
                .params("version" , "0.5")
                .params("cardType" , "3J0002")
                .params("cardNo" , cardNo)
                .params("expTimeStamp" , timeStamp)
                .params("action" , "carrierInvChk")
                .params("timeStamp" , timeStamp)
                .params("startDate" , startDate)
                .params("endDate" , endDate)
                .params("onlyWinningInv" , "N")
                .params("uuid" , "A")
                .params("appID" , APPID)
                .params("cardEncrypt" , cardEncrypt)
                .converter(new JsonConvert<>(InvServ.class))
                .adapt();
    }

    /**
     * Posts to the barcode path with version 1.0 instead of 0.5 and its own appID literal. No
     * date, invoice or card fields are sent.
     */
    public static Call<InvoicePhoneBean> postInvoicePhone(Context context , String phoneNo , long timeStamp , String verificationCode){
        return OkGo.<InvoicePhoneBean>post(POST_PHONE_BARCODE).tag(context)
                .params("action" , "getBarcode")
                .params("appID" , "YOUR_EINVOICE_BARCODE_APP_ID")
                .params("phoneNo" , phoneNo)
                .params("timeStamp" , timeStamp)
                .params("uuid" , "A")
                .params("verificationCode" , verificationCode)
                .params("version" , "1.0")
                .converter(new JsonConvert<>(InvoicePhoneBean.class))
                .adapt();
    }
}
