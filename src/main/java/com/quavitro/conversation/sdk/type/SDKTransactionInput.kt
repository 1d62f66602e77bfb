package com.quavitro.conversation.sdk.type

import java.util.Date

/**
 * A transaction the visitor concluded, as registerConcludedTransaction sends it. It is built from
 * the transaction's id and date, which go out as externalTransactionId and visitorDate; visitorDate
 * is written through the adapter registered for the DateTime scalar.
 */
public class SDKTransactionInput(
  id: String,
  date: Date,
  public val amount: Double,
  public val currency: Currency,
) {
  public val externalTransactionId: String = id

  public val visitorDate: Date = date
}
