/*
 * Holds one uuid string, which defaults to "0" until set.
 */
package com.gardelix.forum.entity.cloudad

class CloudAdUuidEntity {
    var uuid = "0"
}
