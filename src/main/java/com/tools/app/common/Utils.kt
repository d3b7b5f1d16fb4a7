/*
 * Holds device-identity helpers and small string and package utilities. Both the Android ID and
 * the derived device ID are looked up first in an in-memory field, then in the AppPrefs store.
 * Only when both are empty is the value computed and saved, so the same value is returned later in
 * the same run and on later launches.
 */
package com.tools.app.common

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.provider.Settings
import java.security.MessageDigest

object Utils {

    private const val KEY_DEVICE_ID = "key_device_id"
    private const val KEY_ANDROID_ID = "key_android_id"
    private var cachedDeviceId: String? = null
    private var cachedAndroidId: String? = null

    fun getAndroidId(context: Context): String {
        if (cachedAndroidId.isNullOrEmpty()) {
            cachedAndroidId = AppPrefs.getStore().decodeString(KEY_ANDROID_ID)
            if (cachedAndroidId.isNullOrEmpty()) {
                cachedAndroidId =
                    Settings.Secure.getString(context.applicationContext.contentResolver, Settings.Secure.ANDROID_ID)
                AppPrefs.getStore().encode(KEY_ANDROID_ID, cachedAndroidId)
            }
        }
        return cachedAndroidId!!
    }

    /**
     * 返回基于机器和包的唯一id，固定不变
     */
    fun getDeviceId(context: Context): String {
        if (cachedDeviceId.isNullOrEmpty()) {
            cachedDeviceId = AppPrefs.getStore().decodeString(KEY_DEVICE_ID)
            if (cachedDeviceId.isNullOrEmpty()) {
                // For package a.b and Android ID xyz, the input is "a.b-xyz", and its MD5 hex
                // digest becomes the ID.
                cachedDeviceId = getMD5(context.applicationContext.packageName + "-" + getAndroidId(context))
                AppPrefs.getStore().encode(KEY_DEVICE_ID, cachedDeviceId)
            }
        }
        return cachedDeviceId!!
    }

    /**
     * Each digest byte becomes two lowercase hex digits, printed as an unsigned value (-1 gives
     * ff), so the result is always 32 characters long.
     */
    fun getMD5(value: String): String = MessageDigest
        .getInstance("MD5")
        .digest(value.toByteArray())
        .joinToString(separator = "") {
            "%02x".format(it)
        }

    /**
     * Keeps the characters at indexes 0, step, 2·step and so on, so "abcdefg" everyNthChar 3 gives
     * "adg". A step of zero or less throws, even on an empty string.
     */
    infix fun String.everyNthChar(step: Int): String {
        val builder = StringBuilder()
        var i = 0
        val last = lastIndex
        if (step <= 0) throw IllegalArgumentException("Step must be positive, was: $step.")
        while (i <= last) {
            builder.append(this[i])
            i += step
        }
        return builder.toString()
    }

    /**
     * NameNotFoundException is caught and logged, which leaves packageInfo null and the result
     * false.
     */
    fun isPackageInstalled(context: Context, pkgName: String): Boolean {
        var packageInfo: PackageInfo? = null
        try {
            packageInfo = context.packageManager.getPackageInfo(pkgName, PackageManager.GET_META_DATA)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return packageInfo != null
    }
}
