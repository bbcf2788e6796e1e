/*
 * Stand-in for the Wavefront ObjLoader of libGDX's old 3D API, which no served libGDX holds. It
 * hands the reading to libGDX 1.11.0's com.badlogic.gdx.graphics.g3d.loader.ObjLoader.
 */
package com.badlogic.gdx.graphics.g3d.loaders.wavefront;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g3d.model.still.StillModel;

public class ObjLoader {
    private final com.badlogic.gdx.graphics.g3d.loader.ObjLoader loader = new com.badlogic.gdx.graphics.g3d.loader.ObjLoader();

    public StillModel loadObj(FileHandle file, boolean flipV) {
        return new StillModel(loader.loadModel(file, flipV));
    }
}
