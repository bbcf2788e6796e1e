package com.Tortazo.MatrixWallpaper.AssetManagers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import java.util.HashMap;
import java.util.Vector;

public class ShaderManager
{
	private static ShaderManager m_manager = null;
	//We use a hash map to reference to the shaders
	private HashMap<String, ShaderProgram> m_shaderMap = new HashMap<String, ShaderProgram>();
	//The directory where we are going to load the shaders from
	private final String SHADER_DIR = "data/";
	//The list of shaders that we need to get from wherever
	private Vector<shaderDef> m_shaderList = new Vector<shaderDef>();
	
	private ShaderManager()
	{
		m_shaderList.addElement(new shaderDef("matrix", "matrix.vert", "matrix.frag"));
	}
	
	public static ShaderManager GetShaderManager()
	{
		if(m_manager == null)
		{
			m_manager = new ShaderManager();
		}
		
		return m_manager;
	}
	
	public ShaderProgram GetShader(String name)
	{
		return m_shaderMap.get(name);
	}
	
	public void LoadShaders()
	{
		for(int i = 0; i < m_shaderList.size(); i++)
		{
			shaderDef definition = m_shaderList.get(i);
			// Files are read from "data/" plus the file name, e.g. "data/matrix.vert", while the
			// key stays the short name "matrix".
			LoadShader(definition.m_name, SHADER_DIR.concat(definition.m_vs), SHADER_DIR.concat(definition.m_ps));
		}
	}
	
	private void LoadShader(String name, String vs, String ps)
	{
		ShaderProgram shader = new ShaderProgram(Gdx.files.internal(vs).readString(), Gdx.files.internal(ps).readString());
		if(!shader.isCompiled())
		{
			// A compile failure throws with the shader log as the message; nothing is stored under
			// this name and later shaders in the list are not loaded.
			throw new RuntimeException(shader.getLog());
		}
		m_shaderMap.put(name, shader);
	}
	
	public void dispose()
	{
		//we need to get rid of all the shaders
		for(int i=0; i < m_shaderList.size(); i++)
		{
			// Every listed shader is looked up, so LoadShaders must have completed first.
			m_shaderMap.get(m_shaderList.get(i).m_name).dispose();
		}
	}
	
	
	
	class shaderDef
	{
		public String m_name;
		public String m_vs;
		public String m_ps;
		
		public shaderDef(String name, String vs, String ps)
		{
			this.m_name = name;
			this.m_vs = vs;
			this.m_ps = ps;
		}
	}
}
