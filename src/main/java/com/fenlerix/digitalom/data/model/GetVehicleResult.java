/*
 * Holds one vehicle record returned by the vehicle lookup; GetVehicleManager places it in a
 * GetVehicleEvent when the server answers successfully. It is a plain data holder with a getter
 * and setter per field and no logic. The fields carry no serialization annotations, so a converter
 * that maps JSON by field name needs keys spelled exactly as these capitalized names.
 */
package com.fenlerix.digitalom.data.model;

public class GetVehicleResult {
    /**
     * Id and Version are ints, so a value the response leaves out reads as 0.
     */
    private int Id;
    private String ProductClass;
    private String ProductType;
    private String VIN;
    private String ChassisSeries;
    private String ChassisNumber;
    private String CountryOfOperation;
    private String MarketingType;
    private String AftermarketModel;
    /**
     * Read through isIsValid() and set through setIsValid(), names that put the "is" prefix in
     * front of the field name IsValid.
     */
    private boolean IsValid;
    private int Version;
    private String Message;

    public String getAftermarketModel() {
        return AftermarketModel;
    }

    public String getChassisNumber() {
        return ChassisNumber;
    }

    public String getChassisSeries() {
        return ChassisSeries;
    }

    public String getCountryOfOperation() {
        return CountryOfOperation;
    }

    public int getId() {
        return Id;
    }

    public String getMarketingType() {
        return MarketingType;
    }

    public String getMessage() {
        return Message;
    }

    public String getProductClass() {
        return ProductClass;
    }

    public String getProductType() {
        return ProductType;
    }

    public String getVIN() {
        return VIN;
    }

    public int getVersion() {
        return Version;
    }

    public boolean isIsValid() {
        return IsValid;
    }

    public void setAftermarketModel(String aftermarketModel) {
        AftermarketModel = aftermarketModel;
    }

    public void setChassisNumber(String chassisNumber) {
        ChassisNumber = chassisNumber;
    }

    public void setChassisSeries(String chassisSeries) {
        ChassisSeries = chassisSeries;
    }

    public void setCountryOfOperation(String countryOfOperation) {
        CountryOfOperation = countryOfOperation;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setIsValid(boolean isValid) {
        IsValid = isValid;
    }

    public void setMarketingType(String marketingType) {
        MarketingType = marketingType;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setProductClass(String productClass) {
        ProductClass = productClass;
    }

    public void setProductType(String productType) {
        ProductType = productType;
    }

    /**
     * Unlike the other setters, the parameter shares the field's name, so this.VIN is needed to
     * reach the field.
     */
    public void setVIN(String VIN) {
        this.VIN = VIN;
    }

    public void setVersion(int version) {
        Version = version;
    }
}
