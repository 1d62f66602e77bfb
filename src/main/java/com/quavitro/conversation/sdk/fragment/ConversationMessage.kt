/*
 * Fragment data of a conversation message: its __typename plus nullable participant and system
 * message parts.
 */
package com.quavitro.conversation.sdk.fragment

import com.apollographql.apollo3.api.Fragment

data class ConversationMessage(
  val __typename: String,
  val participantConversationMessage: ParticipantConversationMessage?,
  val systemMessage: SystemMessage?
) : Fragment.Data
