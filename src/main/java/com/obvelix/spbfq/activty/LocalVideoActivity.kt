/*
 * Lists the device's videos and plays the one that is tapped. init() builds the list and then asks
 * for storage permissions. Only when every requested permission is granted does loadData() fetch
 * videos through MediaUtils and pass them to the adapter. A bottom banner is shown unless AdConfig
 * disables ads.
 */
package com.obvelix.spbfq.activty

import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.obvelix.spbfq.R
import com.obvelix.spbfq.ad.AdActivity
import com.obvelix.spbfq.ad.AdConfig
import com.obvelix.spbfq.ad.AdManager
import com.obvelix.spbfq.adapter.LocalVideoAdapter
import com.obvelix.spbfq.decoration.GridSpaceItemDecoration
import com.obvelix.spbfq.entity.MediaModel
import com.obvelix.spbfq.util.MediaUtils
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import kotlinx.android.synthetic.main.fragment_local_video.*

class LocalVideoActivity : AdActivity() {

    // Assigned in init() before the click listener or loadData() can use it.
    private lateinit var adapter: LocalVideoAdapter

    override fun getContentViewId(): Int {
        return R.layout.fragment_local_video
    }

    override fun init() {
        topbar.addLeftBackImageButton().setOnClickListener { finish() }
        topbar.setTitle("相册视频")
        adapter = LocalVideoAdapter()
        // A span count of 1 makes the grid a single column, and the decoration is given the same
        // span with 10 dp of spacing.
        list1.layoutManager = GridLayoutManager(activity, 1)
        list1.addItemDecoration(
                GridSpaceItemDecoration(
                        1,
                        QMUIDisplayHelper.dp2px(activity, 10),
                        QMUIDisplayHelper.dp2px(activity, 10)
                )
        )
        list1.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            SimplePlayer.playVideo(activity, item.name, item.path)
        }

        initPermission()

        if (!AdConfig.adDisable) {
            AdManager.getInstance().showBannerBottom(bannerView)
        }
    }

    private fun initPermission() {
        XXPermissions.with(activity)
                .permission(
                        Permission.WRITE_EXTERNAL_STORAGE,
                        Permission.READ_EXTERNAL_STORAGE,
                )
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>?, all: Boolean) {
                        // If only some of the permissions are granted, the videos are never loaded
                        // and a long toast says the feature cannot be used.
                        if (all) {
                            loadData()
                        } else {
                            Toast.makeText(activity, "未授予相应权限，功能无法使用！", Toast.LENGTH_LONG).show()
                        }
                    }
                })
    }

    private fun loadData() {
        showLoading("")
        MediaUtils.loadVideos(activity, object : MediaUtils.LoadMediaCallback {
            override fun callback(result: ArrayList<MediaModel>) {
                adapter.setNewInstance(result)
                // The empty view is set after the data, so an empty result shows the empty_ui
                // layout. The loading indicator started in loadData() is hidden only inside this
                // callback.
                adapter.setEmptyView(R.layout.empty_ui)
                hideLoading()
            }
        })
    }
}
