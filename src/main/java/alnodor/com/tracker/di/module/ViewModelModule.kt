/*
 * Dagger bindings that put ViewModel implementations into a multibound map keyed by their class
 * and bind the factory types to ViewModelProvider.Factory.
 */
package alnodor.com.tracker.di.module

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import alnodor.com.tracker.viewmodels.SetupViewModel
import alnodor.com.tracker.viewmodels.UserViewModel
import alnodor.com.tracker.viewmodels.factories.SetupViewModelFactory
import alnodor.com.tracker.viewmodels.factories.UsersViewModelFactory
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class ViewModelModule {

    @Binds
    @IntoMap
    @ViewModelKey(UserViewModel::class)
    internal abstract fun bindUserViewModel(userViewModel: UserViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SetupViewModel::class)
    internal abstract fun bindSetupViewModel(setupViewModel: SetupViewModel): ViewModel

    @Binds
    internal abstract fun bindViewModelFactory(factory: UsersViewModelFactory): ViewModelProvider.Factory

    @Binds
    internal abstract fun bindSetupViewModelFactory(factory: SetupViewModelFactory): ViewModelProvider.Factory
}
