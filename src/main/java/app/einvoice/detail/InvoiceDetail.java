/*
 * Holds one e-invoice's display values as strings. fromDetailsBean copies the invoice number,
 * card, amount and seller fields from a DetailsBean and formats its invoice date. Fields it does
 * not touch, such as invoiceType, invoiceTitle, invoiceId, carrierCode and statusText, stay null;
 * remark starts as "" and periodCode as "0000".
 */
package app.einvoice.detail;

import valneria.model.einvoice.EInvoiceListBean;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class InvoiceDetail {
    public String date;
    public String invoiceNumber;
    public String amount;
    public String invoiceType;
    public String invoiceTitle;
    public String invoiceId;
    public String cardNumber;
    public String cardType;
    public String carrierCode;
    public String sellerName;
    public String sellerBan;
    public String statusText;
    public String remark;
    public String sellerAddress;
    public String periodCode = "0000";

    public InvoiceDetail() {
        this.remark = "";
    }

    public static InvoiceDetail fromDetailsBean(EInvoiceListBean.DetailsBean detailsBean) {
        InvoiceDetail invoiceDetail = new InvoiceDetail();
        // The bean's date goes through a Timestamp and a default-zone Calendar, then is formatted
        // as four-digit year, two-digit month and two-digit day joined by slashes.
        Timestamp timestamp = new Timestamp(detailsBean.getInvDate().getTime());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(timestamp);
        invoiceDetail.date = new SimpleDateFormat("yyyy/MM/dd").format(calendar.getTime());
        invoiceDetail.invoiceNumber = detailsBean.getInvNum();
        invoiceDetail.cardType = detailsBean.getCardType();
        invoiceDetail.cardNumber = detailsBean.getCardNo();
        invoiceDetail.amount = detailsBean.getAmount();
        invoiceDetail.sellerBan = detailsBean.getSellerBan();
        invoiceDetail.sellerName = detailsBean.getSellerName();
        invoiceDetail.sellerAddress = detailsBean.getSellerAddress();
        return invoiceDetail;
    }
}
