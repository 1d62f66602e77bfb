/*
 * Models the structured payloads a chat message can carry as one sealed hierarchy, so callers can
 * match on every kind of attachment exhaustively. Most attachment kinds expose a TYPE_NAME string
 * constant in their companion. Types that can sit inside lists or be passed around (card images,
 * actions, availability, files, images) implement Parcelable. Each of these writes its strings in
 * a fixed order, and its CREATOR reads them back in that same order. The outer companion turns an
 * upload JSON message into an Image or a File by delegating field extraction to those types' own
 * parsers.
 */
package com.quavitro.conversation.ui.models

import android.os.Parcel
import android.os.Parcelable
import java.util.Locale
import org.json.JSONObject

sealed class MessageAttachment {
    /**
     * Holds the fields shared by the three escalation events. Ended, Accept and Invitation differ
     * only by their TYPE_NAME, and Ended also carries a reason. None of them are data classes, so
     * two instances with equal fields are still not equal.
     */
    sealed class Escalation(val type: EscalationType, val correlationId: String) : MessageAttachment() {
        enum class EscalationType {
            VOICE,
            VIDEO;

            companion object {
                /**
                 * Upper-cases with Locale.ROOT so the result does not depend on the device's
                 * locale case rules; "voice" becomes VOICE. Any name valueOf rejects, including
                 * "audio" or an empty string, falls back to VIDEO rather than throwing.
                 */
                fun fromString(type: String): EscalationType = try {
                    EscalationType.valueOf(type.uppercase(Locale.ROOT))
                } catch (e: IllegalArgumentException) {
                    VIDEO
                }
            }
        }

        class Ended(
            type: EscalationType,
            correlationId: String,
            val reason: String
        ) : Escalation(type, correlationId) {
            companion object {
                const val TYPE_NAME = "ESCALATION_ENDED"
            }
        }

        class Accept(
            type: EscalationType,
            correlationId: String
        ) : Escalation(type, correlationId) {
            companion object {
                const val TYPE_NAME = "ESCALATION_ACCEPTED"
            }
        }

        class Invitation(
            type: EscalationType,
            correlationId: String
        ) : Escalation(type, correlationId) {
            companion object {
                const val TYPE_NAME = "ESCALATION_INVITATION_SENT"
            }
        }
    }

    /**
     * image, title and text may each be null. actions can mix LinkAction and SelectAction because
     * both extend Action.
     */
    data class Card(
        val image: CardImage?,
        val title: String?,
        val text: String?,
        val actions: List<Action>
    ) :
        MessageAttachment() {
        companion object {
            const val TYPE_NAME = "CARD"
        }
    }

    /**
     * actionType defaults to LINK when the caller does not pass one, so a bundle built without it
     * behaves like a link bundle.
     */
    data class CardBundle(
        val title: String?,
        val cards: List<Card>,
        val actionType: ActionType = ActionType.LINK
    ) :
        MessageAttachment() {
        companion object {
            const val TYPE_NAME = "CARD_BUNDLE"
        }
    }

    /**
     * Both fields are non-null, so writeToParcel never writes a null string. That is what lets
     * createFromParcel assert non-null with !!.
     */
    data class CardImage(val url: String, val description: String) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(url)
            dest.writeString(description)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CardImage> = object : Parcelable.Creator<CardImage> {
                // Reads url first and description second, matching the write order in
                // writeToParcel. Swapping either side would silently exchange the two values.
                override fun createFromParcel(parcel: Parcel): CardImage =
                    CardImage(parcel.readString()!!, parcel.readString()!!)

                override fun newArray(size: Int): Array<CardImage?> =
                    arrayOfNulls(size)
            }
        }
    }

    /**
     * title is nullable. Parcel.writeString accepts null, and createFromParcel reads the second
     * string without !!, so a missing title round-trips as null.
     */
    data class LinkAction(val url: String, val title: String? = null) :
        Action(ActionType.LINK), Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(url)
            dest.writeString(title)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<LinkAction> =
                object : Parcelable.Creator<LinkAction> {
                    override fun createFromParcel(parcel: Parcel): LinkAction =
                        LinkAction(parcel.readString()!!, parcel.readString())

                    override fun newArray(size: Int): Array<LinkAction?> =
                        arrayOfNulls(size)
                }
        }
    }

    /**
     * Parcels only its title, which is non-null, so a single read with !! restores it.
     */
    data class SelectAction(val title: String) : Action(ActionType.SELECT), Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SelectAction> =
                object : Parcelable.Creator<SelectAction> {
                    override fun createFromParcel(parcel: Parcel): SelectAction =
                        SelectAction(parcel.readString()!!)

                    override fun newArray(size: Int): Array<SelectAction?> =
                        arrayOfNulls(size)
                }
        }
    }

    /**
     * Every concrete action must be Parcelable, so lists of actions inside cards and offers can be
     * parcelled. Subclasses pass their own ActionType, and the LINK default only applies when a
     * subclass passes nothing.
     */
    abstract class Action(val type: ActionType = ActionType.LINK) :
        Parcelable

    enum class ActionType { LINK, SELECT }

    class LiveAgentRequested : MessageAttachment() {
        companion object {
            const val TYPE_NAME = "LIVE_AGENT_REQUESTED"
        }
    }

    /**
     * PickedUp and HungUp carry just the correlationId and are told apart by class and TYPE_NAME.
     */
    sealed class Video(val correlationId: String) : MessageAttachment() {
        class PickedUp(correlationId: String) : Video(correlationId) {
            companion object {
                const val TYPE_NAME = "PICKED_UP"
            }
        }

        class HungUp(correlationId: String) : Video(correlationId) {
            companion object {
                const val TYPE_NAME = "HUNG_UP"
            }
        }
    }

    /**
     * Being a data object gives a single shared instance with a readable toString and structural
     * equality.
     */
    data object Unsupported : MessageAttachment()

    data class QuickReplyMenu(val message: String, val choices: List<String>) :
        MessageAttachment() {
        companion object {
            const val TYPE_NAME = "QUICK_REPLY_MENU"
        }
    }

    data class ProductOfferBundle(val productOffers: List<ProductOffer>) :
        MessageAttachment() {
        companion object {
            const val TYPE_NAME = "PRODUCT_OFFER_BUNDLE"
        }
    }

    /**
     * An offer is an attachment on its own and is also an element of ProductOfferBundle. image,
     * offerPrice, availability, description and internalProductId may be null, while name and
     * price are required.
     */
    data class ProductOffer(
        val image: CardImage?,
        val name: String,
        val price: String,
        val offerPrice: String?,
        val availability: Availability?,
        val description: String?,
        val actions: List<Action>,
        val internalProductId: String?
    ) : MessageAttachment() {
        data class Availability(val status: AvailabilityStatus) : Parcelable {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                // Stores the enum constant's name, which createFromParcel turns back with valueOf.
                // A value written by this method therefore always maps back to the same constant,
                // and renaming a constant changes the stored string.
                dest.writeString(status.name)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Availability> =
                    object : Parcelable.Creator<Availability> {
                        override fun createFromParcel(parcel: Parcel): Availability =
                            Availability(AvailabilityStatus.valueOf(parcel.readString()!!))

                        override fun newArray(size: Int): Array<Availability?> =
                            arrayOfNulls(size)
                    }
            }
        }

        enum class AvailabilityStatus {
            AVAILABLE,
            UNAVAILABLE
        }

        companion object {
            const val TYPE_NAME = "PRODUCT_OFFER"
        }
    }

    /**
     * receivedMessage is optional; correlationId and payment are always present.
     */
    data class ApplePayPaymentRequested(
        val correlationId: String,
        val payment: ApplePayPayment,
        val receivedMessage: ReceivedMessage?
    ) : MessageAttachment() {
        companion object {
            const val TYPE_NAME = "APPLE_PAY_PAYMENT_REQUESTED"
        }
    }

    data class ApplePayPaymentFailed(val correlationId: String) : MessageAttachment() {
        companion object {
            const val TYPE_NAME = "FAILED_APPLE_PAY_PAYMENT_RESPONSE"
        }
    }

    data class ApplePayPaymentSuccess(val correlationId: String) : MessageAttachment() {
        companion object {
            const val TYPE_NAME = "SUCCESSFUL_APPLE_PAY_PAYMENT_RESPONSE"
        }
    }

    data class WaitingTimeEstimated(
        val content: String,
        val replyType: WaitingTimeReplyType,
        val estimationType: WaitingTimeEstimationType
    ) : MessageAttachment() {
        companion object {
            const val TYPE_NAME = "WAITING_TIME_ESTIMATED"
        }
    }

    data class WaitingTimeExceeded(val content: String, val replyType: WaitingTimeReplyType) :
        MessageAttachment() {
        companion object {
            const val TYPE_NAME = "WAITING_TIME_EXCEEDED"
        }
    }

    data class Offer(val description: String, val url: String) : MessageAttachment() {
        companion object {
            const val TYPE_NAME = "OFFER"
        }
    }

    /**
     * PRODUCT
     */
    data class Product(val title: String, val productUrl: String) :
        MessageAttachment() {
        companion object {
            const val TYPE_NAME = "PRODUCT"
        }
    }

    /**
     * File
     */
    data class File(val fileName: String, val mimeType: String, val url: String) : Parcelable,
        MessageAttachment() {
        /**
         * Uses a substring match, not a prefix check. "image/png" gives true, "application/pdf"
         * gives false, and any MIME type containing "image" anywhere also gives true.
         */
        val isImage
            get() = mimeType.contains("image")

        /**
         * Builds an Image from the same three fields, so a file whose isImage is true can be shown
         * through the image path.
         */
        fun toImage() = Image(fileName, mimeType, url)

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(fileName)
            dest.writeString(mimeType)
            dest.writeString(url)
        }

        companion object {
            /**
             * JSONObject.getString throws JSONException when "name", "type" or "url" is absent. A
             * malformed payload therefore fails here instead of producing a File with empty
             * fields.
             */
            fun parseFromXMPP(data: JSONObject): File {
                val fileName = data.getString("name")
                val type = data.getString("type")
                val url = data.getString("url")
                return File(fileName, type, url)
            }

            const val TYPE_NAME = "FILE"

            @JvmField
            val CREATOR: Parcelable.Creator<File> = object : Parcelable.Creator<File> {
                // Reads fileName, mimeType and url in exactly the order writeToParcel wrote them.
                override fun createFromParcel(parcel: Parcel): File =
                    File(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)

                override fun newArray(size: Int): Array<File?> =
                    arrayOfNulls(size)
            }
        }
    }

    data class Image(val fileName: String, val mimeType: String, val url: String) : Parcelable,
        MessageAttachment() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(fileName)
            dest.writeString(mimeType)
            dest.writeString(url)
        }

        companion object {
            /**
             * Reads the same three keys as File.parseFromXMPP and fails the same way on a missing
             * key.
             */
            fun parseFromXMPP(data: JSONObject): Image {
                val fileName = data.getString("name")
                val type = data.getString("type")
                val url = data.getString("url")
                return Image(fileName, type, url)
            }

            const val TYPE_NAME = "IMAGE"

            @JvmField
            val CREATOR: Parcelable.Creator<Image> = object : Parcelable.Creator<Image> {
                // The field order must stay aligned with writeToParcel above, as in File.
                override fun createFromParcel(parcel: Parcel): Image =
                    Image(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)

                override fun newArray(size: Int): Array<Image?> =
                    arrayOfNulls(size)
            }
        }
    }

    /**
     * LINK
     */
    data class Link(val name: String, val url: String) : MessageAttachment() {
        companion object {
            const val TYPE_NAME = "LINK"
        }
    }

    companion object {
        /**
         * Example: {"type":"upload","data":{"type":"image/jpeg","name":"a.jpg","url":"u"}} yields
         * an Image. With a data type of "application/pdf" it yields a File, and with an outer type
         * other than "upload" it yields null. Malformed JSON makes the JSONObject constructor
         * throw.
         */
        fun parseFromXMPP(content: String): MessageAttachment? {
            val json = JSONObject(content)
            val isUpload = json.getString("type") == "upload"
            // data and its type are read before isUpload is checked. A non-upload message without
            // a "data" object or its "type" therefore throws JSONException instead of returning
            // null.
            val data = json.getJSONObject("data")
            val type = data.getString("type")
            // Same substring rule as File.isImage, so an upload is routed to Image exactly when
            // File.isImage would report true for it.
            val isImage = type.contains("image")
            return if (isUpload && isImage) {
                Image.parseFromXMPP(data)
            } else if (isUpload) {
                File.parseFromXMPP(data)
            } else {
                null
            }
        }
    }
}
