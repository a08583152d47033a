/*
 * Reads a View's private mKeyedTags SparseArray by reflection and copies each tag into a
 * JSONObject, keyed by resource name or by a '#'-prefixed hex id. The Field is looked up once in
 * init and again on later calls while that lookup has failed.
 */
package app.view

import android.content.res.Resources
import android.util.SparseArray
import android.view.View
import app.common.util.AppHelpers
import java.lang.reflect.Field
import org.json.JSONException
import org.json.JSONObject

object ViewTagsReader {

    /**
     * Stays null while the lookup fails, and keyedTagsToJson retries it on each call.
     */
    var keyedTagsField: Field? = null

    init {
        try {
            keyedTagsField = View::class.java.getDeclaredField("mKeyedTags")
            keyedTagsField?.isAccessible = true
        } catch (e: NoSuchFieldException) {
            // 此欄位可能不存在
        }
    }

    /**
     * 直接把 view.getTag(key) 的內容組成一個 JSONObject：
     * - key 盡量轉成資源名稱，失敗就用十六進位
     * - value 保留原始物件（數字、字串、布林等會被 JSONObject 正常寫入）
     * 沒有 keyedTags 管理或解析不到 keyed tags 時，回傳 null。
     */
    fun keyedTagsToJson(view: View): JSONObject? {
        val keyedTags = try {
            if (keyedTagsField == null) {
                keyedTagsField = View::class.java.getDeclaredField("mKeyedTags")
                keyedTagsField?.isAccessible = true
            }

            // mKeyedTags 在 View 內是 SparseArray<Object>
            keyedTagsField?.get(view) as SparseArray<*>
        } catch (e: Exception) {
            // This also covers a null field or a view whose tag array is null, because casting
            // null to SparseArray throws.
            return null // 讀取 keyed tags 失敗即回 null
        }

        if (keyedTags.size() <= 0) return null

        val json = JSONObject()
        try {
            for (i in 0 until keyedTags.size()) {
                val resources = view.resources
                val rawKey = keyedTags.keyAt(i)

                // 嘗試轉成資源名，否則用十六進位呈現
                val keyName = try {
                    // If this throws Resources.NotFoundException, a key of 0x7f0a0001 becomes
                    // "#7f0a0001".
                    AppHelpers.resourceIdToName(resources, rawKey)
                } catch (e: Resources.NotFoundException) {
                    "#" + Integer.toHexString(rawKey)
                }

                // 直接放入原始物件；非必要不做轉換/反射
                try {
                    // A key name that repeats overwrites the earlier value.
                    json.put(keyName, keyedTags.valueAt(i))
                } catch (e: JSONException) {
                    // 無法寫入時略過
                }
            }
        } catch (e: Exception) {
            // 中途失敗時回傳已寫入的部分
        }
        return json
    }
}
