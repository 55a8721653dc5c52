package alnodor.com.tracker.views.activities

import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.wang.avi.AVLoadingIndicatorView

import alnodor.com.tracker.MyApplication
import alnodor.com.tracker.R
import alnodor.com.tracker.RepoResponse
import alnodor.com.tracker.Status
import alnodor.com.tracker.TOKEN_KEY
import alnodor.com.tracker.api.api_responses.AccessDetails
import alnodor.com.tracker.api.api_responses.NoModuleSetup
import alnodor.com.tracker.errorToast
import alnodor.com.tracker.persistence.User
import alnodor.com.tracker.viewmodels.UserViewModel
import alnodor.com.tracker.viewmodels.factories.UsersViewModelFactory

import android.content.SharedPreferences

import javax.inject.Inject

/*
* Used for calling of setup apis and handling of its responses
* */
class SetupActivity : BaseActivity() {


    @Inject
    lateinit var viewModelFactory: UsersViewModelFactory

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    private lateinit var userViewModel: UserViewModel

    var userids_list = ArrayList<String>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chatlist_dialog)
        MyApplication.component!!.inject(this)

        userids_list = ArrayList<String>()

        userViewModel = getViewModel() //Method that initializes the ViewModel

        val token = sharedPreferences.getString(TOKEN_KEY, "")
        userViewModel.checkUserPermission(token!!) //Method call in the view model to check for user permission

        //Observer that listens for changes on the LiveData from the viewmodel, this will be triggered after the permission check
        //LiveData observer for the operations permission, this checks if the user has read access to the operations module
        userViewModel.userspermission_response.observe(this, Observer<RepoResponse> {
            when (it.status) {//Three possible statuses returned by the LiveData object, LOADING, SUCCESS AND ERROR.
            //the status is used in a condition statement to do the proper actions on the responses
                Status.LOADING -> findViewById<AVLoadingIndicatorView>(R.id.progressView).show()
                Status.SUCCESS -> {
                    handlePermissionResponse(it.data!!)
                }
                Status.ERROR -> {
                    handlePermissionError(it.error?.message.toString())
                }
            }
        })
        userViewModel.usersdata_response.observe(this, Observer<RepoResponse> {
            when (it.status) {//Three possible statuses returned by the LiveData object, LOADING, SUCCESS AND ERROR.
            //the status is used in a condition statement to do the proper actions on the responses
                Status.LOADING -> findViewById<AVLoadingIndicatorView>(R.id.progressView).show()
                Status.SUCCESS -> {
                    handleUserslistResponse(it.data as List<User>)//Handles users list response
                }
                Status.ERROR -> {
                    handleUserListError(it.error?.message.toString())
                }
            }
        })
    }

    private fun handlePermissionError(error_msg: String?) {//Handles permission check error
        findViewById<AVLoadingIndicatorView>(R.id.progressView).hide()
        error(getString(R.string.error_user_permission))
        userViewModel.getUsersList()//progresses directly to the users list call
    }

    private fun handleUserListError(error_msg: String?) {//Handles users list error
        findViewById<AVLoadingIndicatorView>(R.id.progressView).hide()
        error(getString(R.string.error_users_server))//Displays error if error has occurs, shows error.
        val intent = Intent(this, MapsActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent, bundle)
    }

    //Function call to instantiate the user viewModel from the viewModelFactory
    private fun getViewModel(): UserViewModel {
        return ViewModelProviders.of(this, viewModelFactory).get(UserViewModel::class.java)
    }


    fun handlePermissionResponse(response: Any) {
        if (response is AccessDetails) {//AccessDetails object returned include the permission status:true or false
            if (response.readaccess) {//If read access, the users list is fetched
                userViewModel.getUsersList()
                return
            } else {//If no permission, user cannot view the views
                errorToast(this, getString(R.string.error_nouser_permission))
                findViewById<AVLoadingIndicatorView>(R.id.progressView).hide()
                return

            }
        }
        if (response is NoModuleSetup) {//When no module set, error is displayed
            errorToast(this, getString(R.string.error_module_setup))
            findViewById<AVLoadingIndicatorView>(R.id.progressView).hide()
            return

        }
    }

    fun handleUserslistResponse(userslist: List<User>) {
        if (userslist.size != 0) {//Users returned, proceeds to the maps activity
            val intent = Intent(this, MapsActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent, bundle)
        } else {//No users returned, says so
            findViewById<AVLoadingIndicatorView>(R.id.progressView).hide()
            showNoData()
        }

    }
}
