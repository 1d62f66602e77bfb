package com.quavitro.conversation.ui.extensions
