/*
 * Converts profile info and sand type lists between JSON strings and model objects with Gson,
 * building a new Gson instance on every call.
 */
package app.state.parse

import com.lorvarix.driver.room.model.DBSandType
import com.lorvarix.driver.webservice.driver.model.ProfileInfo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class ModelJsonParser {
    private class ProfileInfoType: TypeToken<ProfileInfo>()
    /**
     * The subclass keeps the full List<DBSandType> type at runtime, so parsing yields typed
     * elements rather than the untyped maps a plain List would give.
     */
    private class SandTypeListType: TypeToken<List<DBSandType>>()

    fun parseProfileInfo(profileInfo: String): ProfileInfo {
        return Gson().fromJson(profileInfo, ProfileInfoType().type)
    }
    fun parseSandTypes(sandTypes: String): List<DBSandType> {
        return Gson().fromJson(sandTypes, SandTypeListType().type)
    }

    fun parseListDataToJsonString(sandTypes: List<DBSandType>): String {
        return Gson().toJson(sandTypes)
    }
    fun parseInfoProfileToJsonString(profileInfo: ProfileInfo): String {
        return Gson().toJson(profileInfo)
    }
}
