/*
 * Sends an explicit APPWIDGET_UPDATE broadcast to Widget2, with an array holding the
 * R.xml.widgetset2 resource value as the appWidgetIds extra.
 */
package app.dialogs;

import android.content.Intent;

import com.lib.valneria.App;
import com.lib.valneria.R;
import com.lib.valneria.Widget2;

public class WidgetUpdater {
    public static void sendWidgetUpdate() {
        int[] _idset2 = new int[]{R.xml.widgetset2};
        Intent intent =
                new Intent(App.getContext(), Widget2.class);
        intent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
        intent.putExtra("appWidgetIds", _idset2);
        App.getContext().sendBroadcast(intent);
    }

}
