// Stand-in for SegmentedControlButton (no artifact served by any registry here): a plain RadioButton.
package org.nairteashop;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class SegmentedControlButton extends RadioButton {
    public SegmentedControlButton(Context context) {
        super(context);
    }

    public SegmentedControlButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
