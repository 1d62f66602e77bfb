// Stand-in for React Native's com.facebook.react.soloader.OpenSourceMergedSoMapping (react-android): the mapping of
// React Native's merged native libraries, which this JVM never loads.
package com.facebook.react.soloader

import com.facebook.soloader.ExternalSoMapping

object OpenSourceMergedSoMapping : ExternalSoMapping
