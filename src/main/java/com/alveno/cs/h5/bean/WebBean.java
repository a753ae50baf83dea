/*
 * Serializable page-opening parameters: title and url come from the two-argument constructor and
 * token from setToken. Both bar flags start true, so a bean from either constructor shows the back
 * button and the title bar.
 */
package com.alveno.cs.h5.bean;

import java.io.Serializable;

/**
 * 打开网页所需的参数: 标题、地址、同步到cookie的token, 是否显示返回和标题栏
 */
public class WebBean implements Serializable {

    public String title;
    public String url;
    public String token;
    public boolean showTittle = true;
    private boolean showBack = true;

    public WebBean() {
    }

    public WebBean(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public boolean isShowBack() {
        return showBack;
    }

    public void setShowBack(boolean showBack) {
        this.showBack = showBack;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
