/*
 * Base AndroidViewModel that exposes a single loading flag; loading returns the same
 * MutableLiveData each time, so subclasses and observers post to and read one object.
 */
package alnodor.com.tracker.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

@Suppress("PrivatePropertyName")

open class BaseViewModel constructor(
    application: Application
) : AndroidViewModel(application) {
    //Loading state shared by the view models
    private val isLoading = MutableLiveData<Boolean>()
    val loading: MutableLiveData<Boolean>
        get() = isLoading



}
