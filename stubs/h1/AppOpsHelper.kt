// Stand-in for the app-ops compat helpers: thin calls of the framework's AppOpsManager and Context.
package h1

import android.app.AppOpsManager
import android.content.Context

object AppOpsHelper {
    fun noteOp(appOps: AppOpsManager, op: String, packageName: String?): Int =
        appOps.noteProxyOpNoThrow(op, packageName)

    fun <T : Any> getSystemService(context: Context, serviceClass: Class<T>): T = context.getSystemService(serviceClass)
}

/** The API 29 calls. */
object AppOpsHelperQ {
    fun getAppOpsManager(context: Context): AppOpsManager = context.getSystemService(AppOpsManager::class.java)

    fun checkOp(appOps: AppOpsManager, op: String, uid: Int, packageName: String?): Int =
        appOps.unsafeCheckOpNoThrow(op, uid, packageName)

    fun getOpPackageName(context: Context): String = context.opPackageName
}
