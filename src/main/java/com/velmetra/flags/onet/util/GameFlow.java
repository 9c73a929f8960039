package com.velmetra.flags.onet.util;

import com.velmetra.flags.onet.OnetPlay;

import java.util.ArrayList;

/**
 * The rules of a level: selecting tiles, the path test, removing a pair, the hint and the shuffle when no
 * pair can be joined. Two tiles match when they show the same item and a path of at most three straight
 * segments (two turns) joins them through empty cells; the ring just outside the grid counts as empty.
 */
public class GameFlow {

    /**
     * Stays off until the first onMoveFinished finds a joinable pair.
     */
    public static boolean inputEnabled = false;
    static BoardTile selected = null;

    /** Money won by each matched pair. */
    static int pairReward = 100;

    /**
     * A new level: nothing selected; input is taken once a pair can be joined.
     */
    public static void startLevel() {
        selected = null;
        onMoveFinished();
    }

    /**
     * The first tap selects a tile; the second removes the pair when it matches, else both are deselected.
     */
    public static void onTileTouched(BoardTile tile) {
        OnetPlay play = OnetPlay.instance;
        TileBoard board = play.tileBoard;

        // a removed tile keeps its touch area for a moment
        if (!board.tiles.contains(tile)) {
            return;
        }
        // A second tap on the selected tile keeps it selected.
        if (selected == null || selected == tile) {
            selected = tile;
            return;
        }

        BoardTile first = selected;
        // Cleared before the test, so both outcomes start with no selection.
        selected = null;

        if (!canMatch(first, tile)) {
            play.sounds.playBad();
            // Both tiles are put back to scale 1 and no rotation.
            first.setScale(1f);
            first.setRotation(0);
            tile.setScale(1f);
            tile.setRotation(0);
            return;
        }

        play.sounds.playGood();
        play.hint.setRevealed(false);
        play.money.add(pairReward);
        play.money.setText("+" + pairReward + " $");

        board.removeTile(first.column, first.row);
        board.removeTile(tile.column, tile.row);
        // The cells become -1 so later paths can pass through them.
        Board.grid[first.column][first.row] = -1;
        Board.grid[tile.column][tile.row] = -1;
        first.removeSpriteDelayed();
        tile.removeSpriteDelayed();

        // The last pair ends the level; there is no move left to resolve.
        if (board.tiles.size() == 0) {
            inputEnabled = false;
            play.onLevelComplete();
            return;
        }

        // Input stays off while the board resolves the move.
        inputEnabled = false;
        board.resolveMove(first.column, first.row, tile.column, tile.row);
    }

    /**
     * Runs when the tiles have settled after a move: while no pair can be joined the board is shuffled,
     * then input is taken again.
     */
    public static void onMoveFinished() {
        TileBoard board = OnetPlay.instance.tileBoard;
        // An empty board is never shuffled; otherwise shuffling repeats until some pair can be
        // joined.
        while (board.tiles.size() > 0 && findPair() == null) {
            board.shuffle();
            OnetPlay.instance.sounds.playRandom();
        }
        inputEnabled = true;
    }

    /**
     * Shows one pair that can be joined.
     */
    public static void useHint() {
        BoardTile[] pair = findPair();
        if (pair != null) {
            OnetPlay.instance.hint.show(pair[0], pair[1]);
        }
    }

    /**
     * The first joinable pair in list order, or null when there is none.
     */
    static BoardTile[] findPair() {
        ArrayList<BoardTile> tiles = OnetPlay.instance.tileBoard.tiles;
        for (int i = 0; i < tiles.size(); i++) {
            for (int j = i + 1; j < tiles.size(); j++) {
                if (canMatch(tiles.get(i), tiles.get(j))) {
                    return new BoardTile[] { tiles.get(i), tiles.get(j) };
                }
            }
        }
        return null;
    }

    static boolean canMatch(BoardTile a, BoardTile b) {
        return a.itemIndex == b.itemIndex && canConnect(a.column, a.row, b.column, b.row);
    }

    /**
     * True when at most three straight segments join the two cells through empty cells. Each round goes
     * one segment further from every cell the rounds before reached.
     */
    static boolean canConnect(int column1, int row1, int column2, int row2) {
        // Sized two larger and indexed with +1, so the ring from -1 to columns or rows fits at 0
        // to size + 1.
        boolean[][] reached = new boolean[Board.columns + 2][Board.rows + 2];
        ArrayList<int[]> from = new ArrayList<int[]>();
        from.add(new int[] { column1, row1 });
        reached[column1 + 1][row1 + 1] = true;

        int[][] steps = { { 1, 0 }, { -1, 0 }, { 0, 1 }, { 0, -1 } };
        // Three rounds allow three segments: round one reaches cells in line with the start, and
        // each later round adds one turn.
        for (int segment = 0; segment < 3; segment++) {
            ArrayList<int[]> next = new ArrayList<int[]>();
            for (int[] cell : from) {
                for (int[] step : steps) {
                    int c = cell[0] + step[0];
                    int r = cell[1] + step[1];
                    while (c >= -1 && c <= Board.columns && r >= -1 && r <= Board.rows) {
                        // The target is tested before emptiness, because the target cell itself
                        // holds a tile.
                        if (c == column2 && r == row2) {
                            return true;
                        }
                        if (!isEmpty(c, r)) {
                            break;
                        }
                        // A reached cell is not added again, but the scan goes on past it, since
                        // cells beyond may be new.
                        if (!reached[c + 1][r + 1]) {
                            reached[c + 1][r + 1] = true;
                            next.add(new int[] { c, r });
                        }
                        c += step[0];
                        r += step[1];
                    }
                }
            }
            from = next;
        }
        return false;
    }

    static boolean isEmpty(int column, int row) {
        // Anything outside the grid counts as empty, which lets paths run round the ring.
        return column < 0 || row < 0 || column >= Board.columns || row >= Board.rows
                || Board.grid[column][row] == -1;
    }
}
