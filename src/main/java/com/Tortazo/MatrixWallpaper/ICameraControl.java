/*
 * Camera controllers get Update with elapsed seconds and the touch callbacks, and GetType tells
 * the owner which kind it holds.
 */
package com.Tortazo.MatrixWallpaper;

public interface ICameraControl {

    void Update(float delta);
    void onTouchDown(int screenX, int screenY);
    void onTouchUp(int screenX, int screenY);
    void onTouchMove(int screenX, int screenY);
    public enum type {
        SPIRAL,
        BOX,
        PLANE
    }
    type GetType();
}
