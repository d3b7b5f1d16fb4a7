/*
 * Stands in for an Android ID lookup: it ignores both arguments and returns the ID that Utils
 * reads for the App instance. It also logs that ID with the full call stack, so each caller can be
 * traced in the log.
 */
package com.tools.app.common;

import android.content.ContentResolver;
import android.util.Log;

import com.zenvenia.translator.pangu.App;

public class AndroidIdHook {


    public static String getAndroidId(ContentResolver contentResolver,String name){
        String androidId = Utils.INSTANCE.getAndroidId(App.getInstance());
        Log.d("Hook","getAndroidId="+androidId+" , caller stack = "+getCallerStack());
        return androidId;
    }


    public static String  getCallerStack(){
        // A fresh Throwable captures the current stack, so the first entries are getCallerStack
        // and getAndroidId themselves, followed by the real callers. Each entry is written as
        // class.method(file:line) on its own line.
        StackTraceElement[] stacks = new Throwable().getStackTrace();
        StringBuilder builder = new StringBuilder();
        if (null != stacks) {
            for (int i = 0; i < stacks.length; i++) {
                builder.append(stacks[i].getClassName()).append(".");
                builder.append(stacks[i].getMethodName()).append("(");
                builder.append(stacks[i].getFileName()).append(":");
                builder.append(stacks[i].getLineNumber() + ")").append("\n");

            }
        }
        return builder.toString();
    }

}
