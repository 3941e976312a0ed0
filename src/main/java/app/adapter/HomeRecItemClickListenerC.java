/*
 * Hands a click on one row to the adapter's listener along with the saved position. With no
 * listener, it toasts e.g. "Item 0 is clicked." for the first row.
 */
package app.adapter;

import android.view.View;
import android.widget.Toast;

import valneria.adapter.HomeRecAdapter;

public class HomeRecItemClickListenerC implements View.OnClickListener {
    /**
     * Set once in the constructor, so it describes the row as it was when the handler was created.
     */
    public final int position;
    public final HomeRecAdapter adapter;

    public HomeRecItemClickListenerC(HomeRecAdapter adaptera, int position) {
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
