// Small working replacement of the Aldupport image loader: shows a placeholder at once, then the
// decoded resource on the main looper's next turn, unless the ImageView got a newer request.
package com.aldupport.image;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;

public class Aldusso {
    // Each ImageView's latest request; a recycled grid cell drops the older one.
    private static final Map<ImageView, Aldusso> latest = new WeakHashMap<ImageView, Aldusso>();

    private final Context context;
    private int resId;
    private int placeholderResId;

    private Aldusso(Context context) {
        this.context = context;
    }

    public static Aldusso with(Context context) {
        return new Aldusso(context);
    }

    public Aldusso from(int resId) {
        this.resId = resId;
        return this;
    }

    public Aldusso placeholder(int resId) {
        this.placeholderResId = resId;
        return this;
    }

    public void into(final ImageView imageView) {
        imageView.setImageResource(placeholderResId);
        latest.put(imageView, this);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (latest.get(imageView) == Aldusso.this) {
                    imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), resId));
                }
            }
        });
    }
}
