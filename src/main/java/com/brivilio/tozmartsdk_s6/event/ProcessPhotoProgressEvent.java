/*
 * Reports send progress as raw counts, the amount written so far against the total, along with a
 * type code and a finished flag. The constructor sets all four fields together, and no ratio is
 * computed here.
 */
package com.brivilio.tozmartsdk_s6.event;

/**
 * POST选择的照片时返回进度信息
 *
 */
public class ProcessPhotoProgressEvent {

    // 数据类型
    private int type;

    // 已发送数据量
    private long hasWrittenLen;

    // 总共数据量
    private long totalLen;

    // 是否发送完数据，达到100%表示发送完
    private boolean hasFinish;

    /**
     * A consumer that turns the counts into a percentage must handle a totalLen of zero itself;
     * for example, 512 written of 2048 total gives 512 * 100 / 2048 = 25.
     */
    public ProcessPhotoProgressEvent(int type, long hasWrittenLen, long totalLen, boolean hasFinish) {
        this.type = type;
        this.hasWrittenLen = hasWrittenLen;
        this.totalLen = totalLen;
        this.hasFinish = hasFinish;
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getHasWrittenLen() {
        return hasWrittenLen;
    }

    public void setHasWrittenLen(long hasWrittenLen) {
        this.hasWrittenLen = hasWrittenLen;
    }

    public long getTotalLen() {
        return totalLen;
    }

    public void setTotalLen(long totalLen) {
        this.totalLen = totalLen;
    }

    public boolean isHasFinish() {
        return hasFinish;
    }

    public void setHasFinish(boolean hasFinish) {
        this.hasFinish = hasFinish;
    }
}
