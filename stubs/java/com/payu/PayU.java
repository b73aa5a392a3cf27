/*
 * Stand-in for the PayU payment service, a billing service that is not rebuilt here. It takes the
 * one call the app makes and always answers unpaid: no money moves and nothing is charged. Only
 * code among the tests may switch the answer to paid.
 */
package com.payu;

public final class PayU {

    private static boolean paid;

    private PayU() {
    }

    /** Returns whether the payment of the amount for the given months went through. */
    public static boolean pay(String amount, String name, String email, String phone, String months) {
        return paid;
    }
}
