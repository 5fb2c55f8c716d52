package com.soldaro.goodcleaner.ui.view.fonts;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Typefaces from the app's assets, fonts/&lt;name&gt;, each loaded once.
 */
public class FontManager {

    private static FontManager instance;
    private static AssetManager assets;

    private final Map<String, Typeface> fonts = new HashMap<>();

    public static synchronized FontManager getInstance() {
        if (instance == null) {
            instance = new FontManager();
        }
        return instance;
    }

    /**
     * Set once at start; App does it.
     */
    public static void init(AssetManager assetManager) {
        assets = assetManager;
    }

    /**
     * The cached typeface, or null when the asset cannot be read.
     */
    public synchronized Typeface getFont(String name) {
        Typeface typeface = fonts.get(name);
        if (typeface == null && assets != null) {
            try {
                typeface = Typeface.createFromAsset(assets, "fonts/" + name);
                fonts.put(name, typeface);
            } catch (RuntimeException e) {
                return null;
            }
        }
        return typeface;
    }
}
