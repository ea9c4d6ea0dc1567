/*
 * An Event subclass that bundles a download task id, a manual file id, a list position and an
 * ImageView. Each is set and read through plain accessors with no checks or copying, so the event
 * holds a direct reference to the view it was given.
 */
package com.fenlerix.digitalom.data.event.manual;

import android.widget.ImageView;

import com.fenlerix.digitalom.data.event.Event;

public class ManualDownLoadCompletionChangeUIEvet extends Event {
    /**
     * Boxed Long, so it stays null until set, unlike position, which defaults to 0.
     */
    private Long downLoadTaskId;
    private String manualFileId;
    private int position;
    private ImageView downImg;

    public ImageView getDownImg() {
        return downImg;
    }

    public Long getDownLoadTaskId() {
        return downLoadTaskId;
    }

    public String getManualFileId() {
        return manualFileId;
    }

    public int getPosition() {
        return position;
    }

    public void setDownImg(ImageView downImg) {
        this.downImg = downImg;
    }

    public void setDownLoadTaskId(Long downLoadTaskId) {
        this.downLoadTaskId = downLoadTaskId;
    }

    public void setManualFileId(String manualFileId) {
        this.manualFileId = manualFileId;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
