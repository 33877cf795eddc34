/*
 * Gson maps the image-URL reply, whose data key holds a single GetImageUrlDataModel; declaring it
 * as a List would make Gson fail on an object, so this type must match the reply.
 */
package com.jaltetix.smartparking.attender.ResponseModule.GetImageUrlModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of Api.getImageUrl: data is one object, not a list.
 */
public class GetImageUrlModel {

    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private GetImageUrlDataModel data;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public GetImageUrlDataModel getData() {
        return data;
    }
}
