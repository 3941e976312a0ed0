/*
 * Holds a SubKindActivity reference behind the Marker interface and adds no behaviour of its own.
 */
package app.listeners;

import valneria.viewcontroller.SubKindActivity;

import app.calculator.Marker;

public class SubKindHolder implements Marker {
    public final SubKindActivity activity;

    public SubKindHolder(SubKindActivity activity)
    {
        this.activity = activity;
    }
}
