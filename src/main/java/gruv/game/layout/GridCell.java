package gruv.game.layout;

/**
 * Grid position with a dirty flag that is cleared whenever the position is set.
 */
public class GridCell {

    /**
     * The row for this cell.
     */
    public int row;

    /**
     * The column for this cell.
     */
    public int column;

    /**
     * The dirty flag for this cell.
     */
    public boolean dirty;
    
    /**
     * Create a new cell in a row and column.
     * 
     * @param row 
     *          the row.
     * @param column
     *          the column.
     */
    public GridCell(int row, int column) {
        this.row = 0;
        this.column = 0;
        this.dirty = false;
        // setPosition leaves the cell clean, so a new cell is never dirty.
        setPosition(row, column);
    }

    /**
     * Set the position of the cell and clear the dirty flag.
     * 
     * @param row
     *          the row.
     * @param column
     *          the column.
     */
    public void setPosition(int row, int column) {        
        this.row = row;
        this.column = column;
        this.dirty = false;
    }
}
