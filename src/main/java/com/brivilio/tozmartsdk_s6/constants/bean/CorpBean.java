/*
 * Plain data holder for one company a user belongs to, with a getter and setter per field and no
 * logic.
 */
package com.brivilio.tozmartsdk_s6.constants.bean;

/**
 * Every field starts at its Java default, so an unset isDefaultCorp reads 0 (not default), an
 * unset userType reads 0, which is neither listed role, and the Strings read null.
 */
public class CorpBean {

    /**
     * corpId ⽤户属于的企业id
     * corpName 企业名称
     * isDefaultCorp 是否默认企业：1是，0否
     * userType ⽤户身份： 1终端⽤户 2企业管理员
     * corpPhone 企业联系电话
     * corpNationCode 企业联系电话地区码
     * corpEmail 企业联系邮箱
     * corpWebsite 企业官网地址
     * corpAddress 企业地址
     */
    /**
     * 是否默认企业：1是，0否
     */
    private int isDefaultCorp;
    /**
     * 企业联系电话
     */
    private String corpPhone;

    /**
     * ⽤户属于的企业id
     */
    private String corpId;

    /**
     * 企业联系电话地区码
     */
    private String corpNationCode;

    /**
     * 企业官网地址
     */
    private String corpWebsite;

    /**
     * 企业名称
     */
    private String corpName;

    /**
     * ⽤户身份： 1终端⽤户 2企业管理员
     */
    private int userType;

    /**
     * 企业地址
     */
    private String corpAddress;

    /**
     * 企业联系邮箱
     */
    private String corpEmail;

    /**
     * Returns the raw value; nothing here limits it to 1 or 0.
     */
    public int getIsDefaultCorp() {
        return isDefaultCorp;
    }

    public void setIsDefaultCorp(int isDefaultCorp) {
        this.isDefaultCorp = isDefaultCorp;
    }

    public String getCorpPhone() {
        return corpPhone;
    }

    public void setCorpPhone(String corpPhone) {
        this.corpPhone = corpPhone;
    }

    /**
     * The id is a String, so leading zeros survive.
     */
    public String getCorpId() {
        return corpId;
    }

    public void setCorpId(String corpId) {
        this.corpId = corpId;
    }

    /**
     * The area code is held apart from corpPhone, so a caller must join the two for a full number.
     */
    public String getCorpNationCode() {
        return corpNationCode;
    }

    public void setCorpNationCode(String corpNationCode) {
        this.corpNationCode = corpNationCode;
    }

    public String getCorpWebsite() {
        return corpWebsite;
    }

    public void setCorpWebsite(String corpWebsite) {
        this.corpWebsite = corpWebsite;
    }

    public String getCorpName() {
        return corpName;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public int getUserType() {
        return userType;
    }

    /**
     * Any int is accepted; values other than 1 and 2 are stored unchanged.
     */
    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getCorpAddress() {
        return corpAddress;
    }

    public void setCorpAddress(String corpAddress) {
        this.corpAddress = corpAddress;
    }

    public String getCorpEmail() {
        return corpEmail;
    }

    public void setCorpEmail(String corpEmail) {
        this.corpEmail = corpEmail;
    }

}
