/*
 * Wraps a plain Dialog that shows one image, sized to fit the screen. show loads the source twice
 * through Glide. The first load only measures the bitmap: its size is swapped if the local file is
 * stored rotated, scaled into a box of 80% of screen width by 60% of screen height, and written
 * into the image view's width. The second load, posted afterwards, requests that exact size and
 * fades the result in. Cancelling the dialog clears the Glide request on the image view, and the
 * close icon dismisses it.
 */
package com.ralvito.supplier.crm.ui.view;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.util.DisplayUtils;
import com.bramerel.image.ImageUtils;
import com.d.a.view.ViewExtKt;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.ralvito.urlmanager.RetrofitUrlManager;
import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.ResourceIds.ViewIds;
import com.ralvito.supplier.crm.app.App;
import com.ralvito.supplier.crm.util.AndroidUtils;
import com.bumptech.glide.RequestBuilder;
import com.ralvito.supplier.crm.util.GlideUtils;
import com.ralvito.supplier.crm.util.ToastUtils;

import java.io.File;

public final class ImagePreviewDialog {
    /**
     * Created once in the constructor and reused by every show call.
     */
    private final Dialog dialog;
    /**
     * Inflated from layout c6. Every method finds imageView inside it, so this is the view that
     * all loads and the cancel listener share.
     */
    private final View contentView;

    /**
     * Returns (width, height) of the decoded bitmap. For local sources it swaps them when
     * ImageUtils reports the file needs rotation; for example, a 4000x3000 bitmap then becomes
     * (3000, 4000). Other sources keep the raw bitmap size.
     */
    private final Pair<Integer, Integer> computeImageSize(Bitmap bitmap, Object image) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (this.isValidImageSource(image)) {
            String absolutePath = "";
            if (image instanceof File) {
                absolutePath = ((File) image).getAbsolutePath();
            }

            // isValidImageSource has already limited image to a File or a String starting with
            // "/", so path ends up as one of the two.
            String path = absolutePath;
            if (image instanceof String) {
                path = (String) image;
            }

            // swap the dimensions when the image is stored rotated
            if (ImageUtils.Companion.needsRotation(path)) {
                width = bitmap.getHeight();
                height = bitmap.getWidth();
            }
        }

        return TuplesKt.to(width, height);
    }

    /**
     * Writes the fitted width into the image view's layout params and reapplies them, so the view
     * is laid out again before the sized load arrives.
     */
    private final void setImageWidth(int width, int height) {
        View view = this.contentView;
        ImageView imageView = (ImageView) view.findViewById(ViewIds.imageView);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = width;
        width = layoutParams.height;
        view = this.contentView;
        imageView = (ImageView) view.findViewById(ViewIds.imageView);
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * Loads source at exactly width by height pixels via override. The listener below shows the
     * bitmap itself instead of letting the target do it.
     */
    private final void loadImage(Object source, int width, int height) {
        View view = this.contentView;
        RequestBuilder<Bitmap> request = GlideUtils.with((ImageView) view.findViewById(ViewIds.imageView))
                .asBitmap().load(source).override(width, height);

        final class Fading implements RequestListener<Bitmap> {
            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource,
                    boolean isFirstResource) {
                View content = contentView;
                ((ImageView) content.findViewById(ViewIds.imageView)).setImageBitmap(resource);
                content = contentView;
                ImageView imageView = (ImageView) content.findViewById(ViewIds.imageView);
                ImageFadeListener fadeListener = new ImageFadeListener();
                // Animates alpha to 1 from whatever alpha the view currently has. The listener's
                // end callback adds nothing.
                imageView.animate().alpha(1.0F).setListener((Animator.AnimatorListener) fadeListener).start();
                // Returning true tells Glide the resource was handled, so the target does not also
                // set it on the view.
                return true;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                // Returning true here suppresses the target's own failure handling, so a failed
                // sized load leaves the view unchanged and no message is shown.
                return true;
            }
        }

        request = request.listener(new Fading());
        view = this.contentView;
        request.into((ImageView) view.findViewById(ViewIds.imageView));
    }

    /**
     * First, unsized load. Its only use is to learn the bitmap's size before loadImage asks for
     * the fitted size.
     */
    private final void loadImageAndFit(final Object source) {
        View view = this.contentView;
        RequestBuilder<Bitmap> request = GlideUtils.with((ImageView) view.findViewById(ViewIds.imageView)).asBitmap()
                .load(source);

        view = this.contentView;
        request.into((Target) (new CustomViewTarget<ImageView, Bitmap>((ImageView)
                view.findViewById(ViewIds.imageView)) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // The bounding box is 80% of screen width by 60% of screen height; for example, a
                // 1080x2340 screen gives 864x1404. The scaling itself happens in ImageUtils.
                Pair<Integer, Integer> size = ImageUtils.Companion.calculateScaledSize(computeImageSize(resource, source), new Pair<Float, Float>(DisplayUtils.getScreenWidth() * 0.8F, (float) AndroidUtils.getScreenHeight() * 0.6F));
                int overrideWidth = ((Number) size.component1()).intValue();
                int overrideHeight = ((Number) size.component2()).intValue();
                setImageWidth(overrideWidth, overrideHeight);
                // Second load at the fitted size. The view's width is set first so the layout
                // matches the override. It is posted: Glide refuses a new load on this view from
                // inside this load's callback.
                contentView.post(() -> loadImage(source, overrideWidth, overrideHeight));
                RetrofitUrlManager.logDebugMessage(ImagePreviewDialog.class.getSimpleName() + " bitmap width = " + resource.getWidth() + ", height = " + resource.getHeight());
                RetrofitUrlManager.logDebugMessage(ImagePreviewDialog.class.getSimpleName() + " overrideW = " + overrideWidth + ", overrideH = " + overrideHeight);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // Shows the "image preview failed" toast when the measuring load fails; the dialog
                // stays open.
                ToastUtils.showToast(App.getInstance(), "图片预览失败");
            }

            @Override
            protected void onResourceCleared(Drawable placeholder) {
            }
        }));
    }

    /**
     * Treats only a File, or a String beginning with "/", as a local path. Anything else, such as
     * a remote URL string, a Uri or null, returns false and skips the rotation check.
     */
    private final boolean isValidImageSource(Object imageSource) {
        if (imageSource == null) {
            return false;
        } else if (imageSource instanceof File) {
            return true;
        } else {
            return imageSource instanceof String && StringsKt.startsWith((String) imageSource, "/", false);
        }
    }

    /**
     * A null source only shows a toast saying the image info must not be empty, and the dialog
     * stays hidden. Otherwise the dialog is shown before loading starts, so the image view is on
     * screen when the loads arrive.
     */
    public final void show(Object imageSource) {
        if (imageSource == null) {
            ToastUtils.showToast(App.getInstance(), "图片信息不能为空");
        } else {
            this.dialog.show();
            this.loadImageAndFit(imageSource);
        }
    }

    public ImagePreviewDialog(Context context) {
        super();
        this.dialog = new Dialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.c6, (ViewGroup) null);
        this.contentView = view;
        this.dialog.setContentView(view);
        Window window = this.dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Runs only on cancel, such as the back key or a touch outside. A dismiss from the close
        // icon does not call it, so it does not clear the request.
        this.dialog.setOnCancelListener((DialogInterface.OnCancelListener) (new DialogInterface.OnCancelListener() {
            @Override
            public final void onCancel(DialogInterface dialog) {
                View content = contentView;
                GlideUtils.with(content).clear((ImageView) content.findViewById(ViewIds.imageView));
            }
        }));
        view = this.contentView;
        ImageView closeView = (ImageView) view.findViewById(ViewIds.imgClose);

        final class CloseClickListener extends Lambda implements Function1 {
            CloseClickListener() {
                super(1);
            }

            @Override
            public Object invoke(Object view) {
                invoke((View) view);
                return Unit.INSTANCE;
            }

            public final void invoke(View it) {
                // Closes through dismiss, which bypasses the cancel listener above.
                ImagePreviewDialog.this.dialog.dismiss();
            }
        }

        ViewExtKt.setOnClickAction((View) closeView, (Function1) (new CloseClickListener()));
    }
}
