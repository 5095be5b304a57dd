/*
 * Holds one TutorialImgUrlBean per language key for the tutorial response; the class only stores
 * them and selects none.
 */
package com.brivilio.tozmartsdk_s6.entity;

public class TutorialImgBean {

    /**
     * A slot that is never set stays null, so a caller picking a language must check it before
     * reading any of its strings.
     */
    private TutorialImgUrlBean zh_hk;
    private TutorialImgUrlBean en;
    private TutorialImgUrlBean zh_cn;
    private TutorialImgUrlBean ja_jp;

    public TutorialImgUrlBean getZh_hk() {
        return zh_hk;
    }

    public void setZh_hk(TutorialImgUrlBean zh_hk) {
        this.zh_hk = zh_hk;
    }

    public TutorialImgUrlBean getEn() {
        return en;
    }

    public void setEn(TutorialImgUrlBean en) {
        this.en = en;
    }

    public TutorialImgUrlBean getZh_cn() {
        return zh_cn;
    }

    public void setZh_cn(TutorialImgUrlBean zh_cn) {
        this.zh_cn = zh_cn;
    }

    public TutorialImgUrlBean getJa_jp() {
        return ja_jp;
    }

    public void setJa_jp(TutorialImgUrlBean ja_jp) {
        this.ja_jp = ja_jp;
    }

}
