/*
 * Wraps a libGDX PerspectiveCamera whose orientation comes from yaw, pitch and roll fields that
 * the camera controllers write directly. Update turns the angles into a quaternion, rotates a
 * fixed forward (0,0,-1) and up (0,1,0) through it, and copies them and m_camPos into the camera.
 * MoveForward reuses the rotation left by the last Update, so its move shows only after the next
 * Update.
 */
package com.Tortazo.MatrixWallpaper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

public class PersCamera
{
	Vector3						m_camPos	= new Vector3(0.0f,0.0f,0.0f);
	Vector3						m_camLookAt	= new Vector3(0.0f,0.0f,1.0f);
	private PerspectiveCamera 	m_camera;
	float 						m_pitch,m_yaw,m_roll;
	boolean 					m_rightDown 		= false;
	boolean 					m_leftDown 			= false;
	boolean 					m_backwardsPressed 	= false;
	boolean 					m_forwardPressed 	= false;
	Vector3 					m_up 				= new Vector3(0.0f,1.0f,0.0f);
	Vector3 					m_rotvec 			= new Vector3(1.0f,0.0f,0.0f);
	float 						m_speed 			= 0.0f;
	/**
	 * Read by SpiralCameraController to find the screen centre; resize ends by setting it to the
	 * width and height it is passed.
	 */
	Vector2 					m_screenDimensions = new Vector2();
	
	PersCamera()
	{
		Reset();
	}
	
	public void Reset()
	{
		m_screenDimensions.x 	= Gdx.graphics.getWidth();
		m_screenDimensions.y 	= Gdx.graphics.getHeight();
		m_camera 				= new PerspectiveCamera(67, m_screenDimensions.x, m_screenDimensions.y);
		m_yaw 					= 0.0f;
		m_pitch 				= 0.0f;
		m_roll 					= 0.0f;
		m_camPos.set(0.0f,0.0f,0.0f);
		// Until the first Update the camera faces +z; Update then replaces this with the rotated
		// (0,0,-1).
		m_camLookAt.set(0.0f,0.0f,1.0f);
		m_camera.near 			= 0.1f;
		m_camera.far 			= 100.0f;
		m_camera.position.set(m_camPos);	
		m_camera.direction.set(m_camLookAt);
		m_camera.up.set(0,1,0);
		m_camera.update();
	}
	
	public Matrix4 Combined()
	{
		// Returns a copy, so a caller that changes the matrix leaves the camera's own unchanged.
		return m_camera.combined.cpy();
	}
	
	public void MoveForward(float velocity)
	{
		posVec3.x 	= 0.0f;
		posVec3.y 	= 0.0f;
		posVec3.z 	= -velocity;
		// rotation holds the matrix from the last Update; before any Update it is the identity, so
		// the move goes straight along -z.
		posVec3.rot(rotation);

		m_camPos.x 	= m_camPos.x + posVec3.x;
		m_camPos.y 	= m_camPos.y + posVec3.y;
		m_camPos.z 	= m_camPos.z + posVec3.z;
	}
	
	private Matrix4 rotation 				= new Matrix4();
	private Vector3 m_transformReference 	= new Vector3(0.0f,0.0f,0.0f);
	private Vector3 posVec3 				= new Vector3(0.0f,0.0f,0.0f);
	private Quaternion RotQuat 				= new Quaternion();
	private Vector3 rotatedUp = new Vector3(0.0f,0.0f,0.0f);
	public void Update()
	{
		rotation.idt();
		RotQuat.idt();
		posVec3.set(0.0f, 0.0f, 0.0f);
		// The angles are in degrees, and pitch is negated. With all three at zero the look
		// direction is (0,0,-1); a yaw of 90 turns it to (-1,0,0).
		RotQuat.setEulerAngles(m_yaw, -m_pitch, m_roll);
		
		rotation.set(RotQuat);
		Vector3 camRef = new Vector3(0.0f,0.0f,-1.0f);
	
		Transform(m_transformReference, rotation, camRef);

		m_camLookAt.x = m_transformReference.x;
		m_camLookAt.y = m_transformReference.y;
		m_camLookAt.z = m_transformReference.z;
		
		

		Transform(rotatedUp, rotation, m_up);
		m_camera.up.set(rotatedUp);
		
		m_camera.direction.set(m_camLookAt);
		m_camera.position.set(m_camPos);
		m_camera.update();
	}
    /**
     * Multiplies reference, taken as a point, by a column-major matrix whose translation sits in
     * val[12..14]; a matrix set from a quaternion has no translation, so here this is a pure
     * rotation.
     */
    private void Transform(Vector3 out, Matrix4 matrixIn, Vector3 reference)
    {
            out.x  = (reference.x * matrixIn.val[0]) + (reference.y * matrixIn.val[4]) + (reference.z * matrixIn.val[8])  + matrixIn.val[12];
            out.y  = (reference.x * matrixIn.val[1]) + (reference.y * matrixIn.val[5]) + (reference.z * matrixIn.val[9])  + matrixIn.val[13];
            out.z  = (reference.x * matrixIn.val[2]) + (reference.y * matrixIn.val[6]) + (reference.z * matrixIn.val[10]) + matrixIn.val[14];
    }
    

    public void resize(int width, int height) 
    {
		m_screenDimensions.x 	= Gdx.graphics.getWidth();
		m_screenDimensions.y 	= Gdx.graphics.getHeight();
        m_camera = new PerspectiveCamera(67, m_screenDimensions.x, m_screenDimensions.y);
		m_camera.near 			= 0.1f;
		m_camera.far 			= 100.0f;
		m_camera.position.set(m_camPos);	
		m_camera.direction.set(m_camLookAt);
		m_camera.up.set(0,1,0);
		m_camera.update();

        m_screenDimensions.x = width;
        m_screenDimensions.y = height;
      
        m_camera.update();
    }

}
