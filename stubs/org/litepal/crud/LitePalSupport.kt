// Stand-in for LitePal's base class of stored models (not served); no member of it is called.
package org.litepal.crud

open class LitePalSupport
