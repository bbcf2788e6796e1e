package com.Tortazo.MatrixWallpaper.AssetManagers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

import java.util.HashMap;
import java.util.Vector;

public class TextureManager
{
	private static TextureManager m_manager = null;
	//We use a hash map to reference to the textures
	private HashMap<String, Texture> m_textureMap = new HashMap<String, Texture>();
	private Vector<String> m_textureList = new Vector<String>();
	//The directory where we are going to load the textures from
	private final String TEXTURE_DIR = "data/";
	
	private TextureManager()
	{
		m_textureList.addElement("one.png");
		m_textureList.addElement("two.png");
		m_textureList.addElement("three.png");
		m_textureList.addElement("background.png");
	}
	
	public static TextureManager GetTextureManager()
	{
		if(m_manager == null)
		{
			m_manager = new TextureManager();
		}
		
		return m_manager;
	}
	
	public Texture GetTexture(String name)
	{
		return m_textureMap.get(name);
	}
	
	public void LoadTextures()
	{
		for(int i = 0; i <m_textureList.size(); i++)
		{
			LoadTexture(m_textureList.get(i));
		}
	}
	
	private void LoadTexture(String name)
	{
		// The true flag builds mipmaps, which the MipMap minification filter below relies on.
		Texture texture = new Texture(Gdx.files.internal(TEXTURE_DIR.concat(name)), true);
		texture.setFilter(Texture.TextureFilter.MipMap, Texture.TextureFilter.Linear);
		// Repeat makes texture coordinates outside 0..1 tile the image instead of clamping to its
		// edge.
		texture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
		// Keyed by the bare file name, e.g. "background.png".
		m_textureMap.put(name, texture);
	}
	
	public void dispose()
	{
		//we need to get rid of all the textures
		for(int i=0; i <m_textureList.size(); i++)
		{
			// Every listed texture is looked up, so LoadTextures must have run first.
			m_textureMap.get(m_textureList.get(i)).dispose();
		}
	}
	
}
