/*
 * Describes one identity-verification item, whose kind is chosen by type, with a server image
 * address, a data address, a local image value held as an int and a text description. The full
 * constructor copies each argument straight into its public field. The empty one leaves the
 * strings null and the ints 0.
 */
package com.alveno.cs.personal.bean.response;

import java.io.Serializable;

/**
 * 身份认证Bean
 */
public class AuthenticBean implements Serializable {
    public int type; //type : 0 "身份证",1"银行卡"
    public String ImgServerUrl;
    public String DataUrl;
    public int localImagUrl;
    public String description;

    public AuthenticBean(int type, String imgServerUrl, String dataUrl, int localImagUrl, String description) {
        this.type = type;
        ImgServerUrl = imgServerUrl;
        DataUrl = dataUrl;
        this.localImagUrl = localImagUrl;
        this.description = description;
    }

    public AuthenticBean() {
    }

    @Override
    public String toString() {
        return "AuthenticBean{" +
                "type=" + type +
                ", ImgServerUrl='" + ImgServerUrl + '\'' +
                ", DataUrl='" + DataUrl + '\'' +
                ", localImagUrl='" + localImagUrl + '\'' +
                ", description='" + description + '\'' +
                '}';
    }

}
