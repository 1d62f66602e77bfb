/*
 * Decodes a dot-separated token into Gson-mapped header and payload objects when it is
 * constructed, and rejects strings with fewer than three parts by throwing InvalidJwtException.
 * Callers then read claims from payload or the derived expirationDate.
 */
package com.quavitro.conversation.sdk.feature.authentication

import android.util.Base64
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.quavitro.conversation.sdk.QuaviTroSDK
import java.nio.charset.Charset
import java.util.Date

internal class JWT(val rawString: String) {

    val payload: JWTPayload

    init {
        val values = rawString.split(".")
        // Only the first three segments are read, so any further segments are ignored.
        if (values.size < 3) {
            throw QuaviTroSDK.Error.InvalidJwtException()
        }

        val gson = Gson()
        // Header and signature are decoded only so malformed parts fail here; their values are not kept
        gson.fromJson(String(Base64.decode(values[0], Base64.URL_SAFE), Charset.forName("UTF-8")), JWTHeader::class.java)
        payload = gson.fromJson(String(Base64.decode(values[1], Base64.URL_SAFE), Charset.forName("UTF-8")), JWTPayload::class.java)
        String(Base64.decode(values[2], Base64.URL_SAFE), Charset.forName("UTF-8"))
    }

    val expirationDate: Date
        get() = Date(payload.expirationTimestampInSeconds.toLong() * 1000)

    data class JWTHeader(
        @SerializedName("alg") val algorithm: String? = null
    )

    data class JWTPayload(
        @SerializedName("https://quavitro.com/vuid") val vuid: String? = null,
        @SerializedName("https://quavitro.com/visitorProfileId") val profileId: String? = null,
        @SerializedName("https://quavitro.com/jid") val jid: String? = null,
        @SerializedName("iss") val iss: String? = null,
        @SerializedName("exp") val expirationTimestampInSeconds: Int = 0,
        @SerializedName("iat") val iat: Int = 0,
        @SerializedName("https://quavitro.com/websiteId") val websiteId: Int = 0
    )
}
