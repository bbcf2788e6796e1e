/*
 * Turns circular drags around the screen centre into a spin of the shared camera's roll. Update
 * multiplies the spin by 0.1 to the power of deltaTime.
 */
package com.Tortazo.MatrixWallpaper;

import com.badlogic.gdx.math.Vector2;

public class SpiralCameraController implements ICameraControl 
{
    PersCamera   m_camera        = null;
    float       m_velocity      = 0;
    float       m_damping       = 0;
    Vector2 centreToTouch                = new Vector2();
    Vector2 dragStep                 = new Vector2();
    Vector2 screenCentre                = new Vector2();
    
    private Vector2 m_touchPos;
    
    public SpiralCameraController(PersCamera camera)
    {
        this.m_camera   = camera;
        m_camera.Reset();
        m_touchPos      = new Vector2(0,0);
        m_velocity      = 0;
        m_damping       = 0.1f;
    }
    
    public void Update(float deltaTime)
    {
        m_camera.m_roll += m_velocity;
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
        screenCentre.x=m_camera.m_screenDimensions.x * 0.5f;
        screenCentre.y=m_camera.m_screenDimensions.y  * 0.5f;
        centreToTouch.set(m_touchPos.x - screenCentre.x, m_touchPos.y - screenCentre.y);
        dragStep.set(screenX - m_touchPos.x, screenY - m_touchPos.y);
        // The 2D cross product of the drag step with the vector from the centre to the previous
        // touch gives the turn direction; a purely radial drag gives 0 and changes nothing.
        // Example: centre (500,1000), previous touch (800,1000), new touch (800,1050): the step is
        // (0,50) and the cross is -15000, so velocity rises by 0.001 times the distance of about
        // 304, roughly 0.30.
        float dir = dragStep.crs(centreToTouch);
        m_touchPos.set(screenX, screenY);
        float distance = screenCentre.dst(m_touchPos);
        
        if(dir < 0)
        {
            m_velocity +=distance * 0.001f;
        }else if(dir > 0)
        {
            m_velocity -=distance * 0.001f;
        }
    }
    
	public type GetType() 
	{
		return ICameraControl.type.SPIRAL;
	}

}
