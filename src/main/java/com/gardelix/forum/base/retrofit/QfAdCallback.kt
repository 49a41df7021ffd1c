/*
 * Empty callback interface that declares no members for implementers.
 */
package com.gardelix.forum.base.retrofit

interface QfAdCallback {

}
