/*
 * Plain mutable holder for one device location fix. LocationUtil.getLocation builds it from the
 * SDK's result, and the location screen reads its coordinates and city code. Every value is set
 * through the constructor, and each has a getter and a setter that store values as given, with no
 * checks. When logged with Gson, the JSON keys are the field names as written, such as
 * "Longitude".
 */
package com.syvolin.locationlibrary;

public class NowLocationBean {
    /**
     * Longitude comes before latitude here, the opposite of LocationUtil.getNearList's order.
     * Swapping the arguments would silently exchange the two coordinates.
     */
    public NowLocationBean(String name, double longitude, double latitude, String address, String country, String province, String city, String district, String street, String streetNum, String cityCode, String adCode, float speed, double altitude) {
        this.name = name;
        this.Longitude = longitude;
        this.Latitude = latitude;
        this.Address = address;
        this.Country = country;
        this.Province = province;
        this.City = city;
        this.District = district;
        this.Street = street;
        this.StreetNum = streetNum;
        this.CityCode = cityCode;
        this.AdCode = adCode;
        this.Speed = speed;
        this.Altitude = altitude;
    }

    /**
     * Place name of the fix, as reported by the SDK.
     */
    private String name;
    private double Longitude;//经度
    private double Latitude;//纬度
    private String Address;
    /**
     * Empty when built by getLocation.
     */
    private String Country;
    private String Province;
    private String City;
    private String District;
    private String Street;
    private String StreetNum;
    private String CityCode;//城市编码
    /**
     * getLocation passes the address text here, so for those beans it equals Address.
     */
    private String AdCode;
    private float Speed;
    private double Altitude;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The location screen copies this into WaterSDK.longitude01.
     */
    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getDistrict() {
        return District;
    }

    public void setDistrict(String district) {
        District = district;
    }

    public String getStreet() {
        return Street;
    }

    public void setStreet(String street) {
        Street = street;
    }

    public String getStreetNum() {
        return StreetNum;
    }

    public void setStreetNum(String streetNum) {
        StreetNum = streetNum;
    }

    /**
     * The location screen copies this into WaterSDK.mCityCode.
     */
    public String getCityCode() {
        return CityCode;
    }

    public void setCityCode(String cityCode) {
        CityCode = cityCode;
    }

    public String getAdCode() {
        return AdCode;
    }

    public void setAdCode(String adCode) {
        AdCode = adCode;
    }

    public float getSpeed() {
        return Speed;
    }

    public void setSpeed(float speed) {
        Speed = speed;
    }

    public double getAltitude() {
        return Altitude;
    }

    public void setAltitude(double altitude) {
        Altitude = altitude;
    }
}
