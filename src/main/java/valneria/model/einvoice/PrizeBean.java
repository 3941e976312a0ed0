/*
 * Holds one prize-number response as Gson maps it: a reply code and status, a year-month label,
 * and the winning numbers spread over separate String fields. Gson fills the public fields by
 * their SerializedName keys; getters and setters only pass those fields through. getAllFirstPrize
 * and getAllSixPrize are the only members that do more, each gathering a fixed set of numbered
 * fields into a new array. Serializable, so a filled instance can be written with Java
 * serialization.
 */
package valneria.model.einvoice;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 當期中獎號碼所需參數 Bean
 */
public class PrizeBean implements Serializable {
    /**
     * A primitive int, so a missing "code" key reads as 0, the same as a real 0 from the server.
     */
    @SerializedName("code")
    public int code;               // 回應代碼
    /**
     * The firstPrizeNo fields are kept as text, so leading zeros in a number survive; any field
     * whose key is absent stays null.
     */
    @SerializedName("firstPrizeNo1")
    public String firstPrizeNo1;
    @SerializedName("firstPrizeNo10")
    public String firstPrizeNo10;
    @SerializedName("firstPrizeNo2")
    public String firstPrizeNo2;
    @SerializedName("firstPrizeNo3")
    public String firstPrizeNo3;
    /**
     * Fields declared on one line behave exactly like those above; only the layout differs.
     */
    @SerializedName("firstPrizeNo4")  public String firstPrizeNo4;
    @SerializedName("firstPrizeNo5")  public String firstPrizeNo5;
    @SerializedName("firstPrizeNo6")  public String firstPrizeNo6;
    @SerializedName("firstPrizeNo7")  public String firstPrizeNo7;
    @SerializedName("firstPrizeNo8")  public String firstPrizeNo8;
    @SerializedName("firstPrizeNo9")  public String firstPrizeNo9;
    /**
     * The year-month label as sent, not parsed into a date.
     */
    @SerializedName("invoYm")         public String invoYm;         // 年月
    @SerializedName("msg")            public String msg;            // 回應訊息
    /**
     * The sixthPrizeNo fields follow the same rule: text as sent, null when the key is missing.
     */
    @SerializedName("sixthPrizeNo1")  public String sixthPrizeNo1;
    @SerializedName("sixthPrizeNo2")  public String sixthPrizeNo2;
    @SerializedName("sixthPrizeNo3")  public String sixthPrizeNo3;
    @SerializedName("sixthPrizeNo4")  public String sixthPrizeNo4;
    @SerializedName("sixthPrizeNo5")  public String sixthPrizeNo5;
    @SerializedName("sixthPrizeNo6")  public String sixthPrizeNo6;
    /**
     * Three separate special-prize fields; no shown member collects them into one array, so each
     * is read on its own.
     */
    @SerializedName("spcPrizeNo")     public String spcPrizeNo;
    @SerializedName("spcPrizeNo2")    public String spcPrizeNo2;
    @SerializedName("spcPrizeNo3")    public String spcPrizeNo3;
    /**
     * Separate from code; both are ints that default to 0 when their keys are missing.
     */
    @SerializedName("statusCode")     public int statusCode;        // 狀態碼
    @SerializedName("superPrizeNo")   public String superPrizeNo;   // 特別獎號碼
    @SerializedName("v")              public String v;              // 版本

    /**
     * Builds a new five-element array each call from firstPrizeNo1 through firstPrizeNo5, in that
     * order. firstPrizeNo6 to firstPrizeNo10 are not included and must be read through their own
     * getters. An element is null when its key was missing, so a loop that compares against an
     * invoice number must skip nulls.
     */
    public String[] getAllFirstPrize() {
        return new String[]{getFirstPrizeNo1(), getFirstPrizeNo2(), getFirstPrizeNo3(), getFirstPrizeNo4(), getFirstPrizeNo5()};
    }

    /**
     * Builds a new five-element array from sixthPrizeNo1 through sixthPrizeNo5, in order;
     * sixthPrizeNo6 is not part of it. Changing the array does not touch the fields, because it is
     * rebuilt on every call.
     */
    public String[] getAllSixPrize() {
        return new String[]{getSixthPrizeNo1(), getSixthPrizeNo2(), getSixthPrizeNo3(), getSixthPrizeNo4(), getSixthPrizeNo5()};
    }

    public int getCode() {
        return code;
    }

    public String getFirstPrizeNo1() {
        return firstPrizeNo1;
    }

    /**
     * The getters are in alphabetical key order, so getFirstPrizeNo10 comes before
     * getFirstPrizeNo2; this is only ordering and has no effect on behavior.
     */
    public String getFirstPrizeNo10() {
        return firstPrizeNo10;
    }

    public String getFirstPrizeNo2() {
        return firstPrizeNo2;
    }

    public String getFirstPrizeNo3() {
        return firstPrizeNo3;
    }

    public String getFirstPrizeNo4() {
        return firstPrizeNo4;
    }

    public String getFirstPrizeNo5() {
        return firstPrizeNo5;
    }

    public String getFirstPrizeNo6() {
        return firstPrizeNo6;
    }

    public String getFirstPrizeNo7() {
        return firstPrizeNo7;
    }

    public String getFirstPrizeNo8() {
        return firstPrizeNo8;
    }

    public String getFirstPrizeNo9() {
        return firstPrizeNo9;
    }

    public String getInvoYm() {
        return invoYm;
    }

    public String getMsg() {
        return msg;
    }

    public String getSixthPrizeNo1() {
        return sixthPrizeNo1;
    }

    public String getSixthPrizeNo2() {
        return sixthPrizeNo2;
    }

    public String getSixthPrizeNo3() {
        return sixthPrizeNo3;
    }

    public String getSixthPrizeNo4() {
        return sixthPrizeNo4;
    }

    public String getSixthPrizeNo5() {
        return sixthPrizeNo5;
    }

    public String getSixthPrizeNo6() {
        return sixthPrizeNo6;
    }

    public String getSpcPrizeNo() {
        return spcPrizeNo;
    }

    public String getSpcPrizeNo2() {
        return spcPrizeNo2;
    }

    public String getSpcPrizeNo3() {
        return spcPrizeNo3;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getSuperPrizeNo() {
        return superPrizeNo;
    }

    public String getV() {
        return v;
    }

    /**
     * Setters only assign the field; nothing checks the format or length of a prize number.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public void setFirstPrizeNo1(String firstPrizeNo1) {
        this.firstPrizeNo1 = firstPrizeNo1;
    }

    public void setFirstPrizeNo10(String firstPrizeNo10) {
        this.firstPrizeNo10 = firstPrizeNo10;
    }

    public void setFirstPrizeNo2(String firstPrizeNo2) {
        this.firstPrizeNo2 = firstPrizeNo2;
    }

    public void setFirstPrizeNo3(String firstPrizeNo3) {
        this.firstPrizeNo3 = firstPrizeNo3;
    }

    public void setFirstPrizeNo4(String firstPrizeNo4) {
        this.firstPrizeNo4 = firstPrizeNo4;
    }

    public void setFirstPrizeNo5(String firstPrizeNo5) {
        this.firstPrizeNo5 = firstPrizeNo5;
    }

    public void setFirstPrizeNo6(String firstPrizeNo6) {
        this.firstPrizeNo6 = firstPrizeNo6;
    }

    public void setFirstPrizeNo7(String firstPrizeNo7) {
        this.firstPrizeNo7 = firstPrizeNo7;
    }

    public void setFirstPrizeNo8(String firstPrizeNo8) {
        this.firstPrizeNo8 = firstPrizeNo8;
    }

    public void setFirstPrizeNo9(String firstPrizeNo9) {
        this.firstPrizeNo9 = firstPrizeNo9;
    }

    public void setInvoYm(String invoYm) {
        this.invoYm = invoYm;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSixthPrizeNo1(String sixthPrizeNo1) {
        this.sixthPrizeNo1 = sixthPrizeNo1;
    }

    public void setSixthPrizeNo2(String sixthPrizeNo2) {
        this.sixthPrizeNo2 = sixthPrizeNo2;
    }

    public void setSixthPrizeNo3(String sixthPrizeNo3) {
        this.sixthPrizeNo3 = sixthPrizeNo3;
    }

    public void setSixthPrizeNo4(String sixthPrizeNo4) {
        this.sixthPrizeNo4 = sixthPrizeNo4;
    }

    public void setSixthPrizeNo5(String sixthPrizeNo5) {
        this.sixthPrizeNo5 = sixthPrizeNo5;
    }

    public void setSixthPrizeNo6(String sixthPrizeNo6) {
        this.sixthPrizeNo6 = sixthPrizeNo6;
    }

    public void setSpcPrizeNo(String spcPrizeNo) {
        this.spcPrizeNo = spcPrizeNo;
    }

    public void setSpcPrizeNo2(String spcPrizeNo2) {
        this.spcPrizeNo2 = spcPrizeNo2;
    }

    public void setSpcPrizeNo3(String spcPrizeNo3) {
        this.spcPrizeNo3 = spcPrizeNo3;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setSuperPrizeNo(String superPrizeNo) {
        this.superPrizeNo = superPrizeNo;
    }

    public void setV(String v) {
        this.v = v;
    }
}
