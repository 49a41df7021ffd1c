/*
 * Serializable generic response wrapper whose payload stays null until it is assigned.
 */
package com.gardelix.forum.entity.cloudad

import java.io.Serializable

open class CloudAdBaseEntity<T> : Serializable {
    var code = 0
    var msg = ""
    var status = false
    var data: T? = null
}
