/*
 * Measures a file, or a directory by recursively summing every regular file beneath it. It formats
 * the byte count either in a unit the caller picks or in one chosen from the size. Both public
 * methods share the two private measuring helpers, and both can create an empty file when the path
 * does not exist.
 */
package com.alveno.cs.util;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * @className:FileSizeUtils.java
 * @Description: 获取文件大小工具类
 */
public final class FileSizeUtils {

	/**
	 * 
	 * <p>
	 * 从文件大小<b>转换</b>到指定的文件大小单位
	 * </P>
	 * 
	 * @param filePath
	 *            文件路径
	 * @param sizeType
	 *            数据单位 1：B 2:KB 3:M 4:GB
	 * 
	 */
	public static double getFileOrFilesSize(String filePath, int sizeType) {
		File file = new File(filePath);
		// Any exception while measuring is swallowed, and blockSize is only assigned after a
		// helper returns, so a failed measurement yields 0.
		long blockSize = 0;
		try {
			if (file.isDirectory()) {
				blockSize = getDirectorySize(file);
			} else {
				blockSize = getFileSize(file);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		double fileSizeLong; 
		// US symbols keep the decimal point a '.', so Double.valueOf can parse the formatted text
		// back. For example, 1536 bytes with sizeType 2 gives 1.5, which formats as "1.50" and
		// returns 1.5.
		DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
		switch (sizeType) {
		case 1:
			fileSizeLong = (double) Double.valueOf(df.format((double) blockSize));
			break;
		case 2:
			fileSizeLong = (double) Double.valueOf(df.format((double) blockSize/ 1024));
			break;
		case 3:
			fileSizeLong = (double) Double.valueOf(df.format((double) blockSize/(1024 * 1024)));
			break;
		case 4:
			fileSizeLong = (double) Double.valueOf(df.format((double) blockSize/(1024 * 1024 * 1024)));
			break;
		default:
			fileSizeLong = 0;
			break;

		}
		return fileSizeLong;
	}
	
	/**
	 * 
	 * <p>自适应单位<b>转换</b>文件大小</P>
	 * @param filePath
	 * @throws Exception
	 * 
	 */
	public static String getAutoFileOrFilesSize(String filePath) throws Exception{  
        long blockSize=0;  
        File file = new File(filePath);  
        if(file.isDirectory()){  
            blockSize = getDirectorySize(file);  
        }else{  
            blockSize = getFileSize(file);  
        }  
        String size="";
        // Unlike getFileOrFilesSize, this formatter uses the default locale, so the separator may
        // be a comma. The thresholds pick the unit: 500 gives "500.00 B" and 1536 gives "1.50 KB".
        // Exceptions propagate to the caller.
        DecimalFormat df = new DecimalFormat("#.00"); 
        if( blockSize==0) {  
        	size= "0B";  
        }  
        else if (blockSize < 1024) {
        	size=  df.format((double)blockSize)+ " B";   
        }  
        else if (blockSize < 1048576) {
        	size= df.format((double)blockSize / 1024)+" KB";  
        }  
        else if (blockSize < 1073741824) {  
        	size=df.format((double)blockSize / 1048576)+ " M"; 
        }  
        else {  
        	size=df.format((double)blockSize / 1073741824)+" GB"; 
        }
        return size;
     }
	 
	 /**
	 *  
	 * <p>获取文件大小，文件不存在时创建该文件</P>
	 */
	
	private static long getFileSize(File file) throws Exception {
		long size = 0;
		
		if (file.exists()) {  
            FileInputStream  fis = null;  
            // Opening a stream makes an unreadable file throw here before its length is read; the
            // stream is closed straight after.
            fis = new FileInputStream(file);  
            size = file.length();  
            fis.close();
        } else {  
        	 file.createNewFile();  
        }  
        return size; 
	}
	
	/**
	 * 
	 * <p>获取文件夹大小</P>
	 * 
	 */
	
	private static long getDirectorySize(File file) throws Exception {
		long size = 0;
		File[] fileList = file.listFiles();  
		// listFiles returns null for paths it cannot list, which then count as 0 bytes.
		if (fileList == null) {
			return size;
		}
        for (int i = 0; i < fileList.length; i++) {  
            if (fileList[i].isDirectory()) {  
                size = size + getDirectorySize(fileList[i]);  
    
            } else {  
                size = size + getFileSize(fileList[i]);  
    
            }
        }
        return size; 
	}

}
