/*
 * Saves and reads strings in a named private SharedPreferences file, and converts between dp and
 * px with rounding, using a density scale the caller passes in.
 */
package com.dalvavex.szt.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil
{
	// 以键值对的方式修改某个SharedPreferences文件
	public static void ModifySpFile(Context ctx, String spFileName, String key, String value)
    {
		SharedPreferences sp = ctx.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		// commit writes synchronously and returns only once the change is stored.
		editor.commit();
    }
	
	// 根据key查找出SharedPreferences文件中对应的值
	public static String GetSpValueByKey(Context ctx, String spFileName, String key, String defaultKeyValue)
    {
		SharedPreferences sp = ctx.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
		if (sp != null)
		{
			return sp.getString(key, defaultKeyValue);
		}
		else
		{
			return "";
		}
    }

	// 将dp值转换为px值
    public static int Dp2Px(Context ctx, float scale, float dpValue)
    {
        // Adding 0.5 before the cast rounds positive values to the nearest integer: 11 dp at scale
        // 1.5 is 16.5, plus 0.5 gives 17.
        return (int)(dpValue * scale + 0.5f);
    }

    // 将px值转换为dp值
    public static int Px2Dp(Context ctx, float scale, float pxValue)
    {
        // Same rounding in reverse: 25 px at scale 2 is 12.5, plus 0.5 gives 13.
        return (int)(pxValue / scale + 0.5f);
    }
}
