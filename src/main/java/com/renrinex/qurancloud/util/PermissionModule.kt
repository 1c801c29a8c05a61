package com.renrinex.qurancloud.util

import android.Manifest
import android.app.Activity

import com.renrinex.core.callback.ISelection
import com.renrinex.core.utils.Constants
import com.renrinex.moshaf.R

import pub.devrel.easypermissions.EasyPermissions

/**
 * The app's one runtime permission: writing to storage, for the page images it shares.
 */
object PermissionModule {

    private const val PERMISSIONS_REQUEST_CODE = 1001
    private val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /**
     * Reports Constants.grantedAccess at once when the permission is held. Otherwise asks for it
     * through EasyPermissions (with a rationale when needed) and reports nothing: the answer goes
     * to the activity's onRequestPermissionsResult.
     */
    @JvmStatic
    fun askForPermissions(activity: Activity, iSelection: ISelection) {
        if (EasyPermissions.hasPermissions(activity, *permissions)) {
            iSelection.onSelect(Constants.grantedAccess)
        } else {
            EasyPermissions.requestPermissions(
                activity,
                activity.getString(R.string.reader_permission_rationale),
                PERMISSIONS_REQUEST_CODE,
                *permissions
            )
        }
    }
}
