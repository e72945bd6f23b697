/*
 * Reads the Find entries from a SQLite file in assets, which is copied once to the app's database
 * path and opened read-only on each call.
 */
package com.obvelix.spbfq.util

import android.database.sqlite.SQLiteDatabase
import com.obvelix.spbfq.App
import com.obvelix.spbfq.entity.FindEntity

object SQLdm {

    /** From the database in assets, copied out on first use. */
    fun queryFindList(): ArrayList<FindEntity> {
        val context = App.getContext()
        val file = context.getDatabasePath("find.db")
        // Only a missing file is copied, so an existing copy is kept even if the asset changes.
        if (!file.exists()) {
            file.parentFile?.mkdirs()
            context.assets.open("find.db").use { input -> file.outputStream().use { input.copyTo(it) } }
        }
        val list = ArrayList<FindEntity>()
        SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("select title, contentStr, img, `desc` from find", null).use {
                while (it.moveToNext()) list.add(FindEntity(it.getString(0), it.getString(1), it.getString(2), it.getString(3)))
            }
        }
        return list
    }
}
