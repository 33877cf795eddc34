/*
 * This is the object under the reply's data key. Gson fills the docs list with booking records
 * plus the paging numbers limit and total, all returned unchanged.
 */
package com.jaltetix.smartparking.attender.ResponseModule.TransactionHisModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of wallet bookings in TransactionHisModel.
 */
public class TransactionHisDataModel {

    @SerializedName("docs")
    @Expose
    private List<TransationDocModel> docs;

    @SerializedName("limit")
    @Expose
    private Integer limit;

    /**
     * Boxed; null when the key is absent.
     */
    @SerializedName("total")
    @Expose
    private Integer total;

    public List<TransationDocModel> getDocs() {
        return docs;
    }

    public Integer getLimit() {
        return limit;
    }

    public Integer getTotal() {
        return total;
    }
}
