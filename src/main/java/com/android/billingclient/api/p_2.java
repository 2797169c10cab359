package com.android.billingclient.api;

/**
 * The app's shared helpers (not Play Billing), and the base of values that write themselves as text.
 */
public abstract class p_2 {

    /**
     * The value as text.
     */
    public abstract String M();
}
