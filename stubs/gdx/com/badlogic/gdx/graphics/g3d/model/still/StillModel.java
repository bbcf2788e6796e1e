/*
 * Stand-in for StillModel of libGDX's old 3D API, which no served libGDX holds. It hands the
 * drawing to libGDX 1.11.0's Model and MeshPart.
 */
package com.badlogic.gdx.graphics.g3d.model.still;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.model.MeshPart;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

public class StillModel {
    private final Model model;

    public StillModel(Model model) {
        this.model = model;
    }

    public void render(ShaderProgram program) {
        for (MeshPart part : model.meshParts)
            part.render(program);
    }

    public void dispose() {
        model.dispose();
    }
}
