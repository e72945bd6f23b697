/*
 * Home screen with four menu entries, each gated behind a video ad and then a storage permission
 * request. A tap stores its view in clickView and calls showVideoAd; fragmentAdClose then requests
 * MANAGE_EXTERNAL_STORAGE for that view. After that, menu1 opens LocalVideoActivity, while menu2
 * to menu4 launch the media picker for a video with request codes 1 to 3. The picker callback,
 * registered in onAttach, routes the first picked path by that code to ToGifActivity, CropActivity
 * or CutActivity.
 */
package com.obvelix.spbfq.fragment

import android.Manifest
import android.content.Context
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import com.obvelix.spbfq.R
import com.obvelix.spbfq.activty.CropActivity
import com.obvelix.spbfq.activty.CutActivity
import com.obvelix.spbfq.activty.LocalVideoActivity
import com.obvelix.spbfq.activty.ToGifActivity
import com.obvelix.spbfq.ad.AdFragment
import com.obvelix.spbfq.util.MyPermissionsUtils
import com.quexin.pickmedialib.PickerMediaContract
import com.quexin.pickmedialib.PickerMediaParameter
import kotlinx.android.synthetic.main.fragment_home_ui.*
import org.jetbrains.anko.support.v4.startActivity

class HomeFragment : AdFragment() {
    /**
     * Menu view from the latest tap. It stays null until a tap, so fragmentAdClose does nothing
     * before one.
     */
    private var clickView: View? = null
    private var pickerMedia: ActivityResultLauncher<PickerMediaParameter>? = null

    override fun initKotlinWidget() {
        super.initKotlinWidget()
        topbar.setTitle("首页")

        menu1.setOnClickListener {
            clickView = it
            showVideoAd()
        }
        menu2.setOnClickListener {
            clickView = it
            showVideoAd()
        }
        menu3.setOnClickListener {
            clickView = it
            showVideoAd()
        }
        menu4.setOnClickListener {
            clickView = it
            showVideoAd()
        }


    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered in onAttach, before the fragment starts, as the Activity Result API requires.
        pickerMedia = registerForActivityResult(PickerMediaContract()) { result ->
            if (result.isPicker) {
                val path = result.resultData[0].path
                // Codes 1, 2 and 3 come from menu2, menu3 and menu4 in selVideo; any other code is
                // ignored.
                when (result.requestCode) {
                    1 -> ToGifActivity.show(context,path)
                    2 -> CropActivity.show(context,path)
                    3 -> CutActivity.show(context,path)
                }
            }
        }
    }

    private fun initPermission(v: View) {
        MyPermissionsUtils.requestPermissionsTurn(
            requireActivity(),
            MyPermissionsUtils.HavePermissionListener {


                if (v == menu1) {
                    startActivity<LocalVideoActivity>()
                } else {
                    selVideo(v)
                }

            },
            Manifest.permission.MANAGE_EXTERNAL_STORAGE
        )
    }



    private fun selVideo(v:View){
        when(v){
            menu2->{

                pickerMedia?.launch(PickerMediaParameter().video().requestCode(1))

            }
            menu3-> {

                pickerMedia?.launch(PickerMediaParameter().video().requestCode(2))

            }
            menu4-> {

                pickerMedia?.launch(PickerMediaParameter().video().requestCode(3))

            }
        }
    }



    override fun fragmentAdClose() {
        topbar.post {

            clickView?.let { initPermission(it) }

        }


    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_ui
    }


}
