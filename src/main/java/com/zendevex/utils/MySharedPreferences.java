/*
 * Wraps one private SharedPreferences file for string values and commits every write right away.
 * The preferences and editor are static fields that the constructor sets, so the singleton and any
 * instance built with new share the same pair, and each construction rebinds it.
 */
package com.zendevex.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 数据存储类
 */
public class MySharedPreferences {
    //定义一个保存数据的文件名
    private static  final  String PREFS_NAME="Info";

    private  static SharedPreferences preferences ;
    private static SharedPreferences.Editor editor ;

    private static   MySharedPreferences instance;
    //打开存储文件
    public MySharedPreferences(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public static MySharedPreferences getInstance(Context context){
        // The instance is created lazily on the first call, so contexts passed on later calls are
        // ignored.
        if (instance == null) {
            instance = new MySharedPreferences(context);
        }
        return instance;
    }
    /**
     * Removes the content saved under key.
     * @param key
     */
    public void removeValue(String key){
        editor.remove(key);
        //数据提交保存
        editor.commit();
    }
    //存内容
    public void putString(String key, String value){
        editor.putString(key, value);
        // commit writes the change on the calling thread before it returns.
        editor.commit();
    }
    //获取内容
    public String getString(String key){
        // "-1" marks a missing key, so a stored "-1" reads the same as no value at all.
        return preferences.getString(key, "-1");
    }
}
