/*
 * Stores the eight strings for one language's tutorial entries, as held in each slot of
 * TutorialImgBean. Every field is independent: nothing here validates, derives or links them, and
 * a field left unset reads back as null.
 */
package com.brivilio.tozmartsdk_s6.entity;

public class TutorialImgUrlBean {

    private String front;
    private String side;
    private String point;
    /**
     * The cover and video fields come in selfie and snapshot pairs, but no code here ties a cover
     * to its video, so either one can be null while the other is set.
     */
    private String videoCoverSelfie;
    private String videoCoverSnapshot;
    private String notices;
    private String videoSelfie;
    private String videoSnapshot;

    public String getFront() {
        return front;
    }

    public void setFront(String front) {
        this.front = front;
    }

    public String getSide() {
        return side;
    }

    public void setSide(String side) {
        this.side = side;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getVideoCoverSelfie() {
        return videoCoverSelfie;
    }

    public void setVideoCoverSelfie(String videoCoverSelfie) {
        this.videoCoverSelfie = videoCoverSelfie;
    }

    public String getVideoCoverSnapshot() {
        return videoCoverSnapshot;
    }

    public void setVideoCoverSnapshot(String videoCoverSnapshot) {
        this.videoCoverSnapshot = videoCoverSnapshot;
    }

    public String getNotices() {
        return notices;
    }

    public void setNotices(String notices) {
        this.notices = notices;
    }

    public String getVideoSelfie() {
        return videoSelfie;
    }

    public void setVideoSelfie(String videoSelfie) {
        this.videoSelfie = videoSelfie;
    }

    public String getVideoSnapshot() {
        return videoSnapshot;
    }

    public void setVideoSnapshot(String videoSnapshot) {
        this.videoSnapshot = videoSnapshot;
    }
}
