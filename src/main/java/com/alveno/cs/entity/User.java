/*
 * Keeps the signed-in user's profile and session data: ids for the user, service station and
 * supermarket, names, region ids, phone numbers, a token, two has-feature flags and an account
 * type. Values go in and out through plain setters and getters. The exception is setSsPhone, which
 * replaces an empty or null phone with a fixed fallback string. toString lists every field, the
 * token included.
 */
package com.alveno.cs.entity;

import android.text.TextUtils;

public class User
{
    private int uId;
    private String userName;
    private int ssId;
    private String ssName;
    private int supmarketId;
    private String loginName;
    private int provinceId;
    private int cityId;
    private int districeId;
    private String ssPhone;
    /**
     * Held exactly as given; nothing in this class checks it or clears it.
     */
    private String token;
    private String supermarketName;
    private String cellPhone;
    private boolean isHavePayPwd;
    private boolean isHaveExtractCard;
    private int accountType;

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    /**
     * Boolean getters keep the field's is-prefix, and their setters are named setIsHavePayPwd and
     * setIsHaveExtractCard.
     */
    public boolean isHavePayPwd() {
        return isHavePayPwd;
    }

    public void setIsHavePayPwd(boolean isHavePayPwd) {
        this.isHavePayPwd = isHavePayPwd;
    }

    public String getSupermarketName()
    {
        return supermarketName;
    }

    public void setSupermarketName(String supermarketName)
    {
        this.supermarketName = supermarketName;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }


    public int getuId()
    {
        return uId;
    }

    public void setuId(int uId)
    {
        this.uId = uId;
    }

    public int getSsId()
    {
        return ssId;
    }

    public void setSsId(int ssId)
    {
        this.ssId = ssId;
    }

    public String getSsName()
    {
        return ssName;
    }

    public void setSsName(String ssName)
    {
        this.ssName = ssName;
    }

    /**
     * Returns supmarketId, spelled as declared; it is a separate field from supermarketName, and
     * nothing here links the two.
     */
    public int getSupmarketId()
    {
        return supmarketId  ;
    }

    public void setSupmarketId(int supmarketId)
    {
        this.supmarketId = supmarketId;
    }

    public String getLoginName()
    {
        return loginName;
    }

    public void setLoginName(String loginName)
    {
        this.loginName = loginName;
    }

    public int getProvinceId()
    {
        return provinceId;
    }

    public void setProvinceId(int provinceId)
    {
        this.provinceId = provinceId;
    }

    public int getCityId()
    {
        return cityId;
    }

    public void setCityId(int cityId)
    {
        this.cityId = cityId;
    }

    public int getDistriceId()
    {
        return districeId;
    }

    public void setDistriceId(int districeId)
    {
        this.districeId = districeId;
    }

    /**
     * Returns null until setSsPhone has been called at least once; after that it is never null or
     * empty.
     */
    public String getSsPhone()
    {
        return ssPhone;
    }

    /**
     * TextUtils.isEmpty is true for null or a zero-length string, so setSsPhone(null) and
     * setSsPhone("") both store the fallback, while setSsPhone(" ") stores the single space as
     * given.
     */
    public void setSsPhone(String ssPhone)
    {
        if (TextUtils.isEmpty(ssPhone))
        {
            this.ssPhone = "010-55550100";
        }
        else
            this.ssPhone = ssPhone;
    }

    public String getToken()
    {
        return token;
    }

    public void setToken(String token)
    {
        this.token = token;
    }

    public boolean isHaveExtractCard() {
        return isHaveExtractCard;
    }

    public void setIsHaveExtractCard(boolean isHaveExtractCard) {
        this.isHaveExtractCard = isHaveExtractCard;
    }

    /**
     * Plain concatenation, so unset string fields print as null and unset numbers as 0.
     */
    @Override
    public String toString() {
        return "User{" +
                "uId=" + uId +
                ", userName='" + userName + '\'' +
                ", ssId=" + ssId +
                ", ssName='" + ssName + '\'' +
                ", supmarketId=" + supmarketId +
                ", loginName='" + loginName + '\'' +
                ", provinceId=" + provinceId +
                ", cityId=" + cityId +
                ", districeId=" + districeId +
                ", ssPhone='" + ssPhone + '\'' +
                ", token='" + token + '\'' +
                ", supermarketName='" + supermarketName + '\'' +
                ", cellPhone='" + cellPhone + '\'' +
                ", IsHavePayPwd=" + isHavePayPwd +
                ", AccountType=" + accountType +
                ", IsHaveExtractCard=" + isHaveExtractCard +
                '}';
    }
}
