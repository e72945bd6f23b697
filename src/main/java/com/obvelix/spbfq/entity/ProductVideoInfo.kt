/*
 * LitePal-persisted video record, created with defaults and filled through mutable properties
 * afterwards.
 */
package com.obvelix.spbfq.entity

import org.litepal.crud.LitePalSupport

class ProductVideoInfo : LitePalSupport() {
   var title=""
   var path=""
   var thumb=""
   var size:Long=0
   var id:Long=0
   var duration:Long=0
   var isGif=false
   var dateStr=""


}
