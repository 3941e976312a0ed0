package app.switchbutton;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import java.lang.reflect.Field;

/**
 * Parcelable creator that rebuilds SwitchButton.SavedState from a parcel; newArray only sizes an
 * empty array. SavedState and its parcel constructor are not public in the library, so the state is
 * built by the library's own CREATOR, reached once by reflection.
 */
public final class SavedStateCreator implements Parcelable.Creator<View.BaseSavedState> {
    public static Parcelable.Creator<?> stateCreator;

    public static synchronized Parcelable.Creator<?> stateCreator() {
        if (stateCreator == null) {
            try {
                Field field = Class.forName("com.kyleduo.switchbutton.SwitchButton$SavedState").getField("CREATOR");
                field.setAccessible(true);
                stateCreator = (Parcelable.Creator<?>) field.get(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return stateCreator;
    }

    @Override
    public View.BaseSavedState createFromParcel(Parcel input) {
        return (View.BaseSavedState) stateCreator().createFromParcel(input);
    }

    @Override
    public View.BaseSavedState[] newArray(int size) {
        return new View.BaseSavedState[size];
    }
}
