/*
 * A vertical LinearLayoutManager for the achievement store's RecyclerView that reports it cannot
 * scroll vertically, so the list lays out its items but never scrolls them itself.
 */
package app.listeners;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import valneria.viewcontroller.AchieveStoreActivity;

public class NonScrollingLayoutManager extends LinearLayoutManager {
    public final AchieveStoreActivity activity;

    public NonScrollingLayoutManager(AchieveStoreActivity host, Context context) {
        super(context);
        this.activity = host;
    }

    // 停用捲動
    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
