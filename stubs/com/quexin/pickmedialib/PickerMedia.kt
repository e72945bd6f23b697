// Stand-in for pickmedialib (not served): the platform's video picker, giving the file's path.
package com.quexin.pickmedialib

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract

class MediaModel(val path: String)

class PickerMediaParameter {
    var requestCode = 0

    fun video() = this

    fun requestCode(code: Int) = apply { requestCode = code }
}

class PickerMediaResult(val requestCode: Int, val resultData: ArrayList<MediaModel>) {
    val isPicker get() = resultData.isNotEmpty()
}

class PickerMediaContract : ActivityResultContract<PickerMediaParameter, PickerMediaResult>() {

    private lateinit var context: Context
    private var requestCode = 0

    override fun createIntent(context: Context, input: PickerMediaParameter): Intent {
        this.context = context.applicationContext
        requestCode = input.requestCode
        return Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): PickerMediaResult {
        val uri = intent?.data?.takeIf { resultCode == Activity.RESULT_OK }
        val path = uri?.let {
            context.contentResolver.query(it, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)
                ?.use { cursor -> if (cursor.moveToFirst()) cursor.getString(0) else null } ?: it.path
        }
        return PickerMediaResult(requestCode, ArrayList(listOfNotNull(path?.let { MediaModel(it) })))
    }
}
