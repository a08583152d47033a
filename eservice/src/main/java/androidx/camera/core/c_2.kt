package androidx.camera.core

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.view.Display
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.v_2
import com.facebook.login.u_2
import java.util.regex.Pattern
import org.json.JSONObject
import util.IntentUtils2
import widget.MarkerIconGenerator
import session.SessionManager2
import ui.BaseFragment
import M7.r_2
import http.StringFormatter
import match.ViewMatch
import selector.ViewSelectorNode
import selector.ViewTextUtils
import app.action.TextNormalizer
import app.common.util.AppUtils
import app.data.JsonWrapper
import app.locale.AppLanguage
import app.util2.InputTextUtils
import resource.DrawableCache
import bigint.CountyQuery

object c_2 {

    @JvmField var enabled:Boolean = true
    @JvmField var tag:String = "SampleApp"
    @JvmField var checked:Boolean = false
    @JvmField var retryLimit:Int = 3


    fun checkArgument(expression: Boolean) {
        if (!expression) {
            throw IllegalArgumentException()
        }
    }

    fun checkNonNegative(field: Int) {
        if (field < 0) throw IllegalArgumentException()
    }

    /**
     * Names accept only visible ASCII 0x21..0x7E, so spaces, tabs, control and non-ASCII
     * characters are rejected. The message shows the char code in hex and its index.
     */
    fun checkHeaderName(name: String) {
        require(name.isNotEmpty()) { "name is empty" }
        name.indices.forEach {
            val c = name[it]
            if (c !in '\u0021'..'\u007e') {
                throw IllegalArgumentException(StringFormatter.format("Unexpected char %#04x at %d in header name: %s", c.code, it, name))
            }
        }
    }

    fun checkNotNull(value: Any?, message: String?) {
        if (value == null) {
            // A null message produces the text "null".
            throw NullPointerException(message.toString())
        }
    }

    fun checkState(value: String, expression: Boolean) {
        if (!expression) {
            throw IllegalStateException(value)
        }
    }


    /**
     * Values also accept space and tab, and may be empty.
     */
    fun checkHeaderValue(value: String, name: String) {
        value.indices.forEach {
            val c = value[it]
            if (c != '\t' && c !in '\u0020'..'\u007e') {
                throw IllegalArgumentException(StringFormatter.format("Unexpected char %#04x at %d in %s value: %s", c.code, it, name, value))
            }
        }
    }

    // Maps 0/90/180/270 degrees to the Surface rotation constants 0..3
    fun degreesToRotation(degrees: Int): Int {
        // Any other angle, including -90 or 360, throws.
        return when (degrees) {
            0 -> 0
            90 -> 1
            180 -> 2
            270 -> 3
            else -> throw IllegalArgumentException(IntentUtils2.concatInt(29, degrees, "Invalid rotation: "))
        }
    }


    /**
     * Matches one selector node per level and returns every view that satisfies the whole path.
     * path records the visible-child index chain, e.g. lastSuccessPath "0" with ii 2 gives "0.2".
     */
    fun findMatchingViews(rootView:View?,paths:MutableList<ViewSelectorNode>,level:Int,ii:Int,lastSuccessPath:String):ArrayList<ViewMatch> {
        val path = "$lastSuccessPath.$ii"
        val result = arrayListOf<ViewMatch>()

        if(rootView == null) { //如果是null，就回空
            return result
        }

        //判斷該層是否為最後一層path
        if (level < paths.size) {
            val currentPathInfo = paths[level]
            // ".." restarts matching at the next level on the parent's visible children, so
            // rootView's siblings, and rootView itself, are searched.
            if (currentPathInfo.className == "..") { //上一層 ParentNode
                if (rootView.parent is ViewGroup) {
                    val parentView = rootView.parent as ViewGroup
                    val childViews = getVisibleChildren(parentView)

                    for (i in childViews.indices) {
                        val childView = childViews[i] as View
                        // 往下一層
                        val newMatchedViews: ArrayList<ViewMatch> =
                            findMatchingViews(childView, paths, level + 1, i, path)

                        for (j in newMatchedViews.indices) {
                            result.add(newMatchedViews[j] as ViewMatch)
                        }
                    }
                }
                return result
            }else if(currentPathInfo.className == "."){ //當前這一層 ..

                // "." matches rootView without checking later nodes and does not descend.
                result.add(ViewMatch(rootView,path)) //當前一層如果符合 直接回傳這層的路徑 path
                return result
            } else {
                // An index of -1 matches any position; otherwise ii must equal it. ii counts only
                // visible siblings.
                if (currentPathInfo.index == -1 || ii == currentPathInfo.index) {

                    val rootViewClassName = rootView.javaClass.canonicalName
                    val selectorClassName = currentPathInfo.className
                    var conform = true

                    //先檢查 類型是否匹配
                    if( rootViewClassName != selectorClassName  ){ //檢查是否直接包含信認的套件名
                        val packagePattern = Pattern.compile(".*android\\..*")
                        conform = packagePattern.matcher(selectorClassName).matches() //檢查selector 是否為新的套件
                        if(conform){ //檢查View類型是否來自匹配的套件
                            val arr = selectorClassName.split(".").toTypedArray()
                            if(arr.isEmpty()){
                                return result
                            }
                            if(rootView.javaClass.simpleName != arr[arr.size - 1]){
                                return result
                            }
                        }else{
                            return result
                        }
                    }

                    // 匹配view id
                    if ((currentPathInfo.matchFlags and 1)  > 0) {
                        if (currentPathInfo.id != rootView.id) {
                            return result
                        }
                    }

                    // 匹配view的text
                    if ((currentPathInfo.matchFlags and 2) > 0) {
                        val viewText = ViewTextUtils.getText(rootView) //Get text
                        val normaliseViewText = TextNormalizer.toText(TextNormalizer.normalize(viewText))
                        if(currentPathInfo.text != viewText && currentPathInfo.text != normaliseViewText){
                            return result
                        }
                    }


                    // 匹配description
                    if ((currentPathInfo.matchFlags and 8) > 0) {
                        // A null content description is compared as an empty string.
                        var viewDesc:String? = ""
                        if(rootView.contentDescription != null ){
                            viewDesc = rootView.contentDescription.toString()
                        }

                        val normaliseContentDesc = TextNormalizer.toText(TextNormalizer.normalize(viewDesc!!))
                        if(currentPathInfo.description != viewDesc && currentPathInfo.description != normaliseContentDesc){
                            return result
                        }
                    }


                    // 匹配view的hint
                    if ((currentPathInfo.matchFlags and 16) > 0) {
                        val viewHint:String = ViewTextUtils.getHint(rootView)
                        val normaliseViewHint = TextNormalizer.toText(TextNormalizer.normalize(viewHint))

                        if(currentPathInfo.hint != viewHint && currentPathInfo.hint != normaliseViewHint){
                            return result
                        }
                    }

                    // 匹配tag
                    if ((currentPathInfo.matchFlags and 4) > 0) {
                        var viewTag:String? = ""
                        if (rootView.tag != null ) {
                            viewTag = rootView.tag.toString() //Get tag
                        }

                        val normaliseviewTag = TextNormalizer.toText(TextNormalizer.normalize(viewTag!!))
                        if(currentPathInfo.tag != viewTag && currentPathInfo.tag != normaliseviewTag){
                            return result
                        }
                    }


                    // Matching an earlier level adds nothing by itself; only matches found below
                    // it are returned.
                    if(level == paths.size - 1 ){ //如果這層是path最後一層，感抄目前路徑
                        result.add(ViewMatch(rootView,path))
                    }
                } else {
                    return result
                }
            }
        }else{ //超過layer指向層，這層是最終View
            // Past the last node every view matches, so a full match also returns all its visible
            // descendants through the loop below.
            result.add(ViewMatch(rootView,path))
        }


        if(rootView is ViewGroup){
            val childViews = getVisibleChildren(rootView)
            for (i in childViews.indices) {
                val childView = childViews[i]
                // 往下一層
                val newMatchedViews:ArrayList<ViewMatch> = findMatchingViews(childView,paths,level+1,i,path)
                result.addAll(newMatchedViews)
            }
        }

        return result
    }


    /**
     * Skips INVISIBLE and GONE children, so they take no index in selector paths. parentView must
     * be non-null.
     */
    fun getVisibleChildren(parentView: ViewGroup?): ArrayList<View> {
        val childView = ArrayList<View>()

        for (i in 0 until parentView!!.childCount) {
            val childAt: View = parentView.getChildAt(i)
            if (childAt.visibility == View.VISIBLE) {
                childView.add(childAt)
            }
        }

        return childView
    }

    /**
     * Appends one key=value pair per code, in arrFlag order. Unknown codes are skipped and
     * repeated codes repeat their pair. A null or empty list gives "".
     */
    fun buildUserInfoParams(eventFlag:String?, arrFlag: ArrayList<String>?):String{


        // Throws ClassCastException if userInfo is not a JsonWrapper.
        val payload = SessionManager2.getInstance().userInfo as JsonWrapper
        if (arrFlag != null && arrFlag.size > 0) {

            val params = StringBuilder()

            for (i in arrFlag) {
                when (i) {
                    "01" -> {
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
                        // "16" appends eventFlag as given, so it must already be in key=value
                        // form.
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
            // Drops the leading separator, e.g. codes "04","09" give "name=...&email=...".
            if (params.length > 0 && params[0] == '&') {
                params.deleteCharAt(0)
            }
            return params.toString()
        }

        return ""
    }

    fun appendQueryString(url: String?, queryString: String): String {
        // Any "?" in url selects "&", e.g. "a?b=1" plus "c=2" gives "a?b=1&c=2". A null url
        // throws.
        return if (url!!.contains("?")) {
            // 已有查詢字串，使用 & 連接參數
            IntentUtils2.concat(url, "&", queryString)
        } else {
            // 沒有查詢字串，使用 ? 開始參數
            IntentUtils2.concat(url, "?", queryString)
        }
    }

    fun buildLatestTrendEvent(category: String, logType: String): JSONObject {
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


    @Suppress("DEPRECATION")
    fun resolveColorStateListAttr(context: Context?, d: MarkerIconGenerator, i: Int): ColorStateList? {
        val typedArray = d.typedArray as TypedArray
        if (typedArray.hasValue(i)) {
            val resourceId = typedArray.getResourceId(i, 0)
            if (resourceId != 0) {
                val lock = DrawableCache.lock
                val colorStateList = context!!.getColorStateList(resourceId)
                if (colorStateList != null) {
                    return colorStateList
                }
            }
        }
        return d.getColorStateList(i)
    }

    /**
     * A referenced resource is looked up through context, which must be non-null when a nonzero id
     * is present. Inline values, or a null lookup, fall back to the TypedArray.
     */
    @Suppress("DEPRECATION")
    fun resolveColorStateList(context: Context?, d: TypedArray, i: Int): ColorStateList? {
        if (d.hasValue(i)) {
            val resourceId = d.getResourceId(i, 0)
            if (resourceId != 0) {
                val lock = DrawableCache.lock
                val colorStateList = context!!.getColorStateList(resourceId)
                if (colorStateList != null) {
                    return colorStateList
                }
            }
        }

        return d.getColorStateList(i)
    }

    @Suppress("DEPRECATION")
    fun resolveDrawable(context: Context?, d: TypedArray, i: Int): Drawable? {
        if (d.hasValue(i)) {
            val resourceId = d.getResourceId(i, 0)
            if (resourceId != 0) {
                // Loads through DrawableCache; a null result falls back to the TypedArray's own
                // drawable.
                val drawable = DrawableCache.getDrawable(context!!, resourceId)
                if (drawable != null) {
                    return drawable
                }
            }
        }

        return d.getDrawable(i)
    }

    fun resourceIdToName(res: Resources?, resId: Int): String {
        if (res == null) {
            return "#" + Integer.toHexString(resId)
        } else {
            var pkg = ""
            var sep = ""
            if (resId ushr 24 and 255 != 127) {
                pkg = res.getResourcePackageName(resId)
                sep = ":"
            }

            val type = res.getResourceTypeName(resId)
            val name = res.getResourceEntryName(resId)
            // Capacity counts the "@" and "/" as the two 1s.
            return java.lang.StringBuilder(
                1
                        + pkg.length + sep.length + type.length + 1 + name.length
            )
                .append("@").append(pkg).append(sep).append(type).append("/").append(name)
                .toString()
        }
    }

    fun fetchInvoiceCount(context: v_2, fragment: BaseFragment) {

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

        var workRequest = AppUtils.createRequest(context, "INVOICE/getInvoiceCount", joFlag, false)
        fragment.executeRequest(workRequest)
    }

    fun getRotationAngle(view: View, deviceRotation: Int): Float {
        // -1 means no explicit rotation. A view without a display yields 0.
        if (deviceRotation != -1) { //use the given rotation
            return u_2.x(deviceRotation)
        }
        //otherwise use the display rotation of the view
        val display: Display? = view.display
        return if (display == null) 0.0f else u_2.x(display.rotation)
    }

    /**
     * Strips every factor of 2 from u, counting them, then halves v once per factor. u must be
     * nonzero or the word loop never ends. Returns pos after all halvings.
     */
    fun binaryGcdStep(len:Int, pos: Int, x: IntArray, u: IntArray, v: IntArray): Int {
    var logZ = 0
    var pos = pos

    // Find the power of 2 dividing u, shifting whole zero words first
    var uw = u[0]
    // u[0] is the least significant word: a zero low word shifts every word one place toward index
    // 0, dividing u by 2^32.
    while (uw == 0) {
        var c = 0
        for (i in len-1 downTo 0) {
            val t = u[i]
            u[i] = c
            c = t
        }

        logZ += 32
        uw = u[0]
    }

    var z = 0
    while (uw and 1 == 0)
    {
        uw = uw ushr 1
        ++z
    }

    if (z > 0)
    {
        var c = 0
        for (i in len-1 downTo 0) {
            val uq = u[i]
            // Shifting by -z uses only the low five bits, so for z in 1..31 this is shl (32 - z);
            // for z = 3 the word above contributes its low 3 bits at bits 29..31.
            u[i] = (uq ushr z) or (c shl -z)
            c = uq
        }
        logZ += z;
    }


    // v must be even before halving, so when it is odd x is added or subtracted first. pos holds
    // the carry or borrow above v's top word, and its sign picks add or subtract.
    for (j in 0 until logZ) {
        if ((v[0] and 1) != 0)
        {
            pos += if (pos < 0) CountyQuery.addTo(x.size, x, v) else CountyQuery.subtractFrom(x.size, x, v)
        }


        var c = pos

        for (i in x.size-1 downTo 0) {
            val vq = v[i]

            // Only the low bit of c survives shl 31, so the first pass moves pos's low bit into
            // the top of v[x.size-1] and later passes move each higher word's low bit down.
            v[i] = (c shl 31) or (vq ushr 1)
            c = vq
        }

    }


    return pos
}


    /**
     * Writes the result into z once u or v reaches one. x must be nonzero and m, x and z must each
     * hold at least m.size words.
     */
    fun modInverseBinary(m: IntArray, x: IntArray, z: IntArray){

            val len = m.size

            if (CountyQuery.isZero(x, len))
            {
                throw java.lang.IllegalArgumentException("'x' cannot be 0")
            }

            // An x of one is written to z unchanged.
            if (CountyQuery.isOne(x, len))
            {
                System.arraycopy(x,0, z,0, len)
                return
            }

            var u = IntArray(len)
            System.arraycopy(x,0, u,0, len)

            var v = IntArray(len)
            System.arraycopy(m,0, v,0, len)

            var _x1 = IntArray(len)

            _x1[0] = 1

            var _x2 = IntArray(len)

            var aZ = 0
            var bZ = 0

            if (u[0] and 1 == 0) // u is even
            {
                aZ = binaryGcdStep(len,0, m, u, _x1)
            }

            if (CountyQuery.isOne(u, len))
            {
                // A negative aZ means _x1 ran below zero, so m is added once before writing to z.
                if (aZ < 0)
                {
                    CountyQuery.add(m.size, _x1, m, z)
                }
                else
                {
                    System.arraycopy(_x1,0, z,0, m.size)
                }
                return
            }

            // number of words still in use
            var size = len

            while (true)
            {

                // Drops high word pairs that are zero in both u and v, so later compares and
                // subtracts touch fewer words. size only shrinks.
                while (true) {

                    var a = u[size-1]
                    var b = v[size-1]
                    if (a or b != 0 ) {
                        break
                    }
                    --size
                }

                if (CountyQuery.isGreaterOrEqual(size, u, v)){
                    CountyQuery.subtractFrom(size, v, u)
                    // The borrow from updating _x2 and _x1 is combined with the two running
                    // offsets and becomes the starting pos for halving _x1.
                    aZ = binaryGcdStep(size, CountyQuery.subtractFrom(len, _x2, _x1) - bZ + aZ, m, u, _x1)

                    if (CountyQuery.isOne(u, size))
                    {
                        if (aZ < 0)
                        {
                            CountyQuery.add(m.size, _x1, m, z)
                        }
                        else
                        {
                            System.arraycopy(_x1,0, z,0, m.size)
                        }
                        return
                    }
                }
                else
                {
                    CountyQuery.subtractFrom(size, u, v)
                    bZ = binaryGcdStep(size, CountyQuery.subtractFrom(len, _x1, _x2) - aZ + bZ, m, v, _x2)
                    if (CountyQuery.isOne(v, size))
                    {
                        if (bZ < 0)
                        {
                            CountyQuery.add(m.size, _x2, m, z)
                        }
                        else
                        {
                            System.arraycopy(_x2,0, z,0, m.size)
                        }
                        return
                    }
                }
            }

        }





    fun isLargeFontScale(context:Context): Boolean {
        // A scale of exactly 1.3 counts as large.
        return context.resources.configuration.fontScale >= 1.3f
    }

    /**
     * Requires an even count of alternating names and values. Trimming happens before validation,
     * so surrounding whitespace never fails a check. Trimming a clone leaves the caller's array
     * untouched.
     */
    fun headersOf(vararg namesAndValues: String): r_2 {
        require(namesAndValues.size % 2 == 0) { "Expected alternating header names and values" }

        // Make a defensive copy and clean it up.
        val namesAndValuesCopy = namesAndValues.clone() as Array<String>
        for (i in namesAndValuesCopy.indices) {
            require(namesAndValuesCopy[i] != null) { "Headers cannot be null" }
            namesAndValuesCopy[i] = namesAndValuesCopy[i].trim()
        }

        for (i in 0 until namesAndValuesCopy.size step 2) {
            val name = namesAndValuesCopy[i]
            val value = namesAndValuesCopy[i + 1]
            checkHeaderName(name)
            checkHeaderValue(value, name)
        }

        return r_2(namesAndValuesCopy)
    }
}
