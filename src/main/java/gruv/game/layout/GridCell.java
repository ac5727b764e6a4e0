package gruv.game.layout;

/**
 * Grid position with a dirty flag that is cleared whenever the position is set.
 */
public class GridCell {

    /**
     * The x coordinate of this cell.
     */
    public int x;

    /**
     * The y coordinate of this cell.
     */
    public int y;

    /**
     * The dirty flag for this cell.
     */
    public boolean dirty;
    
    /**
     * Create a new cell at x and y.
     * 
     * @param x 
     *          the x coordinate.
     * @param y
     *          the y coordinate.
     */
    public GridCell(int x, int y) {
        this.x = 0;
        this.y = 0;
        this.dirty = false;
        // setPosition leaves the cell clean, so a new cell is never dirty.
        setPosition(x, y);
    }

    /**
     * Set the position of the cell and clear the dirty flag.
     * 
     * @param x
     *          the x coordinate.
     * @param y
     *          the y coordinate.
     */
    public void setPosition(int x, int y) {        
        this.x = x;
        this.y = y;
        this.dirty = false;
    }
}
