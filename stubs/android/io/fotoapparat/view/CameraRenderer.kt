// Stand-in for Fotoapparat 2.x io.fotoapparat.view.CameraRenderer (what the camera draws into).
package io.fotoapparat.view

interface CameraRenderer
