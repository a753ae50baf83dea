/*
 * Uploads one image plus optional text fields as a multipart/form-data POST over HttpURLConnection
 * and returns the server's reply. post picks the endpoint from type and adds the token and public
 * parameters to the query. It writes one part per text field, then streams the file at the
 * MultipartParam's filePath as the final part and closes the body with the end boundary. A 200
 * response gives its first line, and a non-200 code comes back as its number in text. closeQuietly
 * releases the streams in finally, where the connection is also disconnected.
 */
package com.alveno.cs.uploadimg;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.alveno.cs.AppConstants;
import com.alveno.cs.MyApplication;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.homefragment.util.Logger;
import com.alveno.cs.util.CommonParams;
import com.alveno.cs.util.ToastUtils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

public final class MultipartUploader {
    /**
     * In milliseconds, so 60000 is one minute.
     */
    private static int connectTimeout = 60000;

    /**
     * Only the name, fileName and filePath of the parameter are read. An unknown type returns an
     * empty string, as does an exception caught before the reply line is read.
     */
    public static String post(Map<String, Object> textParams, int type, MultipartParam fileparambaby) {
        String MULTIPART_FROM_DATA = "multipart/form-data";
        String CHARSET = "UTF-8";
        String url = "";
        String RequestURL = "";
        // A fresh random UUID per call serves as the part boundary; it is declared in the
        // Content-Type header and written before each part.
        String saveprBoundary = UUID.randomUUID().toString();
        String uploadThumbcontent = "";
        HttpURLConnection httpconn = null;
        DataOutputStream outStream = null;
        InputStream ism = null;
        BufferedReader buff = null;
        try {
            switch (type) {
                case 0:
                    RequestURL = AppConstants.myAccountUploadImgUrl;
                    break;
                case 1:
                    RequestURL = AppConstants.uploadImgUrl;
                    break;
                default:
                    ToastUtils.showToast(MyApplication.getInstance(), "\u672a\u77e5\u7c7b\u578b");
                    return "";
            }
            // The text after the first '?' is the existing query; with no '?', indexOf gives -1
            // and the whole URL is taken. For a URL ending in '?', the token is appended directly.
            // Otherwise '&' plus the token is appended, and for ...?a=1 getToken receives "a=1&".
            String strUrl = RequestURL.substring(RequestURL.indexOf("?") + 1);
            if (strUrl.equals("")) {
                url = RequestURL + UserManager.getToken(MyApplication.getInstance(), "");
            } else {
                url = RequestURL + "&" + UserManager.getToken(MyApplication.getInstance(), strUrl + "&");
            }
            url = url + CommonParams.getPublicParam(MyApplication.getInstance()).replaceAll(" ", "");
            URL vostUrl = new URL(url);
            // Query string carries the token, so only host and path are logged
            Logger.log("上传地址 :" + vostUrl.getHost() + vostUrl.getPath());
            httpconn = (HttpURLConnection) NBSInstrumentation.openConnection(vostUrl.openConnection());
            httpconn.setRequestMethod("POST");
            httpconn.setDoInput(true);
            httpconn.setDoOutput(true);
            httpconn.setUseCaches(false);
            // The same timeout applies to connecting and to reading the response.
            httpconn.setConnectTimeout(connectTimeout);
            httpconn.setReadTimeout(connectTimeout);
            httpconn.setRequestProperty("Connection", "Keep-Alive");
            httpconn.setRequestProperty("Charset", CHARSET);
            httpconn.setRequestProperty("Content-Type", MULTIPART_FROM_DATA + ";boundary=" + saveprBoundary);
            // One form-data part per text parameter
            StringBuilder sb = new StringBuilder();
            // A null map sends no text parts; each entry becomes a boundary line, two headers, a
            // blank line and its value.
            if (textParams != null) {
                for (Map.Entry<String, Object> entry : textParams.entrySet()) {
                    sb.append("--");
                    sb.append(saveprBoundary);
                    sb.append("\r\n");
                    sb.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + "\r\n");
                    sb.append("Content-Transfer-Encoding: 8bit" + "\r\n");
                    sb.append("\r\n");
                    sb.append(entry.getValue());
                    sb.append("\r\n");
                    Logger.log("参数：" + entry.getKey() + "值：" + entry.getValue());
                }
            }
            // getOutputStream connects the connection, so every request property must be set
            // before this point.
            outStream = new DataOutputStream(httpconn.getOutputStream());
            outStream.write(sb.toString().getBytes());
            // These are the headers of the single file part, declared as image/jpg whatever the
            // file holds.
            StringBuilder sb1 = new StringBuilder();
            sb1.append("Content-Disposition: form-data; name=\"");
            sb1.append(fileparambaby.name);
            sb1.append("\"; filename=\"");
            sb1.append(fileparambaby.fileName);
            sb1.append("\"" + "\r\n");
            StringBuilder split = new StringBuilder();
            split.append("--");
            split.append(saveprBoundary);
            split.append("\r\n");
            split.append(sb1.toString());
            split.append("Content-Type: image/jpg; charset=");
            split.append(CHARSET);
            split.append("\r\n");
            split.append("\r\n");
            outStream.write(split.toString().getBytes());
            // Image part is streamed from the file path
            byte[] buffer = new byte[1024];
            Logger.log("上传图片路径：" + fileparambaby.filePath);
            ism = new FileInputStream(fileparambaby.filePath);
            int allLength = 0;
            Logger.log("返回inputStream == null ? " + String.valueOf(false));
            // Copies the file in 1 KB chunks until read returns -1. allLength totals the bytes, so
            // 1500 bytes logs as 1kb by integer division.
            while (true) {
                int len = ism.read(buffer);
                if (len == -1) {
                    break;
                }
                outStream.write(buffer, 0, len);
                allLength += len;
            }
            Logger.log("上传图片大小--" + (allLength / 1024) + "kb");
            ism.close();
            // The CRLF ends the file data, and the boundary with a trailing -- closes the whole
            // body.
            outStream.write("\r\n".getBytes());
            outStream.write((new StringBuilder()).append("--").append(saveprBoundary).append("--").append("\r\n").toString().getBytes());
            outStream.flush();
            int responsecount = httpconn.getResponseCode();
            // A non-200 status is returned as text without reading the body, so 500 gives "500".
            if (responsecount != 200) {
                Logger.log("返回responseCode：" + responsecount);
                return String.valueOf(responsecount);
            }
            InputStream is = httpconn.getInputStream();
            buff = new BufferedReader(new InputStreamReader(is, CHARSET));
            // Only the first line of the body is kept.
            uploadThumbcontent = buff.readLine();
            Logger.log("返回result：" + uploadThumbcontent);
            httpconn.disconnect();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(ism);
            closeQuietly(outStream);
            closeQuietly(buff);
            if (httpconn != null) {
                httpconn.disconnect();
            }
        }
        File f = new File("");
        if (f.exists()) {
            f.delete();
        }
        return uploadThumbcontent;
    }

    /**
     * Null streams are skipped, and close errors are printed rather than thrown, so each of the
     * three closes in the finally block runs.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
