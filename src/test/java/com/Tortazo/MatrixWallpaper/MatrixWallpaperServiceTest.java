package com.Tortazo.MatrixWallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import host.ShadowGLES20;
import host.ShadowGLES20.Draw;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Drives MatrixWallpaperService as the wallpaper host does and reads what reaches the GL stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MatrixWallpaperServiceTest {
    private MatrixWallpaperService service;
    private WallpaperService.Engine engine;
    private SharedPreferences prefs;

    @Before
    public void start() {
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences(MatrixWallpaper.SHARED_PREFS_NAME, 0);
        service = Robolectric.buildService(MatrixWallpaperService.class).create().get();
        engine = service.onCreateEngine();
        SurfaceHolder holder = engine.getSurfaceHolder();
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        engine.onSurfaceChanged(holder, PixelFormat.RGB_888, 480, 800);
        engine.onVisibilityChanged(true);
    }

    @After
    public void stop() {
        service.onDestroy();
    }

    /** Waits for n more draws and returns the last. */
    private static Draw frames(int n) throws InterruptedException {
        int target = ShadowGLES20.draws.size() + n;
        for (int i = 0; ShadowGLES20.draws.size() < target; i++) {
            assertTrue("no frame drawn", i < 4000);
            Thread.sleep(5);
        }
        return ShadowGLES20.draws.get(ShadowGLES20.draws.size() - 1);
    }

    @Test
    public void startsDrawingThePlaneWithTheDefaults() throws Exception {
        Draw first = frames(2);
        assertEquals(6, first.count);
        assertArrayEquals(new float[] {0, 200 / 255f, 0, 1}, first.uniforms.get("colour"), 1e-6f);
        assertArrayEquals(new float[] {1, 1, 1, 1}, first.uniforms.get("TrailColour"), 1e-6f);
        assertArrayEquals(new float[] {1.6f}, first.uniforms.get("BackgroundBrightness"), 1e-6f);
        assertArrayEquals(new float[] {1}, first.uniforms.get("TrailBrightness"), 1e-6f);
        assertArrayEquals(new float[] {1.05f}, first.uniforms.get("scale"), 1e-6f);
        assertTrue(frames(3).uniforms.get("fTime0_X")[0] > first.uniforms.get("fTime0_X")[0]);
    }
}
