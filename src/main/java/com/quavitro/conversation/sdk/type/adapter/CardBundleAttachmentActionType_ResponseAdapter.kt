/*
 * Converts CardBundleAttachmentActionType to and from its raw JSON string by matching rawValue
 * against values() in declaration order. "LINK" reads as LINK and "SELECT" as SELECT. Any other
 * string, including a differently cased "link", reads as UNKNOWN__. toJson writes rawValue back
 * unchanged, so UNKNOWN__ goes out as that literal string.
 */
package com.quavitro.conversation.sdk.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.quavitro.conversation.sdk.type.CardBundleAttachmentActionType

public object CardBundleAttachmentActionType_ResponseAdapter : Adapter<CardBundleAttachmentActionType> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CardBundleAttachmentActionType {
    val rawValue = reader.nextString()!!
    // Unrecognised raw values fall back to UNKNOWN__ instead of failing.
    return CardBundleAttachmentActionType.values().find { it.rawValue == rawValue } ?: CardBundleAttachmentActionType.UNKNOWN__
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CardBundleAttachmentActionType,
  ) {
    writer.value(value.rawValue)
  }
}
