/*
 * Finds the app's distribution channel from the name of a marker entry inside the installed APK.
 * The public getter checks a stored preference first and scans the APK only when that value is
 * empty. readChannel keeps its result in a static field, so the zip is opened at most once per
 * process after a value is set.
 */
package com.alveno.cs.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ChannelReader {

    /**
     * Static cache; once set, readChannel returns it without opening the APK again.
     */
    private static String channel;

    // Reads the channel from the name of a marker entry in the APK's META-INF folder.
    private static String readChannel(Context context){
        if (channel == null) {
            String sourceDir = context.getApplicationInfo().sourceDir;
            ZipFile zipfile = null;
            String ret = "";
            try {
                zipfile = new ZipFile(sourceDir);
                Enumeration<?> entries = zipfile.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = ((ZipEntry) entries.nextElement());
                    String entryName = entry.getName();
                    // The first entry whose name starts with this prefix wins, and the scan stops
                    // there.
                    if (entryName.startsWith("META-INF/zhtxchannel")) {
                        ret = entryName;
                        break;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (zipfile != null) {
                    try {
                        zipfile.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Everything after the first underscore is the channel; for example,
            // META-INF/zhtxchannel_abc_1 splits into three parts and gives abc_1, while no match
            // leaves an empty string whose single part gives unknown.
            String[] split = ret.split("_");
            if (split != null && split.length >= 2) {
                channel = ret.substring(split[0].length() + 1);
            } else {
                channel = "unknown";
            }
        }
        return channel;
    }

    public static final String getChannleWithCache(Context ctx){
        // A non-empty stored value is returned directly, without touching the APK.
        String channel = PreferenceUtils.getString(ctx, "distribute_channel_key");
        if (TextUtils.isEmpty(channel)) {
            channel = readChannel(ctx);
            PreferenceUtils.putString(ctx, channel, "unknown");
        }
        return channel;
    }

}
