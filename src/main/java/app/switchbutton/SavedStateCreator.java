package app.switchbutton;

import android.os.Parcel;
import android.os.Parcelable;

import com.kyleduo.switchbutton.SwitchButton;

/**
 * Parcelable creator that rebuilds SwitchButton.SavedState from a parcel; newArray only sizes an
 * empty array.
 */
public final class SavedStateCreator implements Parcelable.Creator<SwitchButton.SavedState> {
    @Override
    public SwitchButton.SavedState createFromParcel(Parcel input) {
        return new SwitchButton.SavedState(input);
    }

    @Override
    public SwitchButton.SavedState[] newArray(int size) {
        return new SwitchButton.SavedState[size];
    }
}
