/*
 * Builds the permission prompts shown to the user. One is an EasyPermissions request with a
 * rationale. Another is a dialog that cannot be dismissed, whose buttons either finish the
 * activity or start that request. The last is an app-settings dialog for granting permissions by
 * hand. All of them share the fixed title and message, and permission requests carry REQUEST_CODE.
 */
package com.jaldaren.kwei.util

import android.app.Activity
import android.support.v7.app.AlertDialog
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

/**
 * 权限申请的界面显示
 */
object PermissionDialogs {
    @JvmField
    val REQUEST_CODE = 1638

    @JvmField
    val TITLE = "需要权限"
    private val MSG = "请您务必授予应用所需的权限, 以确保应用正常运行."

    @JvmStatic
    fun requestPermissions(activity: Activity, desc: String, vararg perms: String) {

        // The rationale is the shared message, a blank line, then the caller's description, and
        // perms is spread back into a vararg.
        EasyPermissions.requestPermissions(PermissionRequest.Builder(activity, REQUEST_CODE, *perms)
                .setNegativeButtonText("关闭").setPositiveButtonText("授权").setRationale(MSG + "\n\n" + desc).build())
    }

    @JvmStatic
    fun openAppSettings(activity: Activity) {
        showSettingsDialog(AppSettingsDialog.Builder(activity))
    }

    /**
     * The settings dialog asks whether to open the app settings screen and grant the permission by
     * hand.
     */
    private fun showSettingsDialog(builder: AppSettingsDialog.Builder) {
        builder.setTitle(TITLE)
                .setRationale(MSG + "\n\n是否前往 \"应用设置\" 进行手动授权?")
                .setNegativeButton("退出")
                .setPositiveButton("前往")
                .build()
                .show()
    }

    @JvmStatic
    fun showPermissionDialog(activity: Activity, desc: String, vararg perms: String) {
        AlertDialog.Builder(activity)
                .setTitle(TITLE)
                .setMessage(MSG)
                .setCancelable(false)
                .setNegativeButton("退出") { dialogInterface, i -> activity.finish() }
                .setPositiveButton("授权") { dialogInterface, i -> requestPermissions(activity, desc, *perms) }
                .show()
    }

    // Does nothing beyond Kotlin's non-null check of the argument.
    @JvmStatic
    fun checkActivity(activity: Activity) {
    }
}
