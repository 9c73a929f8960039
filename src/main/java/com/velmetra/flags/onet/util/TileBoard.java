/*
 * Keeps one BoardTile per occupied cell of the static Board.grid and moves tiles after a matched
 * pair is cleared. createTiles builds the tiles from the grid. resolveMove picks a follow-up rule
 * from the level, and each rule rewrites Board.grid, updates each moved tile's cell and starts its
 * animation. A rule first sets pendingCount to the number of moving tiles and animatingCount to 0.
 * Each onAnimationEnd call counts one finished move and calls GameFlow.onMoveFinished when the
 * counts meet, while a rule that moves nothing calls it directly.
 */
package com.velmetra.flags.onet.util;

import android.content.Context;
import android.graphics.Point;

import com.velmetra.flags.onet.Config;
import com.velmetra.flags.onet.OnetPlay;

import java.util.ArrayList;
import java.util.HashMap;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class TileBoard {

    /**
     * The cache is static, so it is shared by every board, and the constructor empties it.
     */
    public static HashMap<Integer, TextureRegion> textureCache = new HashMap<Integer, TextureRegion>();
    public Camera camera = null;
    public Context context = null;
    public Engine engine = null;
    public Scene scene = null;
    public OnetPlay activity = null;
    /**
     * Tiles stay in creation order here, and swaps change the cells the tiles hold but not their
     * place in this list.
     */
    ArrayList<BoardTile> tiles = new ArrayList<BoardTile>();

    /**
     * The number of tiles the last move rule set in motion, or -1 until a rule runs.
     */
    int pendingCount = -1;
    /**
     * Finished animations counted by onAnimationEnd against pendingCount.
     */
    int animatingCount = -1;

    public TileBoard(Context context, Engine engine, Camera camera) {

        this.context = context;
        this.engine = engine;
        this.camera = camera;
        // The cast requires context to be the OnetPlay activity, or a ClassCastException is
        // thrown.
        this.activity = (OnetPlay) context;
        // Empties the static cache, which any earlier board also used.
        textureCache.clear();
        tiles.clear();
    }

    /**
     * Must be called before createTiles, which hands scene to each new tile.
     */
    public void setScene(Scene scene) {
        this.scene = scene;
    }

    public void createTiles() {

        int y = Board.originY;
        int x = 0;

        // The first grid index steps y by cellHeight and the second steps x by cellWidth, so
        // Board.grid[c][r] is drawn at screen column r and screen row c.
        for (int c = 0; c < Board.columns; c++) {
            x = Board.originX;
            for (int r = 0; r < Board.rows; r++) {
                // A -1 cell gets no tile, yet x still advances below, so the next tile keeps its
                // slot.
                if (Board.grid[c][r] != -1) {
                    BoardTile tile = new BoardTile();
                    // Each tile loads its own resources before init receives the scene, its cell,
                    // the grid value and (x, y).
                    tile.loadResources(context, engine, camera);
                    tile.init(scene, c, r, Board.grid[c][r], x, y);
                    tiles.add(tile);
                }
                x += Config.cellWidth;
            }
            y += Config.cellHeight;
        }
    }

    /**
     * Sends each tile to a target 100 beyond the screen bounds, chosen per tile by
     * RandomUtil.nextInt(0, 7) or fixed to dir for every tile when dir is not -1. Cases 0 to 3
     * move one coordinate out and keep the other, and cases 4 to 7 move both. A dir other than -1
     * outside 0 to 7 hits default and leaves every tile in place. mode is passed on to
     * animateSlide unchanged.
     */
    public void slideOff(int dir, int mode) {
        for (int i = 0; i < tiles.size(); i++) {
            BoardTile item = tiles.get(i);
            int rand = RandomUtil.nextInt(0, 7);
            if (dir != -1) rand = dir;
            switch (rand) {
                case 0:
                    item.animateSlide(-100, item.posY, mode);
                    break;
                case 1:
                    item.animateSlide(Config.screenWidth + 100, item.posY, mode);
                    break;
                case 2:
                    item.animateSlide(item.posX, -100, mode);
                    break;
                case 3:
                    item.animateSlide(item.posX, Config.screenHeight + 100, mode);
                    break;
                case 4:
                    item.animateSlide(-100, -100, mode);
                    break;
                case 5:
                    item.animateSlide(Config.screenWidth + 100, -100, mode);
                    break;
                case 6:
                    item.animateSlide(-100, Config.screenHeight + 100, mode);
                    break;
                case 7:
                    item.animateSlide(Config.screenWidth + 100, Config.screenHeight + 100, mode);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Drops only the first list entry at (column, row) and stops, leaving Board.grid and the
     * sprite unchanged. An exception while checking an entry moves on to the next index.
     */
    public void removeTile(int column, int row) {

        for (int i = 0; i < tiles.size(); i++) {
            try {
                BoardTile tile = tiles.get(i);
                if (tile.getColumn() == column
                        && tile.getRow() == row) {
                    tiles.remove(i);
                    Logger.info("removeItem list_itemPikachu.size() = " + tiles.size());
                    return;
                }
            } catch (Exception ex) {
                continue;
            }

        }
    }

    /**
     * Swaps each tile with the tile at an index from RandomUtil.nextInt(0, size - 1), and an empty
     * list does nothing. The list order is never changed, only the cells and positions the tiles
     * hold, and swapTiles keeps Board.grid in step with them.
     */
    public void shuffle() {

        for (int i = 0; i < tiles.size(); i++) {
            int rand = RandomUtil.nextInt(0, tiles.size() - 1);
            // An index equal to i would swap a tile with itself, so that case is skipped.
            if (rand != i)
                swapTiles(tiles.get(i), tiles.get(rand));
        }
    }

    /**
     * A's cell and position are saved first because the next lines overwrite them. Example: A
     * holding item 5 at (1, 2) and B holding item 7 at (3, 4) end with grid[3][4] = 5 and
     * grid[1][2] = 7, each tile at the other's screen position.
     */
    public void swapTiles(BoardTile itemA, BoardTile itemB) {

        int colA = itemA.column;
        int rowA = itemA.row;
        int posXA = itemA.posX;
        int posYA = itemA.posY;

        itemA.setGridPosition(itemB.column, itemB.row);
        itemA.setPosition(itemB.posX, itemB.posY);
        Board.grid[itemB.column][itemB.row] = itemA.itemIndex;

        itemB.setGridPosition(colA, rowA);
        itemB.setPosition(posXA, posYA);
        Board.grid[colA][rowA] = itemB.itemIndex;

    }

    /**
     * Takes from the head until the list is empty, hiding each tile and removing its sprite, and
     * leaves Board.grid untouched.
     */
    public void clearTiles() {
        while (tiles.size() != 0) {
            BoardTile item = tiles.get(0);
            item.setVisible(false);
            tiles.remove(0);
            item.removeSprite();
        }
        tiles.clear();
    }

    /**
     * The level number picks the follow-up after a matched pair is removed at (column1,row1) and
     * (column2,row2), one of nine rules in turn: rule 1 means no tiles move. The others shift or
     * collapse the neighbours into the freed cells.
     */
    public void resolveMove(int column1, int row1, int column2, int row2) {
        // Maps levels onto rules 1 to 9 in a cycle: level 1 gives 1, level 9 gives 9, level 10
        // gives 1 and level 11 gives 2. Level 0 gives 0, because Java's % keeps the sign of -1, so
        // it lands in default.
        int idx = (TileLayout.currentLevel - 1) % 9 + 1;
        switch (idx) {
            case 1:
                GameFlow.onMoveFinished();
                break;
            case 2:
                shiftLeft(column1, row1, column2, row2);
                break;
            case 3:
                shiftRight(column1, row1, column2, row2);
                break;
            case 4:
                shiftUp(column1, row1, column2, row2);
                break;
            case 5:
                shiftDown(column1, row1, column2, row2);
                break;
            // Rules 6 and 7 pass the two cells in opposite order. collapseRow picks its groups by
            // which row is smaller, so the order only changes the result when both rows are equal,
            // and rules 8 and 9 work the same way with columns.
            case 6:
                collapseRow(column1, row1, column2, row2);
                break;
            case 7:
                collapseRow(column2, row2, column1, row1);
                break;
            case 8:
                collapseColumn(column1, row1, column2, row2);
                break;
            case 9:
                collapseColumn(column2, row2, column1, row1);
                break;
            default:
                GameFlow.onMoveFinished();
                break;
        }
    }

    /**
     * In each removed tile's row, tiles with a smaller column index move to a higher column,
     * filling the gaps. When both removed tiles share a row the shift is 2: tiles before both gaps
     * move 2, and tiles between them move 1. Example: with columns 2 and 5 freed in one row, tiles
     * at 3 and 4 go to 4 and 5, and tiles at 0 and 1 go to 2 and 3.
     */
    public void shiftLeft(int column1, int row1, int column2, int row2) {
        int shift = 1;
        if (row1 == row2) shift = 2;

        HashMap<Integer, BoardTile> dic1 = new HashMap<Integer, BoardTile>();
        HashMap<Integer, BoardTile> dic2 = new HashMap<Integer, BoardTile>();
        HashMap<Integer, Integer> moves1 = new HashMap<Integer, Integer>();
        HashMap<Integer, Integer> moves2 = new HashMap<Integer, Integer>();

        for (int idx = 0; idx < tiles.size(); idx++) {
            BoardTile tile = tiles.get(idx);
            if ((tile.column == column1 && tile.row == row1) || (tile.column == column2 && tile.row == row2)) {
                //do nothing, we dont need to move these guys
            } else if (tile.row == row1 && tile.column < column1) {
                int movement = shift;
                if (shift == 2 && tile.column > column2) movement = 1;

                moves1.put(tile.column, movement);
                dic1.put(tile.column, tile);
            } else if (tile.row == row2 && tile.column < column2) {
                int movement = shift;
                if (shift == 2 && tile.column > column1) movement = 1;

                moves2.put(tile.column, movement);
                dic2.put(tile.column, tile);
            }
        }

        // Both counts are set before any animation starts, so no completion is compared with an
        // older count.
        pendingCount = dic1.size();
        pendingCount += dic2.size();

        animatingCount = 0;

        // Higher columns go first because moveDownBy clears a tile's old cell. Moving tiles at 3
        // and 4 up by one in ascending order would let the clear for 4 erase the value that 3 had
        // just written into column 4.
        for (int column = Board.columns - 1; column > -1; column--) {
            BoardTile item = dic1.get(column);
            if (item != null) {
                moveDownBy(item, moves1.get(column));
            }

            BoardTile item2 = dic2.get(column);
            if (item2 != null) {
                moveDownBy(item2, moves2.get(column));
            }
        }

        // With nothing moving there is no completion to count, so the move finishes here.
        if (pendingCount == 0)
            GameFlow.onMoveFinished();
    }

    /**
     * Clears the old cell before writing the new one, so Board.grid and the tile's own cell agree.
     * column + movement must stay inside the grid.
     */
    public void moveDownBy(BoardTile item, int movement) {
        int prevColumn = item.column;
        int prevRow = item.row;

        Board.grid[prevColumn][prevRow] = -1; //erase previous
        Board.grid[prevColumn + movement][prevRow] = item.itemIndex;
        item.setGridPosition(prevColumn + movement, prevRow);

        Point pos = Board.positionOf(prevColumn + movement, prevRow);
        item.animateTo(pos.x, pos.y);
    }

    /**
     * Mirrors shiftLeft: in each removed tile's row, tiles with a larger column lower their column
     * by 1, or by 2 beyond both gaps when both removed tiles share a row.
     */
    public void shiftRight(int column1, int row1, int column2, int row2) {

        int shift = 1;
        if (row1 == row2) shift = 2;

        HashMap<Integer, BoardTile> dic1 = new HashMap<Integer, BoardTile>();
        HashMap<Integer, BoardTile> dic2 = new HashMap<Integer, BoardTile>();
        HashMap<Integer, Integer> moves1 = new HashMap<Integer, Integer>();
        HashMap<Integer, Integer> moves2 = new HashMap<Integer, Integer>();

        for (int idx = 0; idx < tiles.size(); idx++) {

            BoardTile tile = tiles.get(idx);

            if ((tile.column == column1 && tile.row == row1) || (tile.column == column2 && tile.row == row2)) {
                //do nothing, we dont need to move these guys
            } else if (tile.row == row1 && tile.column > column1) {

                int movement = shift;
                if (shift == 2 && tile.column < column2) movement = 1;

                moves1.put(tile.column, movement);
                dic1.put(tile.column, tile);


            } else if (tile.row == row2 && tile.column > column2) {

                int movement = shift;
                if (shift == 2 && tile.column < column1) movement = 1;

                moves2.put(tile.column, movement);
                dic2.put(tile.column, tile);
            }
        }

        pendingCount = dic1.size();
        pendingCount += dic2.size();
        animatingCount = 0;

        // Ascending order is used here because moveUpBy lowers columns, so each target cell is
        // vacated before a tile moves into it.
        for (int column = 0; column < Board.columns; column++) {

            BoardTile item = dic1.get(column);
            if (item != null)
                moveUpBy(item, moves1.get(column));

            BoardTile item2 = dic2.get(column);
            if (item2 != null) {
                moveUpBy(item2, moves2.get(column));
            }
        }

        if (pendingCount == 0)
            GameFlow.onMoveFinished();
    }

    /**
     * Works like moveDownBy with column - movement, which must stay 0 or above.
     */
    public void moveUpBy(BoardTile item, int movement) {

        int prevColumn = item.column;
        int prevRow = item.row;

        Board.grid[prevColumn][prevRow] = -1; //erase previous
        Board.grid[prevColumn - movement][prevRow] = item.itemIndex;
        item.setGridPosition(prevColumn - movement, prevRow);

        Point pos = Board.positionOf(prevColumn - movement, prevRow);
        item.animateTo(pos.x, pos.y);

    }

    /**
     * The row-wise form of shiftLeft: in each removed tile's column, tiles with a smaller row move
     * to a higher row into the gaps, by 2 for those before both gaps when the columns match.
     */
    public void shiftUp(int column1, int row1, int column2, int row2) {

        int shift = 1;
        if (column1 == column2) shift = 2;

        HashMap<Integer, BoardTile> dic1 = new HashMap<Integer, BoardTile>();
        HashMap<Integer, BoardTile> dic2 = new HashMap<Integer, BoardTile>();
        HashMap<Integer, Integer> moves1 = new HashMap<Integer, Integer>();
        HashMap<Integer, Integer> moves2 = new HashMap<Integer, Integer>();

        for (int idx = 0; idx < tiles.size(); idx++) {

            BoardTile tile = tiles.get(idx);

            if ((tile.column == column1 && tile.row == row1) || (tile.column == column2 && tile.row == row2)) {
                //do nothing, we dont need to move these guys
            } else if (tile.column == column1 && tile.row < row1) {

                int movement = shift;
                if (shift == 2 && tile.row > row2) movement = 1;

                moves1.put(tile.row, movement);
                dic1.put(tile.row, tile);
            } else if (tile.column == column2 && tile.row < row2) {

                int movement = shift;
                if (shift == 2 && tile.row > row1) movement = 1;

                moves2.put(tile.row, movement);
                dic2.put(tile.row, tile);

            }
        }

        pendingCount = dic1.size();
        pendingCount += dic2.size();
        animatingCount = 0;

        // Highest row first, for the same reason as the descending loop in shiftLeft.
        for (int row = Board.rows - 1; row > -1; row--) {
            BoardTile item = dic1.get(row);
            if (item != null)
                moveRightBy(item, moves1.get(row));

            BoardTile item2 = dic2.get(row);
            if (item2 != null)
                moveRightBy(item2, moves2.get(row));

        }

        if (pendingCount == 0)
            GameFlow.onMoveFinished();
    }

    /**
     * Works like moveDownBy on the row index, and row + movement must stay below Board.rows.
     */
    public void moveRightBy(BoardTile item, int movement) {

        int prevColumn = item.column;
        int prevRow = item.row;

        Board.grid[prevColumn][prevRow] = -1; //erase previous
        Board.grid[prevColumn][prevRow + movement] = item.itemIndex;
        item.setGridPosition(prevColumn, prevRow + movement);


        Point pos = Board.positionOf(prevColumn, prevRow + movement);
        item.animateTo(pos.x, pos.y);
    }

    /**
     * Mirrors shiftUp: in each removed tile's column, tiles with a larger row lower their row into
     * the gaps.
     */
    public void shiftDown(int column1, int row1, int column2, int row2) {


        int shift = 1;
        if (column1 == column2) shift = 2;

        HashMap<Integer, BoardTile> dic1 = new HashMap<Integer, BoardTile>();
        HashMap<Integer, BoardTile> dic2 = new HashMap<Integer, BoardTile>();
        HashMap<Integer, Integer> moves1 = new HashMap<Integer, Integer>();
        HashMap<Integer, Integer> moves2 = new HashMap<Integer, Integer>();


        for (int idx = 0; idx < tiles.size(); idx++) {

            BoardTile tile = tiles.get(idx);

            if ((tile.column == column1 && tile.row == row1) || (tile.column == column2 && tile.row == row2)) {
                //do nothing, we dont need to move these guys
            } else if (tile.column == column1 && tile.row > row1) {

                int movement = shift;
                if (shift == 2 && tile.row < row2) movement = 1;

                moves1.put(tile.row, movement);
                dic1.put(tile.row, tile);

            } else if (tile.column == column2 && tile.row > row2) {

                int movement = shift;
                if (shift == 2 && tile.row < row1) movement = 1;

                moves2.put(tile.row, movement);
                dic2.put(tile.row, tile);
            }
        }

        pendingCount = dic1.size();
        pendingCount += dic2.size();

        animatingCount = 0;

        // Ascending rows, so each lower cell is emptied before it is filled.
        for (int row = 0; row < Board.rows; row++) {

            BoardTile item = dic1.get(row);
            if (item != null) {
                moveLeftBy(item, moves1.get(row));
            }

            BoardTile item2 = dic2.get(row);
            if (item2 != null) {
                moveLeftBy(item2, moves2.get(row));
            }
        }

        if (pendingCount == 0)
            GameFlow.onMoveFinished();

    }

    /**
     * row - movement must stay 0 or above.
     */
    public void moveLeftBy(BoardTile item, int movement) {

        int prevColumn = item.column;
        int prevRow = item.row;

        Board.grid[prevColumn][prevRow] = -1; //erase previous
        Board.grid[prevColumn][prevRow - movement] = item.itemIndex;
        item.setGridPosition(prevColumn, prevRow - movement);

        Point pos = Board.positionOf(prevColumn, prevRow - movement);
        item.animateTo(pos.x, pos.y);
    }

    /**
     * Closes each removed cell by one row from within its own column. The cell with the smaller
     * row takes its column's tiles of smaller row, each moving +1, and the cell with the larger
     * row takes its column's tiles of larger row, each moving -1. Equal rows take the else branch,
     * drawing the smaller-row group from column2 and the larger-row group from column1.
     */
    public void collapseRow(int column1, int row1, int column2, int row2) {

        HashMap<Integer, BoardTile> dic1 = new HashMap<Integer, BoardTile>();
        HashMap<Integer, BoardTile> dic2 = new HashMap<Integer, BoardTile>();

        if (row1 < row2) {

            for (int idx = 0; idx < tiles.size(); idx++) {

                BoardTile tile = tiles.get(idx);
                if ((tile.column == column1 && tile.row == row1) || (tile.column == column2 && tile.row == row2)) {
                    continue;
                }

                if (tile.column == column1 && tile.row < row1) {
                    dic1.put(tile.row, tile);
                }

                if (tile.column == column2 && tile.row > row2) {
                    dic2.put(tile.row, tile);
                }
            }
        } else {

            for (int idx = 0; idx < tiles.size(); idx++) {

                BoardTile tile = tiles.get(idx);

                if ((tile.column == column1 && tile.row == row1) || (tile.column == column2 && tile.row == row2)) {
                    continue;
                }

                if (tile.column == column2 && tile.row < row2) {
                    dic1.put(tile.row, tile);
                }

                if (tile.column == column1 && tile.row > row1) {
                    dic2.put(tile.row, tile);
                }
            }
        }


        pendingCount = dic1.size();
        pendingCount += dic2.size();
        animatingCount = 0;


        // Both loops are bounded by row1 in either branch, yet they reach every key, since dic1
        // keys lie below the smaller row and dic2 keys above the larger one. Descending here and
        // ascending below keep each target cell empty before it is filled.
        for (int row = row1 - 1; row > -1; row--) {
            BoardTile item = dic1.get(row);
            if (item != null) {
                nudgeColumn(item, 0);
            }
        }

        for (int row2a = row1 + 1; row2a < Board.rows; row2a++) {
            BoardTile item2 = dic2.get(row2a);
            if (item2 != null) {
                nudgeColumn(item2, 1);
            }
        }

        if (pendingCount == 0)
            GameFlow.onMoveFinished();
    }

    /**
     * Direction 0 moves the tile to row + 1 and any other value to row - 1, while its column stays
     * the same.
     */
    public void nudgeColumn(BoardTile item, int direction) {
        int prevColumn = item.column;
        int prevRow = item.row;

        Board.grid[prevColumn][prevRow] = -1; //erase previous

        Point pos;
        if (direction == 0) {
            Board.grid[prevColumn][prevRow + 1] = item.itemIndex;
            item.setGridPosition(prevColumn, prevRow + 1);
            pos = Board.positionOf(prevColumn, prevRow + 1);
        } else {
            Board.grid[prevColumn][prevRow - 1] = item.itemIndex;
            item.setGridPosition(prevColumn, prevRow - 1);
            pos = Board.positionOf(prevColumn, prevRow - 1);
        }

        item.animateTo(pos.x, pos.y);

    }

    /**
     * The column-wise form of collapseRow. The removed cell with the smaller column takes its
     * row's tiles of smaller column, each moving +1, and the other takes its row's tiles of larger
     * column, each moving -1. Equal columns take the else branch.
     */
    public void collapseColumn(int column1, int row1, int column2, int row2) {

        HashMap<Integer, BoardTile> dic1 = new HashMap<Integer, BoardTile>();
        HashMap<Integer, BoardTile> dic2 = new HashMap<Integer, BoardTile>();

        if (column1 < column2) {

            for (int idx = 0; idx < tiles.size(); idx++) {

                BoardTile tile = tiles.get(idx);

                if ((tile.column == column1 && tile.row == row1) || (tile.column == column2 && tile.row == row2)) {
                    //do nothing, we dont need to move these guys
                } else {

                    if (tile.row == row1 && tile.column < column1) {
                        dic1.put(tile.column, tile);
                    }

                    if (tile.row == row2 && tile.column > column2) {
                        dic2.put(tile.column, tile);
                    }

                }
            }

        } else {

            for (int idx = 0; idx < tiles.size(); idx++) {

                BoardTile tile = tiles.get(idx);

                if ((tile.column == column1 && tile.row == row1) || (tile.column == column2 && tile.row == row2)) {
                    //do nothing, we dont need to move these guys
                } else {

                    if (tile.row == row2 && tile.column < column2) {
                        dic1.put(tile.column, tile);
                    }

                    if (tile.row == row1 && tile.column > column1) {
                        dic2.put(tile.column, tile);
                    }

                }
            }
        }


        pendingCount = dic1.size();
        pendingCount += dic2.size();
        animatingCount = 0;

        // Bounded by column1 in both branches, which still reaches every key, for the same reason
        // as in collapseRow.
        for (int col = column1 - 1; col > -1; col--) {

            BoardTile item = dic1.get(col);
            if (item != null)
                nudgeRow(item, 0);

        }

        for (int col2a = column1 + 1; col2a < Board.columns; col2a++) {

            BoardTile item2 = dic2.get(col2a);
            if (item2 != null)
                nudgeRow(item2, 1);
        }

        if (pendingCount == 0)
            GameFlow.onMoveFinished();
    }

    /**
     * Direction 0 moves the tile to column + 1 and any other value to column - 1, while its row
     * stays the same.
     */
    public void nudgeRow(BoardTile item, int direction) {

        int prevColumn = item.column;
        int prevRow = item.row;

        Board.grid[prevColumn][prevRow] = -1; //erase previous

        Point pos;

        if (direction == 0) {
            Board.grid[prevColumn + 1][prevRow] = item.itemIndex;
            item.setGridPosition(prevColumn + 1, prevRow);
            pos = Board.positionOf(prevColumn + 1, prevRow);
        } else {
            Board.grid[prevColumn - 1][prevRow] = item.itemIndex;
            item.setGridPosition(prevColumn - 1, prevRow);
            pos = Board.positionOf(prevColumn - 1, prevRow);
        }

        item.animateTo(pos.x, pos.y);
    }

    /**
     * synchronized, so the increment, the comparison and the reset run as one step. Example: with
     * pendingCount 3, the third call finishes the move and zeroes both counts, and after that
     * another call would find 1 >= 0 and finish again.
     */
    public synchronized void onAnimationEnd() {
        animatingCount++;
        if (animatingCount >= pendingCount) {
            animatingCount = 0;
            pendingCount = 0;
            GameFlow.onMoveFinished();
        }
    }
}
