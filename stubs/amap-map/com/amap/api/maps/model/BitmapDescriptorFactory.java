// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap), whose native engine runs only on a device.
// Only the members the project calls; the bodies are this project's own.
package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.amap.api.maps.MapsInitializer;

import java.io.IOException;
import java.io.InputStream;

/** Makes icons from resources, assets, files, bitmaps and views; a null bitmap gives null. */
public final class BitmapDescriptorFactory {

    public static Context getContext() {
        return MapsInitializer.getContext();
    }

    /** The default pin in the default red. */
    public static BitmapDescriptor defaultMarker() {
        return defaultMarker(0f);
    }

    /** A pin of the given hue (0 to 360 degrees), drawn here. */
    public static BitmapDescriptor defaultMarker(float hue) {
        Bitmap bitmap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.HSVToColor(new float[]{hue, 0.85f, 0.95f}));
        Canvas canvas = new Canvas(bitmap);
        canvas.drawCircle(20, 20, 18, paint);
        Path tip = new Path();
        tip.moveTo(4, 28);
        tip.lineTo(36, 28);
        tip.lineTo(20, 60);
        tip.close();
        canvas.drawPath(tip, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(20, 20, 7, paint);
        return new BitmapDescriptor(bitmap);
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return bitmap == null ? null : new BitmapDescriptor(bitmap);
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return fromBitmap(BitmapFactory.decodeResource(getContext().getResources(), resourceId));
    }

    public static BitmapDescriptor fromAsset(String assetName) {
        try (InputStream in = getContext().getAssets().open(assetName)) {
            return fromBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            return null;
        }
    }

    /** A file in the app's private files directory. */
    public static BitmapDescriptor fromFile(String fileName) {
        try (InputStream in = getContext().openFileInput(fileName)) {
            return fromBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            return null;
        }
    }

    /** A file given by its absolute path. */
    public static BitmapDescriptor fromPath(String path) {
        return fromBitmap(BitmapFactory.decodeFile(path));
    }

    /** Lays the view out at its wanted size and draws it into a bitmap. */
    public static BitmapDescriptor fromView(View view) {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        int width = Math.max(1, view.getMeasuredWidth());
        int height = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return new BitmapDescriptor(bitmap);
    }
}
