/*
 * Base view model that passes the application to the lifecycle library.
 */
package com.gardelix.forum.base.databinding

import android.app.Application

import androidx.lifecycle.AndroidViewModel

open class BaseViewModel : AndroidViewModel {
    constructor(application: Application) : super(application)
}
