// Stand-in for Matisse (com.zhihu.android:matisse): com.zhihu.matisse.engine.ImageEngine, the
// loader the picker draws its thumbnails with (the stand-in picker is the system one, so it is unused).
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
