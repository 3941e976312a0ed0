/*
 * Shows the chosen entry of a ChoiceListAdapter as an icon and title row and, when the row is
 * tapped, opens a dialog listing the adapter's entries. A tap hides the keyboard, notifies the
 * open listener and builds a fresh dialog. Its list clicks go to SpinnerItemClickListener and its
 * add-row clicks go to SpinnerCancelListener, each handed this spinner, the dialog and a
 * SpinnerSelectionListener built on this spinner. The static accessors let those classes read and
 * set the positions, the adapter and the shown icon and title. An adapter must be set before any
 * selection call, since those read it without a null check.
 */
package valneria.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib.valneria.R;

import app.adapter.ChoiceListAdapter;
import app.calculator.SpinnerCancelListener;
import app.calculator.SpinnerItemClickListener;
import app.calculator.SpinnerSelectionListener;
import app.date.PrefsHelper;
import app.date.TextStyler;
import app.theme.ThemeUtil;

public class CWSpinner extends LinearLayout implements View.OnClickListener {
    /**
     * Index into the adapter of the entry shown in the row; written by setSelection,
     * setSelectionInternal, the static setter and restoreSelection.
     */
    public int selectedPosition = 0;
    /**
     * Copy kept for restoreSelection, written only through the static setSavedPosition.
     */
    public int savedPosition = 0;
    /**
     * Drawable for the dialog's top bar, changed through setColorMode.
     */
    public int backgroundRes = R.drawable.cus_dlg_top_bg;

    public TextView titleView;
    public ImageView iconView;
    public ChoiceListAdapter adapter;
    public String title = "";
    public String addLabel = "";

    public boolean showAdd = true;
    public Context context;

    public AdapterView.OnItemSelectedListener onItemSelectedListener;
    public OnSpinnerOpenListener clickListener;

    /**
     * Static accessors for the listener classes, which are handed this spinner.
     */
    public static ChoiceListAdapter getAdapter(CWSpinner spinner) {
        return spinner.adapter;
    }

    public static AdapterView.OnItemSelectedListener getOnItemSelectedListener(CWSpinner spinner) {
        return spinner.onItemSelectedListener;
    }

    public static int getSelectedPosition(CWSpinner spinner) {
        return spinner.selectedPosition;
    }

    public static Context getSpinnerContext(CWSpinner spinner) {
        return spinner.context;
    }

    public static int setSavedPosition(CWSpinner spinner, int position) {
        spinner.savedPosition = position;
        return position;
    }

    public static int setSelectedPosition(CWSpinner spinner, int position) {
        spinner.selectedPosition = position;
        return position;
    }

    public static void setIconAndTitle(CWSpinner spinner, int icon, String title) {
        spinner.setIconAndTitle(icon, title);
    }

    public CWSpinner(Context context) {
        this(context, null);
    }

    /**
     * This constructor inflates the row. The dialog title and add label default to string
     * resources until setTitles is called.
     */
    public CWSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflating with this as root attaches the row layout as a child, so the text and image
        // views are found inside this spinner.
        View v = inflater.inflate(R.layout.dialog_item_spinner, this);

        this.context = context;
        titleView = (TextView) v.findViewById(R.id.textview);
        iconView = (ImageView) v.findViewById(R.id.imageview);

        title = context.getString(R.string.out_in_dlg_title1);
        addLabel = context.getString(R.string.out_in_dlg_add1);

        setOnClickListener(this);

        TextStyler.setAutoSizeDefault(titleView);
    }

    @Override
    public void onClick(View view) {
        PrefsHelper.hideKeyboard(context);
        OnSpinnerOpenListener listener = clickListener;
        if (listener != null) {
            listener.onOpen();
        }
        // A new dialog is built on every tap, using whatever title, label and adapter are current
        // at that moment.
        showDialog(context, adapter, title, addLabel, new SpinnerSelectionListener(this));
    }

    public void setAdapter(ChoiceListAdapter adapter) {
        this.adapter = adapter;
        // Shows entry 0 at once but leaves selectedPosition as it was until a selection call.
        setIconAndTitle(adapter.getIconResource(0), adapter.getTitle(0));
    }

    public void setTitles(String title, String addLabel) {
        this.title = title;
        this.addLabel = addLabel;
    }

    /**
     * Clamps out-of-range input, for example -3 -> 0 and 10 -> 3 with four entries; with an empty
     * adapter the result is -1, which is then passed to the adapter.
     */
    public void setSelection(int position) {
        if (position < 0) {
            position = 0;
        } else if (position >= adapter.getCount()) {
            position = adapter.getCount() - 1;
        }
        setIconAndTitle(adapter.getIconResource(position),
                adapter.getTitle(position));

        selectedPosition = position;

        AdapterView.OnItemSelectedListener listener = onItemSelectedListener;
        // The listener gets a null parent, a null view and id 0, so it may rely only on the
        // position.
        if (listener != null)
            listener.onItemSelected(null, null, position, 0);
    }

    public void setOnIClickListener(OnSpinnerOpenListener listener) {
        this.clickListener = listener;
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public void setColorMode(int mode) {
        backgroundRes = mode;
    }

    public void setShowAdd(boolean show) {
        showAdd = show;
    }

    /**
     * Same clamping and row update as setSelection, but the item-selected listener is not called.
     */
    public void setSelectionInternal(int position, boolean forced) {
        if (position < 0) {
            position = 0;
        } else if (position >= adapter.getCount()) {
            position = adapter.getCount() - 1;
        }
        setIconAndTitle(adapter.getIconResource(position),
                adapter.getTitle(position));

        selectedPosition = position;
    }

    public void setSelectionWithNoCallback(int position) {
        setSelectionInternal(position, false);
    }

    /**
     * Changes only the index: the row's icon and title keep showing the previous entry until a
     * selection call.
     */
    public void restoreSelection() {
        selectedPosition = savedPosition;
    }

    public final void setIconAndTitle(int icon, String title) {
        iconView.setImageResource(icon);
        titleView.setText(title);
    }

    /**
     * Uses Display.getWidth below API level 13, where getSize does not exist, and getSize from
     * then on.
     */
    public final int getScreenWidth(Context context) {
        Display display = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
            return display.getWidth();
        } else {
            Point size = new Point();
            display.getSize(size);
            return size.x;
        }
    }

    /**
     * Same version split as getScreenWidth, for the height.
     */
    public final int getScreenHeight(Context context) {
        Display display = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
            return display.getHeight();
        } else {
            Point size = new Point();
            display.getSize(size);
            return size.y;
        }
    }

    public static interface OnPositionPickedListener {
        void onPositionPicked(int position);
    }

    public int getCount() {
        return adapter.getCount();
    }

    public int getSelectedItemPosition() {
        return selectedPosition;
    }

    public String getSelectedTitle() {
        return titleView.getText().toString();
    }

    /**
     * The context must be an Activity, because its layout inflater is reached through a cast; it
     * also replaces the stored context.
     */
    public void showDialog(Context context, ChoiceListAdapter adapter,
            String title, String addLable, OnPositionPickedListener listener) {
        final Dialog dialog = new Dialog(context, R.style.NewDialog);
        this.context = context;

        LayoutInflater inflater = ((Activity) context).getLayoutInflater();

        View v = inflater.inflate(R.layout.dialog_choice_item_list, null);
        ThemeUtil.applyViewTheme(v);

        RelativeLayout addLayout = (RelativeLayout) v
                .findViewById(R.id.btn_new);
        RelativeLayout topLayout = (RelativeLayout) v.findViewById(R.id.top);
        TextView titleText = (TextView) v.findViewById(R.id.text_title);
        TextView addText = (TextView) v.findViewById(R.id.text_new);
        ListView listView = (ListView) v.findViewById(R.id.listview);
        View line = v.findViewById(R.id.line);

        titleText.setText(title);
        addText.setText(addLable);

        // The add row and the list rows both receive the dialog and the listener, so their
        // handlers can reach both.
        addLayout.setOnClickListener(new SpinnerCancelListener(this, dialog, listener));
        if (!showAdd)
            addLayout.setVisibility(View.GONE);
        topLayout.setBackgroundResource(backgroundRes);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView
                .getLayoutParams();
        // Integer division comes first: on a 1080x1920 screen the list gets 1920/5*3 = 1152 high
        // and 1080/5 = 216 times 4 = 864 wide, and the same params object is then set on the root
        // view.
        int height = getScreenHeight(context) / 5 * 3;
        int width = (int) (getScreenWidth(context) / 5 * 4f);
        params.height = height;
        params.width = width;
        v.setLayoutParams(params);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SpinnerItemClickListener(this, dialog, listener));

        // Dark themes get the dark dialog background, and the top bar, divider and add label take
        // their colours from the current theme.
        if (!ThemeUtil.isLightTheme()) {
            v.setBackgroundResource(R.drawable.cus_dlg_bg_dark);
        }
        topLayout.setBackgroundResource(ThemeUtil.getTheme().dialogTopBg);
        line.setBackgroundColor(ThemeUtil.getTheme().dividerColor);
        addText.setTextColor(ThemeUtil.getTheme().textColor);

        // The no-title feature must be requested before setContentView, or Android raises an
        // error; the transparent window background lets the layout's own background show, and the
        // window behind is dimmed to 70%.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(v);
        dialog.getWindow().getAttributes().dimAmount = .7f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.show();
    }

    public static enum ECWSpinMode {
        InKind, InKinds, OutKind, OutKinds, Account, Project,
    }

    public static enum ECWSpinColor {
        Normal, Pink,
    }

    public interface OnSpinnerOpenListener {
        void onOpen();
    }
}
