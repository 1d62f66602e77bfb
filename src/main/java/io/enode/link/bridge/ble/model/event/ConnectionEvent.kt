package io.enode.link.bridge.ble.model.event

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * Tells LinkUI that the GATT server of a device went away.
 */
@Serializable
data class ConnectionEvent(
    val deviceAddress: String,
) {
    fun serialize(): String = Json.encodeToString(serializer(), this)
}
