/*
 * Builds and runs a dialog that lists the three latest two-month invoice terms, fetches the
 * winning numbers of the chosen term, shows them as HTML, and can then open the record screen
 * limited to that term's dates and numbers. show2 inflates the views, fills four parallel lists
 * (label, code, start date, end date) whose indexes match the spinner positions, wires the buttons
 * and runs a first search. search reads the spinner and the term code, and on success renders the
 * page, records the index and copies the numbers gathered by buildPrizeHtml into invoiceNumber,
 * which the check button passes on. Most state is static, so show2 must run before search or any
 * button handler.
 */
package app.calculator;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.lib.valneria.R;
import com.lib.valneria.main;

import valneria.model.einvoice.PrizeBean;
import valneria.viewcontroller.RecordActivity;

import app.network.ApiRepository;
import app.date.DateUtils;
import app.date.DialogHelper;
import app.date.LoadingDialog;
import app.date.PrefsHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** 以電子發票中獎清單快查，消費紀錄擁有者可以快速比對自己的中獎號碼 */
public class InvoicePrizeDialog {
    /**
     * Parallel lists: entry i of each describes the same term, and i is the spinner position.
     * show2 clears and refills all four together.
     */
    public static List<String> termLabels = new ArrayList<>();
    public static List<String> termCodes = new ArrayList<>();
    public static List<String> startDates = new ArrayList<>();
    public static List<String> endDates = new ArrayList<>();
    public static List<String> prizeListA;
    public static List<String> prizeListB;
    public static List<String> prizeListC;
    /**
     * Index of the term whose prizes were last fetched successfully. The check button reads this
     * value, not the live spinner position.
     */
    public static int selectedIndex = 0;
    /**
     * Numbers from the last successful fetch, copied out of selectedNumbers so that later clears
     * of the buffer leave this value unchanged.
     */
    public static String invoiceNumber = "";
    public static AlertDialog prizeDialog;
    public Context context;
    public static Spinner termSpinner;
    public static Button checkButton;
    public static Button exitButton;
    public static WebView prizeWebView;
    /**
     * Scratch buffer that search empties and buildPrizeHtml fills with space-separated numbers.
     */
    public static StringBuffer selectedNumbers = new StringBuffer();

    /**
     * Reruns search for whichever term the spinner currently shows.
     */
    public View.OnClickListener rts = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            search();
        }
    };

    public void show2(final Activity act) {
        LayoutInflater li = LayoutInflater.from(act);
        View view = li.inflate(R.layout.dialog_invoice_prize, null);
        // search shows the loading dialog with this context, so it must be set before search runs.
        context = act;
        termSpinner = (Spinner) view.findViewById(R.id.inv_Term);
        Button invSearch = (Button) view.findViewById(R.id.inv_Search);
        prizeWebView = (WebView) view.findViewById(R.id.invPrize);
        checkButton = (Button) view.findViewById(R.id.inv_Check);
        exitButton = (Button) view.findViewById(R.id.inv_Exit);

        // The lists are static, so without these clears they would grow on every call to show2.
        termLabels.clear();
        termCodes.clear();
        startDates.clear();
        endDates.clear();

        Calendar rightNow = Calendar.getInstance();
        int yearNow = rightNow.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so this is the 1-based month minus two; in March (MONTH 2) it
        // is 1. On or after the 25th of January, March, May, July, September or November the next
        // line adds one, which makes the just-ended term the newest one listed.
        int monthNow = rightNow.get(Calendar.MONTH) -1;
        int dayNow = rightNow.get(Calendar.DAY_OF_MONTH);
        if (monthNow % 2 != 0 && dayNow >= 25) monthNow++;
        int loop = 0;
        // Walks monthNow downwards and records a term at each even month until three are found.
        // Example on 10 March: 1 wraps to 12 of last year (Nov-Dec), then 10 (Sep-Oct), then 8
        // (Jul-Aug). On 26 March it starts at 2 and gives Jan-Feb, Nov-Dec, Sep-Oct.
        do {
            // Steps back past January by adding 12 and decrementing the year.
            if (monthNow <= 0) {
                monthNow += 12;
                yearNow--;
            }
            if (monthNow % 2 == 0) {
                String startMonth, endMonth;
                // Only the even values 2 to 12 reach this point. Below 10 both months need a
                // leading zero, at 10 only the start month (09) does, and at 12 neither does.
                if (monthNow < 10) {
                    startMonth = "0" + Integer.toString(monthNow - 1);
                    endMonth = "0" + Integer.toString(monthNow);
                } else if (monthNow == 10) {
                    startMonth = "0" + Integer.toString(monthNow - 1);
                    endMonth = Integer.toString(monthNow);
                } else {
                    startMonth = Integer.toString(monthNow - 1);
                    endMonth = Integer.toString(monthNow);
                }
                // yearNow - 1911 gives the Minguo year, so the December 2024 term gets a label
                // ending in 113/12 and the code 11312.
                termLabels.add("統一發票期數：" + Integer.toString(yearNow - 1911) + "/" + endMonth);
                termCodes.add(Integer.toString(yearNow-1911) + endMonth);
                // The end date takes its day from DateUtils.getMaxDayOfMonth, with the month
                // passed as the end month minus one. The start date is always the first of the
                // start month.
                endDates.add(yearNow + "/" + endMonth + "/" +
                        DateUtils.getMaxDayOfMonth(yearNow, Integer.parseInt(endMonth) - 1));
                startDates.add(yearNow + "/" + startMonth + "/" + "01");
                loop++;
            }
            monthNow--;
        } while (loop < 3);
        // The spinner shows the labels in list order, newest term first, so its positions line up
        // with the other three lists.
        ArrayAdapter<String> spinAdapter = new ArrayAdapter<String>(act,
                android.R.layout.simple_spinner_item,
                termLabels.toArray(new String[termLabels.size()]));
        spinAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        termSpinner.setAdapter(spinAdapter);

        prizeListA = new ArrayList<>();
        prizeListB = new ArrayList<>();
        prizeListC = new ArrayList<>();

        invSearch.setOnClickListener(rts);

        exitButton.setOnClickListener((View v)-> prizeDialog.dismiss() );

        // Opens the record screen with request code 2001. It passes the start and end dates of the
        // last successfully fetched term and the gathered numbers, then closes this dialog and
        // shows a hint toast.
        checkButton.setOnClickListener((View v)-> {
            Intent intent = new Intent();
            intent.setClass(act, RecordActivity.class);
            Bundle bun = new Bundle();
            bun.putInt("wedget", 1);
            bun.putInt("mode", 1004);
            bun.putString("startDate", startDates.get(selectedIndex));
            bun.putString("endDate", endDates.get(selectedIndex));
            bun.putString("invoice", invoiceNumber);
            bun.putInt("dateAdd", 0);
            intent.putExtras(bun);
            act.startActivityForResult(intent, 2001);
            prizeDialog.dismiss();
            main.showToastDuration(act, act.getResources().getString(R.string.invPrizeHint), false);
        });

        // The dialog is created only while the activity is alive, but the first search runs in
        // either case.
        if (DialogHelper.isActivityAlive(act)) {
            prizeDialog = new AlertDialog.Builder(act)
                .setTitle(act.getResources().getString(R.string.einv_prize))
                .setView(view)
                .show();
        }
        search();
    }

    /** 查詢電子發票中獎號碼 */
    public final void search() {
        // A visible loading dialog means a request is already running, so a repeated tap is
        // ignored rather than starting a second fetch.
        if (LoadingDialog.dialog != null && LoadingDialog.dialog.isShowing()) return;
        // An ArrayAdapter's item id equals its position, so this value indexes termCodes and the
        // other lists.
        final int index = (int) termSpinner.getSelectedItemId();
        // The buffer is emptied before the fetch so buildPrizeHtml starts from nothing. If the
        // fetch fails, the buffer stays empty while invoiceNumber keeps its previous value.
        selectedNumbers.delete(0, selectedNumbers.length());
        String strDateTerm = termCodes.get(index);
        LoadingDialog.show(context);
        // A failed fetch only closes the loading dialog. The page, the button state and
        // selectedIndex stay as they were.
        ApiRepository.getInstance().fetchPrize(strDateTerm,
                priceBean -> {
                    // The page must be built first because buildPrizeHtml fills selectedNumbers,
                    // which is then copied into invoiceNumber together with the index that was
                    // used.
                    prizeWebView.loadDataWithBaseURL(null,
                            buildPrizeHtml(priceBean), "text/html", "utf-8", null);
                    checkButton.setEnabled(true);
                    selectedIndex = index;
                    invoiceNumber = selectedNumbers.toString();
                    LoadingDialog.dismiss();
                }, throwable -> LoadingDialog.dismiss());
    }

    /**
     * Returns the prize page as simple HTML with <br> line breaks. As a side effect, it appends
     * numbers to selectedNumbers.
     */
    public final String buildPrizeHtml(PrizeBean priceBean) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("<html>");
        stringBuffer.append("期數：" + priceBean.getInvoYm());
        stringBuffer.append("<p>特別獎：<br>");
        // The emptiness check stops a null number from being appended as the text null.
        stringBuffer.append(TextUtils.isEmpty(priceBean.getSuperPrizeNo())
                ? "" : priceBean.getSuperPrizeNo());
        stringBuffer.append("<br>特獎：<br>");
        stringBuffer.append(TextUtils.isEmpty(priceBean.getSpcPrizeNo())
                ? "" : priceBean.getSpcPrizeNo());
        stringBuffer.append("<br>頭獎：<br>");
        String[] firstPrize = priceBean.getAllFirstPrize();
        // Stops at the first empty entry. Example: 12345678 and 87654321 give the text
        // 12345678、87654321 and add 678 321 to selectedNumbers. Each entry needs at least three
        // characters for the substring call.
        for (String first : firstPrize) {
            if (TextUtils.isEmpty(first)) break;
            stringBuffer.append(first);
            stringBuffer.append("、");
            String lastThree = first.substring(first.length() - 3);
            selectedNumbers.append(lastThree).append(" ");
        }
        // Removes only a trailing separator. With no first prizes the last character comes from
        // <br>, so nothing is removed.
        if (stringBuffer.charAt(stringBuffer.length() - 1) == '、')
            stringBuffer.deleteCharAt(stringBuffer.length() -1);
        stringBuffer.append("<br>增開六獎：<br>");
        String[] sixPrize = priceBean.getAllSixPrize();
        // Additional sixth-prize numbers go into selectedNumbers whole, not cut to three digits.
        for (String six : sixPrize) {
            if (TextUtils.isEmpty(six)) break;
            stringBuffer.append(six);
            stringBuffer.append("、");
            selectedNumbers.append(six).append(" ");
        }
        if (stringBuffer.charAt(stringBuffer.length() - 1) == '、')
            stringBuffer.deleteCharAt(stringBuffer.length() -1);
        stringBuffer.append("</html>");
        return stringBuffer.toString();
    }

}
