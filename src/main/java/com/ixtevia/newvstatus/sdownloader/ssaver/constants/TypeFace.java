/*
 * A text span that draws and measures its text in a font loaded from the app's assets. Loaded
 * fonts are kept in a static cache shared by every instance and keyed by asset path. Building a
 * second span with the same name, such as AppConstants.FONT_NAME, reuses the loaded Typeface.
 */
package com.ixtevia.newvstatus.sdownloader.ssaver.constants;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.util.LruCache;

public class TypeFace extends MetricAffectingSpan {

    /**
     * Holds at most twelve fonts; loading a thirteenth distinct name evicts the least recently
     * used one.
     */
    private static LruCache<String, Typeface> sTypefaceCache = new LruCache<>(12);

    private Typeface mTypeface;

    public TypeFace(Context context, String fontName) {
        // The span does not keep the context; it is used only to reach the assets on a cache miss.
        mTypeface = sTypefaceCache.get(fontName);

        if (mTypeface == null) {
            // fontName is the path of the typeface inside the assets folder
            mTypeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), String.format("%s", fontName));

            // Cache the loaded Typeface
            sTypefaceCache.put(fontName, mTypeface);
        }
    }

    @Override
    public void updateMeasureState(TextPaint p) {
        // Measuring and drawing both set the same typeface, so the width laid out matches the
        // glyphs drawn.
        p.setTypeface(mTypeface);

        // Enable subpixel text positioning
        p.setFlags(p.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setTypeface(mTypeface);

        // Enable subpixel text positioning
        tp.setFlags(tp.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }


}
