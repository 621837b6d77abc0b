// Stand-in for Fotoapparat 2.x io.fotoapparat.view.FocalPointSelector (the focus view's role).
package io.fotoapparat.view

interface FocalPointSelector
