/*
 * One switch; while it is true, AdActivity shows no banners.
 */
package com.obvelix.spbfq.ad

object AdConfig {
    val adDisable = false
}
