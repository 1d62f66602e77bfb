/*
 * Holds the GraphQL object type descriptor for SuccessfulApplePayPaymentResponseAttachment,
 * created from its schema name by calling ObjectTypeFactory with that exact name.
 */
package com.quavitro.conversation.sdk.type

import com.apollographql.apollo3.api.ObjectType
import com.quavitro.conversation.proguarded.ObjectTypeFactory

class SuccessfulApplePayPaymentResponseAttachment {
  companion object {
    val successfulApplePayPaymentResponseAttachmentType: ObjectType =
        ObjectTypeFactory.create("SuccessfulApplePayPaymentResponseAttachment")
  }
}
