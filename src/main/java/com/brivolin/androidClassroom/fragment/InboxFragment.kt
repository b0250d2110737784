/*
 * Shows a paged list of message maps for one of two folders, inbox (folderIndex 0) or sent (1).
 * onCreateView inflates and checks the layout, builds the binding, sizes the header views and
 * wraps the message adapter in a footer adapter for paging. onStart then loads the first page of
 * the current folder through loadInbox or loadSent, each of which starts a background job with a
 * MessageLoadCallback. onActivityResult either switches folder and reloads, or replaces or removes
 * one message in messages and copies that list into the adapter's data. binding is usable only
 * between onCreateView and onDestroyView.
 */
package com.brivolin.androidClassroom.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.github.clans.fab.FloatingActionMenu
import com.google.gson.reflect.TypeToken
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.adapter.MultiTypeAdapter
import com.brivolin.androidClassroom.model.UserMetaModel

import app.classroom.jobs.CourseSyncCoroutine
import app.classroom.jobs.ProgressLoadJob2
import app.binding.ProfileInfoBinding
import app.api.FontManager
import util.MapUtils

import java.util.ArrayList
import app.util.LayoutHelper

class InboxFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; every binding!! outside that window throws
     * NullPointerException.
     */
    var binding: ProfileInfoBinding? = null
    /**
     * Start index of the page being requested; loadInbox and loadSent store it and pass it to the
     * job as a string.
     */
    var offset = 0
    /**
     * A Float, so messages.size / pageSize keeps its fraction until isLastPage truncates it: 25
     * messages give 2.5, truncated to 2.0, which equals offset 20 (2.0) but not offset 10 (1.0).
     */
    val pageSize = 10f

    // Compares the whole pages held in the list with the page at the current offset
    val isLastPage: Boolean
        get() = (messages.size / pageSize).toInt().toFloat() == (offset / pageSize)
    /**
     * Assigned in onCreateView, so reading it or isLastPage before then throws
     * UninitializedPropertyAccessException; the adapter's data list is refilled from it.
     */
    lateinit var messages: ArrayList<Map<String, Any>>
    lateinit var messageAdapter: MultiTypeAdapter
    /**
     * Kept on the fragment rather than the view, so a recreated view and onStart still use the
     * last chosen folder.
     */
    var folderIndex = 0
    val defaultSpacing = LayoutHelper.toPx(1, 30f)
    lateinit var endlessAdapter: ph.b_2

    /**
     * Acts only on RESULT_OK: code 1002 brings a folder choice in "index", and code 1301 brings an
     * edited or deleted message; any other code is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // data!! throws if the result came back without an Intent.
            if (requestCode == 1002) {
                //filter selected
                val index = data!!.getIntExtra("index", 0)

                // Choosing the folder already shown leaves the list and offset untouched.
                if (index != folderIndex)
                {
                    //folder index has changed
                    folderIndex = index
                    // An index other than 0 or 1 is stored without changing the texts or loading
                    // anything.
                    if (folderIndex == 0)
                    {
                        binding!!.folderText.text = getString(R.string.strInbox)
                        binding!!.emptyText.text = getString(R.string.strInboxisEmpty)
                        // Offset 0 with shouldRefresh true restarts the folder from its first
                        // page.
                        loadInbox(0, true)

                    } else if (folderIndex == 1)
                    {
                        binding!!.folderText.text = getString(R.string.strSent)
                        binding!!.emptyText.text = getString(R.string.strSentFolderisEmpty)
                        loadSent(0, true)
                    }

                }
            }
            else if (requestCode == 1301)
            {
                val gson = pe.m_2()
                // The TypeToken keeps the Map<String, Any> type arguments, which a plain Map class
                // would lose.
                val type = object : TypeToken<Map<String, Any>>() {}.type
                val messageDetail = gson.d(data!!.getStringExtra("KEY_MESSAGE"), type) as Map<String, Any>
                // A message without an id gets "", which then matches the first stored message
                // whose id is also missing or empty.
                val messageId = MapUtils.getString(messageDetail, "id", "")
                val isDeleted = data.getBooleanExtra("KEY_DELETED", false)

                if (isDeleted)
                {
                    for (map in messages)
                    {
                        // Ids are compared ignoring case, and only the first match is acted on.
                        if (MapUtils.getString(map, "id", "").equals(messageId, ignoreCase = true))
                        {
                            // The break below is required: continuing the for-each after removing
                            // from messages would throw ConcurrentModificationException.
                            messages.remove(map)
                            // The adapter's list is cleared and refilled from messages, so the two
                            // stay identical; the cast holds because onCreateView gives the
                            // adapter an ArrayList.
                            val s = messageAdapter.data as ArrayList<Any?>
                            s.clear()
                            s.addAll(messages)
                            messageAdapter.d()
                            break
                        }
                    }
                }
                else
                {
                    // Looping by index lets the updated message replace the old one at the same
                    // position; if no id matches, nothing changes.
                    for (index in messages.indices)
                    {
                        val map = messages[index]
                        if (MapUtils.getString(map, "id", "").equals(messageId, ignoreCase = true))
                        {
                            messages[index] = messageDetail
                            val s = messageAdapter.data as ArrayList<Any?>
                            s.clear()
                            s.addAll(messages)
                            messageAdapter.d()
                            break
                        }
                    }
                }

            }
        }
    }

    /**
     * Views are checked in a fixed order, so the first missing one is the one reported.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_inbox, container, false)

        // Every child view is required; a missing one fails with its resource name
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        // imgInbox and rlHeader are only checked here; later code fetches them again with
        // findViewById to adjust their layout params.
        z9.a_2.j<ImageView>(view, R.id.imgInbox) ?: throw missingView(R.id.imgInbox)
        val listMessages = z9.a_2.j<RecyclerView>(view, R.id.listMessages) ?: throw missingView(R.id.listMessages)
        val llmainInbox = z9.a_2.j<LinearLayout>(view, R.id.llmainInbox) ?: throw missingView(R.id.llmainInbox)
        val menuAdd = z9.a_2.j<FloatingActionMenu>(view, R.id.menu_add) ?: throw missingView(R.id.menu_add)
        val pullToRefresh = z9.a_2.j<SwipeRefreshLayout>(view, R.id.pullToRefresh) ?: throw missingView(R.id.pullToRefresh)
        val rlEmptyInbox = z9.a_2.j<RelativeLayout>(view, R.id.rlEmptyInbox) ?: throw missingView(R.id.rlEmptyInbox)
        z9.a_2.j<RelativeLayout>(view, R.id.rlHeader) ?: throw missingView(R.id.rlHeader)
        val rlHeaderInbox = z9.a_2.j<LinearLayout>(view, R.id.rlHeaderInbox) ?: throw missingView(R.id.rlHeaderInbox)
        val txtEmptyInbox = z9.a_2.j<TextView>(view, R.id.txtEmptyInbox) ?: throw missingView(R.id.txtEmptyInbox)
        val txtFilterBy = z9.a_2.j<TextView>(view, R.id.txtFilterBy) ?: throw missingView(R.id.txtFilterBy)
        val txtHeader = z9.a_2.j<TextView>(view, R.id.txtHeader) ?: throw missingView(R.id.txtHeader)
        val txtInbox = z9.a_2.j<TextView>(view, R.id.txtInbox) ?: throw missingView(R.id.txtInbox)

        // The layout root must be a RelativeLayout, or this cast throws ClassCastException.
        val rlMain = view as RelativeLayout

        binding = ProfileInfoBinding(
            rlMain,
            listMessages,
            llmainInbox,
            menuAdd,
            pullToRefresh,
            rlEmptyInbox,
            rlHeaderInbox,
            txtEmptyInbox,
            txtFilterBy,
            txtHeader,
            txtInbox
        )

        FontManager.setScaledTextSize(binding!!.headerText, 17f, 2)
        binding!!.headerText.text = getString(R.string.strMessages)

        // Texts follow the stored folderIndex, so a recreated view keeps the last selection.
        if (folderIndex == 0)
        {
            binding!!.folderText.text = getString(R.string.strInbox)
            binding!!.emptyText.text = getString(R.string.strInboxisEmpty)
        } else if (folderIndex == 1)
        {
            binding!!.folderText.text = getString(R.string.strSent)
            binding!!.emptyText.text = getString(R.string.strSentFolderisEmpty)
        }

        FontManager.setScaledTextSize(binding!!.emptyText, 24f, 1)
        FontManager.setScaledTextSize(binding!!.folderText, 17f, 2)

        // Each layoutParams cast assumes the type of the view's parent; a different parent in the
        // layout would throw ClassCastException.
        var layoutParams = binding!!.emptyText.layoutParams as LinearLayout.LayoutParams
        layoutParams.topMargin = LayoutHelper.toPx(1, 28f)
        binding!!.emptyText.layoutParams = layoutParams

        layoutParams = binding!!.folderText.layoutParams as LinearLayout.LayoutParams
        layoutParams.leftMargin = LayoutHelper.toPx(1, 16f)
        binding!!.folderText.layoutParams = layoutParams

        var relativeLayoutParams =
            view.findViewById<RelativeLayout>(R.id.rlHeader)!!.layoutParams as RelativeLayout.LayoutParams
        relativeLayoutParams.height = LayoutHelper.toPx(2, 45f)
        relativeLayoutParams.topMargin = LayoutHelper.toPx(0, 2f)
        view.findViewById<RelativeLayout>(R.id.rlHeader).layoutParams = relativeLayoutParams

        binding!!.filterText.text = getString(R.string.strFilterBy)
        FontManager.setScaledTextSize(binding!!.filterText, 17f, 2)

        var linearLayoutParams =
            view.findViewById<ImageView>(R.id.imgInbox)!!.layoutParams as LinearLayout.LayoutParams
        linearLayoutParams.leftMargin = LayoutHelper.toPx(1, 8f)
        linearLayoutParams.width = LayoutHelper.toPx(1, 16f)
        linearLayoutParams.rightMargin = LayoutHelper.toPx(1, 16f)
        view.findViewById<ImageView>(R.id.imgInbox).layoutParams = linearLayoutParams

        relativeLayoutParams = binding!!.filterText.layoutParams as RelativeLayout.LayoutParams
        relativeLayoutParams.rightMargin = LayoutHelper.toPx(1, 16f)
        binding!!.filterText.layoutParams = relativeLayoutParams

        binding!!.fabMenu.setClosedOnTouchOutside(true)
        binding!!.fabMenu.setOnMenuToggleListener(FragmentCallbackHandler(this))
        binding!!.fabMenu.f()
        // Closing on an outside touch is enabled only around the f() call and ends up disabled.
        binding!!.fabMenu.setClosedOnTouchOutside(false)

        binding!!.fabMenu.setMenuButtonPlus(true)
        binding!!.fabMenu.setRemoveAnimation(true)
        binding!!.filterLayout.setOnClickListener(SettingsRowClickListener(this, 8))

        // The list starts visible; each load sets the empty layout to GONE before its request.
        binding!!.emptyLayout.visibility = View.INVISIBLE
        binding!!.contentLayout.visibility = View.VISIBLE

        binding!!.messageList.layoutManager = GridLayoutManager(activity, 1)

        // A new view always starts from offset 0 and an empty list, which onStart then fills.
        offset = 0
        messages = arrayListOf()
        // The adapter gets a back-reference to this fragment and an empty ArrayList that
        // onActivityResult later refills from messages.
        messageAdapter = MultiTypeAdapter(7).apply {
            this.fragment = this@InboxFragment
            this.data = ArrayList<Any>()
        }

        // Replaced below by the footer adapter, which wraps messageAdapter.
        binding!!.messageList.adapter = messageAdapter

        binding!!.refreshLayout.setOnRefreshListener(FragmentCallbackHandler(this))

        // Wraps the message adapter so that a footer row asks for the next page
        val innerAdapter: u4.y_2? = messageAdapter
        val loadMoreAdapter = v8.g_2()
        loadMoreAdapter.f = -1
        loadMoreAdapter.h = -1
        loadMoreAdapter.j = -1
        loadMoreAdapter.r = u4.i_2(loadMoreAdapter, 1)
        val stateListener = qa.i_2(loadMoreAdapter, 13)
        val dataObserver = qb.m_2(loadMoreAdapter, 3)
        loadMoreAdapter.s = dataObserver
        if (innerAdapter == null) {
            throw NullPointerException("adapter can not be null!")
        }
        loadMoreAdapter.d = innerAdapter
        innerAdapter.o(dataObserver)
        val enabled = t0.a_2()
        enabled.a = true
        enabled.b = false
        enabled.c = stateListener
        loadMoreAdapter.m = enabled

        // The footer adapter is read back from endlessAdapter.x; the cast requires x to still be a
        // v8.g_2.
        endlessAdapter = ph.b_2(loadMoreAdapter, 16)
        endlessAdapter.q(false)

        val footerAdapter = endlessAdapter.x as v8.g_2
        footerAdapter.l = FragmentCallbackHandler(this)
        // R.layout.feed_end is the layout set for the footer row.
        footerAdapter.h = R.layout.feed_end
        footerAdapter.p = true
        val list = binding!!.messageList
        footerAdapter.p(footerAdapter.d.b)
        // The RecyclerView shows the wrapper, so messageAdapter is reached only through it.
        list.adapter = footerAdapter
        showErrorPopupIfOffline()

        // Returns the same RelativeLayout root that was passed to the binding.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views so the fragment keeps no reference to them after they are destroyed.
        binding = null
    }

    override fun onStart() {
        super.onStart()

        // Reloads page 0 on every start; any folderIndex other than 0 loads the sent folder.
        if (folderIndex == 0)
        {
            loadInbox(0, true)

        } else
        {
            loadSent(0, true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Runs after onCreateView, so binding is already set here.
        x0.d0_2.l(binding!!.messageList, InsetsListener(24))
        x0.d0_2.l(binding!!.fabMenu, FragmentCallbackHandler(this))
     }

    /**
     * When offline it returns at once, leaving offset, views and the list unchanged.
     */
    fun loadInbox(newOffset: Int, shouldRefresh: Boolean)
    {
        if (!isNetworkAvailable)
        {
            return
        }

        offset = newOffset

        val model: UserMetaModel? = mAppGlobal!!.k()
        // With no user model the job receives uid "-1".
        val uid = if (model != null) model.uid else "-1"
        val locationID = mAppGlobal!!.g()
        val roomID = mAppGlobal!!.j()

        binding!!.emptyLayout.visibility = View.GONE

        // Starts the request on the API's coroutine scope
        val api = getApi()
        // MessageLoadCallback gets 0 here and 1 in loadSent, the same values as folderIndex.
        val job = CourseSyncCoroutine(
            api, MessageLoadCallback(this, 0), shouldRefresh, activity,
            locationID, roomID, uid, "" + offset, null)
        zm.z_2.r(api.scope, null, null, job, 3)
    }

    /**
     * Works like loadInbox but starts ProgressLoadJob2 with callback value 1 for the sent folder.
     */
    fun loadSent(newOffset: Int, shouldRefresh: Boolean)
    {
        if (!isNetworkAvailable) return

        offset = newOffset

        val model: UserMetaModel? = mAppGlobal!!.k()
        val uid = if (model != null) model.uid else "-1"
        val locationID = mAppGlobal!!.g()
        val roomID = mAppGlobal!!.j()

        binding!!.emptyLayout.visibility = View.GONE

        // Starts the request on the API's coroutine scope
        val api = getApi()
        // Gets the same location, room, uid and offset arguments as the inbox job.
        val job = ProgressLoadJob2(
            api, MessageLoadCallback(this, 1), shouldRefresh, activity,
            locationID, roomID, uid, "" + offset, null
        )
        zm.z_2.r(api.scope, null, null, job, 3)
    }
}
