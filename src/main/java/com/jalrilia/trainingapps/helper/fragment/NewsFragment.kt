package com.jalrilia.trainingapps.helper.fragment

import unnamed.NotificationsLoader
import unnamed.R
import unnamed.ViewIds

/**
 * The official news sent to every user, listed as the notifications are.
 */
class NewsFragment : NotificationsFragment(
    NotificationsLoader.NotificationFeed.NOTIFICATION_NEWS_URL,
    R.layout.fragment_news,
    ViewIds.notificationNewsRefresh,
    ViewIds.notificationNewsRecyclerView,
    ViewIds.notificationNewsProgressBar
)
