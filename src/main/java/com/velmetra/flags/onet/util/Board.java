package com.velmetra.flags.onet.util;

import android.graphics.Point;

import com.velmetra.flags.onet.Config;

/**
 * The level's grid. grid[column][row] holds an item index, or -1 for an empty cell. The column index steps
 * down the screen and the row index steps to the right.
 */
public class Board {

    public static int columns = 8;
    public static int rows = 6;
    /**
     * Replaced on every newLevel, always columns by rows.
     */
    public static int[][] grid = new int[columns][rows];
    public static int originX = 0;
    public static int originY = 0;

    /**
     * Screen position of a cell, the same one TileBoard.createTiles gives it.
     */
    public static Point positionOf(int column, int row) {
        // Row steps across the screen (x) and column steps down it (y).
        return new Point(originX + row * Config.cellWidth, originY + column * Config.cellHeight);
    }

    /**
     * Fills the grid with pairs of item indices in random cells and centres it on the camera.
     */
    public static void newLevel() {
        grid = new int[columns][rows];
        // Centres the grid: with a camera width of 480 and 6 rows of 70, originX is (480 - 420) /
        // 2 = 30.
        originX = (Config.cameraWidth - rows * Config.cellWidth) / 2;
        originY = (Config.cameraHeight - columns * Config.cellHeight) / 2;

        int cells = columns * rows;
        int[] items = new int[cells];
        for (int i = 0; i < cells; i++) {
            // Each item index is given to two cells in a row (0, 0, 1, 1, 2, 2...). Every index
            // therefore appears an even number of times when the cell count is even, as it is with
            // 8 x 6 = 48. The modulo reuses indices once itemCount is passed.
            items[i] = (i / 2) % Config.itemCount;
        }
        for (int i = cells - 1; i > 0; i--) {
            // j runs from 0 to i inclusive, so a cell may keep its own item; the loop stops at 1.
            int j = RandomUtil.nextInt(0, i);
            int item = items[i];
            items[i] = items[j];
            items[j] = item;
        }
        for (int c = 0; c < columns; c++) {
            for (int r = 0; r < rows; r++) {
                // Items go in column by column, rows counts per column.
                grid[c][r] = items[c * rows + r];
            }
        }
    }
}
