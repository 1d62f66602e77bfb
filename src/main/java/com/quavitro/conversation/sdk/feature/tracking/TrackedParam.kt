package com.quavitro.conversation.sdk.feature.tracking

/** Properties of a tracked event, under the name the collector reads. */
internal enum class TrackedParam(val paramName: String) {
    PROJECT_ID("project_id"),
    VUID("vuid"),
    DATE("date"),
    SOURCE("source"),
    DEVICE_ID("device_id"),
    LANGUAGE("language"),
    ERROR("error"),
}
