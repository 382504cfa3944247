package com.draralor.event;

/**
 * Posted when the user picks another country: its id and flag, and the tab it was picked on.
 */
public class CountryChangeEvent {
    private final int countryId;
    private final String countryLogo;
    private final int tabId;

    public CountryChangeEvent(int countryId, String countryLogo, int tabId) {
        this.countryId = countryId;
        this.countryLogo = countryLogo;
        this.tabId = tabId;
    }

    public int getCountryId() { return countryId; }
}
