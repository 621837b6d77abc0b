/*
 * Builds notification builders with a title, text, icons, a timestamp, default sound, vibration
 * and lights, and auto-cancel. On Android O and later, it creates the notification channel when
 * the channel does not yet exist. buildNotification calls hasChannel, createChannel and
 * isChannelDisabled in that order, so the channel exists before its importance is read. A channel
 * at IMPORTANCE_NONE makes buildNotification throw ChannelDisabledException instead of returning a
 * builder. The channel helpers read from and write to the system NotificationManager.
 */
package com.util

import android.annotation.TargetApi
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat

/**
 * 消息通知展示
 */
class NotificationHelper {
    companion object {
        fun getNotificationManager(ctx: Context): NotificationManager {
            return ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }


        /**
         * Return the notification broadcast event pending intent
         *
         * @param ctx           Context
         * @param requestCode   request code
         * @param intent        Intent
         * @return [PendingIntent]
         */
        fun getBroadcastIntent(ctx: Context, requestCode: Int, intent: Intent,
                               flags: Int = PendingIntent.FLAG_UPDATE_CURRENT): PendingIntent {
            // flags defaults to FLAG_UPDATE_CURRENT, so a matching pending intent that already
            // exists keeps its identity but takes the extras of the new intent.
            return PendingIntent.getBroadcast(ctx, requestCode, intent, flags)
        }

        @TargetApi(Build.VERSION_CODES.O)
        private fun getChannel(ctx: Context, channelId: String): NotificationChannel? {
            // Returns null when no channel with this id has been created.
            return getNotificationManager(ctx).getNotificationChannel(channelId)
        }

        /**
         * 使用配置的channelId和其他参数创建通道
         *
         * @param ctx   Context
         */
        @TargetApi(Build.VERSION_CODES.O)
        fun createChannel(ctx: Context, channelId: String, channelName: String, importance: Int) {
            val channel = NotificationChannel(channelId, channelName, importance)
            getNotificationManager(ctx).createNotificationChannel(channel)
        }

        @TargetApi(Build.VERSION_CODES.O)
        fun isChannelDisabled(ctx: Context, channelId: String): Boolean {
            // The !! throws a NullPointerException when the channel does not exist, so hasChannel
            // or createChannel must run first, as they do in buildNotification.
            return getChannel(ctx, channelId)!!.importance == NotificationManager.IMPORTANCE_NONE
        }

        @TargetApi(Build.VERSION_CODES.O)
        fun hasChannel(ctx: Context, channelId: String): Boolean {
            return getChannel(ctx, channelId) != null
        }

        /**
         * 构建通知构造器
         *
         * @return [NotificationCompat.Builder]
         */
        @Throws(ChannelDisabledException::class)
        fun buildNotification(ctx: Context, title: String, text: String, smallIcon: Int,
                              largeIcon: Int, channelId: String, channelName: String, importance: Int = NotificationManager.IMPORTANCE_DEFAULT)
                : NotificationCompat.Builder {
            val builder: NotificationCompat.Builder
            // Channels apply only from O onward; below it, the builder is made without a channel
            // id.
            if (SdkVersion.getSdkVersion() >= Build.VERSION_CODES.O) {
                if (!hasChannel(ctx, channelId)) {
                    createChannel(ctx, channelId, channelName, importance)
                }

                if (isChannelDisabled(ctx, channelId)) {
                    // Raised when the channel's importance is IMPORTANCE_NONE, so the caller gets
                    // an exception rather than a notification that would not be shown.
                    throw ChannelDisabledException(channelId, "notification channel disable")
                } else {
                    builder = NotificationCompat.Builder(ctx, channelId)
                }
            } else {
                builder = NotificationCompat.Builder(ctx)
            }

            // The Notification produced by build() here is discarded. The configured builder is
            // returned, so callers must call build() again or adjust it further.
            builder.setContentTitle(title)
                    .setContentText(text)
                    .setSmallIcon(smallIcon)
                    .setLargeIcon(BitmapFactory.decodeResource(ctx.resources, largeIcon))
                    .setWhen(System.currentTimeMillis())
                    .setDefaults(NotificationCompat.DEFAULT_ALL)
                    .setAutoCancel(true)
                    .build()
            return builder
        }


        /**
         * 通知通道异常
         */
        class ChannelDisabledException(private val channelId: String, message: String) : RuntimeException(message)
    }
}
