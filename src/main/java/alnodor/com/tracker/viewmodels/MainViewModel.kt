/*
 * Injectable view model that adds nothing to BaseViewModel's loading state.
 */
package alnodor.com.tracker.viewmodels

import android.app.Application

import javax.inject.Inject

class MainViewModel @Inject constructor(
    application: Application
) : BaseViewModel(application) {










}
