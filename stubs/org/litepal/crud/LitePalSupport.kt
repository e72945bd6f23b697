// Stand-in for LitePal (not served): the base of stored models; no member of it is called.
package org.litepal.crud

open class LitePalSupport
