package com.brivolin.androidClassroom

import android.graphics.Typeface
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.h1_2
import androidx.lifecycle.lifecycleScope
import avatar.AvatarDrawable
import app.binding.HomeBinding
import app.binding.MenuBinding
import com.frontegg.android.exceptions.FronteggException
import com.google.android.gms.internal.measurement.x4_2
import com.brivolin.androidClassroom.uicomponent.avatarview.AvatarView
import app.classroom.util.BaseActivity
import app.classroom.util.HomeClickListener
import formatting.RoleFormatter
import kotlinx.coroutines.launch
import s6.n_2
import app.session.LoginSession
import app.session.LoginSessionRepositoryImpl
import app.api.AppHelper
import app.api.FilesCallback
import app.api.FontManager
import util.ViewSizeUtils
import views.ViewFinder
import zm.h0_2

class HomeActivity : BaseActivity(), View.OnTouchListener, View.OnClickListener,
    FilesCallback {

    companion object {
        private const val TAG = "HomeActivity"

        @JvmField
        val ROW_PADDING_SMALL = x4_2.o(3, 12.0f)
        @JvmField
        val IconSizeLarge = x4_2.o(0, 46.0f)
        @JvmField
        val DIVIDER_HEIGHT = x4_2.o(0, 1.0f)
        @JvmField
        val ICON_SIZE = x4_2.o(0, 21.5f)

    }

    lateinit var binding: HomeBinding

    lateinit var menuBinding: MenuBinding
    val viewModel: h1_2
    val lazyLock = Any()


    var cachedLocationList: List<LoginSession> = emptyList()

    fun refreshUserList() {
        val userList = cachedLocationList
        // Rows are rebuilt from scratch on every call, so repeated calls never duplicate entries.
        roomContainer.removeAllViews()

        // An empty list shows a centered message instead of rows; the gravity is set back to 0 in
        // the other branch so rows stack from the top after users are added.
        if (userList.isEmpty()) {
            val layoutParams = roomContainer.layoutParams as FrameLayout.LayoutParams
            layoutParams.gravity = Gravity.CENTER
            roomContainer.layoutParams = layoutParams

            val tv = TextView(this)
            tv.setText(R.string.strDescNoUsers)
            tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER)
            val p = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            p.leftMargin = x4_2.o(2, 32.0f)
            p.rightMargin = x4_2.o(2, 32.0f)

            tv.layoutParams = p
            tv.setTextColor(getColor(R.color.colorGrayText))
            FontManager.setBodyTextSize(tv, 18.0f, Typeface.NORMAL)

            roomContainer.addView(tv)
        } else {
            val layoutParams = roomContainer.layoutParams as FrameLayout.LayoutParams
            layoutParams.gravity = 0
            roomContainer.layoutParams = layoutParams

            userList
                .forEachIndexed { index, user ->
                    val parentView = roomContainer
                    val li = layoutInflater
                    val view: View = li.inflate(R.layout.item_user_list, parentView, false)
                    parentView.addView(view)

                    // Each required child view is looked up explicitly; a missing one fails fast
                    // with the resource name rather than failing later with a bare null.
                    val btnLogout: Button =
                        ViewFinder.findChildViewById(view, R.id.btnLogout)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ".plus(
                                    view.resources.getResourceName(
                                        R.id.btnLogout
                                    )
                                )
                            )

                    val btnRemove: Button =
                        ViewFinder.findChildViewById(view, R.id.btnRemove)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ".plus(
                                    view.resources.getResourceName(
                                        R.id.btnRemove
                                    )
                                )
                            )

                    val imgItem: AvatarView =
                        ViewFinder.findChildViewById(view, R.id.imgItem) ?: throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                view.resources.getResourceName(
                                    R.id.imgItem
                                )
                            )
                        )

                    val containerView: RelativeLayout =
                        ViewFinder.findChildViewById(view, R.id.rlContainer) ?: throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                view.resources.getResourceName(
                                    R.id.rlContainer
                                )
                            )
                        )

                    val txtItem: TextView =
                        ViewFinder.findChildViewById(view, R.id.txtItem) ?: throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                view.resources.getResourceName(
                                    R.id.txtItem
                                )
                            )
                        )

                    val txtItemData: TextView =
                        ViewFinder.findChildViewById(
                            view,
                            R.id.txtItemData
                        ) ?: throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                view.resources.getResourceName(
                                    R.id.txtItemData
                                )
                            )
                        )

                    (view as RelativeLayout).tag = index
                    view.setOnClickListener(HomeClickListener(this, 8))
                    btnLogout.tag = index
                    btnLogout.setOnClickListener(HomeClickListener(this, 9))
                    // Logout is enabled only for an admin and only when the session does not need
                    // a refresh; removal needs only admin rights.
                    ViewSizeUtils.setEnabledIf(btnLogout, isCurrentUserAdmin() && !user.needsRefresh())

                    btnRemove.tag = index
                    btnRemove.setOnClickListener(HomeClickListener(this, 10))
                    ViewSizeUtils.setEnabledIf(btnRemove, isCurrentUserAdmin())

                    x4_2.C(containerView, 84.0f, 1)
                    x4_2.Z(imgItem, 74.0f, 1)
                    x4_2.K(imgItem, 18.0f, 1)
                    x4_2.N(imgItem, 12.0f)
                    x4_2.G(btnLogout, 8.0f, 1)
                    x4_2.Y(btnLogout, 86.0f, 32.0f, 2)
                    FontManager.setBodyTextSize(btnLogout, 14.0f, 2)
                    x4_2.G(btnRemove, 18.0f, 1)
                    x4_2.Y(btnRemove, 86.0f, 32.0f, 2)
                    FontManager.setBodyTextSize(btnRemove, 14.0f, 2)

                    // Sessions that need a refresh are drawn greyed out with a grey border; the
                    // else branch clears the filter because this drawing may otherwise carry grey
                    // over from an earlier state.
                    if (user.needsRefresh()){
                        AppHelper.setGrayscale(imgItem, true)
                        imgItem.setBorderColor(resources.getColor(R.color.colorGray2, null))
                    }else{
                        imgItem.clearColorFilter()
                        imgItem.setBorderColor(resources.getColor(R.color.colorDarkerBlue, null))
                    }
                    imgItem.setBorderWidth(x4_2.o(2, 4.0f))
                    // The initials drawable is used as the placeholder while the photo loads, and
                    // stays if photoUrl fails or is null.
                    val drawable =
                        AvatarDrawable(
                            user.fName,
                            imgItem.borderStyle,
                            user.lName
                        )
                    drawable.setBackgroundColor(resources.getColor(R.color.bg_teacher_avatar, null))

                    com.bumptech.glide.b_2.b(this)
                        .c(this)
                        .n()
                        .M(user.photoUrl)
                        .g(n_2.c)
                        .c()
                        .t(drawable)
                        .J(imgItem)

                    FontManager.setScaledTextSize(txtItem, 19.0f, 2)
                    txtItem.text = String.format(
                        "%s %s",
                        user.fName,
                        user.lName
                    )
                    txtItem.setTextColor(
                        getColor(
                            if (user.needsRefresh()) R.color.colorGray1
                            else R.color.colorBlue
                        )
                    )
                    FontManager.setBodyTextSize(txtItemData, 17.0f, 2)
                    txtItemData.text = RoleFormatter.format(user.role)
                }
        }

        // The add-user row is sized on every refresh, whether or not the list is empty. Height is
        // 1.4 times IconSizeLarge and icon width is 1.4 times ICON_SIZE.
        x4_2.D(menuBinding.divider, DIVIDER_HEIGHT)
        val h = (IconSizeLarge * 1.4f).toInt()
        x4_2.D(menuBinding.txtAddUser, h)
        val w = (ICON_SIZE * 1.4f).toInt()
        x4_2.a0(menuBinding.imgAddUser, w)
        x4_2.L(menuBinding.txtAddUser, ROW_PADDING_SMALL)

        FontManager.setBodyTextSize(menuBinding.txtAddUser, 19.0f, Typeface.NORMAL)
        val s = getString(R.string.strAddUser)
        menuBinding.txtAddUser.text = s
        val addUserClick = HomeClickListener(this, 11)
        menuBinding.addUserLayout.setOnClickListener(addUserClick)

    }

    fun subscribeFronteggListener(email: String) {
        // Throws when the Frontegg app object has not been initialized, before any listener is
        // attached.
        val app = o8.c_2.a ?: throw FronteggException("frontegg.error.app_must_be_initialized", null)

        // Each new access token is written into the stored session for this email.
        app.v.f { accessToken ->
            refreshUserTokens(accessToken, email)
        }

    }

    private fun refreshUserTokens(accessToken: String, email: String) {
        (repository as LoginSessionRepositoryImpl).getByEmail(email)?.let {
            // The refresh token is cleared together with the new access token, so
            // refreshStoredTokens finds no refresh token for this user and only logs.
            val updated = it.copy(token = accessToken, refreshToken = null)
            (repository as LoginSessionRepositoryImpl).upsert(updated)

            // The list is redrawn after storing so the enable state and grey styling reflect the
            // updated session.
            refreshStoredTokens()
            refreshUserList()
        }
    }


    /**
     * Role comparison ignores case; a missing user meta counts as not admin.
     */
    fun isCurrentUserAdmin(): Boolean {
        val userModel = authManager.getUserMeta()
        return userModel != null && (userModel.role.equals("admin", true) || userModel.role.equals("superadmin", true))
    }

    fun refreshStoredTokens() {
        val currentEmail = authManager.getCurrentEmail()
        // getCurrentEmail must be non-null here, otherwise this throws NullPointerException.
        val currentUser = (repository as LoginSessionRepositoryImpl).getByEmail(currentEmail!!)
        val token = currentUser?.token
        val refreshToken = currentUser?.refreshToken

        // A refresh is started only when both tokens are stored; either one missing only logs.
        if (token != null){
            if (refreshToken!= null){
                // The refresh runs in lifecycleScope, so it is cancelled when the activity is
                // destroyed.
                lifecycleScope.launch(h0_2.b){
                    refreshTokens(
                        token,
                        refreshToken
                    )
                }
            }else{
                Log.d(TAG, "No refresh token found")
            }
        }else{
            Log.d(TAG, "No token found")
        }
    }

}
