/*
 * Pulls matching substrings out of a string with regular expressions: Android's built-in email,
 * phone and web-URL patterns, plus a local scheme pattern. Each function collects every
 * non-overlapping Matcher.find hit in text order and returns them as an array, which is empty when
 * nothing matches.
 */
package com.quavitro.conversation.ui.extensions

import android.util.Patterns
import java.util.regex.Matcher
import java.util.regex.Pattern

internal fun String.extractEmails(): Array<String> {
    val emails: MutableList<String> = mutableListOf()
    val matcher: Matcher = Patterns.EMAIL_ADDRESS.matcher(this)
    while (matcher.find()) {
        emails += matcher.group()
    }
    return emails.toTypedArray()
}

internal fun String.extractPhoneNumbers(): Array<String> {
    val phones: MutableList<String> = mutableListOf()
    val matcher: Matcher = Patterns.PHONE.matcher(this)
    while (matcher.find()) {
        phones += matcher.group()
    }
    return phones.toTypedArray()
}

internal fun String.extractUrls(): Array<String> {
    val urls: MutableList<String> = mutableListOf()
    val matcher: Matcher = Patterns.WEB_URL.matcher(this)
    while (matcher.find()) {
        val url = matcher.group()
        if (url.startsWith("https://")) {
            urls += url
        }
    }
    return urls.toTypedArray()
}

internal fun String.extractNonHttpsLinks(): Array<String> {
    val protocols: MutableList<String> = mutableListOf()
    val regex = Pattern.compile("[a-z]+[a-z.]*[a-z]+://[a-zA-Z0-9_-]+[a-zA-Z0-9!?@#\\\$\\/%\\^\\&*+=._-]*")
    val matcher: Matcher = regex.matcher(this)
    while (matcher.find()) {
        val protocol = matcher.group()
        if (!protocol.startsWith("https://")) {
            protocols += protocol
        }
    }
    return protocols.toTypedArray()
}
