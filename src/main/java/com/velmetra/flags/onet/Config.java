package com.velmetra.flags.onet;

/**
 * Sizes of the game scene. The camera and the screen are the same 480x800 area; the board's cells are
 * cellWidth x cellHeight, each tile a little smaller so neighbours stay apart.
 */
public class Config {

    public static int cameraWidth = 480;
    public static int cameraHeight = 800;
    /**
     * Copied once when the class loads, so a later change to the camera size does not update
     * these.
     */
    public static int screenWidth = cameraWidth;
    public static int screenHeight = cameraHeight;

    public static int cellWidth = 60;
    public static int cellHeight = 60;
    /**
     * Four pixels smaller than a cell in each direction.
     */
    public static int tileWidth = 56;
    public static int tileHeight = 56;

    /** Folder of the item<n>.png images inside the assets. */
    public static String assetPath = "";

    /** Number of item images, item0.png to item11.png. */
    public static int itemCount = 12;

    /** Scale of the pause and hint icons, drawn for a 480 wide camera. */
    public static float getScale() {
        // Example: a 720 wide camera gives 1.5.
        return cameraWidth / 480f;
    }

    /** Scale of the countdown bar's height, drawn for an 800 high camera. */
    public static float getScaleFactor() {
        return cameraHeight / 800f;
    }
}
