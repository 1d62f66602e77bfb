/*
 * Defines the payload variants a chat message can carry in the UI, each made Parcelable by hand so
 * it can travel inside Android Bundles and Intents. Every variant writes its fields in a fixed
 * order in writeToParcel, and its CREATOR reads them back in the same order, so any change to one
 * side must be mirrored on the other. Nested values such as Card inside CardBundle, ProductOffer
 * inside ProductOfferBundle, and the attachment images are written inline with no type marker.
 * They are read back by calling the nested CREATOR directly. Action lists instead go through
 * writeParcelable and readParcelable, which record and resolve the concrete class.
 */
package com.quavitro.conversation.ui.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

/**
 * The sealed base holds no fields and no shared parcel logic. Each subclass supplies its own
 * describeContents, writeToParcel and static CREATOR, and a `when` over MessageKind must cover
 * every subclass, including the nested ApplePayPayment ones.
 */
sealed class MessageKind : Parcelable {

    data object LoadPastConversation : MessageKind() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writes one int that stands for no field. createFromParcel must consume it so the
            // parcel position stays where the writer left it, and the value read back is ignored.
            dest.writeInt(1)
        }

        @JvmField
        @Suppress("unused")
        val CREATOR = object : Parcelable.Creator<LoadPastConversation> {
            override fun createFromParcel(parcel: Parcel): LoadPastConversation {
                parcel.readInt()
                // Returns the singleton rather than a new instance, so equality and `when` checks
                // against LoadPastConversation keep working after a round trip.
                return LoadPastConversation
            }

            // newArray only allocates a typed array of nulls; Parcel fills it when reading arrays
            // of this type.
            override fun newArray(size: Int): Array<LoadPastConversation?> = arrayOfNulls(size)
        }
    }

    data class System(val content: String) : MessageKind() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(content)
        }

        companion object {
            @JvmField
            @Suppress("unused")
            val CREATOR = object : Parcelable.Creator<System> {
                override fun createFromParcel(parcel: Parcel): System {
                    // content is non-null, so a null string cannot have been written. A null here
                    // means the parcel is misaligned or corrupt, and `!!` throws
                    // NullPointerException.
                    return System(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<System?> = arrayOfNulls(size)
            }
        }
    }

    data class Text(val content: String) : MessageKind() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(content)
        }

        companion object {
            @JvmField
            @Suppress("unused")
            val CREATOR = object : Parcelable.Creator<Text> {
                override fun createFromParcel(parcel: Parcel): Text {
                    return Text(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<Text?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * content may be null: writeString(null) is accepted, and readString returns null for it,
     * which is why this CREATOR has no `!!`.
     */
    data class TypingIndicator(val content: String?, val isComposing: Boolean) : MessageKind() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(content)
            // The Boolean is stored as 1 or 0. The reader treats any nonzero int as true, so only
            // 0 restores false.
            dest.writeInt(if (isComposing) 1 else 0)
        }

        companion object {
            @JvmField
            @Suppress("unused")
            val CREATOR = object : Parcelable.Creator<TypingIndicator> {
                override fun createFromParcel(parcel: Parcel): TypingIndicator {
                    return TypingIndicator(parcel.readString(), parcel.readInt() != 0)
                }

                override fun newArray(size: Int): Array<TypingIndicator?> = arrayOfNulls(size)
            }
        }
    }

    data class Snooze(val fromName: String) : MessageKind() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(fromName)
        }

        companion object {
            @JvmField
            @Suppress("unused")
            val CREATOR = object : Parcelable.Creator<Snooze> {
                override fun createFromParcel(parcel: Parcel): Snooze {
                    return Snooze(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<Snooze?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * The default null for reason applies only when constructing in code; the CREATOR always
     * passes the value read back, which may be null.
     */
    data class Transfer(val fromName: String, val reason: String? = null) : MessageKind() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(fromName)
            dest.writeString(reason)
        }

        companion object {
            @JvmField
            @Suppress("unused")
            val CREATOR = object : Parcelable.Creator<Transfer> {
                override fun createFromParcel(parcel: Parcel): Transfer {
                    return Transfer(parcel.readString()!!, parcel.readString())
                }

                override fun newArray(size: Int): Array<Transfer?> = arrayOfNulls(size)
            }
        }
    }

    data class WaitingTime(
        val content: String,
        val replyType: WaitingTimeReplyType,
        val estimationType: WaitingTimeEstimationType
    ) : MessageKind() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(content)
            // Enums are stored by constant name and restored with valueOf. Reordering constants is
            // harmless, but renaming or removing one makes valueOf throw IllegalArgumentException
            // for parcels written under the old name.
            dest.writeString(replyType.name)
            dest.writeString(estimationType.name)
        }

        companion object {
            @JvmField
            @Suppress("unused")
            val CREATOR = object : Parcelable.Creator<WaitingTime> {
                override fun createFromParcel(parcel: Parcel): WaitingTime {
                    return WaitingTime(
                        parcel.readString()!!,
                        WaitingTimeReplyType.valueOf(parcel.readString()!!),
                        WaitingTimeEstimationType.valueOf(parcel.readString()!!)
                    )
                }

                override fun newArray(size: Int): Array<WaitingTime?> = arrayOfNulls(size)
            }
        }
    }

    data class Card(
        val image: MessageAttachment.CardImage?,
        val title: String?,
        val text: String?,
        val actions: List<MessageAttachment.Action>
    ) : MessageKind() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Layout: presence int, optional inline image, title, text, action count, then each
            // action with its class info. For example, no image and two actions gives int 0,
            // title, text, int 2, action, action.
            if (image == null) dest.writeInt(0)
            else {
                dest.writeInt(1)
                // The image is written inline without a class name, so the reader must call
                // CardImage.CREATOR itself after seeing the flag 1.
                image.writeToParcel(dest, flags)
            }
            dest.writeString(title)
            dest.writeString(text)
            dest.writeInt(actions.size)
            for (action in actions) {
                // writeParcelable prefixes each action with its class name, so subclasses of
                // Action survive the round trip when the reader supplies a class loader.
                dest.writeParcelable(action, flags)
            }
        }

        companion object {
            @JvmField
            @Suppress("unused")
            val CREATOR = object : Parcelable.Creator<Card> {
                override fun createFromParcel(parcel: Parcel): Card {
                    // Flag 0 means no image bytes follow. Any other value means the CardImage
                    // fields come next and must be consumed before title is read.
                    val image = if (parcel.readInt() == 0) null else MessageAttachment.CardImage.CREATOR.createFromParcel(parcel)
                    val title = parcel.readString()
                    val text = parcel.readString()
                    val actionsSize = parcel.readInt()
                    val actions = mutableListOf<MessageAttachment.Action>()
                    for (i in 0 until actionsSize) {
                        // The Card class loader resolves the Action class name that
                        // writeParcelable stored. An action is never written as null here, so `!!`
                        // only fires on a malformed parcel.
                        actions.add(parcel.readParcelable(Card::class.java.classLoader)!!)
                    }
                    return Card(image, title, text, actions)
                }

                override fun newArray(size: Int): Array<Card?> = arrayOfNulls(size)
            }
        }
    }

    data class CardBundle(
        val title: String? = null,
        val cards: List<Card>,
        val actionType: MessageAttachment.ActionType = MessageAttachment.ActionType.LINK
    ) : MessageKind() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Layout: title, card count, each card inline via Card.writeToParcel, then actionType
            // by name. Because the cards have variable length, actionType can only be found after
            // every card has been fully read.
            dest.writeString(title)
            dest.writeInt(cards.size)
            for (card in cards) {
                card.writeToParcel(dest, flags)
            }
            dest.writeString(actionType.name)
        }

        companion object {
            @JvmField
            @Suppress("unused")
            val CREATOR = object : Parcelable.Creator<CardBundle> {
                override fun createFromParcel(parcel: Parcel): CardBundle {
                    val title = parcel.readString()
                    val cardCount = parcel.readInt()
                    val cards: MutableList<Card> = mutableListOf()
                    for (i in 0 until cardCount) {
                        // Calls Card.CREATOR directly because no per-card class marker was
                        // written. A count of 0 yields an empty list, and actionType is read right
                        // after the count.
                        cards.add(Card.CREATOR.createFromParcel(parcel))
                    }
                    // The LINK default is not applied on read; a missing or unknown name throws
                    // instead.
                    val actionType = MessageAttachment.ActionType.valueOf(parcel.readString()!!)

                    return CardBundle(title, cards, actionType)
                }

                override fun newArray(size: Int): Array<CardBundle?> = arrayOfNulls(size)
            }
        }
    }

    data class VideoEscalation(val correlationId: String, val text: String, val withOptions: Boolean) : MessageKind() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(correlationId)
            dest.writeString(text)
            dest.writeInt(if (withOptions) 1 else 0)
        }

        companion object {
            @JvmField
            @Suppress("unused")
            val CREATOR = object : Parcelable.Creator<VideoEscalation> {
                override fun createFromParcel(parcel: Parcel): VideoEscalation {
                    // Both strings are required and the flag is read as 1 or 0, in the same order
                    // they are written above.
                    return VideoEscalation(parcel.readString()!!, parcel.readString()!!, parcel.readInt() != 0)
                }

                override fun newArray(size: Int): Array<VideoEscalation?> = arrayOfNulls(size)
            }
        }
    }

    data class Image(val image: MessageAttachment.Image) : MessageKind() {
        /**
         * Builds the variant from a File attachment through its toImage conversion, so only the
         * Image form is ever stored and parceled.
         */
        constructor(file: MessageAttachment.File) : this(file.toImage())

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Only the image's own fields are written, with nothing before them. createFromParcel
            // therefore hands the parcel straight to MessageAttachment.Image.CREATOR.
            image.writeToParcel(dest, flags)
        }

        companion object {
            @JvmField
            @Suppress("unused")
            val CREATOR = object : Parcelable.Creator<Image> {
                override fun createFromParcel(parcel: Parcel): Image = Image(MessageAttachment.Image.CREATOR.createFromParcel(parcel))
                override fun newArray(size: Int): Array<Image?> = arrayOfNulls(size)
            }
        }
    }

    data class File(val file: MessageAttachment.File) : MessageKind() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            file.writeToParcel(dest, flags)
        }

        companion object {
            @JvmField
            @Suppress("unused")
            val CREATOR = object : Parcelable.Creator<File> {
                // Mirrors Image: the file's fields are inline, so its CREATOR reads from the
                // current position.
                override fun createFromParcel(parcel: Parcel): File = File(MessageAttachment.File.CREATOR.createFromParcel(parcel))
                override fun newArray(size: Int): Array<File?> = arrayOfNulls(size)
            }
        }
    }

    data class QuickReply(
        val message: String,
        val choices: List<String>,
        val clickable: Boolean
    ) : MessageKind() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(message)
            // writeStringList stores the size followed by each string. createStringArrayList
            // rebuilds an ArrayList, so an empty choices list comes back empty and not null.
            dest.writeStringList(choices)
            dest.writeInt(if (clickable) 1 else 0)
        }

        companion object {
            @JvmField
            @Suppress("unused")
            val CREATOR = object : Parcelable.Creator<QuickReply> {
                // Reads message, choices and the 1 or 0 clickable flag in write order; the `!!`
                // calls only fail on a misaligned parcel.
                override fun createFromParcel(parcel: Parcel): QuickReply = QuickReply(
                    parcel.readString()!!,
                    parcel.createStringArrayList()!!,
                    parcel.readInt() != 0
                )
                override fun newArray(size: Int): Array<QuickReply?> = arrayOfNulls(size)
            }
        }
    }

    data class Translated(val translation: Translation) : MessageKind() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            translation.writeToParcel(dest, flags)
        }

        companion object {
            @JvmField
            @Suppress("unused")
            val CREATOR = object : Parcelable.Creator<Translated> {
                // parcelableCreator from kotlinx.parcelize fetches Translation's CREATOR, which
                // reads the fields Translation.writeToParcel wrote inline above.
                override fun createFromParcel(parcel: Parcel): Translated = Translated(parcelableCreator<Translation>().createFromParcel(parcel))
                override fun newArray(size: Int): Array<Translated?> = arrayOfNulls(size)
            }
        }
    }

    data class LinkSent(val text: String, val link: String) : MessageKind() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(text)
            dest.writeString(link)
        }

        companion object {
            @JvmField
            @Suppress("unused")
            val CREATOR = object : Parcelable.Creator<LinkSent> {
                // Both strings are non-null fields, so each read is forced with `!!` in write
                // order.
                override fun createFromParcel(parcel: Parcel): LinkSent = LinkSent(parcel.readString()!!, parcel.readString()!!)
                override fun newArray(size: Int): Array<LinkSent?> = arrayOfNulls(size)
            }
        }
    }

    data class ProductOffer(
        val image: MessageAttachment.CardImage?,
        val name: String,
        val price: String,
        val offerPrice: String?,
        val availability: MessageAttachment.ProductOffer.Availability?,
        val description: String?,
        val actions: List<MessageAttachment.Action>
    ) : MessageKind() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Layout: image flag plus optional image, name, price, offerPrice, availability flag
            // plus optional availability, description, action count, then actions. For example, an
            // offer with an image, no availability and one action writes int 1, image, name,
            // price, offerPrice, int 0, description, int 1, action.
            if (image == null) dest.writeInt(0)
            else {
                dest.writeInt(1)
                image.writeToParcel(dest, flags)
            }
            dest.writeString(name)
            dest.writeString(price)
            dest.writeString(offerPrice)
            if (availability == null) dest.writeInt(0)
            else {
                dest.writeInt(1)
                // Availability is written inline after its 1 flag, just like the image, and the
                // reader calls Availability.CREATOR for it.
                availability.writeToParcel(dest, flags)
            }
            dest.writeString(description)
            dest.writeInt(actions.size)
            for (action in actions) {
                dest.writeParcelable(action, flags)
            }
        }

        companion object {
            @JvmField
            @Suppress("unused")
            val CREATOR = object : Parcelable.Creator<ProductOffer> {
                override fun createFromParcel(parcel: Parcel): ProductOffer {
                    // The image flag is tested with == 0 and the availability flag with != 0; both
                    // treat 0 as absent and any other value as present.
                    val image = if (parcel.readInt() == 0) null else MessageAttachment.CardImage.CREATOR.createFromParcel(parcel)
                    // name and price are required and forced with `!!`. offerPrice and description
                    // are read as nullable strings.
                    val name = parcel.readString()!!
                    val price = parcel.readString()!!
                    val offerPrice = parcel.readString()
                    val availability = if (parcel.readInt() != 0) MessageAttachment.ProductOffer.Availability.CREATOR.createFromParcel(parcel) else null
                    val description = parcel.readString()
                    val actionsSize = parcel.readInt()
                    val actions = mutableListOf<MessageAttachment.Action>()
                    for (i in 0 until actionsSize) {
                        // As in Card, each action is resolved through the stored class name using
                        // this class's loader.
                        actions.add(parcel.readParcelable(ProductOffer::class.java.classLoader)!!)
                    }
                    return ProductOffer(image, name, price, offerPrice, availability, description, actions)
                }

                override fun newArray(size: Int): Array<ProductOffer?> = arrayOfNulls(size)
            }
        }
    }

    data class ProductOfferBundle(val productOffers: List<ProductOffer>) : MessageKind() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Stores the offer count, then each offer inline. The reader loops that many times
            // through ProductOffer.CREATOR with no per-offer type marker.
            dest.writeInt(productOffers.size)
            for (offer in productOffers) {
                offer.writeToParcel(dest, flags)
            }
        }

        companion object {
            @JvmField
            @Suppress("unused")
            val CREATOR = object : Parcelable.Creator<ProductOfferBundle> {
                override fun createFromParcel(parcel: Parcel): ProductOfferBundle {
                    val size = parcel.readInt()
                    val bundle = mutableListOf<ProductOffer>()
                    for (i in 0 until size) {
                        bundle.add(ProductOffer.CREATOR.createFromParcel(parcel))
                    }
                    return ProductOfferBundle(bundle)
                }

                override fun newArray(size: Int): Array<ProductOfferBundle?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Groups the payment request and its outcomes under one sealed subtype; each nested class
     * still carries its own CREATOR.
     */
    sealed class ApplePayPayment : MessageKind() {
        data class Request(
            val title: String,
            val items: List<Pair<String, String>>
        ) : ApplePayPayment() {
            override fun describeContents(): Int = 0

            /**
             * items are written as a count followed by one Java-serialized kotlin.Pair each. Pair
             * implements Serializable, so writeSerializable accepts it, but each entry is
             * serialized on its own.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(title)
                parcel.writeInt(items.size)
                items.forEach(parcel::writeSerializable)
            }

            companion object {
                @JvmField
                @Suppress("unused")
                val CREATOR = object : Parcelable.Creator<Request> {
                    override fun createFromParcel(parcel: Parcel): Request {
                        val title = parcel.readString()!!
                        val size = parcel.readInt()
                        // List(size) reads the pairs back in index order. The cast only checks
                        // that each entry is a Pair; the String types inside are not verified at
                        // this point.
                        val items = List(size) {
                            @Suppress("UNCHECKED_CAST")
                            parcel.readSerializable() as Pair<String, String>
                        }
                        return Request(title, items)
                    }

                    override fun newArray(size: Int): Array<Request?> = arrayOfNulls(size)
                }
            }
        }

        /**
         * Succeeded and Failed share the same one-string layout, so only the CREATOR chosen by the
         * caller tells them apart when reading.
         */
        data class Succeeded(val text: String) : ApplePayPayment() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(text)
            }

            companion object {
                @JvmField
                @Suppress("unused")
                val CREATOR = object : Parcelable.Creator<Succeeded> {
                    override fun createFromParcel(parcel: Parcel): Succeeded = Succeeded(parcel.readString()!!)
                    override fun newArray(size: Int): Array<Succeeded?> = arrayOfNulls(size)
                }
            }
        }

        data class Failed(val text: String) : ApplePayPayment() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(text)
            }

            companion object {
                @JvmField
                @Suppress("unused")
                val CREATOR = object : Parcelable.Creator<Failed> {
                    // Mirrors Succeeded: one required string, forced with `!!`.
                    override fun createFromParcel(parcel: Parcel): Failed = Failed(parcel.readString()!!)
                    override fun newArray(size: Int): Array<Failed?> = arrayOfNulls(size)
                }
            }
        }
    }
}
