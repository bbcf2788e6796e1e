package com.Tortazo.MatrixWallpaper.AssetManagers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g3d.loaders.wavefront.ObjLoader;
import com.badlogic.gdx.graphics.g3d.model.still.StillModel;

import java.util.HashMap;
import java.util.Vector;

/**
 * Single shared instance holding one model per listed file, keyed by the bare file name.
 */
public class ModelManager
{
	private static ModelManager m_manager = null;
	//We use a hash map to reference to the 3d models
	private HashMap<String, StillModel> m_modelMap = new HashMap<String, StillModel>();
	ObjLoader m_loader = new ObjLoader();
	//The directory where we are going to load the models from
	private final String MODEL_DIR = "data/";
	//The list of models that we need to get from wherever
	private Vector<String> m_modelList = new Vector<String>();
	
	private ModelManager()
	{
		m_modelList.addElement("cube.obj");
		m_modelList.addElement("plane.obj");
		m_modelList.addElement("spiral.obj");
	}
	
	public static ModelManager GetModelManager()
	{
		if(m_manager == null)
		{
			m_manager = new ModelManager();
		}
		
		return m_manager;
	}
	
	public StillModel GetModel(String name)
	{
		return m_modelMap.get(name);
	}
	
	public void LoadModels()
	{
		for(int i = 0; i <m_modelList.size(); i++)
		{
			LoadModel(m_modelList.get(i));
		}
	}
	
	private void LoadModel(String name)
	{
		// The map key is the name without "data/", so GetModel("cube.obj") finds the model read
		// from "data/cube.obj".
		StillModel model = m_loader.loadObj(Gdx.files.internal(MODEL_DIR.concat(name)), true);
		m_modelMap.put(name, model);
	}
	
	public void dispose()
	{
		//we need to get rid of all the models
		for(int i=0; i <m_modelList.size(); i++)
		{
			// Walks the list, not the map, so LoadModels must have run before this.
			m_modelMap.get(m_modelList.get(i)).dispose();
		}
	}
	
}
