/*
 * Supplies a new NewsFragment each time this no-argument function is invoked.
 */
package com.jalrilia.trainingapps.helper.fragment

object NewsPageFactory : () -> NewsFragment
{
    override fun invoke(): NewsFragment = NewsFragment()
}
