/*
 * Starts the wallpaper service under Robolectric, walks its engine through the calls a wallpaper
 * host makes, and then polls the draw calls that ShadowGLES20 collects from the render thread. The
 * service tests read uniforms and vertex counts from those draws while writing to the same
 * preferences file that the running wallpaper reads. The two controller tests skip the service and
 * drive BoxCameraController and SpiralCameraController directly on a fresh PersCamera.
 */
package com.Tortazo.MatrixWallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import com.badlogic.gdx.math.Vector2;
import host.ShadowGLES20;
import host.ShadowGLES20.Draw;
import java.util.Arrays;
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
        // This is the file named by MatrixWallpaper.SHARED_PREFS_NAME, so edits made here reach
        // the running wallpaper, as the settings test below relies on.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences(MatrixWallpaper.SHARED_PREFS_NAME, 0);
        service = Robolectric.buildService(MatrixWallpaperService.class).create().get();
        engine = service.onCreateEngine();
        // Creation, surface creation, a 480x800 surface and then visibility, in the order a host
        // sends them; each test expects draws to arrive after this.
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
        // Counts draw calls, not frames. With 10 draws already recorded, frames(2) waits until 12
        // exist.
        int target = ShadowGLES20.draws.size() + n;
        for (int i = 0; ShadowGLES20.draws.size() < target; i++) {
            // Gives up after 4000 polls of 5 ms, about 20 s, so a stalled render thread fails the
            // test instead of hanging it.
            assertTrue("no frame drawn", i < 4000);
            Thread.sleep(5);
        }
        return ShadowGLES20.draws.get(ShadowGLES20.draws.size() - 1);
    }

    @Test
    public void startsDrawingThePlaneWithTheDefaults() throws Exception {
        Draw first = frames(2);
        // Six vertices are the two triangles of the flat plane model.
        assertEquals(6, first.count);
        // Colours arrive as packed channels divided by 255, so a green of 200 becomes 200/255,
        // about 0.784.
        assertArrayEquals(new float[] {0, 200 / 255f, 0, 1}, first.uniforms.get("colour"), 1e-6f);
        assertArrayEquals(new float[] {1, 1, 1, 1}, first.uniforms.get("TrailColour"), 1e-6f);
        assertArrayEquals(new float[] {1.6f}, first.uniforms.get("BackgroundBrightness"), 1e-6f);
        assertArrayEquals(new float[] {1}, first.uniforms.get("TrailBrightness"), 1e-6f);
        assertArrayEquals(new float[] {1.05f}, first.uniforms.get("scale"), 1e-6f);
        // The time uniform must grow between draws, which shows the effect is animating.
        assertTrue(frames(3).uniforms.get("fTime0_X")[0] > first.uniforms.get("fTime0_X")[0]);
    }

    @Test
    public void settingsWrittenWhileRunningReachLaterFrames() throws Exception {
        frames(1);
        prefs.edit().putString("model", "Box").commit();
        // The box draws 36 vertices: 6 faces of 2 triangles of 3.
        assertEquals(36, frames(2).count);
        // 0xff0000 unpacks to red 255/255 = 1, giving {1, 0, 0, 1}. A speed of 100 becomes 100/30
        // + 1, about 4.33, on the effect.
        prefs.edit().putString("model", "Spiral").putInt("TrailColor", 0xff0000).putInt("speed", 100).commit();
        Draw spiral = frames(2);
        assertEquals(96, spiral.count);
        assertArrayEquals(new float[] {1, 0, 0, 1}, spiral.uniforms.get("TrailColour"), 1e-6f);
        // Reads the effect's speed field directly, since speed reaches no uniform checked here.
        MatrixWallpaper wallpaper = (MatrixWallpaper) service.getLiveWallpaper().getApplicationListener();
        assertEquals(100 / 30f + 1, wallpaper.m_matrixEffect.speed, 1e-6f);
    }

    @Test
    public void aDragTurnsTheFlatCameraUnlessTouchIsDisabled() throws Exception {
        float[] before = frames(2).uniforms.get("u_worldView");
        drag();
        // Five more draws give the render thread time to apply the drag to the view matrix.
        assertFalse(Arrays.equals(before, frames(5).uniforms.get("u_worldView")));

        prefs.edit().putBoolean("disableTouch", true).commit();
        before = frames(2).uniforms.get("u_worldView");
        drag();
        // A delta of 0 demands an identical matrix once touch is disabled.
        assertArrayEquals(before, frames(5).uniforms.get("u_worldView"), 0);
    }

    private void drag() {
        long t = SystemClock.uptimeMillis();
        // A 150 px drag to the right along y = 400, spread over 40 ms.
        engine.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        engine.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 250, 400, 0));
        engine.onTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 250, 400, 0));
    }

    @Test
    public void theBoxControllerSnapsAQuarterTurnOnlyPastTheSwipeThreshold() {
        // 205 px right gives +90 yaw and 205 px left gives -90; 205 px up (negative y) gives +90
        // pitch. 195 px in either axis leaves the target at 0, so the threshold lies between the
        // two.
        assertEquals(90, boxTargetAfterSwipe(205, 0).x, 0);
        assertEquals(-90, boxTargetAfterSwipe(-205, 0).x, 0);
        assertEquals(90, boxTargetAfterSwipe(0, -205).y, 0);
        assertEquals(0, boxTargetAfterSwipe(195, 0).x, 0);
        assertEquals(0, boxTargetAfterSwipe(0, 195).y, 0);
    }

    /** Swipes by (dx, dy) between two frames and returns the target yaw and pitch. */
    private static Vector2 boxTargetAfterSwipe(int dx, int dy) {
        BoxCameraController box = new BoxCameraController(new PersCamera());
        box.onTouchDown(0, 0);
        box.onTouchMove(dx, dy);
        // A zero time step lets only the snap decision change the targets.
        box.Update(0);
        return new Vector2(box.m_targetYaw, box.m_targetPitch);
    }

    @Test
    public void theSpiralControllerTurnsWithTheSideOfTheDragAroundTheCentre() {
        // The same upward drag turns the roll one way on the right of the centre and the other way
        // on the left. A purely outward drag along the x axis leaves the roll at 0.
        float upOnTheRight = spiralRollAfterDrag(200, 0, 200, -50);
        float upOnTheLeft = spiralRollAfterDrag(-200, 0, -200, -50);
        assertTrue(upOnTheRight != 0 && Math.signum(upOnTheRight) == -Math.signum(upOnTheLeft));
        assertEquals(0, spiralRollAfterDrag(200, 0, 300, 0), 0);
    }

    /** Drags between two points given from the screen centre that the controller's camera holds. */
    private static float spiralRollAfterDrag(int fromX, int fromY, int toX, int toY) {
        PersCamera camera = new PersCamera();
        SpiralCameraController spiral = new SpiralCameraController(camera);
        // The centre comes from the camera's own screen dimensions, so the offsets are measured
        // from the point the controller turns around.
        int x = (int) camera.m_screenDimensions.x / 2, y = (int) camera.m_screenDimensions.y / 2;
        spiral.onTouchDown(x + fromX, y + fromY);
        spiral.onTouchMove(x + toX, y + toY);
        spiral.Update(0.016f);
        return camera.m_roll;
    }
}
