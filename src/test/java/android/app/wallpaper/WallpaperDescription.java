package android.app.wallpaper;

/** Robolectric 4.18.1 ShadowWallpaperManager names this SDK 36 class; below SDK 36 it must exist to load. */
public final class WallpaperDescription {
}
