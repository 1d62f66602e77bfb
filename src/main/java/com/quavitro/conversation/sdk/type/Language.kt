package com.quavitro.conversation.sdk.type

/**
 * Conversation languages, named by their lowercase ISO 639-1 code, so that
 * Language.safeValueOf(Locale.getDefault().language) finds the device language. A code missing here
 * gives UNKNOWN__.
 */
public enum class Language(
  public val rawValue: String,
) {
  ar("ar"),
  bg("bg"),
  cs("cs"),
  da("da"),
  de("de"),
  el("el"),
  en("en"),
  es("es"),
  et("et"),
  fi("fi"),
  fr("fr"),
  he("he"),
  hr("hr"),
  hu("hu"),
  it("it"),
  ja("ja"),
  ko("ko"),
  lt("lt"),
  lv("lv"),
  nb("nb"),
  nl("nl"),
  pl("pl"),
  pt("pt"),
  ro("ro"),
  ru("ru"),
  sk("sk"),
  sl("sl"),
  sr("sr"),
  sv("sv"),
  th("th"),
  tr("tr"),
  uk("uk"),
  vi("vi"),
  zh("zh"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  public companion object {
    public fun safeValueOf(rawValue: String): Language = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
