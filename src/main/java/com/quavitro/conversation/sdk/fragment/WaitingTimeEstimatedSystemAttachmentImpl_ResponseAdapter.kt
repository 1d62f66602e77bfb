/*
 * Converts the WaitingTimeEstimatedSystemAttachment fragment to and from JSON, with three required
 * fields: a message string and two enum values. fromJson collects each field by name and hands the
 * enum fields to their type adapters' decode. It fails with NullPointerException if any field is
 * absent. toJson writes the message through StringAdapter and each enum as its rawValue.
 */
package com.quavitro.conversation.sdk.fragment

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
class WaitingTimeEstimatedSystemAttachmentImpl_ResponseAdapter {

  object WaitingTimeEstimatedSystemAttachment: com.apollographql.apollo3.api.Adapter<com.quavitro.conversation.sdk.fragment.WaitingTimeEstimatedSystemAttachment> {
    /**
     * Matches the position of "message" in RESPONSE_NAMES.
     */
    const val messageIndex: Int = 0

    private val RESPONSE_NAMES: List<String> = listOf(
      "message",
      "until",
      "estimation"
    )

    override fun fromJson(reader: com.apollographql.apollo3.api.json.JsonReader,
        customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters):
        com.quavitro.conversation.sdk.fragment.WaitingTimeEstimatedSystemAttachment {
      var message: String? = null
      var until: com.quavitro.conversation.sdk.type.WaitingTimeReplyType? = null
      var estimation: com.quavitro.conversation.sdk.type.WaitingTimeEstimationType? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> message = com.apollographql.apollo3.api.StringAdapter.fromJson(reader,
              customScalarAdapters)

          // The enum text is turned into a WaitingTimeReplyType by that type's own adapter rather
          // than by a StringAdapter.
          1 -> until = com.quavitro.conversation.sdk.type.adapter.WaitingTimeReplyType_ResponseAdapter.decode(reader,
              customScalarAdapters)

          2 -> estimation =
              com.quavitro.conversation.sdk.type.adapter.WaitingTimeEstimationType_ResponseAdapter.decode(reader,
              customScalarAdapters)

          else -> break
        }
      }

      return com.quavitro.conversation.sdk.fragment.WaitingTimeEstimatedSystemAttachment(
        message = message!!,
        until = until!!,
        estimation = estimation!!
      )
    }

    override fun toJson(writer: com.apollographql.apollo3.api.json.JsonWriter,
        customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters, value:
        com.quavitro.conversation.sdk.fragment.WaitingTimeEstimatedSystemAttachment) {
      writer.name("message")
      com.apollographql.apollo3.api.StringAdapter.toJson(writer, customScalarAdapters,
          value.message)

      writer.name("until")
      // Each enum goes out as its rawValue string, written straight to the writer rather than
      // through an Adapter.
      writer.value(value.until.rawValue)

      writer.name("estimation")
      writer.value(value.estimation.rawValue)
    }
  }
}
