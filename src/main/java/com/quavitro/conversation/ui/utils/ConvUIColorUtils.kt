package com.quavitro.conversation.ui.utils
