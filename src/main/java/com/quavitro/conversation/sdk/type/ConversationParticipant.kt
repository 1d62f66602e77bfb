/*
 * Declares the ConversationParticipant union of six object types; among them, Bot, Expert and
 * IbbuManager each implement User.userType.
 */
package com.quavitro.conversation.sdk.type

import com.apollographql.apollo3.api.UnionType

class ConversationParticipant {
  companion object {
    val type: UnionType = UnionType("ConversationParticipant",
        Visitor.visitorType,
        ThirdPartyAccount.thirdPartyAccountType,
        IbbuManager.type,
        Professional.professionalType,
        Bot.type,
        Expert.type
    )
  }
}
