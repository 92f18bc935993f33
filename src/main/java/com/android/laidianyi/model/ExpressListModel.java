/*
 * Describes one courier choice as an id with a full and a short name, set and read through plain
 * accessors with no checks; unset strings stay null and the id stays 0.
 */
package com.android.laidianyi.model;

import java.io.Serializable;

public class ExpressListModel implements Serializable {
    private int expressId;// 快递ID
    private String expressName;// 快递名称
    private String expName;// 快递简称

    @Override
    public String toString() {
        // The label prefix reads ExpressList, not the class name, so log searches must use that
        // text.
        return "ExpressList [expressId=" + expressId + ", expressName=" + expressName + ", expName=" + expName + "]";
    }

    public String getExpName() {
        return expName;
    }

    public int getExpressId() {
        return expressId;
    }

    public String getExpressName() {
        return expressName;
    }

    public void setExpName(String expName) {
        this.expName = expName;
    }

    public void setExpressId(int expressId) {
        this.expressId = expressId;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }
}
