/*
 * Lists the user's recurring income and expense entries ("cycles") held by a CycleAdapter. The
 * list is reloaded on every resume, and an empty-state label shows when there are none. Tapping a
 * row stores its position and opens an edit/delete dialog. Edit and the add button both start
 * ExpenseManagerActivity in Cycle record mode, while delete removes the row through the adapter.
 * The view fields are filled by ButterKnife.bind in onCreate, so they are null before that call.
 */
package valneria.viewcontroller;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lib.valneria.R;
import com.lib.valneria.main;

import valneria.enums.ERecordMode;
import valneria.model.DataCycle;

import app.adapter.CycleAdapter;
import app.analytics.EventTracker;
import app.theme.BaseActivity;
import app.theme.ThemeUtil;
import app.date.PrefsHelper;
import app.listeners.CycleCancelListener;
import app.listeners.CycleDismissListener;

import java.util.ArrayList;
import java.util.List;

public class CycleActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    public TextView mTitle;
    public RelativeLayout mHeader;
    public ListView mListview;
    public LinearLayout mBg;
    public Button mBtnAdd;
    public TextView mTitleRemind;

    public CycleAdapter adapter;
    /**
     * Index of the last tapped row, set in onItemClick before the dialog opens; onMenuItemChosen
     * reads it to pick the cycle to edit or delete.
     */
    public int selectedPosition = 0;

    /**
     * Static form of onMenuItemChosen that takes the activity as an argument.
     */
    public static void dispatchMenuItem(CycleActivity activity, int which) {
        activity.onMenuItemChosen(which);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Requesting a window feature can throw once content has been added; the try/catch
            // keeps such a failure from stopping onCreate, leaving only the title bar in place.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        EventTracker.trackScreen(this,"固定收支提醒頁面");

        setContentView(R.layout.activity_cycle_remind);
        // Must follow setContentView, because binding looks up views in the inflated layout, and
        // the adapter setup below needs mListview.
        ButterKnife.bind(this);

        adapter = new CycleAdapter(this);
        mListview.setAdapter(adapter);
        mListview.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloading here rather than in onCreate makes additions or edits made in
        // ExpenseManagerActivity appear when this screen returns to the front.
        adapter.loadData();
        adapter.notifyDataSetChanged();

        List<DataCycle> cycles = adapter.getCycles();
        // A null or empty list shows the reminder label; any cycle hides it.
        if (cycles != null && cycles.size() > 0) {
            mTitleRemind.setVisibility(View.GONE);
        } else {
            mTitleRemind.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void onViewClicked(View v) {
        main.vibrate2(this);

        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_add:
                // Sends modeType 1 and Cycle record mode but no "mode" or "modeid", so
                // ExpenseManagerActivity opens as a new entry, on page 0 in Cycle mode.
                Intent nextIntent = new Intent();
                nextIntent.setClass(this, ExpenseManagerActivity.class);

                Bundle extras = new Bundle();
                extras.putString("kind", "1001");
                extras.putInt("modeType", 1);
                extras.putInt("Mode_Recording", ERecordMode.Cycle.getValue());
                nextIntent.putExtras(extras);

                startActivityForResult(nextIntent, 1001);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        main.vibrate2(this);
        this.selectedPosition = position;

        this.showActionDialog();
    }

    /**
     * Item order fixes the index the dialog reports: 0 is edit and 1 is delete, the two values
     * onMenuItemChosen tests. Item 0 is preselected.
     */
    public final void showActionDialog() {
        List items = new ArrayList();
        items.add(getResources().getString(R.string.btn_edit));
        items.add(getResources().getString(R.string.btn_delete));

        // toArray with a String[] argument yields a String[], which can be assigned to
        // CharSequence[].
        CharSequence[] actions = (CharSequence[]) items.toArray(new String[items.size()]);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, ThemeUtil.getThemeStyle());
        builder.setSingleChoiceItems(actions, 0, new CycleCancelListener(this));
        builder.setTitle(getResources().getString(R.string.main_menu3_title));
        builder.setNegativeButton("Cancel", new CycleDismissListener(this));
        builder.create().show();
    }

    public final void onMenuItemChosen(int which) {
        main.vibrate2(this);

        if (which == 0) { // Edit
            // Relies on selectedPosition still indexing the adapter's current list.
            DataCycle cycle = adapter.getCycles().get(selectedPosition);

            Intent intent = new Intent();
            intent.setClass(this, ExpenseManagerActivity.class);

            Bundle extras = new Bundle();
            // A non-blank "mode" together with a non-blank "modeid" puts ExpenseManagerActivity
            // into edit mode; modeType passes the cycle's own Type so that screen sets the scan
            // button to match.
            extras.putString("mode", "1");
            extras.putString("modeid", Integer.toString(cycle.ID));

            extras.putInt("modeType", cycle.Type);
            extras.putInt("Mode_Recording", ERecordMode.Cycle.getValue());

            intent.putExtras(extras);
            startActivityForResult(intent, 1001);
        }

        // Values of which other than 0 and 1 do nothing.
        if (which == 1) { // Delete
            adapter.deleteCycle(selectedPosition);
            PrefsHelper.showToast(this, getString(R.string.cycle_delete));
        }
    }
}
