/*
 * Groups stateless helpers: checks that throw on bad input, view and resource utilities, and
 * builders that turn the signed-in user's session data into a query string, a JSON event and an
 * invoice-count request. The builders that use session data read SessionManager2's userInfo and
 * cast it to JsonWrapper. If the user info is another type, that cast throws ClassCastException
 * before any work is done. The flags at the top are shared by the whole process.
 */
package app.common.util

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.view.Display
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import java.util.regex.Pattern
import org.json.JSONObject
import app.intent.IntentUtils2
import app.session.SessionManager2
import app.nav.BaseFragment
import app.data.JsonWrapper
import app.locale.AppLanguage
import app.util2.InputTextUtils

object AppHelpers {

    @JvmField var loggingEnabled:Boolean = true
    @JvmField var logTag:String = "SampleApp"
    @JvmField var encryptRequests:Boolean = false
    @JvmField var activityType:Int = 3


    fun checkArgument(expression: Boolean) {
        if (!expression) {
            throw IllegalArgumentException()
        }
    }

    /**
     * Zero passes; only negative values throw.
     */
    fun checkNonNegative(field: Int) {
        if (field < 0) throw IllegalArgumentException()
    }

    fun checkHeaderName(name: String) {
        // Only visible ASCII, 0x21 to 0x7E, is accepted, so spaces, tabs, control and non-ASCII
        // characters are rejected; e.g. "X Id" fails at index 1, reported as 0x20.
        require(name.isNotEmpty()) { "name is empty" }
        name.indices.forEach {
            val c = name[it]
            if (c !in '\u0021'..'\u007e') {
                throw IllegalArgumentException(String.format("Unexpected char %#04x at %d in header name: %s", c.code, it, name))
            }
        }
    }

    fun checkNotNull(value: Any?, message: String?) {
        if (value == null) {
            // A null message becomes the text "null" through Kotlin's nullable toString.
            throw NullPointerException(message.toString())
        }
    }

    /**
     * Unlike checkArgument, the first parameter is the exception message and a failure throws
     * IllegalStateException.
     */
    @JvmStatic fun checkState(value: String, expression: Boolean) {
        if (!expression) {
            throw IllegalStateException(value)
        }
    }


    /**
     * Looser than checkHeaderName: tab and space are allowed and an empty value passes. Any other
     * control or non-ASCII character, such as a newline, throws with its hex code and index.
     */
    fun checkHeaderValue(value: String, name: String) {
        value.indices.forEach {
            val c = value[it]
            if (c != '\t' && c !in '\u0020'..'\u007e') {
                throw IllegalArgumentException(String.format("Unexpected char %#04x at %d in %s value: %s", c.code, it, name, value))
            }
        }
    }

    // Maps 0/90/180/270 degrees to the Surface rotation constants 0..3
    fun degreesToRotation(degrees: Int): Int {
        return when (degrees) {
            0 -> 0
            90 -> 1
            180 -> 2
            270 -> 3
            else -> throw IllegalArgumentException(IntentUtils2.concatInt(29, degrees, "Invalid rotation: "))
        }
    }




    fun getVisibleChildren(parentView: ViewGroup?): ArrayList<View> {
        val childView = ArrayList<View>()

        // A null parent throws NullPointerException here; children keep their index order, and
        // INVISIBLE and GONE ones are skipped.
        for (i in 0 until parentView!!.childCount) {
            val childAt: View = parentView.getChildAt(i)
            if (childAt.visibility == View.VISIBLE) {
                childView.add(childAt)
            }
        }

        return childView
    }

    @JvmStatic fun buildUserInfoParams(eventFlag:String?, arrFlag: ArrayList<String>?):String{


        val payload = SessionManager2.getInstance().userInfo as JsonWrapper
        // Each code in arrFlag appends one &key=value pair, in list order; unknown codes add
        // nothing and repeated codes repeat the pair.
        if (arrFlag != null && arrFlag.size > 0) {

            val params = StringBuilder()

            for (i in arrFlag) {
                when (i) {
                    "01" -> {
                        // The userInfo key often differs from the query key, e.g. gender is sent
                        // as sex and zoneinfo as timezone.
                        params.append("&uuid=" + payload.getString("sub"))
                    }
                    "02" -> {
                        params.append("&profile=" + payload.getString("preferred_username2"))
                    }
                    "03" -> {
                        params.append("&license=" + payload.getString("license"))
                    }
                    "04" -> {
                        params.append("&name=" + payload.getString("name"))
                    }
                    "05" -> {
                        params.append("&level=" + payload.getString("level"))
                    }
                    "06" -> {
                        params.append("&sex=" + payload.getString("gender"))
                    }
                    "07" -> {
                        params.append("&birthday=" + payload.getString("birthdate"))
                    }
                    "08" -> {
                        params.append("&timezone=" + payload.getString("zoneinfo"))
                    }
                    "09" -> {
                        params.append("&email=" + payload.getString("email"))
                    }
                    "10" -> {
                        params.append("&email_verified=" + payload.getString("email_verified"))
                    }
                    "11" -> {
                        params.append("&phone=" + payload.getString("phone_number"))
                    }
                    "12" -> {
                        params.append("&phone_number_verified=" + payload.getString("phone_number_verified"))
                    }
                    "13" -> {
                        params.append("&mobile=" + payload.getString("mobile"))
                    }
                    "14" -> {
                        params.append("&mobile_verified=" + payload.getString("mobile_verified"))
                    }
                    "15" -> {
                        params.append("&access_token=" + payload.getString("token"))
                    }
                    "16" -> {
                        // eventFlag is appended as given, with no key, and only when it is
                        // non-null and not blank.
                        if (eventFlag != null && InputTextUtils.isNotBlank(eventFlag)) {
                            params.append("&" + eventFlag)
                        }
                    }
                    "17" -> {
                        var lang = AppLanguage.savedLanguage().code
                        params.append("&langCode=" + lang)
                    }

                }
            }
            // Only the leading separator is removed; e.g. codes ["04","09"] with name A and email
            // b give "name=A&email=b".
            if (params.length > 0 && params[0] == '&') {
                params.deleteCharAt(0)
            }
            return params.toString()
        }

        // A null or empty list returns an empty string, although userInfo has already been read
        // and cast above.
        return ""
    }

    @JvmStatic fun appendQueryString(url: String?, queryString: String): String {
        // Any '?' anywhere in url selects '&'. A null url throws NullPointerException.
        return if (url!!.contains("?")) {
            // 已有查詢字串，使用 & 連接參數
            IntentUtils2.concat(url, "&", queryString)
        } else {
            // 沒有查詢字串，使用 ? 開始參數
            IntentUtils2.concat(url, "?", queryString)
        }
    }

    @JvmStatic fun buildLatestTrendEvent(category: String, logType: String): JSONObject {
        var joFlag = JSONObject()
        try {
            joFlag.put("flag", "latestTrend-index")
            joFlag.put("type", category)
            joFlag.put("target", logType)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return joFlag
    }





    fun resourceIdToName(res: Resources?, resId: Int): String {
        if (res == null) {
            // Without Resources only the hex id can be shown, e.g. 0x7f010000 gives "#7f010000".
            return "#" + Integer.toHexString(resId)
        } else {
            var pkg = ""
            var sep = ""
            // The top byte of an Android resource id is its package id. 0x7f is the app's own
            // package, which is written without a prefix (@string/title). Other packages get one,
            // e.g. @android:string/ok.
            if (resId ushr 24 and 255 != 127) {
                pkg = res.getResourcePackageName(resId)
                sep = ":"
            }

            val type = res.getResourceTypeName(resId)
            val name = res.getResourceEntryName(resId)
            // The capacity is the exact final length: 1 for '@', the package, the separator, the
            // type, 1 for '/' and the entry name.
            return java.lang.StringBuilder(
                1
                        + pkg.length + sep.length + type.length + 1 + name.length
            )
                .append("@").append(pkg).append(sep).append(type).append("/").append(name)
                .toString()
        }
    }

    @JvmStatic fun fetchInvoiceCount(context: FragmentActivity, fragment: BaseFragment) {

        // The request is for the current user's type "0" invoices with both boarding dates left
        // blank.
        val payload = SessionManager2.getInstance().userInfo as JsonWrapper
        val userId = payload.getString("sub")

        var joFlag = JSONObject()
        try {
            joFlag.put("memberUuid", userId)
            joFlag.put("type", "0")
            joFlag.put("boardingSDate", "")
            joFlag.put("boardingEDate", "")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The request is built against the activity and then run by the fragment's runNetworkTask,
        // so the fragment receives the result.
        var workRequest = AppUtils.createRequest(context, "INVOICE/getInvoiceCount", joFlag, false)
        fragment.runNetworkTask(workRequest)
    }









    fun isLargeFontScale(context:Context): Boolean {
        // Returns true at 130% font scale or larger; exactly 1.3 counts as large.
        return context.resources.configuration.fontScale >= 1.3f
    }

}
