/*
 * Holds one male body-measurement item as a row in its own LitePal table, separate from the female
 * table although every column is the same. Because the class extends DataSupport, its private
 * fields become columns and all persistence runs through inherited LitePal methods; the class
 * itself only stores and returns values. Every field except id is a String taken as-is, so callers
 * that need numbers, colours or enums must convert them.
 */
package com.brivilio.toz_sdk.database;

import org.litepal.crud.DataSupport;

/**
 * 测量项实体类（男性）
 * 测量项唯一识别码（itemCode）        String
 * 测量项编号（itemNum）            String
 * 部位显示名称（showName）          String
 * 部位显示名称（showNameCn）        String
 * 部位显示名称（showNameCns）       String
 * 部位标注颜色（flagColor）         String
 * 部位标注颜色名称（flagColorName）   String
 * 部位测量方法（测量默认值）（measDefault）                     String
 * 部位测量方法介绍（measIntro）                  String
 * 部位测量方法介绍（introCn）                   String
 * 部位测量方法介绍（introCns）           String
 * 参考指针（refIndex）          String
 * 测距线-线型（lineType）         String
 * iconUrl	标注定位图标url             String
 */
public class MeasItem4Male extends DataSupport {

    /**
     * Primary key that LitePal recognises by its name and type; it is filled in on the first
     * successful save, so a value of 0 marks an instance that has not yet been saved.
     */
    private long id;
    /**
     * Nothing here enforces uniqueness of this code, so looking up a row by it can return several
     * matches if the same code was saved twice.
     */
    private String itemCode;
    /**
     * Text column: comparing two values as strings gives "10" before "9", so numeric sorting needs
     * a conversion by the caller.
     */
    private String itemNum;
    private String showName;
    private String showNameCn;
    private String showNameCns;
    private String flagColor;
    private String flagColorName;
    private String measDefault;
    private String measIntro;
    private String introCn;
    private String introCns;
    private String refIndex;
    private String lineType;
    private String rotateAngleDir;//标注旋转方向
    private String iconUrl;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getItemNum() {
        return itemNum;
    }

    public void setItemNum(String itemNum) {
        this.itemNum = itemNum;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getShowNameCn() {
        return showNameCn;
    }

    public void setShowNameCn(String showNameCn) {
        this.showNameCn = showNameCn;
    }

    public String getShowNameCns() {
        return showNameCns;
    }

    public void setShowNameCns(String showNameCns) {
        this.showNameCns = showNameCns;
    }

    public String getFlagColor() {
        return flagColor;
    }

    public void setFlagColor(String flagColor) {
        this.flagColor = flagColor;
    }

    public String getFlagColorName() {
        return flagColorName;
    }

    public void setFlagColorName(String flagColorName) {
        this.flagColorName = flagColorName;
    }

    public String getMeasDefault() {
        return measDefault;
    }

    public void setMeasDefault(String measDefault) {
        this.measDefault = measDefault;
    }

    public String getMeasIntro() {
        return measIntro;
    }

    public void setMeasIntro(String measIntro) {
        this.measIntro = measIntro;
    }

    public String getIntroCn() {
        return introCn;
    }

    public void setIntroCn(String introCn) {
        this.introCn = introCn;
    }

    public String getIntroCns() {
        return introCns;
    }

    public void setIntroCns(String introCns) {
        this.introCns = introCns;
    }

    public String getRefIndex() {
        return refIndex;
    }

    public void setRefIndex(String refIndex) {
        this.refIndex = refIndex;
    }

    public String getLineType() {
        return lineType;
    }

    public void setLineType(String lineType) {
        this.lineType = lineType;
    }

    public String getRotateAngleDir() {
        return rotateAngleDir;
    }

    public void setRotateAngleDir(String rotateAngleDir) {
        this.rotateAngleDir = rotateAngleDir;
    }

    /**
     * Returns the stored URL text only; nothing in this class loads or checks the address.
     */
    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
