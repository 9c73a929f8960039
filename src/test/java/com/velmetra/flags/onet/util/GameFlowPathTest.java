/*
 * Checks GameFlow.canMatch on small boards laid from strings into Board's static fields: straight,
 * one-turn and two-turn joins, a join round the outside, and refusals for three turns, a blocked
 * line and different items. Board's size is static and shared with other tests, so tearDown puts
 * back 8 x 6.
 */
package com.velmetra.flags.onet.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

/** The path rule: same item, joined by at most three straight segments through empty cells or the outer ring. */
public class GameFlowPathTest {

    @After
    public void tearDown() {
        Board.columns = 8;
        Board.rows = 6;
    }

    /** Lays the rows ('.' empty, a digit an item) and asks whether the tiles at the two cells match. */
    private static boolean joins(String[] rows, int c1, int r1, int c2, int r2) {
        // Each string is one column and its characters run down the rows, so
        // {"99999","91.19","99999"} is 3 columns of 5 rows with a 1 at (1,1) and (1,3) and an
        // empty cell between.
        Board.columns = rows.length;
        Board.rows = rows[0].length();
        Board.grid = new int[Board.columns][Board.rows];
        for (int c = 0; c < Board.columns; c++) {
            for (int r = 0; r < Board.rows; r++) {
                char ch = rows[c].charAt(r);
                Board.grid[c][r] = ch == '.' ? -1 : ch - '0';
            }
        }
        return GameFlow.canMatch(tile(c1, r1), tile(c2, r2));
    }

    private static BoardTile tile(int c, int r) {
        BoardTile tile = new BoardTile();
        tile.column = c;
        tile.row = r;
        // The item comes from the grid, so canMatch compares exactly what the strings laid.
        tile.itemIndex = Board.grid[c][r];
        return tile;
    }

    @Test
    public void straightOneTurnAndTwoTurnsJoin() {
        assertTrue(joins(new String[] { "99999", "91.19", "99999" }, 1, 1, 1, 3));
        assertTrue(joins(new String[] { "9999", "91.9", "9919", "9999" }, 1, 1, 2, 2));
        assertTrue(joins(new String[] { "99999", "91999", "9...9", "99919", "99999" }, 1, 1, 3, 3));
    }

    @Test
    public void threeTurnsAreRefused() {
        assertFalse(joins(new String[] { "9999999", "91.9999", "99.9199", "99...99", "9999999" }, 1, 1, 2, 4));
    }

    @Test
    public void pathRoundTheOutsideJoins() {
        // The two 1s end column 0 with 9s between them and in the column beside, so the only open
        // path runs through the outer ring.
        assertTrue(joins(new String[] { "1991", "9999" }, 0, 0, 0, 3));
    }

    @Test
    public void blockedPathAndDifferentItemsDoNotJoin() {
        assertFalse(joins(new String[] { "99999", "91219", "99999" }, 1, 1, 1, 3));
        // Items 1 and 2 are side by side but never match.
        assertFalse(joins(new String[] { "12" }, 0, 0, 0, 1));
    }
}
