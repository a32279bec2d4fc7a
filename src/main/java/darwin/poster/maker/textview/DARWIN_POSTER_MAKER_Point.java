package darwin.poster.maker.textview;

/**
 * A plain integer point, used by the touch listeners to remember raw screen positions.
 */
public class DARWIN_POSTER_MAKER_Point {
    /**
     * The fields are public and mutable; a stored point can change in place.
     */
    public int x;
    public int y;

    public DARWIN_POSTER_MAKER_Point(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
