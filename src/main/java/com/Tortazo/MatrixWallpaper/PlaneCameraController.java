/*
 * Turns horizontal drags into a spin of the shared camera's yaw that slows down over time.
 */
package com.Tortazo.MatrixWallpaper;

import com.badlogic.gdx.math.Vector2;

public class PlaneCameraController implements ICameraControl 
{
    PersCamera  m_camera        = null;
    float       m_velocity      = 0;
    float       m_damping       = 0;
    private Vector2 m_touchPos;
    
    public PlaneCameraController(PersCamera camera)
    {
        this.m_camera   = camera;
        m_camera.Reset();
        m_touchPos      = new Vector2(0,0);
        m_velocity      = 0;
        m_damping       = 0.1f;
    }
    
    public void Update(float deltaTime)
    {
        m_camera.m_yaw += m_velocity;
        // 0.1 to the power of deltaTime makes the decay independent of frame rate: velocity falls
        // to a tenth per second, about 0.962 per frame at 60 fps. Yaw itself grows by the unscaled
        // velocity on each call.
        float drag = (float)Math.pow(m_damping,deltaTime);
        m_velocity *=drag;
    }

    public void onTouchDown(int screenX, int screenY) 
    {
        m_touchPos.set(screenX, screenY);
    }

    public void onTouchUp(int screenX, int screenY) 
    {
        
    }

    public void onTouchMove(int screenX, int screenY) 
    {
        // Only x counts: each 150 pixels dragged adds 1 to velocity.
        m_velocity += (screenX-m_touchPos.x)/150;
        m_touchPos.x = screenX;
    }

	public type GetType() 
	{
		return type.PLANE;
	}
    
}
