/*
 * Shows a profile's bio, website and wallet address, hiding each row whose value is missing or
 * empty. newInstance puts the user name into the arguments Bundle, and onViewCreated reads it back
 * before calling refreshUser. When hosted by HubActivityV2, refreshUser takes the user from that
 * activity's authorisation helper cache; under any other host it asks SketchARApi for the user by
 * name. Both paths end in updateUser, which fills the binding.
 */
package gartevo.sketchar.profile.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import javax.inject.Inject
import gartevo.sketchar.navigation.HubActivityV2
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.BaseFragmentKT
import gartevo.sketchar.browser.BrowserUtils
import gartevo.sketchar.databinding.ProfileAboutBinding
import gartevo.sketchar.server.ErrorCode
import gartevo.sketchar.server.ErrorType
import gartevo.sketchar.base.response.BaseResponse
import gartevo.sketchar.base.response.auth.AuthData
import gartevo.sketchar.base.response.auth.AuthResponse
import gartevo.sketchar.server.service.SketchARApi

class AboutProfileFragment : BaseFragmentKT<ProfileAboutBinding>() {
    var currentPage = 0

    @Inject
    lateinit var sketchARApi: SketchARApi
    var userName: String? = null

    /**
     * Does nothing while userName is null. Under HubActivityV2, userName only gates the call, and
     * the cached current user is shown instead of a lookup by name.
     */
    private fun refreshUser() {

        if (userName != null) {
            val sketchARApi = sketchARApi
            if(activity is HubActivityV2) {
                val authorisationHelper = (activity as HubActivityV2).authorisationHelper
                authorisationHelper?.updateCurrentUserFromCache { response ->
                    if(response != null)
                        updateUser(response)
                }
            }
            else
                sketchARApi.launchRequest(
                    object : SketchARApi.ResponseCallback {
                        // Errors are ignored, so the views keep whatever they showed before.
                        override fun onError(response: ErrorType?) {
                        }

                        override fun onSuccess(response: BaseResponse?) {
                            // Any success body that is not an AuthResponse is dropped without
                            // updating the views.
                            var response: AuthResponse? = if (response is AuthResponse) response else null
                            if (response != null)
                                updateUser(response)
                        }
                    }) { sketchARApi.service.getUserByUserName(userName!!, sketchARApi.lang) }
        }
    }

    /**
     * Each row is hidden by the same kind of blank test that the companion's isEmpty uses. Bio and
     * wallet rows are only ever hidden here, never set back to visible.
     */
    private fun updateUser(response: AuthResponse) {
        val binding = binding

        //visibility for bio
        if (response.data == null || response.data?.bio == null || response.data?.bio?.isEmpty() == true) {
            binding.userBio.visibility = View.GONE
            binding.userBioTitle.visibility = View.GONE
        } else
            binding.userBio.text = response.data?.bio

        if (response.data?.user_url == null || response.data?.user_url == "") {
            binding.userWebsite.visibility = View.GONE
            binding.userWebsiteTitle.visibility = View.GONE
            binding.userWebIcon.visibility = View.GONE
        } else {
            binding.userWebsite.visibility = View.VISIBLE
            binding.userWebIcon.visibility = View.VISIBLE
            val data: String? = response.data?.user_url
            var webSite: String? = data?.let {
                if (it.startsWith("http://")) it.substring(7)
                else if (it.startsWith("https://")) it.substring(8)
                else it
            }
            webSite = webSite?.let {
                if (it.startsWith("www.")) it.substring(4)
                else it
            }
            if (webSite == null || webSite.isEmpty()) {
                binding.userWebsite.visibility = View.GONE
                binding.userWebsiteTitle.visibility = View.GONE
                binding.userWebIcon.visibility = View.GONE
            } else {
                binding.userWebsite.text = webSite
                // The click opens the untrimmed URL, so the scheme removed for display is kept for
                // the browser.
                binding.userWebsite.setSafeOnClickListener { BrowserUtils.openBrowser(requireActivity(), data) }
            }
        }

        if (response.data?.wallet_address == null || response.data?.wallet_address?.isEmpty() == true) {
            binding.userWallet.visibility = View.GONE
            binding.userWalletTitle.visibility = View.GONE
        } else
            binding.userWallet.text = response.data?.wallet_address
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // On first creation userName is still null here, so this refreshUser call does nothing;
        // the load comes from onViewCreated.
        BaseApplication.appComponent.inject(this)
        refreshUser()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        userName = arguments?.getString(USER_NAME)
        refreshUser()
    }

    companion object {
        private const val USER_NAME = "user_name"
        /**
         * True only when bio, URL and wallet address are each null or empty. A URL that trims down
         * to nothing still counts as present here.
         */
        fun isEmpty(currentDisplayedUser: AuthData): Boolean {
            return (currentDisplayedUser.bio == null || currentDisplayedUser.bio?.isEmpty() == true)
                    && (currentDisplayedUser.user_url == null || currentDisplayedUser.user_url == "")
                    && (currentDisplayedUser.wallet_address == null || currentDisplayedUser.wallet_address?.isEmpty() == true)
        }

        /**
         * A null userName is stored as is, and then refreshUser never loads anything.
         */
        fun newInstance(userName: String?): Fragment {
            val fragment: Fragment = AboutProfileFragment()
            val args = Bundle()
            args.putString(USER_NAME, userName)
            fragment.arguments = args
            return fragment
        }
    }
}
