/*
 * Stores one video entry attached to a manual, held in LocalManual's RealmList and in Manual's
 * plain list. It extends RealmObject so it can be saved with its LocalManual, and implements
 * Serializable so a Manual holding it stays serializable as a whole. Every public getter and
 * setter goes through a realmGet$ or realmSet$ method rather than the field, so a Realm proxy
 * subclass can redirect access for managed copies while unmanaged ones use the fields. All fields
 * are Strings, and there is no primary key.
 */
package com.fenlerix.digitalom.data.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * Manual video model.
 */
public class ManualVideo extends RealmObject implements Serializable {
    /**
     * Fixed so serialized forms stay readable as long as the fields stay compatible.
     */
    private static final long serialVersionUID = -4599371304647158223L;

    private String actors;
    private String comments;
    private String duration;
    private String icon;
    private String producedDate;
    private String title;
    private String youtube;

    public ManualVideo() {
        // Only Realm proxy instances take this branch; a plain instance starts with every field
        // null.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getActors() {
        return realmGet$actors();
    }

    public String getComments() {
        return realmGet$comments();
    }

    public String getDuration() {
        return realmGet$duration();
    }

    public String getIcon() {
        return realmGet$icon();
    }

    public String getProducedDate() {
        return realmGet$producedDate();
    }

    public String getTitle() {
        return realmGet$title();
    }

    public String getYoutube() {
        // Returns the stored string as is; nothing here checks or parses it.
        return realmGet$youtube();
    }

    public String realmGet$actors() {
        return this.actors;
    }

    public String realmGet$comments() {
        return this.comments;
    }

    public String realmGet$duration() {
        return this.duration;
    }

    public String realmGet$icon() {
        return this.icon;
    }

    public String realmGet$producedDate() {
        return this.producedDate;
    }

    public String realmGet$title() {
        return this.title;
    }

    public String realmGet$youtube() {
        return this.youtube;
    }

    public void realmSet$actors(String actors) {
        this.actors = actors;
    }

    public void realmSet$comments(String comments) {
        this.comments = comments;
    }

    public void realmSet$duration(String duration) {
        this.duration = duration;
    }

    public void realmSet$icon(String icon) {
        this.icon = icon;
    }

    public void realmSet$producedDate(String producedDate) {
        this.producedDate = producedDate;
    }

    public void realmSet$title(String title) {
        this.title = title;
    }

    public void realmSet$youtube(String youtube) {
        this.youtube = youtube;
    }

    public void setActors(String actors) {
        realmSet$actors(actors);
    }

    public void setComments(String comments) {
        realmSet$comments(comments);
    }

    public void setDuration(String duration) {
        realmSet$duration(duration);
    }

    public void setIcon(String icon) {
        realmSet$icon(icon);
    }

    public void setProducedDate(String producedDate) {
        realmSet$producedDate(producedDate);
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public void setYoutube(String youtube) {
        realmSet$youtube(youtube);
    }
}
