/*
 * Holds a token value with its number and display text, all strings parsed from JSON by Gson. No
 * field has an initial value, so each stays null until its key arrives or its setter runs.
 */
package com.jaltetix.smartparking.attender.ResponseModule.DurationTokenModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DurationTokenDataModel {
    @Expose
    @SerializedName("token")
    private String token;
    /**
     * Maps the snake_case keys "token_number" and "token_text" onto camelCase fields, so the Java
     * names can change as long as these strings stay the same.
     */
    @Expose
    @SerializedName("token_number")
    private String tokenNumber;
    @Expose
    @SerializedName("token_text")
    private String tokenText;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTokenNumber() {
        return tokenNumber;
    }

    public void setTokenNumber(String tokenNumber) {
        this.tokenNumber = tokenNumber;
    }

    public String getTokenText() {
        return tokenText;
    }

    public void setTokenText(String tokenText) {
        this.tokenText = tokenText;
    }
}
