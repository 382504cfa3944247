/*
 * Serializable area holder with a numeric country id, a country flag address and a province id and
 * name. Only the country id can be set after reading.
 */
package com.draralor.model.bean;

import java.io.Serializable;

/**
 * Where a user lives: country id and flag, province.
 */
public class AreaBean implements Serializable {
    /**
     * Declared explicitly so Java serialization does not derive one from the class shape. Changing
     * it makes copies serialized earlier fail to read.
     */
    private static final long serialVersionUID = 1L;

    private int countryId;
    private String countryLogo;
    private String provinceId;
    private String provinceName;

    public int getCountryId() { return countryId; }
    public void setCountryId(int countryId) { this.countryId = countryId; }
    public String getCountryLogo() { return countryLogo; }
    public String getProvinceId() { return provinceId; }
    public String getProvinceName() { return provinceName; }
}
