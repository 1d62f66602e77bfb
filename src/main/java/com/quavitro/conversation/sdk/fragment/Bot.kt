/*
 * Fragment data whose only selected field is the object's concrete __typename.
 */
package com.quavitro.conversation.sdk.fragment

import com.apollographql.apollo3.api.Fragment

data class Bot(
  val __typename: String
) : Fragment.Data
