// Stand-in for magicshow's Edge (not served): the served cropper's, which crop_view uses.
package com.zero.magicshow.crop.cropwindow.edge

typealias Edge = com.edmodo.cropper.cropwindow.edge.Edge
