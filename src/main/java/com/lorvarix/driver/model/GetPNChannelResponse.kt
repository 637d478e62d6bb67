package com.lorvarix.driver.model

import com.google.gson.annotations.SerializedName
import com.lorvarix.driver.webservice.driver.model.SkynetBaseResponse

// Skynet shape: Success / Message (SkynetBaseResponse) and Result = the driver's PubNub chat channel
// (kept in prefs as pn_chat_channel_id / pn_chat_send_as)
class GetPNChannelResponse : SkynetBaseResponse() {
    @SerializedName("Result")
    var result: PNChannel? = null

    class PNChannel {
        @SerializedName("ChannelId")
        var channelId: String? = null

        @SerializedName("SendAs")
        var sendAs: String? = null
    }
}
