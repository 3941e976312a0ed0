/*
 * Passes a row click to the adapter's listener as (view, position). If that listener is null, it
 * shows a short toast that names the position.
 */
package app.adapter;

import android.view.View;
import android.widget.Toast;

import valneria.adapter.HomeRecAdapter;

public class HomeRecItemClickListenerB implements View.OnClickListener {
    /**
     * Row index captured at construction; the handler never updates it if the adapter's rows move.
     */
    public final int position;
    public final HomeRecAdapter adapter;

    public HomeRecItemClickListenerB(HomeRecAdapter adaptera, int position) {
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
