/*
 * Action kinds of a card bundle attachment. The companion's EnumType lists only LINK and SELECT
 * and leaves out UNKNOWN__, the client-side fallback.
 */
package com.quavitro.conversation.sdk.type

import com.apollographql.apollo3.api.EnumType

public enum class CardBundleAttachmentActionType(
  public val rawValue: String,
) {
  LINK("LINK"),
  SELECT("SELECT"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  public companion object {
    public val type: EnumType = EnumType("CardBundleAttachmentActionType", listOf("LINK", "SELECT"))
  }
}
