package bralelin.odyssey.com.common

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * This class represents Validations entity which checks the bodies the server sends
 */
class Validations {

    fun isJSONValid(text: String): Boolean {
        try {
            JSONObject(text)
        } catch (e: JSONException) {
            try {
                JSONArray(text)
            } catch (e1: JSONException) {
                return false
            }
        }
        return true
    }
}
