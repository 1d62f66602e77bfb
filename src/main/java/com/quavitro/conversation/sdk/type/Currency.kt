package com.quavitro.conversation.sdk.type

/**
 * ISO 4217 currency codes of a concluded transaction. The rawValue is also what a queued
 * transaction stores, and Currency.valueOf reads it back.
 */
public enum class Currency(
  public val rawValue: String,
) {
  AUD("AUD"),
  CAD("CAD"),
  CHF("CHF"),
  CZK("CZK"),
  DKK("DKK"),
  EUR("EUR"),
  GBP("GBP"),
  JPY("JPY"),
  NOK("NOK"),
  PLN("PLN"),
  SEK("SEK"),
  USD("USD"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;
}
