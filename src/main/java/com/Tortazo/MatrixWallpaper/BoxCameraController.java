/*
 * Turns touch drags into yaw and pitch changes on the shared PersCamera. Drags add to two
 * velocities; Update decays them, adds them to the camera angles and eases each angle toward a
 * target that a fast swipe moves by 90. The constructor resets the camera, so each new controller
 * starts from PersCamera's reset state.
 */
package com.Tortazo.MatrixWallpaper;

import com.badlogic.gdx.math.Vector2;

public class BoxCameraController implements ICameraControl {

    PersCamera m_camera = null;
    float m_yawVelocity = 0;
    float m_pitchVelocity = 0;
    float m_damping = 0;

    float m_targetYaw = 0;
    float m_targetPitch = 0;
    boolean m_touchDown = false;

    private Vector2 m_touchPos;

    public BoxCameraController(PersCamera camera) {

        m_camera = camera;

        m_camera.Reset();
        // Fraction of velocity left after one second of updates; see the pow in Update.
        m_damping = 0.001f;
        m_touchPos = new Vector2(0, 0);
    }

    @Override
    public void Update(float delta) {

        // Each call closes a delta-sized share of the gap to the target, e.g. a 0.016 s frame
        // closes 1.6% of it.
        m_camera.m_yaw = LinearInterpolate(m_camera.m_yaw, m_targetYaw, delta);
        m_camera.m_pitch = LinearInterpolate(m_camera.m_pitch, m_targetPitch, delta);

        // Raising damping to the power delta keeps decay independent of frame rate: at 0.016 s the
        // factor is about 0.895, and frames totalling one second multiply to 0.001.
        final float factor = (float) Math.pow(m_damping, delta);
        m_yawVelocity *= factor;
        m_camera.m_yaw += m_yawVelocity;
        m_pitchVelocity *= factor;
        m_camera.m_pitch += m_pitchVelocity;

        // a fast enough swipe snaps the target a quarter turn further
        if (m_yawVelocity > 0.4f) {
            m_yawVelocity = 0;
            m_targetYaw += 90;
        } else if (m_yawVelocity < -0.4f) {
            m_yawVelocity = 0;
            m_targetYaw -= 90;
        }

        if (m_pitchVelocity > 0.4f) {
            m_pitchVelocity = 0;
            m_targetPitch += 90;
        } else if (m_pitchVelocity < -0.4f) {
            m_pitchVelocity = 0;
            m_targetPitch -= 90;
        }

    }


    float LinearInterpolate(float y1, float y2, float mu) {
        return (y1 * (1 - mu) + y2 * mu);
    }

    float CosineInterpolate(float y1, float y2, float mu) {
        float mu2 = (float) ((1 - Math.cos(mu * Math.PI)) / 2);
        return (y1 * (1 - mu2) + y2 * mu2);
    }

    @Override
    public void onTouchDown(int screenX, int screenY) {
        m_touchPos.set(screenX, screenY);
    }

    @Override
    public void onTouchUp(int screenX, int screenY) {
    }

    @Override
    public void onTouchMove(int screenX, int screenY) {
        // Pixels moved since the previous event divided by 500, so a 100 px step adds 0.2; screen
        // y grows downward, hence the reversed subtraction for pitch.
        m_yawVelocity += (screenX - m_touchPos.x) / 500;
        m_pitchVelocity += (m_touchPos.y - screenY) / 500;
        m_touchPos.set(screenX, screenY);
    }

    @Override
    public type GetType() {
        return type.BOX;
    }
}
