/*
 * Holds one transaction and converts it to and from a JSON string for keeping in preferences.
 * toPrefString writes the id, the date as epoch milliseconds, the amount and the currency's
 * rawValue under the keys in Keys, and fromPrefString reads the same keys back.
 */
package com.quavitro.conversation.sdk.feature.transaction

import com.quavitro.conversation.sdk.type.Currency
import org.json.JSONObject
import java.util.Date

data class Transaction(
    var id: String,
    var date: Date,
    var amount: Double,
    var currency: Currency,
) {

    internal fun toPrefString(): String {
        val json = JSONObject()
        json.put(Keys.ID, id)
        json.put(Keys.DATE, date.time)
        json.put(Keys.AMOUNT, amount)
        json.put(Keys.CURRENCY, currency.rawValue)
        return json.toString()
    }

    private object Keys {
        const val ID = "id"
        const val DATE = "date"
        const val AMOUNT = "amount"
        const val CURRENCY = "currency"
    }

    companion object {
        internal fun fromPrefString(jsonString: String): Transaction {
            // JSONObject and its get calls throw JSONException on malformed text or a missing key,
            // so one bad string fails the whole call.
            val json = JSONObject(jsonString)
            val id = json.getString(Keys.ID)
            // The date was stored as epoch milliseconds by toPrefString.
            val date = Date(json.getLong(Keys.DATE))
            val amount = json.getDouble(Keys.AMOUNT)
            val currency = Currency.valueOf(json.getString(Keys.CURRENCY))
            return Transaction(id, date, amount, currency)
        }
    }
}
