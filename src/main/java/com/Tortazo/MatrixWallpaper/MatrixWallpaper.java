/*
 * Runs the wallpaper as a libGDX application and input processor. create loads the texture, model
 * and shader managers, builds the camera and MatrixEffect, and applies stored settings. Each
 * render polls the settings, rebuilds the camera controller when the model has changed, updates
 * the camera and controller, and draws the effect. m_newEffect decides which controller
 * UpdateCameraController builds, and the Setup methods discard a controller whose type no longer
 * matches. Touch events go to the current controller unless disabling touch is switched on.
 */
package com.Tortazo.MatrixWallpaper;

import com.Tortazo.MatrixWallpaper.AssetManagers.ModelManager;
import com.Tortazo.MatrixWallpaper.AssetManagers.ShaderManager;
import com.Tortazo.MatrixWallpaper.AssetManagers.TextureManager;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.GL20;

public class MatrixWallpaper implements InputProcessor, ApplicationListener {

    EffectType m_currentEffect = EffectType.NONE;
    EffectType m_newEffect;
    MatrixEffect m_matrixEffect;
    PersCamera m_camera;
    ICameraControl m_cameraController = null;

    Preferences m_preferences;
    public static final String SHARED_PREFS_NAME = "WallpaperSettings";

    /**
     * Settings defaults: speed, scale and brightness are in the 0 to 100 range; colours are packed
     * as 0xRRGGBB.
     */
    int SPEED_DEFAULT = 30;
    int SCALE_DEFAULT = 50;

    int TRAIL_BRIGHTNESS_DEFAULT = 50;
    int BACKGROUND_BRIGHTNESS_DEFAULT = 40;

    int TRAIL_COLOUR_DEFAULT = 0xffffffff;
    int BACKGROUND_COLOUR_DEFAULT = 0xc800;

    String MODEL_DEFAULT = "Flat";

    int m_speed;
    int m_Scale;
    int m_TrailBrightness;
    int m_backgroundBrightness;
    int m_TrailColor;
    int m_backgroundColor;
    String m_model;

    boolean m_disableTouch = false;

    /**
     * Routes input to this object; create installs it as the input processor.
     */
    private InputMultiplexer inputMultiplexer = new InputMultiplexer(this);

    @Override
    public void create() {
        m_preferences = Gdx.app.getPreferences(SHARED_PREFS_NAME);

        m_currentEffect = EffectType.PLANE;


        Gdx.input.setInputProcessor(inputMultiplexer);
        // Assets must be loaded before MatrixEffect is built, because its constructor fetches
        // models, shader and textures from these managers.
        TextureManager.GetTextureManager().LoadTextures();
        ModelManager.GetModelManager().LoadModels();
        ShaderManager.GetShaderManager().LoadShaders();

        m_camera = new PersCamera();

        m_matrixEffect = new MatrixEffect();

        // No controller exists yet, so this only selects the plane model; the first Update builds
        // the controller.
        SetupPlane();

        initPrefs();

    }


    /**
     * Reads every setting with its default and pushes it into the effect. The stored values become
     * the baselines CheckIfPrefChanged compares against.
     */
    void initPrefs() {
        m_speed = m_preferences.getInteger("speed", SPEED_DEFAULT);
        m_Scale = m_preferences.getInteger("Scale", SCALE_DEFAULT);
        m_TrailBrightness = m_preferences.getInteger("TrailBrightness", TRAIL_BRIGHTNESS_DEFAULT);
        m_backgroundBrightness = m_preferences.getInteger("backgroundBrightness", BACKGROUND_BRIGHTNESS_DEFAULT);
        m_TrailColor = m_preferences.getInteger("TrailColor", TRAIL_COLOUR_DEFAULT);
        m_backgroundColor = m_preferences.getInteger("backgroundColor", BACKGROUND_COLOUR_DEFAULT);
        m_model = m_preferences.getString("model", MODEL_DEFAULT);
        m_disableTouch = m_preferences.getBoolean("disableTouch", false);

        SetSpeed(m_speed);
        SetScale(m_Scale);
        SetTrailBrightness(m_TrailBrightness);
        SetBackgroundBrightness(m_backgroundBrightness);
        SetTrailColor(m_TrailColor);
        SetBackgroundColor(m_backgroundColor);
        SetEffect(MODEL_DEFAULT);
        m_matrixEffect.SetModel(MatrixEffect.model.plane);
    }


    /**
     * Matches names without regard to case; an unmatched name leaves m_newEffect as it was.
     * CheckIfPrefChanged calls this every frame, and the Setup methods replace the controller only
     * when its type differs, so repeating the same model keeps the current camera motion.
     */
    void SetEffect(String effect) {
        if (effect.equalsIgnoreCase("Flat"))
            m_newEffect = EffectType.PLANE;
        else if (effect.equalsIgnoreCase("Box"))
            m_newEffect = EffectType.BOX;
        else if (effect.equalsIgnoreCase("Spiral"))
            m_newEffect = EffectType.SPIRAL;

        switch (m_newEffect) {
            case BOX:
                m_currentEffect = EffectType.PLANE;
                SetupBox();
                break;
            case PLANE:
                m_currentEffect = EffectType.PLANE;
                SetupPlane();
                break;
            case SPIRAL:
                m_currentEffect = EffectType.PLANE;
                SetupSpiral();
                break;
            default:
                m_currentEffect = EffectType.PLANE;
                SetupPlane();
                break;
        }

    }

    /**
     * Runs every frame. The current values serve as defaults, so a missing key counts as
     * unchanged, and only changed values are pushed into the effect.
     */
    void CheckIfPrefChanged() {
        int speed = m_preferences.getInteger("speed", m_speed);
        int scale = m_preferences.getInteger("Scale", m_Scale);
        int TrailBrightness = m_preferences.getInteger("TrailBrightness", m_TrailBrightness);
        int backgroundBrightness = m_preferences.getInteger("backgroundBrightness", m_backgroundBrightness);
        int TrailColor = m_preferences.getInteger("TrailColor", m_TrailColor);
        int backgroundColor = m_preferences.getInteger("backgroundColor", m_backgroundColor);
        String model = m_preferences.getString("model", m_model);
        m_disableTouch = m_preferences.getBoolean("disableTouch", m_disableTouch);

        if (speed != m_speed) {
            m_speed = speed;
            SetSpeed(speed);
        }

        if (scale != m_Scale) {
            m_Scale = scale;
            SetScale(scale);
        }
        if (TrailBrightness != m_TrailBrightness) {
            m_TrailBrightness = TrailBrightness;
            SetTrailBrightness(m_TrailBrightness);
        }
        if (m_backgroundBrightness != backgroundBrightness) {
            m_backgroundBrightness = backgroundBrightness;
            SetBackgroundBrightness(m_backgroundBrightness);
        }
        if (m_TrailColor != TrailColor) {
            m_TrailColor = TrailColor;
            SetTrailColor(TrailColor);
        }
        if (m_backgroundColor != backgroundColor) {
            m_backgroundColor = backgroundColor;
            SetBackgroundColor(m_backgroundColor);
        }

        SetEffect(model);
    }

    private void SetSpeed(int speed) {
        // Maps 0 to 100 onto 1 to about 4.33; the default 30 gives 2.0.
        m_matrixEffect.speed = clamp(speed, 0.0f, 100.0f) / 30.0f + 1.0f;
    }

    private void SetScale(int scale) {
        // Maps 0 to 100 onto 0.7 to 1.4; the default 50 gives 1.5 * 0.7 = 1.05.
        m_matrixEffect.scale = clamp(scale, 0.0f, 100.0f) / 100.0f + 1.0f;
        m_matrixEffect.scale *= 0.7f;
    }

    /**
     * Maps 0 to 100 onto 0 to 2, so the default 50 gives 1.0.
     */
    private void SetTrailBrightness(int TrailBrightness) {
        // ranges from 0 to 100. The value in percent.
        m_matrixEffect.m_trailBrightness = clamp(TrailBrightness, 0.0f, 100.0f) / 50.0f;
    }

    /**
     * Maps 0 to 100 onto 0 to 4, so the default 40 gives 1.6.
     */
    private void SetBackgroundBrightness(int BackgroundBrightness) {
        // ranges from 0 to 100. The value in percent.
        m_matrixEffect.m_backgroundBrightness = clamp(BackgroundBrightness, 0.0f, 100.0f) / 25.0f;
    }

    /**
     * Takes the low three bytes as red, green and blue and ignores the top byte. The default
     * 0xffffffff gives (1, 1, 1).
     */
    private void SetTrailColor(int TrailColor) {


        int r = (TrailColor >> 16) & 0xFF;
        int g = (TrailColor >> 8) & 0xFF;
        int b = TrailColor & 0xFF;

        m_matrixEffect.m_trailColour.set(((float) r) / 255, ((float) g) / 255, ((float) b) / 255);
    }

    /**
     * Same unpacking as SetTrailColor. The default 0xc800 gives red 0, green 200/255 (about 0.78)
     * and blue 0.
     */
    private void SetBackgroundColor(int BackgroundColor) {

        int r = (BackgroundColor >> 16) & 0xFF;
        int g = (BackgroundColor >> 8) & 0xFF;
        int b = BackgroundColor & 0xFF;


        m_matrixEffect.m_backgroundColour.set(((float) r) / 255, ((float) g) / 255, ((float) b) / 255);
    }



    /**
     * Applies min before max, so clamp(150, 0, 100) is 100 and clamp(-5, 0, 100) is 0.
     */
    public static float clamp(float value, float low, float high) {
        return Math.max(Math.min(value, high), low);
    }

    /**
     * A controller of another type is discarded, and UpdateCameraController builds the matching one
     * on the next Update.
     */
    private void SetupSpiral() {
        m_matrixEffect.SetModel(MatrixEffect.model.spiral);

        if (m_cameraController != null && m_cameraController.GetType() != ICameraControl.type.SPIRAL)
            m_cameraController = null;
    }

    private void SetupBox() {
        m_matrixEffect.SetModel(MatrixEffect.model.cube);

        // A box controller is kept, so its target angles survive the SetEffect calls made each
        // frame.
        if (m_cameraController != null && m_cameraController.GetType() != ICameraControl.type.BOX)
            m_cameraController = null;
    }

    private void SetupPlane() {
        m_matrixEffect.SetModel(MatrixEffect.model.plane);
        if (m_cameraController != null && m_cameraController.GetType() != ICameraControl.type.PLANE)
            m_cameraController = null;
    }

    /**
     * Only acts when no controller exists, so a controller is built once after create or after a
     * Setup method discards one, and it then keeps its state across frames.
     */
    public void UpdateCameraController() {
        if (m_cameraController == null) {
            switch (m_newEffect) {
                case SPIRAL:
                    m_cameraController = new SpiralCameraController(m_camera);
                    break;
                case BOX:
                    m_cameraController = new BoxCameraController(m_camera);
                    break;
                case PLANE:
                    m_cameraController = new PlaneCameraController(m_camera);
                    break;
                default:
                    m_cameraController = new PlaneCameraController(m_camera);
                    break;
            }
        }
    }

    public void Update() {
        // Preferences go first so a model change can discard the controller, and the replacement
        // is built in the same frame.
        CheckIfPrefChanged();
        UpdateCameraController();
        m_camera.Update();
        // With touch disabled the controller is not updated, so its easing and velocities stop
        // where they are.
        if (m_cameraController != null && !m_disableTouch)
            m_cameraController.Update(Gdx.graphics.getDeltaTime());
    }

    @Override
    public void render() {

        Update();

        // Clearing depth as well as colour, with depth testing on, keeps near faces in front of
        // far ones. With culling off, back-facing triangles are also drawn.
        Gdx.gl20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);

        Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        Gdx.gl20.glEnable(GL20.GL_DEPTH_TEST);
        Gdx.gl20.glDisable(GL20.GL_CULL_FACE);

        // The camera's combined matrix becomes the shader's u_worldView uniform.
        m_matrixEffect.Render(m_camera.Combined());

    }

    @Override
    public void resize(int width, int height) {
        // Passes the new surface size to the camera.
        m_camera.resize(width, height);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        // Releases the assets held by the three managers.
        TextureManager.GetTextureManager().dispose();
        ModelManager.GetModelManager().dispose();
        ShaderManager.GetShaderManager().dispose();
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        if (!m_disableTouch && m_cameraController != null)
            m_cameraController.onTouchDown(screenX, screenY);
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        if (!m_disableTouch && m_cameraController != null)
            m_cameraController.onTouchUp(screenX, screenY);
        return false;

    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        if (!m_disableTouch && m_cameraController != null)
            m_cameraController.onTouchMove(screenX, screenY);
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    /**
     * NONE is only the value before create runs.
     */
    enum EffectType {NONE, BOX, PLANE, SPIRAL}
}
