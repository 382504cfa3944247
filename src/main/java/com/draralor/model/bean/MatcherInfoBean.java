/*
 * Search criteria of a country id and flag address, both serializable and cloneable. The country
 * logo can only be set, not read, through this class.
 */
package com.draralor.model.bean;

import java.io.Serializable;

/**
 * The user's search criteria; the search screen works on a copy.
 */
public class MatcherInfoBean implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;
    private int countryId;
    private String countryLogo;

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public void setCountryLogo(String countryLogo) {
        this.countryLogo = countryLogo;
    }

    /**
     * A shallow copy from Object.clone. The int and the String reference are copied, which is
     * enough because both are immutable. The exception never occurs because the class is
     * Cloneable, but callers must still catch it.
     */
    @Override
    public MatcherInfoBean clone() throws CloneNotSupportedException {
        return (MatcherInfoBean) super.clone();
    }
}
