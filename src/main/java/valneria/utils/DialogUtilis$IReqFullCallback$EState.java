/*
 * Lists three states, OK, Next and Cancel, with no further behaviour.
 */
package valneria.utils;

public enum DialogUtilis$IReqFullCallback$EState {
    OK,
    Next,
    Cancel
}
