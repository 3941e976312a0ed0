/*
 * Routes a row click to the adapter's listener with the row's position. When the listener is null,
 * it falls back to a short toast that reports that position.
 */
package app.adapter;

import android.view.View;
import android.widget.Toast;

import valneria.adapter.HomeRecAdapter;

public class HomeRecItemClickListenerD implements View.OnClickListener {
    /**
     * Final index taken at construction; it is not refreshed if rows are added or removed later.
     */
    public final int position;
    public final HomeRecAdapter adapter;

    public HomeRecItemClickListenerD(HomeRecAdapter adaptera, int position) {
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
