/*
 * Answers a pull-to-refresh on the record list by writing a debug log line under the listview tag;
 * no data is reloaded here.
 */
package app.listeners;

import android.util.Log;

import valneria.view.PullToRefreshListView;
import valneria.viewcontroller.RecordActivity;

public class RecordPullRefreshListener implements PullToRefreshListView.OnRefreshListener {
    public final RecordActivity activity;

    public RecordPullRefreshListener(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        Log.d("listview", "pull");
    }
}
