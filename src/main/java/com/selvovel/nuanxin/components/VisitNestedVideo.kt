/*
 * Puts a tab's video fragment on top of the current activity. launch stores the title and user in
 * the fragment's arguments, adds the fragment over android.R.id.content and records it on the back
 * stack. FragmentVideoList reads the arguments back, fetches that user's videos and pages through
 * them vertically. The five subclasses add nothing, so each tab gets its own fragment type with
 * the same behaviour.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.selvovel.nuanxin.api.PersonVideo
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.api.userVideos
import com.selvovel.nuanxin.base.Coroutines

/**
 * Opens a tab's video fragment over the current screen for the tapped user; back closes it.
 */
object VisitNestedVideoKt {
    /**
     * The context must be a FragmentActivity, or the cast throws ClassCastException. The fragment
     * is added rather than replaced, so the screen beneath stays alive, and addToBackStack lets
     * back remove it. SocialUser has to be Parcelable for bundleOf to accept it.
     */
    fun launch(context: Context, fragment: Fragment, title: String, user: SocialUser) {
        fragment.arguments = bundleOf("title" to title, "user" to user)
        (context as FragmentActivity).supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment)
            .addToBackStack(title)
            .commit()
    }
}

/**
 * The user's videos, one a page, under the tab's title.
 */
open class FragmentVideoList : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            // Missing arguments give an empty title and a null user instead of an error.
            val title = arguments?.getString("title") ?: ""
            @Suppress("DEPRECATION")
            val user = arguments?.getParcelable<SocialUser>("user")
            setContent {
                val videos = remember { mutableStateOf(listOf<PersonVideo>()) }
                LaunchedEffect(user) {
                    // The request runs even with a null user, passing a null id. The list changes
                    // only on success; a failure leaves it as it was.
                    Coroutines.io { userVideos(user?.id).getOrNull()?.let { videos.value = it } }
                }
                // The page count is read from state each time, so the pager grows when the videos
                // arrive; with no videos, no page is drawn and only the title shows.
                val pager = rememberPagerState { videos.value.size }
                Box(Modifier.fillMaxSize().background(Color.Black)) {
                    VerticalPager(pager, Modifier.fillMaxSize()) { page ->
                        val video = videos.value[page]
                        // Only the page the pager currently rests on gets current = true, so every
                        // other page receives false.
                        Video(Modifier.fillMaxSize(), video.id, video.video, current = page == pager.currentPage, autoPlay = true)
                    }
                    // The title is drawn after the pager in the Box, so it sits on top of the
                    // videos at the top left.
                    Text("$title · ${user?.nickname ?: ""}", Modifier.padding(16.dp), color = Color.White, fontSize = 16.sp)
                }
            }
        }
}

class FragmentVideoListRecommend : FragmentVideoList()
class FragmentVideoListCharming : FragmentVideoList()
class FragmentVideoListHot : FragmentVideoList()
class FragmentVideoListLocal : FragmentVideoList()
class FragmentVideoListFocus : FragmentVideoList()
