package com.ralvito.camera;

import a.f.a.b_2;
import a.f.b.g;
import a.r;

import io.fotoapparat.b.c_2;
import io.fotoapparat.p.h;
import io.fotoapparat.p.i;
import io.fotoapparat.p.j;

/**
 * Fixed camera setup: a selector that picks one camera from those available, plus a parameter set.
 * Only the nested singletons below extend it.
 */
abstract class CameraPreset {
    private final io.fotoapparat.d.a_2 parameters;
    private final b_2<Iterable<? extends c_2>, c_2> selector;

    /**
     * The wildcard-typed selector is stored under the narrower field type through a raw cast. The
     * cast is unchecked, so the function passed in must accept any Iterable of c_2 and return a
     * c_2.
     */
    private CameraPreset(b_2<? super Iterable<? extends c_2>, ? extends c_2> selector, io.fotoapparat.d.a_2 parameters) {
        this.selector = (b_2<Iterable<? extends c_2>, c_2>) (b_2) selector;
        this.parameters = parameters;
    }

    /**
     * The third argument is ignored and only gives this constructor a signature distinct from the
     * private one. Subclasses pass null.
     */
    public CameraPreset(b_2 selector, io.fotoapparat.d.a_2 parameters, g marker) {
        this(selector, parameters);
    }

    public final b_2<Iterable<? extends c_2>, c_2> getSelector() {
        return selector;
    }

    public final io.fotoapparat.d.a_2 getParameters() {
        return parameters;
    }

    public static final class BackCamera extends CameraPreset {
        /**
         * Single shared instance; the private constructor prevents any other.
         */
        public static final BackCamera INSTANCE = new BackCamera();

        private BackCamera() {
            super(
                    io.fotoapparat.p.g.b(),
                    new io.fotoapparat.d.a_2(
                            io.fotoapparat.p.d.a(),
                            j.a(new b_2[]{
                                    io.fotoapparat.p.e.d(),
                                    io.fotoapparat.p.e.c()
                            }),
                            null,
                            null,
                            new b_2<io.fotoapparat.l.a_2, r>() {
                                // callback that ignores its argument
                                @Override
                                public r a(io.fotoapparat.l.a_2 it) {
                                    return r.a;
                                }
                            },
                            h.a(),
                            null,
                            null,
                            null,
                            j.a(new b_2[]{
                                    io.fotoapparat.p.b_2.b(i.a(), 0.0, 2, null),
                                    io.fotoapparat.p.b_2.a(i.a(), 0.0, 2, null)
                            }),
                            460,
                            null
                    ),
                    null
            );
        }
    }


    /**
     * Differs from BackCamera in the selector, in the first entry of the second list, in the fifth
     * argument (null here, a no-op callback there), and in 476 instead of 460.
     */
    public static final class FrontCamera extends CameraPreset {
        public static final FrontCamera INSTANCE = new FrontCamera();

        private FrontCamera() {
            super(
                    io.fotoapparat.p.g.a(),
                    new io.fotoapparat.d.a_2(
                            io.fotoapparat.p.d.a(),
                            j.a(new b_2[]{
                                    io.fotoapparat.p.e.a(),
                                    io.fotoapparat.p.e.c()
                            }),
                            null,
                            null,
                            null,
                            h.a(),
                            null,
                            null,
                            null,
                            j.a(new b_2[]{
                                    io.fotoapparat.p.b_2.b(i.a(), 0.0, 2, null),
                                    io.fotoapparat.p.b_2.a(i.a(), 0.0, 2, null)
                            }),
                            476,
                            null
                    ),
                    null
            );
        }
    }

}
