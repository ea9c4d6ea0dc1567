/*
 * Stores a downloaded manual in Realm, keyed by its download link. LocalManualManager saves it
 * with copyToRealmOrUpdate and finds it by querying the "download_link" field, and
 * GetConfigManager reads its product class and country of operation to pick matching manuals from
 * the server config. Every public getter and setter goes through a matching realmGet$ or realmSet$
 * method instead of touching the field, so a Realm proxy subclass can redirect access to the
 * database for managed objects while unmanaged instances use the plain fields.
 */
package com.fenlerix.digitalom.data.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * Local manual model.
 */
public class LocalManual extends RealmObject {
    private String countryOfOperation;
    /**
     * Primary key: copyToRealmOrUpdate replaces an existing row with the same link rather than
     * adding one, and the string queries in LocalManualManager name this field, so renaming it
     * breaks them.
     */
    @PrimaryKey
    private String download_link;
    private String icon;
    private boolean isPDF;
    /**
     * Returned by LocalManualManager.getLocalManualLastModified for the row with a given link.
     */
    private String last_update;
    private String name;
    private String productClass;
    private String size;
    private String version;
    private String versionDate;
    private RealmList<ManualVideo> video;

    public LocalManual() {
        // For a Realm proxy instance the object context is injected before any field is set; a
        // plain instance skips this.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Set through the accessor so a new, unmanaged manual starts with an empty video list
        // instead of null.
        realmSet$video(new RealmList<>());
    }

    public String getCountryOfOperation() {
        return realmGet$countryOfOperation();
    }

    public String getDownload_link() {
        return realmGet$download_link();
    }

    public String getIcon() {
        return realmGet$icon();
    }

    public boolean getIsPDF() {
        return realmGet$isPDF();
    }

    public String getLast_update() {
        return realmGet$last_update();
    }

    public String getName() {
        return realmGet$name();
    }

    public String getProductClass() {
        return realmGet$productClass();
    }

    public String getSize() {
        return realmGet$size();
    }

    public String getVersion() {
        return realmGet$version();
    }

    public String getVersionDate() {
        return realmGet$versionDate();
    }

    public RealmList<ManualVideo> getVideo() {
        return realmGet$video();
    }

    public String realmGet$countryOfOperation() {
        return this.countryOfOperation;
    }

    public String realmGet$download_link() {
        return this.download_link;
    }

    public String realmGet$icon() {
        return this.icon;
    }

    public boolean realmGet$isPDF() {
        return this.isPDF;
    }

    public String realmGet$last_update() {
        return this.last_update;
    }

    public String realmGet$name() {
        return this.name;
    }

    public String realmGet$productClass() {
        return this.productClass;
    }

    public String realmGet$size() {
        return this.size;
    }

    public String realmGet$version() {
        return this.version;
    }

    public String realmGet$versionDate() {
        return this.versionDate;
    }

    /**
     * The accessor pair uses the raw RealmList type, while getVideo and setVideo add the
     * ManualVideo element type.
     */
    public RealmList realmGet$video() {
        return this.video;
    }

    public void realmSet$countryOfOperation(String countryOfOperation) {
        this.countryOfOperation = countryOfOperation;
    }

    public void realmSet$download_link(String download_link) {
        this.download_link = download_link;
    }

    public void realmSet$icon(String icon) {
        this.icon = icon;
    }

    public void realmSet$isPDF(boolean isPDF) {
        this.isPDF = isPDF;
    }

    public void realmSet$last_update(String last_update) {
        this.last_update = last_update;
    }

    public void realmSet$name(String name) {
        this.name = name;
    }

    public void realmSet$productClass(String productClass) {
        this.productClass = productClass;
    }

    public void realmSet$size(String size) {
        this.size = size;
    }

    public void realmSet$version(String version) {
        this.version = version;
    }

    public void realmSet$versionDate(String versionDate) {
        this.versionDate = versionDate;
    }

    public void realmSet$video(RealmList video) {
        this.video = video;
    }

    public void setCountryOfOperation(String countryOfOperation) {
        realmSet$countryOfOperation(countryOfOperation);
    }

    public void setDownload_link(String downloadLink) {
        realmSet$download_link(downloadLink);
    }

    public void setIcon(String icon) {
        realmSet$icon(icon);
    }

    public void setIsPDF(boolean isPDF) {
        realmSet$isPDF(isPDF);
    }

    public void setLast_update(String lastUpdate) {
        realmSet$last_update(lastUpdate);
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setProductClass(String productClass) {
        realmSet$productClass(productClass);
    }

    public void setSize(String size) {
        realmSet$size(size);
    }

    public void setVersion(String version) {
        realmSet$version(version);
    }

    public void setVersionDate(String versionDate) {
        realmSet$versionDate(versionDate);
    }

    /**
     * Replaces the whole list; passing null leaves the manual with no list, unlike a freshly built
     * one.
     */
    public void setVideo(RealmList<ManualVideo> video) {
        realmSet$video(video);
    }
}
