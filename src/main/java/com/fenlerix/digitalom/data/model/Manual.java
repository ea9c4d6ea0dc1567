/*
 * Describes one manual as it appears in the server's config, where GetConfigManager returns lists
 * of it per vehicle model. Gson annotations map the snake_case JSON keys download_link,
 * last_update, manual_type and version_date onto camelCase fields, and the other fields match
 * their JSON keys by name. It is Serializable, and its video list holds ManualVideo, which is
 * Serializable too.
 */
package com.fenlerix.digitalom.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Manual model.
 */
public class Manual implements Serializable {
    /**
     * Fixed so serialized forms stay readable as long as the fields stay compatible.
     */
    private static final long serialVersionUID = -103954659304283913L;

    private String countryOfOperation;

    @SerializedName("download_link")
    private String downloadLink;

    private String icon;

    @SerializedName("last_update")
    private String lastUpdate;

    /**
     * manual_type and order exist here but have no field in LocalManual.
     */
    @SerializedName("manual_type")
    private String manualType;

    private String name;
    /**
     * Plain int, so it reads as 0 when the JSON has no order key.
     */
    private int order;
    private String productClass;
    private String size;
    private String version;

    @SerializedName("version_date")
    private String versionDate;

    /**
     * A plain List, unlike LocalManual's RealmList of the same element type.
     */
    private List<ManualVideo> video;

    public String getCountryOfOperation() {
        return countryOfOperation;
    }

    public String getDownloadLink() {
        return downloadLink;
    }

    public String getIcon() {
        return icon;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public String getManualType() {
        return manualType;
    }

    public String getName() {
        return name;
    }

    public int getOrder() {
        return order;
    }

    public String getProductClass() {
        return productClass;
    }

    public String getSize() {
        return size;
    }

    public String getVersion() {
        return version;
    }

    public String getVersionDate() {
        return versionDate;
    }

    public List<ManualVideo> getVideo() {
        return video;
    }

    public void setCountryOfOperation(String countryOfOperation) {
        this.countryOfOperation = countryOfOperation;
    }

    public void setDownloadLink(String downloadLink) {
        this.downloadLink = downloadLink;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setManualType(String manualType) {
        this.manualType = manualType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setProductClass(String productClass) {
        this.productClass = productClass;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionDate(String versionDate) {
        this.versionDate = versionDate;
    }

    public void setVideo(List<ManualVideo> video) {
        this.video = video;
    }
}
