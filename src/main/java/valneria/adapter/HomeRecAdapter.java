/*
 * Feeds a RecyclerView with a home list made of an optional ad row at position 0, four report
 * rows, and then the transaction records, padded to at least four record rows. getItemCount,
 * getItemViewType and onBindViewHolder all derive positions from getAdSlotCount, which is 5 when
 * isAdEnabled is true and 4 otherwise. Report and record indexes are found by subtracting from the
 * adapter position. setReports must be given a non-null list with at least four reports before any
 * rows appear. setListHeight sets the height that every bound row takes.
 */
package valneria.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.valneria.App;
import com.lib.valneria.R;
import com.lib.valneria.main;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import valneria.helper.MemberHelper;
import valneria.model.DataRec;

import app.adapter.HomeRecItemClickListener;
import app.adapter.HomeRecItemClickListenerB;
import app.adapter.HomeRecItemClickListenerC;
import app.adapter.HomeRecItemClickListenerD;
import app.ad.AdItem;
import app.ad.ListAdCache;
import app.analytics.EventTracker;
import app.ixbevio.ProductRegistration;
import app.callback.ViewEventListener;
import app.model.response.ReportData;
import app.theme.ThemeUtil;
import app.date.ShapeUtil;
import app.date.ScreenUtil;
import app.date.TextStyler;
import app.date.PrefsHelper;

import java.util.ArrayList;

public class HomeRecAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final int fixedSpan = 8;
    /**
     * Height of the whole list, in the same units as layout params; at 50 or less every row falls
     * back to 8% of the screen width.
     */
    public int listHeight = 0;
    public ArrayList<DataRec> getRecords() {
        return records;
    }

    public Context context;
    public ArrayList<ReportData> reports;
    public ArrayList<DataRec> records;
    /**
     * Returns the slot count (ad plus reports) only while records is non-empty, and 0 otherwise.
     */
    public int getHeaderCount() {
        if (getRecords().size() > 0) {
            return getAdSlotCount(context);
        }
        return 0;
    }

    /**
     * Divides listHeight so that three rows fill it when the keySupportBigSize preference is on,
     * and four otherwise. For example, 1200 gives 400 or 300, and integer division drops any
     * remainder.
     */
    public final int computeItemHeight() {
        boolean supportBigSize = PrefsHelper.getBoolean2(App.getContext(), "keySupportBigSize", false);

        int span = supportBigSize ? 3 : 4;
        return listHeight / span;
    }


    public ViewEventListener listener = null;


    /**
     * Records starts as an empty list, so size checks work before setRecords is called; reports
     * stays null until setReports.
     */
    public HomeRecAdapter(Context ctx) {
        context = ctx;
        records = new ArrayList<>();
    }

    public void setListHeight(int height) {
        listHeight = height;
    }

    /**
     * The ordinals are used directly as view type ints: 0 for ad, 1 for report, 2 for record.
     */
    public enum ITEM_TYPE { //目前的Item，有三種
        ITEM_TYPE_AD, //廣告
        ITEM_TYPE_REPORT, //報告
        ITEM_TYPE_FLOW_RECORD;//細帳
    }

    public void setListener(ViewEventListener listener) {
        this.listener = listener;
    }

    /**
     * Stored by reference; binding reads indexes 0 to 3 from it.
     */
    public void setReports(ArrayList<ReportData> reports) {
        this.reports = reports;
    }

    /**
     * The previous list is emptied before the reference is replaced, so a list handed in by an
     * earlier call is cleared as well; the new list is kept as is, not copied.
     */
    public void setRecords(ArrayList<DataRec> recordList) {
        records.clear();
        this.records = recordList;
    }

    /**
     * Looks up the report row's views once per inflated view and turns on default auto-sizing for
     * the date mark, message and both amount fields.
     */
    public class ReportViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout rootLayout;
        public TextView titleView;
        public TextView messageView;
        public TextView moneyOutView;
        public TextView moneyInView;
        public ImageView iconView;
        public TextView dateMarkView;

        public ReportViewHolder(View v) {
            super(v);
            rootLayout = v.findViewById(R.id.root);
            titleView = v.findViewById(R.id.text_title);
            messageView = v.findViewById(R.id.text_msg);
            moneyOutView = v.findViewById(R.id.text_money_out);
            moneyInView = v.findViewById(R.id.text_money_in);
            iconView = v.findViewById(R.id.icon);
            dateMarkView = v.findViewById(R.id.text_date_mark);
            TextStyler.setAutoSizeDefault(dateMarkView);
            TextStyler.setAutoSizeDefault(messageView);
            TextStyler.setAutoSizeDefault(moneyOutView);
            TextStyler.setAutoSizeDefault(moneyInView);
        }
    }


    /**
     * Holds the ad row's views; the link button gets its colors, text and click handler at bind
     * time.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout rootLayout;
        public TextView titleView;
        public TextView messageView;
        public ImageView iconView;
        public Button linkButton;

        public AdViewHolder(View v) {
            super(v);
            rootLayout = v.findViewById(R.id.root);
            titleView = v.findViewById(R.id.text_title);
            messageView = v.findViewById(R.id.text_msg);
            iconView = v.findViewById(R.id.icon);
            linkButton = v.findViewById(R.id.btn_link);
            TextStyler.setAutoSizeDefault(messageView);
        }
    }


    /**
     * Holds a record row's views; padding rows past the end of records use it too and are hidden
     * when bound.
     */
    public class RecordViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout rootLayout;
        public TextView titleView;
        public TextView messageView;
        public TextView moneyView;
        public ImageView iconView;

        public RecordViewHolder(View cv) {
            super(cv);
            rootLayout = cv.findViewById(R.id.root);
            titleView = cv.findViewById(R.id.text_title);
            messageView = cv.findViewById(R.id.text_msg);
            moneyView = cv.findViewById(R.id.text_money);
            iconView = cv.findViewById(R.id.icon);
            TextStyler.setAutoSizeDefault(moneyView);
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        RecyclerView.ViewHolder vh;
        // Any type other than ad or report, including an unknown value, inflates a record row.
        if (viewType == ITEM_TYPE.ITEM_TYPE_AD.ordinal()) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home_ad_list, parent, false);
            vh = new AdViewHolder(v);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_REPORT.ordinal()){
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home_report_list, parent, false);
            vh = new ReportViewHolder(v);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home_record_list, parent, false);
            vh = new RecordViewHolder(v);
        }
        return vh;
    }

    @Override
    public int getItemCount() {
        // Without reports nothing is shown, even when records exist.
        if (reports == null) {
            return 0;
        }
        final int recSize = records.size();
        
        // 如果沒有記錄，只顯示報告
        if (recSize == 0) {
            return getAdSlotCount(context);
        }
        
        // 如果記錄數小於最小顯示數量（4筆），補滿到4筆
        if (recSize < getMinItemCount()) {
            // For example, with ads on and 2 records this gives 5 + 4 = 9 rows, and positions 7
            // and 8 become hidden padding.
            return getAdSlotCount(context) + getMinItemCount();
        }
        
        // 否則顯示實際記錄數量
        return getAdSlotCount(context) + recSize;
    }

    /**
     * Ads are off for the ex package and for members with pro access; otherwise ListAdCache
     * decides. The count, the view types and the index mapping each call this again, so they agree
     * only while its answer stays the same.
     */
    public boolean isAdEnabled(Context context) {
        if (ProductRegistration.isExPackage(context)) {
            return false;
        }
        
        if (MemberHelper.hasProAccess(context)) {
            return false;
        }
        
        return ListAdCache.shouldShowAd(context);
    }

    /**
     * The extra slot is the ad row; reports always take the other four.
     */
    public int getAdSlotCount(Context context) {
        return isAdEnabled(context)?5:4;
    }

    // 細帳列表至少顯示的列數
    public int getMinItemCount() {
        return 4;
    }
    /**
     * For position 0 with ads on, this also loads the ad and logs a display event with its message
     * and URL each time the type is asked for.
     */
    @Override
    public int getItemViewType(int position) {
        // 廣告永遠固定在第一個位置（position 0）
        if (isAdEnabled(context) && position == 0) {
            // 加載廣告
            AdItem adItem = ListAdCache.loadAd(context);
            // 追蹤廣告顯示事件
            EventTracker.trackGeneralEvent(context, "顯示廣告-原生廣告:" + adItem.getMessage() + ", URL:" + adItem.getWebUrl());
            return ITEM_TYPE.ITEM_TYPE_AD.ordinal();
        }
        // Without ads, positions 0 to 3 are reports; with ads, 1 to 4. Every later position,
        // padding included, is a record row.
        return position < getAdSlotCount(context) ? ITEM_TYPE.ITEM_TYPE_REPORT.ordinal() : ITEM_TYPE.ITEM_TYPE_FLOW_RECORD.ordinal();
    }
    /**
     *  這個function是將資料填到畫面的地方
     *
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class, chosen by onCreateViewHolder from the view type, picks which branch
        // binds it.
        if (holder instanceof AdViewHolder) {
            AdViewHolder adViewHolder = (AdViewHolder) holder;

            ThemeUtil.applyTextTagColor(adViewHolder.messageView);
            ThemeUtil.applyTextTagColor(adViewHolder.titleView);

            // The button text and its rounded background are both built from the theme's accent
            // color.
            int green = ThemeUtil.getTheme().accentColor;
            adViewHolder.linkButton.setTextColor(green);
            adViewHolder.linkButton.setBackground(ShapeUtil.createRoundedShape(0, green, 40.0f));

            // 取出廣告並顯示到畫面上
            AdItem ad = ListAdCache.loadAd(context);
            // A null ad leaves the row's text, height and icon as they were, but the styling above
            // and the row click below still apply.
            if(ad != null) {
                adViewHolder.titleView.setText(ad.getTitle());
                adViewHolder.messageView.setText(ad.getMessage());
                adViewHolder.linkButton.setText(ad.getBtnTitle());
                adViewHolder.linkButton.setOnClickListener(new HomeRecItemClickListener(this, position));

                // The fallback height is 8% of the screen width; a width of 1080 gives 86 after
                // truncation.
                int iconSize = (int) (ScreenUtil.getScreenWidth(context) * 0.08f);
                int listItemHeight = (listHeight > 50) ? computeItemHeight() : iconSize;
                ViewGroup.LayoutParams layoutParams = adViewHolder.rootLayout.getLayoutParams();
                layoutParams.height = listItemHeight;
                adViewHolder.rootLayout.setLayoutParams(layoutParams);

                // The icon URL follows the light or dark theme, and icon_member shows while
                // loading and on error. Any exception is only printed, so binding carries on.
                try {
                    String imgUrl = ThemeUtil.isLightTheme() ? ad.getLightImgUrl() : ad.getDarkImgUrl();
                    RequestCreator request = Picasso.get().load(imgUrl);
                    request.error(R.drawable.icon_member);
                    request.placeholder(R.drawable.icon_member);
                    request.into(adViewHolder.iconView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // On API 26 and above, the title and message auto-size with type 1, the uniform mode.
            if (Build.VERSION.SDK_INT >= 26) {
                TextViewCompat.setAutoSizeTextTypeWithDefaults(adViewHolder.titleView, 1);
                TextViewCompat.setAutoSizeTextTypeWithDefaults(adViewHolder.messageView, 1);
            }

            adViewHolder.itemView.setOnClickListener(new HomeRecItemClickListenerB(this, position));
        } else if (holder instanceof ReportViewHolder) {
            // 由 position 換算成報告的 index，以便從 reports 讀取資料。
            // 顯示廣告時廣告佔用位置 0，報告的 index 需減 1。
            int reportIndex = isAdEnabled(context) ? position - 1 : position;
            ReportViewHolder reportViewHolder = (ReportViewHolder) holder;

            int iconSize = (int) (ScreenUtil.getScreenWidth(context) * 0.08f);
            int listItemHeight = (listHeight > 50) ? computeItemHeight() : iconSize;
            ViewGroup.LayoutParams layoutParams = reportViewHolder.rootLayout.getLayoutParams();
            layoutParams.height = listItemHeight;

            reportViewHolder.rootLayout.setLayoutParams(layoutParams);

            ThemeUtil.applyTextTagColor(reportViewHolder.messageView);
            ThemeUtil.applyTextTagColor(reportViewHolder.titleView);
            ThemeUtil.applyTextTagColor(reportViewHolder.dateMarkView);

            // With ads on, position 3 reads reports index 2; without ads, it reads index 3, so
            // reports needs four entries.
            ReportData data = reports.get(reportIndex);
            reportViewHolder.rootLayout.setVisibility(View.VISIBLE);

            reportViewHolder.dateMarkView.setText(data.getName());
            reportViewHolder.messageView.setText(data.getValue());

            reportViewHolder.titleView.setText(data.getCode());

            // The description is formatted as the outgoing amount and the note as the incoming
            // one, each with its sign and the currency sign.
            reportViewHolder.moneyOutView.setText(main.expenseSign + main.currencySign + main.formatAmount(data.getDescription()));
            reportViewHolder.moneyInView.setText(main.incomeSign + main.currencySign + main.formatAmount(data.getNote()));


            if (ThemeUtil.isLightTheme()) {
                reportViewHolder.iconView.setImageResource(R.drawable.home_report_icon_light_theme);
            } else {
                reportViewHolder.iconView.setImageResource(R.drawable.home_report_icon_dark_theme);
            }

            if (Build.VERSION.SDK_INT >= 26) {
                TextViewCompat.setAutoSizeTextTypeWithDefaults(reportViewHolder.titleView, 1);
                TextViewCompat.setAutoSizeTextTypeWithDefaults(reportViewHolder.messageView, 1);
            }

            reportViewHolder.itemView.setOnClickListener(new HomeRecItemClickListenerC(this, position));
        } else {
            // 把一般細帳對應到 record index。廣告與報告佔用前面位置。
            int recordIndex = position - getAdSlotCount(context);
            RecordViewHolder recordViewHolder = (RecordViewHolder) holder;

            int iconSize = (int) (ScreenUtil.getScreenWidth(context) * 0.08f);
            int listItemHeight = (listHeight > 50) ? computeItemHeight() : iconSize;
            ViewGroup.LayoutParams layoutParams = recordViewHolder.rootLayout.getLayoutParams();
            layoutParams.height = listItemHeight;

            recordViewHolder.rootLayout.setLayoutParams(layoutParams);

            // 避免索引越界（實際資料少於最少顯示筆數時，多出的位置不顯示）
            if (recordIndex >= records.size()) {
                recordViewHolder.rootLayout.setVisibility(View.GONE);
                return;
            }

            ThemeUtil.applyTextTagColor(recordViewHolder.messageView);
            ThemeUtil.applyTextTagColor(recordViewHolder.titleView);

            DataRec rec = records.get(recordIndex);

            // Needed because a recycled holder may have been hidden earlier as a padding row.
            recordViewHolder.rootLayout.setVisibility(View.VISIBLE);

            // 加入備註於日期顯示（若有）
            String remark = rec.Remark;
            // The remark is appended after " , " only when PrefsHelper.isBlank says it is not
            // empty.
            String dateWithRemark = (PrefsHelper.isBlank(remark)) ? rec.Date : rec.Date + " , " + remark;
            recordViewHolder.messageView.setText(dateWithRemark);

            // When SubKindID is 0, the title comes from Type instead of SubKindTitle: 1 gives the
            // expense string, and any other value gives the income string.
            if(rec.SubKindID == 0) {
                if(rec.Type == 1) {
                    recordViewHolder.titleView.setText(context.getString(R.string.text_trans_expense));
                } else {
                    recordViewHolder.titleView.setText(context.getString(R.string.text_trans_income));
                }
            } else {
                recordViewHolder.titleView.setText(rec.SubKindTitle);
            }

            // Type 1 rows use the expense sign, getDrawableId and the money-out color; every other
            // Type value is shown as income with getDefaultDrawableId.
            if(rec.Type == 1) {
                recordViewHolder.moneyView.setText(main.expenseSign + main.currencySign + main.formatAmount(rec.Money));
                recordViewHolder.iconView.setImageResource(main.getDrawableId(context, rec.Icon));
                ThemeUtil.applyMoneyOutColor(recordViewHolder.moneyView);
            } else {
                recordViewHolder.moneyView.setText(main.incomeSign + main.currencySign + main.formatAmount(rec.Money));
                recordViewHolder.iconView.setImageResource(main.getDefaultDrawableId(context, rec.Icon));
                ThemeUtil.applyMoneyInColor(recordViewHolder.moneyView);
            }

            if (Build.VERSION.SDK_INT >= 26) {
                TextViewCompat.setAutoSizeTextTypeWithDefaults(recordViewHolder.titleView, 1);
                TextViewCompat.setAutoSizeTextTypeWithDefaults(recordViewHolder.messageView, 1);
            }

            // The listener receives the adapter position, not recordIndex.
            recordViewHolder.itemView.setOnClickListener(new HomeRecItemClickListenerD(this, position));
        }
    }
}
