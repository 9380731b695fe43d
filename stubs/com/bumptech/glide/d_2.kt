// Stand-in for the intent helpers R8 outlined into this class as the result actions call them:
// S = share text, e = open a link, r = compose an e-mail, F = dial a number, N = write an SMS.
// Each hands on to app.intent.IntentHelper.
package com.bumptech.glide

import android.content.Context
import app.intent.IntentHelper

object d_2 {
    fun S(context: Context, text: String, subject: String, title: String?) = IntentHelper.shareText(context, text)

    fun e(context: Context, url: String, newTask: Boolean) = IntentHelper.openUrl(context, url)

    fun r(context: Context, to: String, subject: String, body: String) = IntentHelper.composeEmail(context, to, subject, body)

    fun F(context: Context, number: String) = IntentHelper.dial(context, number)

    fun N(context: Context, number: String, message: String) = IntentHelper.sendSms(context, number, message)
}
