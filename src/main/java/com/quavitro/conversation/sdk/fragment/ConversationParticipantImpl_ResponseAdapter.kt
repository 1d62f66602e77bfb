/*
 * Reads and writes a participant fragment whose concrete kind is chosen by __typename. fromJson
 * makes a first pass that looks only for __typename. It then tests that name against each of six
 * participant kinds, and on a match it rewinds the reader so that kind's own adapter can parse the
 * same object again. toJson writes the top-level typename, then the typename of every sub-fragment
 * that is present.
 */
package com.quavitro.conversation.sdk.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

object ConversationParticipantImpl_ResponseAdapter {
  object ConversationParticipant :
      Adapter<com.quavitro.conversation.sdk.fragment.ConversationParticipant> {
    /**
     * Only __typename is read in the first pass; the sub-adapters read every other field after the
     * rewind.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.quavitro.conversation.sdk.fragment.ConversationParticipant {
      var __typename: String? = null

      // The loop ends as soon as selectName yields anything other than 0, so the first pass stops
      // at the first field that is not __typename.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Without a typename no kind can be chosen, so the parse fails here instead of returning a
      // participant with every sub-fragment null.
      if (__typename == null) {
        throw IllegalStateException("__typename was not found")
      }

      var bot: Bot? = null
      // Each check compares __typename against a single type name. For example, "Expert" fails
      // here and passes only at the Expert check, so the result has expert set and the other five
      // fields null.
      if (possibleTypes("Bot").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        // The first pass has already moved past some of the object, so rewinding returns to its
        // start and the sub-adapter can find its own fields.
        reader.rewind()
        bot = BotImpl_ResponseAdapter.Bot.fromJson(reader, customScalarAdapters)
      }

      var expert: Expert? = null
      if (possibleTypes("Expert").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        expert = ExpertImpl_ResponseAdapter.Expert.fromJson(reader, customScalarAdapters)
      }

      var ibbuManager: IbbuManager? = null
      if (possibleTypes("IbbuManager").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        ibbuManager = IbbuManagerImpl_ResponseAdapter.IbbuManager.fromJson(reader,
            customScalarAdapters)
      }

      var professional: Professional? = null
      if (possibleTypes("Professional").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        professional = ProfessionalImpl_ResponseAdapter.Professional.fromJson(reader,
            customScalarAdapters)
      }

      var thirdPartyAccount: ThirdPartyAccount? = null
      if (possibleTypes("ThirdPartyAccount").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        thirdPartyAccount =
            ThirdPartyAccountImpl_ResponseAdapter.ThirdPartyAccount.fromJson(reader,
            customScalarAdapters)
      }

      var visitor: Visitor? = null
      if (possibleTypes("Visitor").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        visitor = VisitorImpl_ResponseAdapter.Visitor.fromJson(reader, customScalarAdapters)
      }

      return com.quavitro.conversation.sdk.fragment.ConversationParticipant(
        __typename = __typename,
        bot = bot,
        expert = expert,
        ibbuManager = ibbuManager,
        professional = professional,
        thirdPartyAccount = thirdPartyAccount,
        visitor = visitor
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.quavitro.conversation.sdk.fragment.ConversationParticipant
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // Each present sub-fragment is written flat into the current object rather than as a nested
      // object, and only its typename is emitted.
      value.bot?.let { it ->
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, it.__typename)
      }
      value.expert?.let { it ->
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, it.__typename)
      }
      value.ibbuManager?.let { it ->
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, it.__typename)
      }
      value.professional?.let { it ->
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, it.__typename)
      }
      value.thirdPartyAccount?.let { it ->
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, it.typename)
      }
      value.visitor?.let { it ->
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, it.__typename)
      }

    }
  }
}
