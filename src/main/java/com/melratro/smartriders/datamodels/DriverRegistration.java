/*
 * Holds the details gathered for one driver and vehicle registration as plain String fields, with
 * a getter and setter for each and no other logic. Nothing is parsed, checked or derived here:
 * every value, including dates, years, numbers and image references, is stored and returned
 * exactly as set. Each field stays null until its setter is called. Because the class implements
 * Serializable, a filled instance can be passed whole between components.
 */
package com.melratro.smartriders.datamodels;

import java.io.Serializable;

/**
 * There is no declared constructor, so the default one leaves all 28 fields null, and callers must
 * set whichever fields the receiving code reads.
 */
public class DriverRegistration implements Serializable {

    /**
     * The date is kept as text in whatever format the caller supplies, so no date parsing happens
     * and comparing two dates here would compare strings.
     */
    private String registrationdate;
    /**
     * Mobile number, purchase year and pincode are text, so a leading zero as in 0123 is kept,
     * where an int field would store 123.
     */
    private String mobilenumber;
    private String registrationnumber;
    private String brandname;
    private String modelname;
    private String purchaseyear;
    /**
     * The eight image fields from here through licenceimg hold references as Strings, not image
     * data. This class neither reads nor checks what they point to, so an empty or stale value is
     * passed on as is.
     */
    private String rightimg;
    private String leftimg;
    private String frontimg;
    private String backimg;
    private String rcbookimg;
    private String insurancedocimg;
    private String pucdocimg;
    private String licenceimg;
    /**
     * userid, vehicletypeid and servicetypeid are identifiers held as text, and nothing here
     * confirms that they match existing records.
     */
    private String userid;
    private String source;
    private String destination;
    private String vehicletypeid;
    private String servicetypeid;
    private String ownername;
    /**
     * The address is split across three lines plus city, state and pincode. Any of them may be
     * null or empty, and nothing here joins them.
     */
    private String address1;
    private String address2;
    private String address3;
    private String city;
    private String state;
    private String pincode;
    private String licencenumber;
    /**
     * This is the only field with an upper-case letter in its name. Name-based mapping such as
     * Gson's default is case-sensitive, so it would use flowType exactly.
     */
    private String flowType;

    /**
     * Each getter returns the stored reference directly, or null if the field was never set.
     */
    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getAddress3() {
        return address3;
    }

    public String getBackimg() {
        return backimg;
    }

    public String getBrandname() {
        return brandname;
    }

    public String getCity() {
        return city;
    }

    public String getDestination() {
        return destination;
    }

    public String getFlowType() {
        return flowType;
    }

    public String getFrontimg() {
        return frontimg;
    }

    public String getInsurancedocimg() {
        return insurancedocimg;
    }

    public String getLeftimg() {
        return leftimg;
    }

    public String getLicenceimg() {
        return licenceimg;
    }

    public String getLicencenumber() {
        return licencenumber;
    }

    public String getMobilenumber() {
        return mobilenumber;
    }

    public String getModelname() {
        return modelname;
    }

    public String getOwnername() {
        return ownername;
    }

    public String getPincode() {
        return pincode;
    }

    public String getPucdocimg() {
        return pucdocimg;
    }

    public String getPurchaseyear() {
        return purchaseyear;
    }

    public String getRcbookimg() {
        return rcbookimg;
    }

    public String getRegistrationdate() {
        return registrationdate;
    }

    public String getRegistrationnumber() {
        return registrationnumber;
    }

    public String getRightimg() {
        return rightimg;
    }

    public String getServicetypeid() {
        return servicetypeid;
    }

    public String getSource() {
        return source;
    }

    public String getState() {
        return state;
    }

    public String getUserid() {
        return userid;
    }

    public String getVehicletypeid() {
        return vehicletypeid;
    }

    /**
     * Setters overwrite the field without validation and accept null or empty strings, so the last
     * call wins.
     */
    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setAddress3(String address3) {
        this.address3 = address3;
    }

    public void setBackimg(String backimg) {
        this.backimg = backimg;
    }

    public void setBrandname(String brandname) {
        this.brandname = brandname;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setFlowType(String flowType) {
        this.flowType = flowType;
    }

    public void setFrontimg(String frontimg) {
        this.frontimg = frontimg;
    }

    public void setInsurancedocimg(String insurancedocimg) {
        this.insurancedocimg = insurancedocimg;
    }

    public void setLeftimg(String leftimg) {
        this.leftimg = leftimg;
    }

    public void setLicenceimg(String licenceimg) {
        this.licenceimg = licenceimg;
    }

    public void setLicencenumber(String licencenumber) {
        this.licencenumber = licencenumber;
    }

    public void setMobilenumber(String mobilenumber) {
        this.mobilenumber = mobilenumber;
    }

    public void setModelname(String modelname) {
        this.modelname = modelname;
    }

    public void setOwnername(String ownername) {
        this.ownername = ownername;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public void setPucdocimg(String pucdocimg) {
        this.pucdocimg = pucdocimg;
    }

    public void setPurchaseyear(String purchaseyear) {
        this.purchaseyear = purchaseyear;
    }

    public void setRcbookimg(String rcbookimg) {
        this.rcbookimg = rcbookimg;
    }

    public void setRegistrationdate(String registrationdate) {
        this.registrationdate = registrationdate;
    }

    public void setRegistrationnumber(String registrationnumber) {
        this.registrationnumber = registrationnumber;
    }

    public void setRightimg(String rightimg) {
        this.rightimg = rightimg;
    }

    public void setServicetypeid(String servicetypeid) {
        this.servicetypeid = servicetypeid;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setVehicletypeid(String vehicletypeid) {
        this.vehicletypeid = vehicletypeid;
    }
}
