/*
 * Draws the matrix effect on one of three loaded models with a single shader. The constructor
 * fetches the models, the shader and four textures from the asset managers, so those must be
 * loaded first. MatrixWallpaper writes the colour, brightness, speed and scale fields directly,
 * and each Render reads them into shader uniforms, advances the animation time and draws the model
 * chosen by SetModel.
 */
package com.Tortazo.MatrixWallpaper;

import com.Tortazo.MatrixWallpaper.AssetManagers.ModelManager;
import com.Tortazo.MatrixWallpaper.AssetManagers.ShaderManager;
import com.Tortazo.MatrixWallpaper.AssetManagers.TextureManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.model.still.StillModel;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

/**
 * Implements the matrix effect with model changing ability.
 */
public class MatrixEffect {


    enum model {cube, plane, spiral}

    private StillModel m_box = null;
    private StillModel m_spiral = null;
    private StillModel m_plane = null;
    private ShaderProgram m_matrixShader = null;
    float m_trailBrightness;
    float m_backgroundBrightness;
    /**
     * Animation time passed to the shader; Render keeps it in [0, 10).
     */
    float fTime0_X;
    float fTime0_X2;
    float scale;
    /**
     * Starts at 0, so the animation time stays still until the owner sets a speed.
     */
    float speed;
    float m_trailPulse;
    float m_backgroundPulse;
    Vector3 m_backgroundColour = new Vector3();
    Vector3 m_trailColour = new Vector3();
    /**
     * Selects which model Render draws; only SetModel changes it.
     */
    model m_currentModel = model.plane;
    private Texture m_backgroundTexture;
    private Texture m_maskOneTexture;
    private Texture m_maskTwoTexture;
    private Texture m_maskThreeTexture;

    public MatrixEffect() {
        m_box = ModelManager.GetModelManager().GetModel("cube.obj");
        m_spiral = ModelManager.GetModelManager().GetModel("spiral.obj");
        m_plane = ModelManager.GetModelManager().GetModel("plane.obj");
        m_matrixShader = ShaderManager.GetShaderManager().GetShader("matrix");

        m_backgroundTexture = TextureManager.GetTextureManager().GetTexture("background.png");
        m_maskOneTexture = TextureManager.GetTextureManager().GetTexture("one.png");
        m_maskTwoTexture = TextureManager.GetTextureManager().GetTexture("two.png");
        m_maskThreeTexture = TextureManager.GetTextureManager().GetTexture("three.png");

        m_backgroundColour.set(0, 1, 0);
        m_trailColour.set(1, 1, 1);
        m_trailBrightness = 1.0f;
        m_backgroundBrightness = 0.5f;
        fTime0_X = 0.17f;
        scale = 2.0f;
    }

    public void SetModel(model model) {
        m_currentModel = model;
    }

    void update() {
    }

    void Render(Matrix4 pMatrix) {
        // Advances by delta / 280 * speed, e.g. a 0.016 s frame at speed 2 adds about 0.000114.
        // Subtracting 10 once it passes 10 keeps the value small.
        fTime0_X += Gdx.graphics.getDeltaTime() / 280 * speed;
        if (fTime0_X >= 10)
            fTime0_X -= 10;

        // The program must be bound before any uniform is set, and end() below releases it after
        // drawing.
        m_matrixShader.begin();

        m_matrixShader.setUniformMatrix("u_worldView", pMatrix);
        // Selecting the unit before bind puts each texture on its own unit, and each sampler
        // uniform gets that unit's index: base 0, masks 1 to 3.
        Gdx.gl20.glActiveTexture(GL20.GL_TEXTURE0);
        m_backgroundTexture.bind();
        m_matrixShader.setUniformi("base", 0);

        Gdx.gl20.glActiveTexture(GL20.GL_TEXTURE1);
        m_maskOneTexture.bind();
        m_matrixShader.setUniformi("maskOneSampler", 1);

        Gdx.gl20.glActiveTexture(GL20.GL_TEXTURE2);
        m_maskTwoTexture.bind();
        m_matrixShader.setUniformi("maskTwoSampler", 2);

        Gdx.gl20.glActiveTexture(GL20.GL_TEXTURE3);
        m_maskThreeTexture.bind();
        m_matrixShader.setUniformi("maskThreeSampler", 3);

        // Colours go to the shader as RGBA with alpha fixed at 1.
        m_matrixShader.setUniformf("colour", m_backgroundColour.x, m_backgroundColour.y, m_backgroundColour.z, 1.0f);
        m_matrixShader.setUniformf("TrailColour", m_trailColour.x, m_trailColour.y, m_trailColour.z, 1.0f);
        m_matrixShader.setUniformf("BackgroundBrightness", m_backgroundBrightness);
        m_matrixShader.setUniformf("TrailBrightness", m_trailBrightness);

        m_matrixShader.setUniformf("fTime0_X", fTime0_X);
        m_matrixShader.setUniformf("scale", scale);

        // All three model values are covered, so exactly one model is drawn per call.
        switch (m_currentModel) {
            case cube:
                m_box.render(m_matrixShader);
                break;
            case plane:
                m_plane.render(m_matrixShader);
                break;
            case spiral:
                m_spiral.render(m_matrixShader);
                break;
        }

        m_matrixShader.end();
    }
}
