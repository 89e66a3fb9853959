/*
 * Static helpers that read and write int, String, boolean and float values in one private
 * SharedPreferences file named after the app's package name. Every call looks the file up again
 * from the given context, so this class keeps no state. Every setter opens an editor, puts one
 * value and commits it synchronously. Every getter returns its third argument when the key is
 * absent.
 */
package com.seltano.main.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Aplication共享的适配器.
 */
public class HwAppPreference {

	
	/**
	 * Because commit runs on the calling thread and writes to disk before returning, a value set
	 * here can be read back immediately.
	 */
	public static void setIntData(Context context, final String name, final int value) {
		final SharedPreferences mSharedPreferences = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);

		SharedPreferences.Editor edit = mSharedPreferences.edit();
		edit.putInt(name, value);
		edit.commit();
	}

	/**
	 * The third argument is the fallback for a missing name. A key stored under another type makes
	 * SharedPreferences throw ClassCastException, and the same holds for every getter here.
	 */
	public static int getIntData(Context context, final String name, final int value) {
		final SharedPreferences mSharedPreferences = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);
		return mSharedPreferences.getInt(name, value);
	}

	public static void setStringData(Context context, final String name, final String value) {
		final SharedPreferences mSharedPreferences = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);

		SharedPreferences.Editor edit = mSharedPreferences.edit();
		edit.putString(name, value);
		edit.commit();
	}

	/**
	 * Returns value when name is absent, so callers that pass "" get "" back for settings that
	 * were never saved.
	 */
	public static String getStringData(Context context, final String name, final String value) {
		final SharedPreferences mSharedPreferences = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);
		return mSharedPreferences.getString(name, value);
	}

	public static void setBooleanData(Context context, final String name, final boolean value) {
		final SharedPreferences mSharedPreferences = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);

		SharedPreferences.Editor edit = mSharedPreferences.edit();
		edit.putBoolean(name, value);
		edit.commit();
	}

	public static boolean getBooleanData(Context context, final String name, final boolean value) {
		final SharedPreferences mSharedPreferences = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);
		return mSharedPreferences.getBoolean(name, value);
	}

	/**
	 * A float and an int stored under the same name replace each other, because all types share
	 * one file and one key space.
	 */
	public static void setFloatData(Context context, final String name, final float value) {
		final SharedPreferences mSharedPreferences = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);

		SharedPreferences.Editor edit = mSharedPreferences.edit();
		edit.putFloat(name, value);
		edit.commit();
	}

	public static float getFloatData(Context context, final String name, final float value) {
		final SharedPreferences mSharedPreferences = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);
		return mSharedPreferences.getFloat(name, value);
	}

	/**
	 * 删除一项
	 */
	public void removeSharedPreference(Context context, final String name) {
		// Uses the same package-named file as the static setters. Unlike them, this is an instance
		// method, so callers need an HwAppPreference object.
		final SharedPreferences mSharedPreferences = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = mSharedPreferences.edit();
		edit.remove(name);
		edit.commit();
	}

}
