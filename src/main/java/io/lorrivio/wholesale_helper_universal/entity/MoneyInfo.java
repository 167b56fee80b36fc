/*
 * Holds one money value as a Serializable bean whose fields are set and read independently: amount
 * as a double, cent as text, centFactor as an int, plus a currency code and an untyped currency
 * object.
 */
package io.lorrivio.wholesale_helper_universal.entity;

import java.io.Serializable;

public class MoneyInfo implements Serializable {

    private String cent;
    private Object currency;
    /**
     * amount and cent are not converted into each other here, so they agree only if they are set
     * together.
     */
    private double amount;
    private String currencyCode;
    private int centFactor;

    public String getCent() {
        return cent;
    }

    public void setCent(String cent) {
        this.cent = cent;
    }

    public Object getCurrency() {
        return currency;
    }

    public void setCurrency(Object currency) {
        this.currency = currency;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getCentFactor() {
        return centFactor;
    }

    public void setCentFactor(int centFactor) {
        this.centFactor = centFactor;
    }
    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }
}
