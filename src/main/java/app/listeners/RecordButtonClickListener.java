package app.listeners;

import android.view.View;

import c.a.b_2;

import valneria.viewcontroller.RecordActivity;
import valneria.viewcontroller.RecordActivity_ViewBinding;

/**
 * Forwards the click to the activity, which tells the buttons apart by the view it receives.
 */
public class RecordButtonClickListener extends b_2 {

    public final RecordActivity_ViewBinding binding;
    public final RecordActivity activity;

    public RecordButtonClickListener(RecordActivity_ViewBinding binding, RecordActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    public void a(View view) {
        this.activity.onViewClicked(view);
    }
}
