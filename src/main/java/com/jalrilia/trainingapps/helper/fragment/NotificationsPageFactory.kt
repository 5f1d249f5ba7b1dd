/*
 * Supplies a new NotificationsFragment each time this no-argument function is invoked.
 */
package com.jalrilia.trainingapps.helper.fragment

object NotificationsPageFactory : () -> NotificationsFragment
{
    override fun invoke(): NotificationsFragment = NotificationsFragment()
}
