/*
 * Carries one public int, share_status, which defaults to 0 when it is unset.
 */
package com.gardelix.forum.entity.packet;

public class PackageConfigEntity {
    public int share_status;
}
