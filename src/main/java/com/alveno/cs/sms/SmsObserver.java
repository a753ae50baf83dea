/*
 * Each time it is notified, queries the SMS inbox for the newest unread message whose body
 * contains a fixed keyword and copies the first six-digit run in that body into codeInput. If the
 * read is refused, it shows a short toast instead.
 */
package com.alveno.cs.sms;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.widget.EditText;
import android.widget.Toast;

import com.alveno.cs.util.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SmsObserver extends ContentObserver
{
    private Activity activity;
    private String smsContent;
    private EditText codeInput;

    public SmsObserver(final Handler handler, final Activity activity,
            final EditText codeInput)
    {
        super(handler);
        this.activity = activity;
        this.codeInput = codeInput;
    }

    // Fills the input with the six-digit code of the newest unread payment SMS.
    @Override
    public final void onChange(final boolean selfChange)
    {
        try
        {
            // Filters on unread (read = 0) bodies that match the keyword, sorted by date with the
            // newest first, so the first row is the latest candidate.
            final Cursor cursor = activity.getContentResolver().query(
                    Uri.parse("content://sms/inbox"),
                    new String[]
                    { "body", "read" }, "body like ? and read = ?",
                    new String[]
                    { "%易宝支付%", "0" }, "date DESC");
            if (null != cursor)
            {
                cursor.moveToFirst();
                // Returns false for an empty result, and the input is then left unchanged.
                if (cursor.moveToFirst())
                {
                    final String smsbody = cursor.getString(cursor
                            .getColumnIndex("body"));
                    // Takes the first six consecutive digits anywhere in the body; for "1234567"
                    // the match is "123456".
                    final Pattern pattern = Pattern.compile("\\d{6}");
                    final Matcher matcher = pattern.matcher(smsbody);
                    if (matcher.find())
                    {
                        codeInput.setText(matcher
                                .group().toString().trim());
                    }
                }
                cursor.close();
            }
        }
        catch (final SecurityException e)
        {
            ToastUtils.showToast(activity, "自动获取短信验证码失败", Toast.LENGTH_SHORT);
        }
    }
}
