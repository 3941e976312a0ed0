/*
 * Forwards a click on one adapter row to the adapter's listener with the stored row position. When
 * no listener is set, it toasts a message instead, e.g. "Item 3 is clicked." for position 3.
 */
package app.adapter;

import android.view.View;
import android.widget.Toast;

import valneria.adapter.HomeRecAdapter;

public class HomeRecItemClickListener implements View.OnClickListener {
    /**
     * Fixed when the handler is built, so it no longer matches the row if rows later shift.
     */
    public final int position;
    public final HomeRecAdapter adapter;

    public HomeRecItemClickListener(HomeRecAdapter adaptera, int position) {
        this.adapter = adaptera;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if( adapter.listener != null ){
            adapter.listener.onEvent(view, position);
        }else{
            Toast.makeText(adapter.context, "Item " + position + " is clicked.", Toast.LENGTH_SHORT).show();
        }
    }
}
