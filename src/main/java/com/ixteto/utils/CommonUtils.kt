/*
 * Small standalone helpers for unit conversion, null guarding, version and language lookup, and
 * clipboard use; they share no state, and the language comes from IxtetoStorageUtil.
 */
package com.ixteto.utils

import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import android.util.TypedValue
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.drone.sdk.store.StorageKey

/**
 * Converts with Resources.getSystem() metrics rather than a Context's, so no Context is needed.
 */
val Float.sp: Float
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this, Resources.getSystem().displayMetrics)

val Float.dp: Float
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)


val Int.sp: Float
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this.toFloat(), Resources.getSystem().displayMetrics)

val Int.dp: Float
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics)

/**
 * toInt truncates: at density 1.5, 3.dpInt is 4 because 4.5 is truncated.
 */
val Int.dpInt: Int
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics).toInt()

/**
 * Runs block only when both arguments are non-null and returns its result; otherwise returns null.
 */
inline fun <T:Any,U:Any,R:Any> safeLet(t:T?,u:U?,block:(T,U)->R):R?{
    return if(t != null && u != null){
        return block(t,u)
    }else{
        null
    }
}

/**
 * Three-argument form: any null argument skips block and yields null.
 */
inline fun <T:Any,U:Any,E:Any,R:Any> safeLet(t:T?,u:U?,e:E?,block: (T, U, E) -> R):R?{
    return if(t != null && u != null && e != null){
        return block(t,u,e)
    }else{
        null
    }
}

/**
 * Return versionName
 */
fun getAppVersionName(act: Context): String {
    // Any exception falls through to N/A; versionName 1.2.0 yields V1.2.0.
    try {
        return "V" + act.applicationContext.packageManager.getPackageInfo(
            act.packageName,
            0
        ).versionName
    } catch (e: Exception) {
    }
    return "N/A"
}

fun getLanguage(): String {
    val language = IxtetoStorageUtil.getInstance().getStringValue(StorageKey.KEY_LANGUAGE_KEY)
    // An unset or empty stored value falls back to zh.
    return if (TextUtils.isEmpty(language)) {
        "zh"
    } else {
        language
    }
}

/**
 * Puts [text] on the clipboard under [label].
 */
fun copyText(context: Context, label: String, text: String) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
    clipboard.setPrimaryClip(android.content.ClipData.newPlainText(label, text))
}
