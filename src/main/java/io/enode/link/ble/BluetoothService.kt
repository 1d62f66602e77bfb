package io.enode.link.ble

import android.annotation.SuppressLint
import android.app.Service
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothProfile
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.util.Base64
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.util.concurrent.ConcurrentHashMap

/**
 * Bound service holding the GATT connections of LinkUI's Bluetooth devices, by device address. Its GATT callback
 * tells LinkKit, through LocalBroadcastManager, when a device's GATT server disconnects and when a characteristic
 * changes.
 */
@SuppressLint("MissingPermission")
class BluetoothService : Service() {
    companion object {
        private const val ACTION_GATT_DEVICE_DISCONNECTED = "io.enode.linkkit.intent.gatt-device-disconnected"
        private const val ACTION_GATT_CHARACTERISTIC_CHANGED = "io.enode.linkkit.intent.gatt-characteristic-changed"

        // The extra names LinkKit's receiver reads
        private const val EXTRA_DEVICE_ADDRESS = "io.enode.linkkit.intent.data.device-address"
        private const val EXTRA_SERVICE_UUID = "io.enode.linkkit.intent-data.service-uuid"
        private const val EXTRA_CHARACTERISTIC_UUID = "io.enode.linkkit.intent.data.characteristic-uuid"
        private const val EXTRA_CHARACTERISTIC_VALUE = "io.enode.linkkit.intent.data.characteristic-value"
    }

    inner class LocalBinder : Binder() {
        fun getService(): BluetoothService = this@BluetoothService
    }

    private val binder = LocalBinder()

    private val gatts = ConcurrentHashMap<String, BluetoothGatt>()

    /**
     * The callback to hand to connectGatt. A connected GATT object is kept until [disconnect] drops it.
     */
    val gattCallback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            val address = gatt.device.address
            when (newState) {
                BluetoothProfile.STATE_CONNECTED -> gatts[address] = gatt
                BluetoothProfile.STATE_DISCONNECTED -> broadcast(
                    Intent(ACTION_GATT_DEVICE_DISCONNECTED).putExtra(EXTRA_DEVICE_ADDRESS, address)
                )
            }
        }

        // Android 13 and later call this variant only (the other is its default body).
        override fun onCharacteristicChanged(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            value: ByteArray
        ) {
            characteristicChanged(gatt, characteristic, value)
        }

        @Deprecated("Deprecated in Java")
        override fun onCharacteristicChanged(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic
        ) {
            @Suppress("DEPRECATION")
            characteristicChanged(gatt, characteristic, characteristic.value ?: ByteArray(0))
        }
    }

    override fun onBind(intent: Intent): IBinder = binder

    override fun onDestroy() {
        gatts.keys.forEach(::disconnect)
        super.onDestroy()
    }

    /**
     * Disconnects and drops the GATT object of a device.
     */
    fun disconnect(address: String) {
        gatts.remove(address)?.let { gatt ->
            gatt.disconnect()
            gatt.close()
        }
    }

    private fun characteristicChanged(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        value: ByteArray
    ) {
        broadcast(
            Intent(ACTION_GATT_CHARACTERISTIC_CHANGED)
                .putExtra(EXTRA_DEVICE_ADDRESS, gatt.device.address)
                .putExtra(EXTRA_SERVICE_UUID, characteristic.service.uuid.toString())
                .putExtra(EXTRA_CHARACTERISTIC_UUID, characteristic.uuid.toString())
                .putExtra(EXTRA_CHARACTERISTIC_VALUE, Base64.encodeToString(value, Base64.NO_WRAP))
        )
    }

    private fun broadcast(intent: Intent) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }
}
