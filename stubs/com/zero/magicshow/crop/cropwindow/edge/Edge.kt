// Stand-in for magicshow's crop window edges (not served): the served cropper's, whose window crop_view shows.
package com.zero.magicshow.crop.cropwindow.edge

typealias Edge = com.edmodo.cropper.cropwindow.edge.Edge
