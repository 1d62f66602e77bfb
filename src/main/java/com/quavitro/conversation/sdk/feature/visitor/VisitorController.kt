package com.quavitro.conversation.sdk.feature.visitor

import com.quavitro.conversation.sdk.QuaviTroSDK

/** Data about the visitor, sent with the ongoing conversation. */
interface VisitorController {
    fun registerCustomData(customDataList: List<CustomData>, callback: QuaviTroSDK.Callback?)
}
