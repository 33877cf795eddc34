/*
 * Gson fills these thirteen fields from the data object of the login reply, and the public
 * constructor lets other code build the same attender directly; both ways end at the same getters.
 */
package com.jaltetix.smartparking.attender.ResponseModule.LoginModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The signed-in attender: data of LoginModule, kept by SharedPrefManager.
 */
public class Data {

    /**
     * Read from the _id key, not id.
     */
    @SerializedName("_id")
    @Expose
    private String id;

    @SerializedName("lotid")
    @Expose
    private String lotid;

    @SerializedName("firstname")
    @Expose
    private String firstname;

    @SerializedName("lastname")
    @Expose
    private String lastname;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("phone")
    @Expose
    private String phone;

    @SerializedName("city")
    @Expose
    private String city;

    @SerializedName("address")
    @Expose
    private String address;

    @SerializedName("lastupdate")
    @Expose
    private String lastupdate;

    @SerializedName("lastlogin")
    @Expose
    private String lastlogin;

    @SerializedName("aid")
    @Expose
    private String aid;

    /**
     * Gson matches the key attender_type, not the field name, so the field can be renamed without
     * changing parsing as long as the annotation stays.
     */
    @SerializedName("attender_type")
    @Expose
    private String attenderType;

    @SerializedName("unique_code")
    @Expose
    private String unique_code;

    /**
     * All thirteen parameters are Strings in field order, so the compiler cannot catch two swapped
     * arguments: passing email where phone belongs just stores it as phone. Callers must keep
     * exactly this order.
     */
    public Data(String id, String lotid, String firstname, String lastname, String email,
            String phone, String city, String address, String lastupdate, String lastlogin,
            String aid, String attenderType, String unique_code) {
        this.id = id;
        this.lotid = lotid;
        this.firstname = firstname;
        this.lastname = lastname;
        this.email = email;
        this.phone = phone;
        this.city = city;
        this.address = address;
        this.lastupdate = lastupdate;
        this.lastlogin = lastlogin;
        this.aid = aid;
        this.attenderType = attenderType;
        this.unique_code = unique_code;
    }

    public String getId() {
        return id;
    }

    public String getLotid() {
        return lotid;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public String getLastupdate() {
        return lastupdate;
    }

    public String getAid() {
        return aid;
    }

    public String getAttenderType() {
        return attenderType;
    }

    public String getUnique_code() {
        return unique_code;
    }
}
