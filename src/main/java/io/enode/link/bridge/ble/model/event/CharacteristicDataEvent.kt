package io.enode.link.bridge.ble.model.event

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * Tells LinkUI the new value of a device's characteristic (the value as Base64).
 */
@Serializable
data class CharacteristicDataEvent(
    val deviceAddress: String,
    val serviceUuid: String,
    val characteristicUuid: String,
    val characteristicValue: String,
) {
    fun serialize(): String = Json.encodeToString(serializer(), this)
}
