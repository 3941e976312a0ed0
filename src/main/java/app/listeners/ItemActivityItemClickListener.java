/*
 * On a row tap, vibrates if enabled, records the tapped position in the activity's selectedIndex
 * and opens its item menu, so the menu's actions work on that row.
 */
package app.listeners;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.AdapterView;

import com.lib.valneria.main;

import valneria.viewcontroller.ItemActivity;

public class ItemActivityItemClickListener implements AdapterView.OnItemClickListener
{
    public final ItemActivity activity;

    public ItemActivityItemClickListener(ItemActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if (main.vibrateEnabled)
        {
            ((Vibrator) this.activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(main.vibrateDuration);
        }
        // Set before showItemMenu because the edit and delete listeners read selectedIndex to find
        // the row.
        this.activity.selectedIndex = Integer.valueOf(position);
        this.activity.showItemMenu();
    }
}
