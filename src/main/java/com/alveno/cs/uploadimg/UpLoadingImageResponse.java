/*
 * Serializable holder for the fields of an image-upload reply; all are public and unset until
 * filled.
 */
package com.alveno.cs.uploadimg;

import java.io.Serializable;

public class UpLoadingImageResponse implements Serializable {
    public String DataUrl;
    public String code;
    public String imgName;
    public String imgServerUrl;
    public String msg;
    private static final long serialVersionUID = 1747569043717239435L;
}
