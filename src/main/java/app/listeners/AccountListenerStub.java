/*
 * Keeps a reference to an AccountActivity and adds no behavior of its own beyond implementing
 * Marker.
 */
package app.listeners;

import valneria.viewcontroller.AccountActivity;

import app.calculator.Marker;

/**
 * AccountActivity 使用的空白 Listener
 */
public class AccountListenerStub implements Marker {
    public final AccountActivity activity;

    public AccountListenerStub(AccountActivity activity) {
        this.activity = activity;
    }
}
