package com.quavitro.conversation.sdk.type

import java.util.Date

/**
 * A transaction the visitor concluded, as registerConcludedTransaction sends it. visitorDate is
 * written through the adapter registered for the DateTime scalar.
 */
public data class SDKTransactionInput(
  public val externalTransactionId: String,
  public val visitorDate: Date,
  public val amount: Double,
  public val currency: Currency,
)
