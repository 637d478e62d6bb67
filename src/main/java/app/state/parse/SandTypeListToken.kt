package app.state.parse

import com.lorvarix.driver.webservice.preloading.model.SandType
import com.google.gson.reflect.TypeToken

/** Gson type token for a list of [SandType]. */
class SandTypeListToken : TypeToken<List<SandType>>()
